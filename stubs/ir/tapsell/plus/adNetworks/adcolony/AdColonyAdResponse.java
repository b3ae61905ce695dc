/*
 * Stand-in for the Tapsell Plus SDK core's AdColony ad response (the core is not in the tree):
 * the filled banner view of one zone.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import com.adcolony.sdk.AdColonyAdView;

import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;

public class AdColonyAdResponse extends AdNetworkViewHolder {
    private final AdColonyAdView adView;

    public AdColonyAdResponse(AdColonyAdView adView, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.adView = adView;
    }

    public AdColonyAdView getAdView() {
        return adView;
    }
}
