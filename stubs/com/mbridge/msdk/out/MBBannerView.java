/*
 * Stand-in for the Mintegral SDK's banner view (com.mbridge.msdk.out.MBBannerView): no registry
 * reached here serves the Mintegral SDK. A plain local network: load fills the banner with a plain
 * solid-colour view when it was set up with a unit id, and reports onLoadFailed ("no fill")
 * otherwise. Once the banner is on screen it logs an impression and, every refresh-time seconds
 * while it stays attached, loads again (onLoadSuccessed), as the SDK's auto-refresh does. Listener
 * calls are posted to the main looper; release stops all of it.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private MBridgeIds ids;
    private int refreshSeconds;
    private boolean released;
    private final Runnable refresh = this::reload;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
    }

    public void setRefreshTime(int seconds) {
        refreshSeconds = seconds;
    }

    /**
     * This stub ignores the flag and draws no close button, so onCloseBanner never fires; the
     * Mintegral SDK shows one when allowed.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void load() {
        handler.post(this::reload);
    }

    private void reload() {
        if (released || listener == null)
            return;
        if (ids == null || ids.unitId == null || ids.unitId.isEmpty()) {
            listener.onLoadFailed(ids, "no fill");
            return;
        }
        removeAllViews();
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.rgb(0xcc, 0x66, 0x33));
        addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onLoadSuccessed(ids);
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (!released && refreshSeconds > 0 && isAttachedToWindow())
            handler.postDelayed(refresh, refreshSeconds * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!released && listener != null && getChildCount() > 0) {
            handler.post(() -> {
                if (!released && listener != null)
                    listener.onLogImpression(ids);
            });
            scheduleRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }

    public void release() {
        released = true;
        handler.removeCallbacks(refresh);
        removeAllViews();
        listener = null;
    }
}
