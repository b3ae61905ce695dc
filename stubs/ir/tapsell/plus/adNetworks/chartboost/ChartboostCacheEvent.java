/*
 * Stand-in for the Tapsell Plus SDK core's Chartboost cache event (the core is not in the tree):
 * the ad response of a Chartboost request, an ad cached by the SDK under its location.
 */
package ir.tapsell.plus.adNetworks.chartboost;

import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;

public class ChartboostCacheEvent extends AdNetworkViewHolder {
    public ChartboostCacheEvent(String location) {
        super(location);
    }
}
