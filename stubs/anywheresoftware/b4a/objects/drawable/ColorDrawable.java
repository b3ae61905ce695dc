/* Stand-in for the B4A library type ColorDrawable, written from the project's callers: a solid
 * color with rounded corners and an optional border. */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ColorDrawable extends AbsObjectWrapper<Drawable> {
    public void Initialize(int color, int cornerRadius) {
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        setObject(d);
    }

    public void Initialize2(int color, int cornerRadius, int borderWidth, int borderColor) {
        Initialize(color, cornerRadius);
        ((android.graphics.drawable.GradientDrawable) getObject()).setStroke(borderWidth, borderColor);
    }
}
