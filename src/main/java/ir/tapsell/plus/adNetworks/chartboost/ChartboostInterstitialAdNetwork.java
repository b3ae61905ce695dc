/*
 * Adapts Chartboost interstitials to the Tapsell Plus interstitial adapter. requestAd asks the SDK
 * to cache an ad for the zone id, and callbacks on a delegate built in the constructor become
 * request success, request error, shown and closed events. The delegate is installed through the
 * static Chartboost.setDelegate, so showAd re-installs it if another delegate has replaced it in
 * the meantime. Showing first checks that the SDK holds a cached interstitial for the zone, then
 * hands the work to a show task run by BackgroundTaskRunner.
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
import ir.tapsell.plus.adNetworks.general.interstitial.InterstitialAdAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public final class ChartboostInterstitialAdNetwork extends InterstitialAdAdapter {

    /**
     * Kept so showAd can compare it with whatever delegate Chartboost currently holds.
     */
    private ChartboostDelegate delegate;
    /**
     * Set by requestAd and cleared by the first cache callback after it, so later cache callbacks
     * without a pending request produce no second success.
     */
    private boolean requested = false;

    protected ChartboostInterstitialAdNetwork() {
        registerDelegate();
    }

    private void registerDelegate() {
        delegate = new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
                Logger.debug(false, "ChartboostInterstitial",
                        "didCacheInterstitial " + location);

                // Only a cache event that answers a pending request is reported; clearing the flag
                // afterwards makes any repeat cache of the same location silent.
                if (requested) {
                    onRequestSuccess(new ChartboostCacheEvent(location));
                    requested = false;
                }
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);
                Logger.error("ChartboostInterstitial",
                        "didFailToLoadInterstitial " + error.name());

                // Every load failure becomes a request error carrying the SDK's error name,
                // whether or not a request is pending.
                onRequestError(new NativeManager(location, AdNetworkEnum.CHARTBOOST, error.name()));
            }

            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
                Logger.debug(false, "ChartboostInterstitial", "didDismissInterstitial");

                onAdClosed(new AdNetworkEvent(location));
            }

            @Override
            public void willDisplayInterstitial(String location) {
                super.willDisplayInterstitial(location);
                Logger.debug(false, "ChartboostInterstitial", "willDisplayInterstitial");

                onAdShown(new AdNetworkEvent(location));
            }

            @Override
            public void willDisplayVideo(String location) {
                super.willDisplayVideo(location);
                Logger.debug(false, "ChartboostInterstitial", "willDisplayVideo");

                onAdShown(new AdNetworkEvent(location));
            }
        };
        // A static setter keeps only one delegate, so installing this one displaces any delegate
        // set earlier, for example by the rewarded adapter.
        Chartboost.setDelegate(delegate);
    }

    @Override
    public void requestAd(
            GeneralAdRequestParams requestParams,
            AdNetworkListener adNetworkListener
    ) {
        super.requestAd(requestParams, adNetworkListener);
        Logger.debug(false, "ChartboostInterstitial", "requestInterstitialAd() Called.");

        // The flag must be raised before caching starts so that a cache callback arriving right
        // after the call already finds it set.
        requested = true;
        Chartboost.cacheInterstitial(requestParams.getAdNetworkZoneId());
    }

    @Override
    public void showAd(AdNetworkShowParams params) {
        super.showAd(params);
        Logger.debug(false, "ChartboostInterstitial", "showInterstitialAd() Called.");

        // Without a cached interstitial for this zone, a show error is reported and no show task
        // is started.
        if (!Chartboost.hasInterstitial(params.getAdNetworkZoneId())) {
            Logger.error(
                    "ChartboostInterstitial",
                    "Ad is not ready"
            );
            onShowError(new NativeManager(params.getAdNetworkZoneId(), AdNetworkEnum.CHARTBOOST, "Ad is not ready"));
        }
        else {
            // Another adapter may have installed its own delegate since construction; without
            // re-registering, shown and closed callbacks would not reach this adapter.
            if (!Chartboost.getDelegate().equals(delegate)) {
                registerDelegate();
            }
            BackgroundTaskRunner.execute(
                    new ChartboostInterstitialShowTask(params)
            );
        }
    }
}
