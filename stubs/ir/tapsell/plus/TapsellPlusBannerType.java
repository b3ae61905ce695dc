/*
 * Stand-in for the Tapsell Plus SDK core's banner types (the core is not in the tree).
 */
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50,
    BANNER_320x90,
    BANNER_320x100,
    BANNER_250x250,
    BANNER_300x250,
    BANNER_468x60,
    BANNER_728x90,
    BANNER_160x600
}
