/*
 * Stand-in for the Tapsell Plus SDK core's ad-network error (the core is not in the tree): the
 * zone, the network and the message of a failed request or show.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;

public class NativeManager {
    private final String adNetworkZoneId;
    private final AdNetworkEnum adNetwork;
    private final String message;

    public NativeManager(String adNetworkZoneId, AdNetworkEnum adNetwork, String message) {
        this.adNetworkZoneId = adNetworkZoneId;
        this.adNetwork = adNetwork;
        this.message = message;
    }

    @Override
    public String toString() {
        return adNetwork + " zone " + adNetworkZoneId + ": " + message;
    }
}
