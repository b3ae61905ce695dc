/* Stand-in for the B4A library type ViewWrapper, written from the project's callers: the members
 * that all view wrappers share. Positions and sizes are pixels kept in the view's
 * BALayout.LayoutParams; events are raised through the BA with the Android view as sender. */
package anywheresoftware.b4a.objects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps an Android view and keeps its position and size in the view's layout params. Layout, fade
 * and color changes are animated with ValueAnimator. The running layout and fade animators are
 * kept per view in weak maps, so a new SetLayout, SetLayoutAnimated, setVisible or
 * SetVisibleAnimated call cancels the animation that is still running before it acts.
 */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** The id given to the last view that Initialize made; the activity resets it. */
    public static int lastId;
    private static final WeakHashMap<View, ValueAnimator> layoutAnimations = new WeakHashMap<View, ValueAnimator>();
    private static final WeakHashMap<View, ValueAnimator> fades = new WeakHashMap<View, ValueAnimator>();

    protected abstract T newView(Context context);

    public void Initialize(BA ba, String eventName) {
        T v = newView(ba.context);
        v.setId(++lastId);
        setObject(v);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), v);
    }

    /** Attaches the listeners of the events whose subs exist; subclasses add their own. */
    protected void innerInitialize(final BA ba, final String event, T view) {
        if (event.length() == 0)
            return;
        if (ba.subExists(event + "_click"))
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, event + "_click");
                }
            });
        if (ba.subExists(event + "_longclick"))
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ba.raiseEvent(v, event + "_longclick");
                    return true;
                }
            });
    }

    // ---- position and size ----

    /** The size in the layout params, else the laid-out size, else the parent's for MATCH_PARENT. */
    static int sizeOf(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width ? lp.width : lp.height;
        if (s >= 0)
            return s;
        int actual = width ? v.getWidth() : v.getHeight();
        if (actual > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View))
            return actual;
        View p = (View) v.getParent();
        return sizeOf(p, width) - (width ? p.getPaddingLeft() + p.getPaddingRight() : p.getPaddingTop() + p.getPaddingBottom());
    }

    private static ViewGroup.LayoutParams params(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
        }
        return lp;
    }

    /** Sets the given fields (null leaves one as it is); left and top need an absolute parent. */
    private static void place(View v, Integer left, Integer top, Integer width, Integer height) {
        ViewGroup.LayoutParams lp = params(v);
        if (lp instanceof BALayout.LayoutParams) {
            if (left != null)
                ((BALayout.LayoutParams) lp).left = left;
            if (top != null)
                ((BALayout.LayoutParams) lp).top = top;
        }
        if (width != null)
            lp.width = width;
        if (height != null)
            lp.height = height;
        v.requestLayout();
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public int getWidth() {
        return sizeOf(getObject(), true);
    }

    public int getHeight() {
        return sizeOf(getObject(), false);
    }

    public void setLeft(int left) {
        place(getObject(), left, null, null, null);
    }

    public void setTop(int top) {
        place(getObject(), null, top, null, null);
    }

    public void setWidth(int width) {
        place(getObject(), null, null, width, null);
    }

    public void setHeight(int height) {
        place(getObject(), null, null, null, height);
    }

    public void SetLayout(int left, int top, int width, int height) {
        stop(layoutAnimations, getObject());
        place(getObject(), left, top, width, height);
    }

    /** Moves and resizes the view over duration ms; only the fields that change are animated. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        final T v = getObject();
        stop(layoutAnimations, v);
        if (duration <= 0 || v.getLayoutParams() == null) {
            place(v, left, top, width, height);
            return;
        }
        final int[] from = {getLeft(), getTop(), getWidth(), getHeight()};
        final int[] to = {left, top, width, height};
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator an) {
                float f = an.getAnimatedFraction();
                Integer[] now = new Integer[4];
                for (int i = 0; i < 4; i++)
                    if (from[i] != to[i])
                        now[i] = Math.round(from[i] + (to[i] - from[i]) * f);
                place(v, now[0], now[1], now[2], now[3]);
            }
        });
        layoutAnimations.put(v, a);
        a.start();
    }

    private static boolean stop(WeakHashMap<View, ValueAnimator> running, View v) {
        ValueAnimator a = running.remove(v);
        if (a == null)
            return false;
        a.cancel();
        return true;
    }

    // ---- visibility and appearance ----

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        T v = getObject();
        if (stop(fades, v))
            v.setAlpha(1f);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades the view in or out over duration ms; a hidden view is GONE at the end. */
    public void SetVisibleAnimated(int duration, final boolean visible) {
        final T v = getObject();
        boolean wasFading = stop(fades, v);
        boolean shown = v.getVisibility() == View.VISIBLE;
        if (duration <= 0 || (!visible && !shown)) {
            setVisible(visible);
            return;
        }
        if (visible == shown && !wasFading)
            return;
        float start = shown ? v.getAlpha() : 0f;
        v.setAlpha(start);
        v.setVisibility(View.VISIBLE);
        ValueAnimator a = ValueAnimator.ofFloat(start, visible ? 1f : 0f);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator an) {
                v.setAlpha((Float) an.getAnimatedValue());
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled)
                    return;
                fades.remove(v);
                if (!visible)
                    v.setVisibility(View.GONE);
                v.setAlpha(1f);
            }
        });
        fades.put(v, a);
        a.start();
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        if (duration <= 0) {
            setColor(toColor);
            return;
        }
        final ColorDrawable cd = new ColorDrawable(fromColor);
        getObject().setBackground(cd);
        ValueAnimator a = ValueAnimator.ofArgb(fromColor, toColor);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator an) {
                cd.setColor((Integer) an.getAnimatedValue());
            }
        });
        a.start();
    }

    /** Installs the bitmap as the background and returns the drawable, whose gravity callers set. */
    public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
        BitmapDrawable d = new BitmapDrawable(getObject().getResources(), bitmap);
        getObject().setBackground(d);
        return d;
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setPadding(int[] padding) {
        getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    // ---- place in the tree ----

    public Object getParent() {
        return getObject().getParent();
    }

    public void RemoveView() {
        ViewParent p = getObject().getParent();
        if (p instanceof ViewGroup)
            ((ViewGroup) p).removeView(getObject());
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }
}
