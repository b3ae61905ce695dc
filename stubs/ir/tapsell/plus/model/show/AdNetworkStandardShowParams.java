/*
 * Stand-in for the Tapsell Plus SDK core's banner show parameters (the core is not in the tree):
 * the zone, the container to show in and the ad response of the request.
 */
package ir.tapsell.plus.model.show;

import android.view.ViewGroup;

import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;

public class AdNetworkStandardShowParams extends AdNetworkShowParams {
    private final ViewGroup adContainer;
    private final AdNetworkViewHolder adResponse;

    public AdNetworkStandardShowParams(String adNetworkZoneId, ViewGroup adContainer, AdNetworkViewHolder adResponse) {
        super(adNetworkZoneId);
        this.adContainer = adContainer;
        this.adResponse = adResponse;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public AdNetworkViewHolder getAdResponse() {
        return adResponse;
    }
}
