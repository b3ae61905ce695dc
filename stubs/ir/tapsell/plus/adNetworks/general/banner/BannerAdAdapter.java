/*
 * Stand-in for the Tapsell Plus SDK core's banner adapter base (the core is not in the tree):
 * keeps the listener of the request, passes each report of the adapter on to it, tracks whether
 * the banner is on screen, and on release empties the container.
 */
package ir.tapsell.plus.adNetworks.general.banner;

import android.view.ViewGroup;

import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

public abstract class BannerAdAdapter {
    private AdNetworkListener listener;
    private volatile boolean bannerShown;

    public void requestBanner(StandardBannerAdRequestParams params, AdNetworkListener listener) {
        this.listener = listener;
        bannerShown = false;
    }

    public void showBanner(AdNetworkStandardShowParams params) {
    }

    public void releaseBanner(AdNetworkViewHolder adResponse, ViewGroup adContainer) {
        if (adContainer != null)
            adContainer.removeAllViews();
        bannerShown = false;
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public void setBannerShown(boolean shown) {
        bannerShown = shown;
    }

    public void onRequestSuccess(AdNetworkViewHolder adResponse) {
        if (listener != null) listener.onRequestSuccess(adResponse);
    }

    public void onRequestError(NativeManager error) {
        if (listener != null) listener.onRequestError(error);
    }

    public void onAdShown(AdNetworkEvent event) {
        if (listener != null) listener.onAdShown(event);
    }

    public void onShowError(NativeManager error) {
        if (listener != null) listener.onShowError(error);
    }

    public void onBannerRefreshed(AdNetworkEvent event) {
        if (listener != null) listener.onBannerRefreshed(event);
    }
}
