/*
 * Stand-in for the Tapsell Plus SDK core's device-data policy (the core is not in the tree). The
 * SDK reads it from its server's config; this stand-in has no server config, so it allows
 * collection, the SDK's default.
 */
package ir.tapsell.plus.config.policy;

public final class DeviceDataPolicy {
    private static boolean collectionAllowed;

    private DeviceDataPolicy() {}

    public static void init() {
        collectionAllowed = true;
    }

    public static boolean isCollectionAllowed() {
        return collectionAllowed;
    }
}
