/*
 * Stand-in for the Tapsell Plus SDK core's show parameters (the core is not in the tree): the
 * ad-network zone id to show.
 */
package ir.tapsell.plus.model.show;

public class AdNetworkShowParams {
    private final String adNetworkZoneId;

    public AdNetworkShowParams(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
