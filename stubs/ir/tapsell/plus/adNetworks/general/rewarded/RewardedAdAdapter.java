/*
 * Stand-in for the Tapsell Plus SDK core's rewarded adapter base (the core is not in the tree):
 * keeps the listener of the request and passes each report of the adapter on to it.
 */
package ir.tapsell.plus.adNetworks.general.rewarded;

import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public abstract class RewardedAdAdapter {
    private AdNetworkListener listener;

    public void requestAd(GeneralAdRequestParams params, AdNetworkListener listener) {
        this.listener = listener;
    }

    public void showAd(AdNetworkShowParams params) {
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

    public void onAdClosed(AdNetworkEvent event) {
        if (listener != null) listener.onAdClosed(event);
    }

    public void onRewarded(AdNetworkEvent event) {
        if (listener != null) listener.onRewarded(event);
    }
}
