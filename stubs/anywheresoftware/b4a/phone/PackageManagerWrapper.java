/* Stand-in for the B4A library type PackageManager, written from the project's callers. */
package anywheresoftware.b4a.phone;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    /** The launch intent of an installed package; an uninitialized wrapper when there is none. */
    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper w = new IntentWrapper();
        Intent i = BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null)
            w.setObject(i);
        return w;
    }
}
