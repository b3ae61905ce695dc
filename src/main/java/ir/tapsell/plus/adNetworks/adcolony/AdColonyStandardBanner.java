/*
 * Adapts AdColony banner ads to the BannerAdAdapter request, show and release flow. requestBanner
 * maps the requested banner type to an AdColony size, configures the SDK with the options given to
 * the constructor, and asks for an ad view. The result comes back through onRequestSuccess,
 * wrapped in an AdColonyAdResponse, or through onRequestError. showBanner takes that response,
 * checks its type and view, and adds the view to an empty container. releaseBanner destroys the
 * view, and each override calls its super method first.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;

import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.BackgroundTaskRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;
import ir.tapsell.plus.adNetworks.general.banner.BannerAdAdapter;
import ir.tapsell.plus.device.DataProvider;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.sizes.AdColonySizes;

public final class AdColonyStandardBanner extends BannerAdAdapter {

    /**
     * Passed to the AdColony.configure call that runs on each banner request.
     */
    private final AdColonyAppOptions appOptions;

    public AdColonyStandardBanner(AdColonyAppOptions appOptions) {
        this.appOptions = appOptions;
    }

    @Override
    public final void releaseBanner(AdNetworkViewHolder adResponse, ViewGroup adContainer) {
        super.releaseBanner(adResponse, adContainer);
        // Only AdColony responses hold an AdColonyAdView to destroy, so other holders get only the
        // base class release.
        if (adResponse instanceof AdColonyAdResponse) {
            ((AdColonyAdResponse) adResponse).getAdView().destroy();
        }
    }

    @Override
    public final void requestBanner(final StandardBannerAdRequestParams requestParams, final AdNetworkListener adNetworkHandler) {
        super.requestBanner(requestParams, adNetworkHandler);
        // Kept for use inside the anonymous listener, where this refers to the listener itself.
        final AdColonyStandardBanner adapter = this;
        BackgroundTaskRunner.execute(() -> {
            // A null size means the banner type has no AdColony match, so the request fails at
            // once without configuring the SDK.
            final AdColonyAdSize size = AdColonySizes.toAdColonySize(requestParams.getTapsellPlusBannerType());
            if (size != null) {
                // Configure runs on each request, with the AdColony id held by DataProvider and
                // this zone id, before requestAdView.
                AdColony.configure(requestParams.getActivity(), appOptions, DataProvider.getInstance().adNetworksInfo.adColonyId
                        , requestParams.getAdNetworkZoneId());
                // A filled request reports success and an unfilled one a request error.
                AdColony.requestAdView(requestParams.getAdNetworkZoneId(), new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView ad) {
                        Logger.log(false, "AdColonyStandardBanner", "onRequestFilled");
                        adapter.onRequestSuccess(new AdColonyAdResponse(ad, requestParams.getAdNetworkZoneId()));
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        Logger.log(false, "AdColonyStandardBanner", "onRequestNotFilled");
                        adapter.onRequestError(new NativeManager(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "No Fill"));
                    }
                }, size);
            } else {
                Logger.error("AdColonyStandardBanner", "This Banner Size is not Valid for AdColony!");
                onRequestError(new NativeManager(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "This Banner Size is not Valid for AdColony!"));
            }
        });
    }

    @Override
    public final void showBanner(final AdNetworkStandardShowParams params) {
        super.showBanner(params);
        Logger.log(false, "AdColonyStandardBanner", "showStandardBannerAd() Called.");

        // A response from another network fails the show with an error naming AD_COLONY, and
        // nothing is added to the container.
        if (!(params.getAdResponse() instanceof AdColonyAdResponse)) {
            Logger.log(false, "AdColonyStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name());
            onShowError(new NativeManager(params.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name()));
            return;
        }

        final AdColonyAdResponse adResponse = (AdColonyAdResponse) params.getAdResponse();
        if (adResponse.getAdView() == null) {
            Logger.log(false, "AdColonyStandardBanner", "The Ad Is Null to Show!");
            onShowError(new NativeManager(params.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad Is Null to Show!"));
            return;
        }

        BackgroundTaskRunner.execute(() -> {
            // The view is added only to an empty container; if the container already has a child,
            // the show fails and setBannerShown is not called.
            if (params.getAdContainer().getChildCount() == 0) {
                params.getAdContainer().addView(adResponse.getAdView());
                onAdShown(new AdNetworkEvent(params.getAdNetworkZoneId()));
                setBannerShown(true);
            } else {
                onShowError(new NativeManager(params.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "adContainer should not have child!"));
            }
        });
    }
}
