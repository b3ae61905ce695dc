/* Stand-in for the B4A library type ButtonWrapper, written from the project's callers: a Button. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button newView(Context context) {
        return new Button(context);
    }
}
