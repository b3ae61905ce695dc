/*
 * Stand-in for the Tapsell Plus SDK core's ad request parameters (the core is not in the tree):
 * the ad-network zone id asked for.
 */
package ir.tapsell.plus.model.request;

public class GeneralAdRequestParams {
    private final String adNetworkZoneId;

    public GeneralAdRequestParams(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
