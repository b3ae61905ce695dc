/* Stand-in for the B4A library type CompoundButtonWrapper, written from the project's callers:
 * a checkable text view raising _checkedchange(checked) with the button as sender. Radio buttons
 * that share a parent (other than a RadioGroup) are kept mutually exclusive. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import anywheresoftware.b4a.BA;

public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    protected void innerInitialize(final BA ba, final String event, T view) {
        super.innerInitialize(ba, event, view);
        final boolean raise = event.length() > 0 && ba.subExists(event + "_checkedchange");
        if (!raise && !(view instanceof RadioButton))
            return;
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup && !(b.getParent() instanceof RadioGroup)) {
                    ViewGroup p = (ViewGroup) b.getParent();
                    for (int i = 0; i < p.getChildCount(); i++) {
                        View c = p.getChildAt(i);
                        if (c != b && c instanceof RadioButton && ((RadioButton) c).isChecked())
                            ((RadioButton) c).setChecked(false);
                    }
                }
                if (raise)
                    ba.raiseEvent(b, event + "_checkedchange", checked);
            }
        });
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton newView(Context context) {
            return new RadioButton(context);
        }
    }
}
