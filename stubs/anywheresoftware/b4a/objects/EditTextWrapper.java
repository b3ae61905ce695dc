/* Stand-in for the B4A library type EditTextWrapper, written from the project's callers: a
 * single-line EditText raising _enterpressed, _focuschanged(hasFocus) and
 * _textchanged(old, new) with the EditText as sender. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
    public static final int INPUT_TYPE_PHONE = InputType.TYPE_CLASS_PHONE;

    @Override
    protected EditText newView(Context context) {
        EditText et = new EditText(context);
        et.setSingleLine(true);
        return et;
    }

    @Override
    protected void innerInitialize(final BA ba, final String event, final EditText view) {
        super.innerInitialize(ba, event, view);
        if (event.length() == 0)
            return;
        if (ba.subExists(event + "_enterpressed"))
            view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
                    if (e == null || e.getAction() == KeyEvent.ACTION_DOWN)
                        ba.raiseEvent(v, event + "_enterpressed");
                    return false;
                }
            });
        if (ba.subExists(event + "_focuschanged"))
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    ba.raiseEvent(v, event + "_focuschanged", hasFocus);
                }
            });
        if (ba.subExists(event + "_textchanged"))
            view.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(view, event + "_textchanged", old, s.toString());
                }
            });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setSelectionStart(int index) {
        getObject().setSelection(index);
    }
}
