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
    public ServiceHelper(Service service) {
    }

    /** Hands an exception that nobody catches to the starter service's Application_Error sub, as
     * the B4A runtime does; when the sub returns True, or there is none, the handling that was
     * there before goes on. */
    public static void init() {
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                BA starter;
                try {
                    starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
                } catch (ReflectiveOperationException notFound) {
                    starter = null;
                }
                if (starter != null && starter.subExists("application_error")) {
                    java.io.StringWriter trace = new java.io.StringWriter();
                    e.printStackTrace(new java.io.PrintWriter(trace));
                    if (Boolean.FALSE.equals(starter.raiseEvent2(null, true, "application_error", false,
                            e instanceof Exception ? e : new Exception(e), trace.toString())))
                        return;
                }
                if (before != null)
                    before.uncaughtException(t, e);
            }
        });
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

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
