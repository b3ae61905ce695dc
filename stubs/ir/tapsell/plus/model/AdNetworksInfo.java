/*
 * Stand-in for the Tapsell Plus SDK core's ad-network app ids (the core is not in the tree): the
 * SDK fills them from its server's config; the host's example sets them.
 */
package ir.tapsell.plus.model;

public class AdNetworksInfo {
    public String adColonyId;
}
