/* Stand-in for the B4A library type HorizontalScrollViewWrapper, written from the project's
 * callers: a HorizontalScrollView over an inner BALayout panel whose width the callers set; it
 * raises _scrollchanged(position) with the scroll view as sender. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView newView(Context context) {
        HorizontalScrollView sv = new B4AHorizontalScrollView(context);
        sv.addView(new ScrollViewWrapper.InnerPanel(context), new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        return sv;
    }

    @Override
    protected void innerInitialize(BA ba, String event, HorizontalScrollView view) {
        super.innerInitialize(ba, event, view);
        if (event.length() > 0 && ba.subExists(event + "_scrollchanged")) {
            ((B4AHorizontalScrollView) view).ba = ba;
            ((B4AHorizontalScrollView) view).sub = event + "_scrollchanged";
        }
    }

    public void Initialize(BA ba, int innerWidth, String eventName) {
        Initialize(ba, eventName);
        getPanel().setWidth(innerWidth);
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }

    /** Scrolls smoothly, once a pending layout (a new panel width) is done. */
    public void setScrollPosition(final int position) {
        final HorizontalScrollView sv = getObject();
        ScrollViewWrapper.whenLaidOut(sv, new Runnable() {
            public void run() {
                sv.smoothScrollTo(position, 0);
            }
        });
    }

    private static class B4AHorizontalScrollView extends HorizontalScrollView {
        BA ba;
        String sub;

        B4AHorizontalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (ba != null)
                ba.raiseEvent(this, sub, l);
        }
    }
}
