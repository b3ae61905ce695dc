/*
 * Stand-in for the Mintegral SDK's ad ids (com.mbridge.msdk.out.MBridgeIds): the placement and
 * unit ids of a banner, passed to each listener callback.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    final String unitId;

    /**
     * Drops placementId, unlike Mintegral's MBridgeIds, which returns it from getPlacementId.
     */
    MBridgeIds(String placementId, String unitId) {
        this.unitId = unitId;
    }
}
