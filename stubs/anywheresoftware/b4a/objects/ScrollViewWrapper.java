/* Stand-in for the B4A library type ScrollViewWrapper, written from the project's callers: a
 * vertical ScrollView over an inner BALayout panel whose height the callers set; it raises
 * _scrollchanged(position) with the ScrollView as sender. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView newView(Context context) {
        ScrollView sv = new B4AScrollView(context);
        sv.addView(new InnerPanel(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return sv;
    }

    @Override
    protected void innerInitialize(BA ba, String event, ScrollView view) {
        super.innerInitialize(ba, event, view);
        if (event.length() > 0 && ba.subExists(event + "_scrollchanged")) {
            ((B4AScrollView) view).ba = ba;
            ((B4AScrollView) view).sub = event + "_scrollchanged";
        }
    }

    public void Initialize(BA ba, int innerHeight) {
        Initialize2(ba, innerHeight, "");
    }

    public void Initialize2(BA ba, int innerHeight, String eventName) {
        Initialize(ba, eventName);
        getPanel().setHeight(innerHeight);
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }

    public int getScrollPosition() {
        return getObject().getScrollY();
    }

    /** Scrolls smoothly, once a pending layout (a new panel height) is done. */
    public void setScrollPosition(final int position) {
        final ScrollView sv = getObject();
        whenLaidOut(sv, new Runnable() {
            public void run() {
                sv.smoothScrollTo(0, position);
            }
        });
    }

    public void ScrollToNow(final int position) {
        final ScrollView sv = getObject();
        whenLaidOut(sv, new Runnable() {
            public void run() {
                sv.scrollTo(0, position);
            }
        });
    }

    static void whenLaidOut(View v, final Runnable r) {
        if (v.isLaidOut() && !v.isLayoutRequested()) {
            r.run();
            return;
        }
        v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View view, int l, int t, int ri, int b, int ol, int ot, int or, int ob) {
                view.removeOnLayoutChangeListener(this);
                r.run();
            }
        });
    }

    private static class B4AScrollView extends ScrollView {
        BA ba;
        String sub;

        B4AScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (ba != null)
                ba.raiseEvent(this, sub, t);
        }
    }

    /** The inner panel of a scroll view: it takes the size in its layout params along the axis
     * the scroll view measures without limit. */
    static class InnerPanel extends BALayout {
        InnerPanel(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams lp = getLayoutParams();
            int w = getMeasuredWidth(), h = getMeasuredHeight();
            if (lp != null && lp.width >= 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
                w = lp.width;
            if (lp != null && lp.height >= 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
                h = lp.height;
            setMeasuredDimension(w, h);
        }
    }
}
