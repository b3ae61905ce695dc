/*
 * Stand-in for the B4A library type RuntimePermissions, written from the project's callers.
 * CheckAndRequest raises activity_permissionresult(permission, result) on the given BA: posted at
 * once when the permission is already granted, otherwise after the user answers the request,
 * which the current activity's onRequestPermissionsResult reports.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {

    public boolean Check(String permission) {
        return BA.applicationContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        Activity a = currentActivity(ba);
        if (Check(permission) || Build.VERSION.SDK_INT < 23 || a == null) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
            return;
        }
        a.requestPermissions(new String[] {permission}, 1);
    }

    private static Activity currentActivity(BA ba) {
        BA p = ba.processBA == null ? ba : ba.processBA;
        if (p.sharedProcessBA.activityBA != null && p.sharedProcessBA.activityBA.get() != null
                && p.sharedProcessBA.activityBA.get().activity != null)
            return p.sharedProcessBA.activityBA.get().activity;
        return ba.activity;
    }
}
