/*
 * Stand-in for the Mintegral SDK's banner size (com.mbridge.msdk.out.BannerSize): the size types
 * and the constructor (type, width and height in dp) that the adapter calls; the banner view here
 * has no use for the size.
 */
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int LARGE_TYPE = 1;
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;
    public static final int STANDARD_TYPE = 4;
    public static final int DEV_SET_TYPE = 5;

    public BannerSize(int type, int width, int height) {
    }
}
