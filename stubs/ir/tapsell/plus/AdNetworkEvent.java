/*
 * Stand-in for the Tapsell Plus SDK core (not in the tree, served by no registry reached here):
 * an ad event of one ad-network zone, as the adapters report it to the SDK; getUserAgent gives
 * the system's HTTP agent.
 */
package ir.tapsell.plus;

public class AdNetworkEvent {
    private final String adNetworkZoneId;

    public AdNetworkEvent(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
