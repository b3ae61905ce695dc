/* Stand-in for the B4A library type CanvasWrapper, written from the project's callers: draws on a
 * mutable bitmap, either one given (Initialize2) or a new one that becomes a view's background
 * (Initialize, keeping what the old background showed). Drawing in a fully transparent color
 * clears the pixels it covers. Text sizes are in sp, as for labels. */
package anywheresoftware.b4a.objects.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Draws on a bitmap: either one made to fill a view's background or one that is passed in. Each
 * draw call invalidates the view when there is one. start saves a base canvas state; each ClipPath
 * adds a save on top of it, so clips stack up until RemoveClip restores to the base and saves it
 * again.
 */
public class CanvasWrapper {
    private Canvas canvas;
    private View target;
    private Resources resources;
    private int baseSave;

    public void Initialize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no size yet gets a 1 by 1 bitmap here, where Bitmap.createBitmap on its own
        // throws for a zero width or height.
        int w = Math.max(1, lp != null && lp.width >= 0 ? lp.width : view.getWidth());
        int h = Math.max(1, lp != null && lp.height >= 0 ? lp.height : view.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Drawable old = view.getBackground();
        if (old != null) {
            old.setBounds(0, 0, w, h);
            old.draw(c);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), bmp));
        start(c, view, view.getResources());
    }

    public void Initialize2(Bitmap bitmap) {
        start(new Canvas(bitmap), null, BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem());
    }

    private void start(Canvas c, View view, Resources res) {
        canvas = c;
        target = view;
        resources = res;
        baseSave = c.save();
    }

    private void drawn() {
        if (target != null)
            target.invalidate();
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        if (Color.alpha(color) == 0)
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return p;
    }

    private Paint textPaint(Resources res, Typeface typeface, float size, int color) {
        Paint p = paint(color, true, 0);
        p.setTypeface(typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, res.getDisplayMetrics()));
        return p;
    }

    public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
        canvas.drawBitmap(bitmap, src, dest, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawn();
    }

    public void DrawDrawable(Drawable drawable, Rect dest) {
        drawable.setBounds(dest);
        drawable.draw(canvas);
        drawn();
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
        drawn();
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
        drawn();
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        canvas.drawRect(rect, paint(color, filled, strokeWidth));
        drawn();
    }

    /** Draws text with its baseline at y, aligned to x as align says. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color, Paint.Align align) {
        Paint p = textPaint(ba.context.getResources(), typeface, size, color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
        drawn();
    }

    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float size, int color, Paint.Align align, float degrees) {
        canvas.save();
        canvas.rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, size, color, align);
        canvas.restore();
    }

    public float MeasureStringWidth(String text, Typeface typeface, float size) {
        return textPaint(resources, typeface, size, Color.BLACK).measureText(text);
    }

    public void ClipPath(Path path) {
        canvas.save();
        canvas.clipPath(path);
    }

    public void RemoveClip() {
        canvas.restoreToCount(baseSave);
        baseSave = canvas.save();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws java.io.IOException {
            getObject().compress(format, quality, out);
            out.flush();
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
