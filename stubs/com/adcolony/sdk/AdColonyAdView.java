/*
 * Stand-in for the AdColony SDK's banner view (com.adcolony.sdk.AdColonyAdView): a plain
 * solid-colour view of the filled size (dp); destroy takes it out of its container.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        setLayoutParams(new FrameLayout.LayoutParams(dp(size.width), dp(size.height)));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public boolean destroy() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        return true;
    }
}
