/* Stand-in for the B4A library's text view base, written from the project's callers: the text
 * members shared by labels, buttons, edit texts and radio buttons. Text sizes are in sp. */
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public float getTextSize() {
        T v = getObject();
        return v.getTextSize() / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, v.getResources().getDisplayMetrics());
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public Typeface getTypeface() {
        return getObject().getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
