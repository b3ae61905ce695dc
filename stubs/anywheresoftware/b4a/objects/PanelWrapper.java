/* Stand-in for the B4A library type PanelWrapper, written from the project's callers: a BALayout
 * whose children sit at absolute positions; it raises _touch(action, x, y) besides the shared
 * view events. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup newView(Context context) {
        return new BALayout(context);
    }

    @Override
    protected void innerInitialize(final BA ba, final String event, ViewGroup view) {
        super.innerInitialize(ba, event, view);
        if (event.length() > 0 && ba.subExists(event + "_touch"))
            view.setOnTouchListener(touchListener(ba, event + "_touch"));
    }

    /** Raises the touch sub; the touch is consumed unless the sub returns False. */
    static View.OnTouchListener touchListener(final BA ba, final String sub) {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                Object r = ba.raiseEvent2(v, false, sub, false, e.getActionMasked(), e.getX(), e.getY());
                return !(r instanceof Boolean) || (Boolean) r;
            }
        };
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    /** Every view under this panel, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> all = new ArrayList<View>();
        collect(getObject(), all);
        return new BA.IterableList() {
            public Object Get(int index) {
                return all.get(index);
            }

            public int getSize() {
                return all.size();
            }
        };
    }

    private static void collect(ViewGroup g, ArrayList<View> all) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            all.add(c);
            if (c instanceof ViewGroup)
                collect((ViewGroup) c, all);
        }
    }
}
