/*
 * Stand-in for the Tapsell Plus SDK core's adapter listener (the core is not in the tree): what
 * an adapter reports back to the SDK for one ad, from the request on. The SDK (here, the host's
 * example) implements it.
 */
package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.NativeManager;

public interface AdNetworkListener {
    void onRequestSuccess(AdNetworkViewHolder adResponse);
    void onRequestError(NativeManager error);
    void onAdShown(AdNetworkEvent event);
    void onShowError(NativeManager error);
    void onAdClosed(AdNetworkEvent event);
    void onRewarded(AdNetworkEvent event);
    void onBannerRefreshed(AdNetworkEvent event);
}
