/* Stand-in for the B4A library type CSBuilder, written from the project's callers: builds styled
 * text. Color, Size, Typeface and Alignment open a style that applies to the text appended until
 * Pop closes it (PopAll closes all); Image inserts a bitmap. Sizes are in sp. */
package anywheresoftware.b4a.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {
    private final ArrayList<Object> openSpans = new ArrayList<Object>();
    private final ArrayList<Integer> openStarts = new ArrayList<Integer>();

    private SpannableStringBuilder sb() {
        return (SpannableStringBuilder) getObject();
    }

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        openSpans.clear();
        openStarts.clear();
        return this;
    }

    private static Resources res() {
        return BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem();
    }

    private CSBuilder open(Object span) {
        openSpans.add(span);
        openStarts.add(sb().length());
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        sb().append(text);
        return this;
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    public CSBuilder Size(int size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, res().getDisplayMetrics());
        return open(new AbsoluteSizeSpan(Math.round(px)));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return open(new TypefaceSpan(typeface));
    }

    public CSBuilder Alignment(Layout.Alignment alignment) {
        return open(new AlignmentSpan.Standard(alignment));
    }

    public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBaseline) {
        BitmapDrawable d = new BitmapDrawable(res(), bitmap);
        d.setBounds(0, 0, width, height);
        int start = sb().length();
        sb().append("\uFFFC");
        sb().setSpan(new ImageSpan(d, alignBaseline ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM),
                start, sb().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder Pop() {
        int last = openSpans.size() - 1;
        Object span = openSpans.remove(last);
        int start = openStarts.remove(last);
        if (start < sb().length())
            sb().setSpan(span, start, sb().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!openSpans.isEmpty())
            Pop();
        return this;
    }

    private static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            p.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            p.setTypeface(typeface);
        }
    }
}
