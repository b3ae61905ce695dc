/*
 * Stand-in for the Tapsell Plus SDK core's ad response (the core is not in the tree): what a
 * filled request gives back, kept by the SDK and handed to the adapter again to show.
 */
package ir.tapsell.plus.adNetworks.general;

public class AdNetworkViewHolder {
    private final String adNetworkZoneId;

    public AdNetworkViewHolder(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
