/* Stand-in for the B4A library type IME, written from the project's callers: shows and hides the
 * soft keyboard and raises <event>_heightchanged(newHeight, oldHeight) when the height left to
 * the activity changes, and <event>_handleaction when an EditText's action key is pressed (a True
 * result consumes the key). */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class IME {
    private String event = "";

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(BA.cul);
    }

    private static View root(BA ba) {
        return ba.vg != null ? ba.vg : ba.activity.getWindow().getDecorView();
    }

    private static InputMethodManager imm(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void AddHeightChangedEvent(final BA ba) {
        final View root = root(ba);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last = -1;

            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int[] loc = new int[2];
                root.getLocationOnScreen(loc);
                int h = r.bottom - loc[1];
                if (root.getHeight() > 0)
                    h = Math.min(h, root.getHeight());
                int old = last;
                last = h;
                if (old != -1 && old != h)
                    ba.raiseEvent(IME.this, event + "_heightchanged", h, old);
            }
        });
    }

    public void AddHandleActionEvent(EditText editText, final BA ba) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                if (e != null && e.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                Object r = ba.raiseEvent2(v, false, event + "_handleaction", false);
                return r instanceof Boolean && (Boolean) r;
            }
        });
    }

    public void ShowKeyboard(EditText editText) {
        editText.requestFocus();
        imm(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void HideKeyboard(BA ba) {
        View v = root(ba);
        imm(v).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
