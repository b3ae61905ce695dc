/*
 * Adapts Chartboost rewarded videos to the Tapsell Plus rewarded adapter, using the same flow as
 * the interstitial adapter. requestAd caches a video for the zone id, and a delegate turns SDK
 * callbacks into request success, request error, shown, closed and rewarded events. The delegate
 * goes into Chartboost's single static slot, which the interstitial adapter also writes, so showAd
 * re-installs it when it is no longer current. A show task on BackgroundTaskRunner runs only after
 * the SDK confirms a cached video for the zone.
 */
package ir.tapsell.plus.adNetworks.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.BackgroundTaskRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.rewarded.RewardedAdAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public final class ChartboostRewardedAdNetwork extends RewardedAdAdapter {

    /**
     * The delegate this adapter built most recently; showAd checks it against Chartboost's current
     * delegate.
     */
    private ChartboostDelegate delegate;
    /**
     * Raised by requestAd and lowered by the first cache callback after it, so later caches of a
     * location report no second request success.
     */
    private boolean requested = false;

    protected ChartboostRewardedAdNetwork() {
        registerDelegate();
    }

    private void registerDelegate() {
        delegate = new ChartboostDelegate() {
            @Override
            public void didCacheRewardedVideo(String location) {
                super.didCacheRewardedVideo(location);
                Logger.debug(false, "ChartboostRewardedVideo",
                        "didCacheRewardedVideo " + location);

                // Without the flag check, a cache callback with no request pending would report a
                // success nobody asked for.
                if (requested) {
                    onRequestSuccess(new ChartboostCacheEvent(location));
                    requested = false;
                }
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                super.didFailToLoadRewardedVideo(location, error);
                Logger.error("ChartboostRewardedVideo",
                        "didFailToLoadRewardedVideo " + error.name());

                // Load failures are forwarded as request errors with the SDK error name,
                // regardless of the pending flag.
                onRequestError(new NativeManager(location, AdNetworkEnum.CHARTBOOST, error.name()));
            }

            @Override
            public void didDismissRewardedVideo(String location) {
                super.didDismissRewardedVideo(location);
                Logger.debug(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");

                onAdClosed(new AdNetworkEvent(location));
            }

            @Override
            public void willDisplayVideo(String location) {
                super.willDisplayVideo(location);
                Logger.debug(false, "ChartboostRewardedVideo", "willDisplayVideo");

                onAdShown(new AdNetworkEvent(location));
            }

            // Completion of a rewarded video is the only point where onRewarded fires; the reward
            // amount is logged but not passed on.
            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                super.didCompleteRewardedVideo(location, reward);
                Logger.debug(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);

                onRewarded(new AdNetworkEvent(location));
            }
        };
        // Installing this delegate replaces whatever delegate Chartboost held before, including
        // the interstitial adapter's.
        Chartboost.setDelegate(delegate);
    }

    @Override
    public void requestAd(
            GeneralAdRequestParams requestParams,
            AdNetworkListener adNetworkListener
    ) {
        super.requestAd(requestParams, adNetworkListener);
        Logger.debug(false, "ChartboostRewardedVideo", "requestRewardedVideoAd() Called.");

        // Set before cacheRewardedVideo so a cache callback delivered during or right after that
        // call still counts as the answer.
        requested = true;
        Chartboost.cacheRewardedVideo(requestParams.getAdNetworkZoneId());
    }

    @Override
    public void showAd(AdNetworkShowParams params) {
        super.showAd(params);
        Logger.debug(false, "ChartboostRewardedVideo", "show");

        // With no cached video for this zone, only a show error is reported.
        if (!Chartboost.hasRewardedVideo(params.getAdNetworkZoneId())) {
            Logger.error(
                    "ChartboostRewardedVideo",
                    "Ad is not ready"
            );
            onShowError(new NativeManager(params.getAdNetworkZoneId(), AdNetworkEnum.CHARTBOOST, "Ad is not ready"));
        }
        else {
            // Re-registers when another adapter's delegate is current, so display, dismiss and
            // reward callbacks come back here.
            if (!Chartboost.getDelegate().equals(delegate)) {
                registerDelegate();
            }
            BackgroundTaskRunner.execute(
                    new ChartboostRewardedShowTask(params)
            );
        }
    }
}
