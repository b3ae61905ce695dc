/*
 * Stand-in for the Tapsell Plus SDK core's ad networks (the core is not in the tree): the ones
 * with adapters in the tree.
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    AD_COLONY,
    CHARTBOOST,
    MINTEGRAL
}
