/* Stand-in for the B4A library type ActivityWrapper, written from the project's callers: it wraps
 * the activity's BALayout (ba.vg), which the host activity sizes before Activity_Create. */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
    }

    @Override
    protected BALayout newView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        Context c = getObject().getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper)
            c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity)
            ((Activity) c).finish();
    }
}
