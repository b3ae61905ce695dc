/* Stand-in for the B4A runtime's receiver helper, written from the project's callers. */
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public ReceiverHelper(BroadcastReceiver receiver) {
    }
}
