/* Stand-in for the B4A library type ImageViewWrapper, written from the project's callers: an
 * ImageView whose bitmap is its background BitmapDrawable, drawn with the view's gravity (which
 * may be set before the bitmap is). */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.WeakHashMap;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    private static final WeakHashMap<View, Integer> gravities = new WeakHashMap<View, Integer>();

    @Override
    protected ImageView newView(Context context) {
        return new ImageView(context);
    }

    @Override
    public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
        BitmapDrawable d = super.SetBackgroundImageNew(bitmap);
        Integer g = gravities.get(getObject());
        if (g != null)
            d.setGravity(g);
        return d;
    }

    public Bitmap getBitmap() {
        Drawable d = getObject().getBackground();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public void setBitmap(Bitmap bitmap) {
        SetBackgroundImageNew(bitmap);
    }

    public void setGravity(int gravity) {
        gravities.put(getObject(), gravity);
        Drawable d = getObject().getBackground();
        if (d instanceof BitmapDrawable) {
            ((BitmapDrawable) d).setGravity(gravity);
            getObject().invalidate();
        }
    }
}
