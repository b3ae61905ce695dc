/* Stand-in for the B4A library type StringUtils, written from the project's callers. */
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    /** The height the text needs when laid out in the view's width with the view's paint and spacing. */
    @SuppressWarnings("deprecation")
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : view.getWidth();
        width = Math.max(0, width - view.getPaddingLeft() - view.getPaddingRight());
        StaticLayout layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
        return layout.getHeight();
    }
}
