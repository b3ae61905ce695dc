/*
 * Stand-in for the Chartboost SDK's static entry point (com.chartboost.sdk.Chartboost): no
 * registry reached here serves the Chartboost SDK. A plain local network: caching a location
 * fills it at once (an empty location is not filled: NO_AD_FOUND), showing a cached ad displays
 * it and closes it (a rewarded video completes with a reward of 10 first). Every delegate call is
 * posted to the main looper, as the SDK calls its delegate on the UI thread.
 */
package com.chartboost.sdk;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void cacheInterstitial(final String location) {
        post(() -> {
            if (location == null || location.isEmpty()) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            synchronized (interstitials) { interstitials.add(location); }
            delegate.didCacheInterstitial(location);
        });
    }

    public static boolean hasInterstitial(String location) {
        synchronized (interstitials) { return interstitials.contains(location); }
    }

    /** Called by the SDK's show task. */
    public static void showInterstitial(final String location) {
        boolean had;
        synchronized (interstitials) { had = interstitials.remove(location); }
        if (!had) {
            post(() -> delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND));
            return;
        }
        post(() -> delegate.willDisplayInterstitial(location));
        post(() -> delegate.didDismissInterstitial(location));
    }

    public static void cacheRewardedVideo(final String location) {
        post(() -> {
            if (location == null || location.isEmpty()) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            synchronized (rewardedVideos) { rewardedVideos.add(location); }
            delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location) {
        synchronized (rewardedVideos) { return rewardedVideos.contains(location); }
    }

    /** Called by the SDK's show task. */
    public static void showRewardedVideo(final String location) {
        boolean had;
        synchronized (rewardedVideos) { had = rewardedVideos.remove(location); }
        if (!had) {
            post(() -> delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND));
            return;
        }
        post(() -> delegate.willDisplayVideo(location));
        // The reward is fixed at 10 in this stub; the Chartboost SDK passes the amount set for the
        // location.
        post(() -> delegate.didCompleteRewardedVideo(location, 10));
        post(() -> delegate.didDismissRewardedVideo(location));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null)
                r.run();
        });
    }
}
