/* Stand-in for the B4A library type Application (facts about the running app), written from the project's callers. */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class B4AApplication {

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static String getLabelName() {
        Context c = BA.applicationContext;
        return c.getPackageManager().getApplicationLabel(c.getApplicationInfo()).toString();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context c = BA.applicationContext;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's icon drawn into a bitmap. */
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper getIcon() {
        Context c = BA.applicationContext;
        Drawable d = c.getPackageManager().getApplicationIcon(c.getApplicationInfo());
        Bitmap bmp;
        if (d instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) d).getBitmap();
        } else {
            int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bmp));
        }
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        bw.setObject(bmp);
        return bw;
    }
}
