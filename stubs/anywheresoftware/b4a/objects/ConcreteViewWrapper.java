/* Stand-in for the B4A library type ConcreteViewWrapper, written from the project's callers: a
 * wrapper over any Android View, mostly made by ConvertToWrapper. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View newView(Context context) {
        return new View(context);
    }
}
