/*
 * Stand-in for the B4A runtime's service helper, written from the project's callers. The
 * starter service is created before any activity runs its Create: an activity that starts
 * first starts the starter and waits until the starter's creation runs the queued layouts.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
        private static boolean starterCreated;

        /** True when the starter service already runs, so the activity may go on at once. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
            if (starterCreated)
                return true;
            waitForLayouts.add(waitForLayout);
            try {
                activity.startService(new Intent(activity, Class.forName(activity.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                return true;
            }
            return false;
        }

        /** Runs what waited for the starter's creation. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> l = new ArrayList<Runnable>(waitForLayouts);
            waitForLayouts.clear();
            for (Runnable r : l)
                BA.handler.post(r);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            context.startService(intent);
        }
    }
}
