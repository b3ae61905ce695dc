/*
 * Stand-in for the Chartboost SDK's delegate (com.chartboost.sdk.ChartboostDelegate): every
 * callback the adapters override, each a no-op here as in the SDK, so overrides may call super.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}
    public void willDisplayInterstitial(String location) {}
    public void didDismissInterstitial(String location) {}
    public void didCacheRewardedVideo(String location) {}
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {}
    public void willDisplayVideo(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
    public void didDismissRewardedVideo(String location) {}
}
