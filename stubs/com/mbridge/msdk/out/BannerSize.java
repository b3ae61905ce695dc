/*
 * Stand-in for the Mintegral SDK's banner size (com.mbridge.msdk.out.BannerSize): a size type
 * with width and height in dp, as the SDK's constructor takes them.
 */
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int LARGE_TYPE = 1;
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;
    public static final int STANDARD_TYPE = 4;
    public static final int DEV_SET_TYPE = 5;

    final int type;
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
