/* Stand-in for the B4A library type KeyCodes, written from the project's callers: Android key codes. */
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
