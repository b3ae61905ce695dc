/* Stand-in for the B4A runtime's message-box registry: the dialogs that are showing. */
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

    public static void dismiss(boolean includeAsync) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(showing))
            d.dismiss();
        showing.clear();
        isDismissing = false;
    }
}
