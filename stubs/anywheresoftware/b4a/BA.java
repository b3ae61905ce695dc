/*
 * Stand-in for the B4A runtime's BA class (no registry serves the B4A runtime). Written from the
 * project's callers: it holds a module's sub table, raises events by name, dispatches them to
 * the module or class that declares the sub, and resumes the ResumableSubs that wait for them.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public Activity activity;
    public Service service;
    public HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;
    /** The object whose subs this BA raises: null for a module of static subs. */
    public final Object eventsTarget;
    public final String className;
    private Exception lastException;
    private final ArrayList<OnActivityResultListener> resultListeners = new ArrayList<OnActivityResultListener>();

    /** A BA of a class instance (B4AClass): it shares its parent's process. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** A BA of an activity, service or receiver module; processBA is null for the process's own. */
    public BA(Context context, BALayout vg, BA processBA, Object notUsed, String className) {
        if (context != null)
            applicationContext = (Application) context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        if (context instanceof Activity)
            activity = (Activity) context;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.eventsTarget = null;
        this.className = className;
        if (processBA != null)
            this.htSubs = processBA.htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(n.substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void raiseEvent(Object sender, String event, Object... params) {
        raiseEvent2(sender, false, event, false, params);
    }

    /** Raises the sub named event (lower case) with params and returns its result. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        if (Waiter.resume(this, ev, sender, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(ev);
        // An event that this module has no sub for goes to a sub of another module or class of
        // the process that waits for it (a permission result raised on the activity).
        if (m == null && !(eventsTarget instanceof SubDelegator) && Waiter.resume(null, ev, sender, params))
            return null;
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (m == null) {
                if (eventsTarget instanceof SubDelegator) {
                    Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                    if (r != SubDelegator.SubNotFound)
                        return r;
                }
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + ev + " was not found.");
                return null;
            }
            return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (Exception e) {
            throw toRuntime(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    /** Invokes a sub, converting each argument to the parameter's type as B4A does. */
    public static Object invoke(Method m, Object target, Object[] args) throws Exception {
        Class<?>[] p = m.getParameterTypes();
        Object[] a = new Object[p.length];
        for (int i = 0; i < p.length; i++)
            a[i] = convert(args != null && i < args.length ? args[i] : null, p[i]);
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof Exception ? (Exception) c : new RuntimeException(c);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object o, Class<?> type) throws Exception {
        if (AbsObjectWrapper.class.isAssignableFrom(type)) {
            if (type.isInstance(o))
                return o;
            return AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) type.getDeclaredConstructor().newInstance(), o);
        }
        if (o instanceof AbsObjectWrapper && !type.isInstance(o))
            o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (type == String.class)
            return o == null ? null : ObjectToString(o);
        if (!type.isPrimitive())
            return o;
        if (type == boolean.class)
            return o != null && ObjectToBoolean(o);
        if (type == char.class)
            return o == null ? (char) 0 : ObjectToChar(o);
        double d = o == null ? 0 : ObjectToNumber(o);
        if (type == int.class) return (int) (o instanceof Long ? (Long) o : (long) d);
        if (type == long.class) return o instanceof Long ? (Long) o : (long) d;
        if (type == byte.class) return (byte) (long) d;
        if (type == short.class) return (short) (long) d;
        if (type == float.class) return (float) d;
        return d;
    }

    public static RuntimeException toRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, boolean throwErrorIfMissing, final Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    public boolean runHook(String hook, Context context, Object[] args) {
        return false;
    }

    /**
     * Empty in this stub, so no paused state is kept, unlike the B4A runtime, which records the
     * pause that its event raising checks.
     */
    public void setActivityPaused(boolean value) {
    }

    public void setLastException(Exception e) {
        lastException = e;
        if (processBA != null)
            processBA.setLastException(e);
        else if (e != null)
            Log.w("B4A", e.toString());
    }

    public Exception getLastException() {
        return processBA != null ? processBA.getLastException() : lastException;
    }

    /** A listener that the activity's onActivityResult hands the result to (content chooser). */
    public interface OnActivityResultListener {
        void onResult(int resultCode, android.content.Intent data);
    }

    public void startActivityForResult(OnActivityResultListener listener, android.content.Intent intent) {
        BA p = processBA == null ? this : processBA;
        p.resultListeners.add(listener);
        Activity a = p.sharedProcessBA.activityBA == null || p.sharedProcessBA.activityBA.get() == null ? activity : p.sharedProcessBA.activityBA.get().activity;
        a.startActivityForResult(intent, p.resultListeners.size());
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode < 1 || requestCode > resultListeners.size())
            return;
        OnActivityResultListener l = resultListeners.get(requestCode - 1);
        resultListeners.set(requestCode - 1, null);
        if (l != null)
            l.onResult(resultCode, data);
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(float f) {
        return NumberToString((double) f);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        if (o instanceof AbsObjectWrapper)
            return String.valueOf(((AbsObjectWrapper<?>) o).getObjectOrNull());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static String TypeToString(Object o, boolean clazz) {
        return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    public static <E extends Enum<E>> E getEnumFromString(Class<E> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** The index of the first case that equals value (numbers compared as numbers), else -1. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (value != null && value.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A Sleep or Wait For state machine: resume runs it from its current state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public enum ModuleType { ACTIVITY, CLASS, SERVICE, RECEIVER }
    }

    /** The ResumableSubs that wait for an event, in the order they began waiting. */
    public static final class Waiter {
        private static final ArrayList<Waiter> waiting = new ArrayList<Waiter>();
        final String event;
        final Object sender;
        final BA ba;
        final ResumableSub rs;

        private Waiter(String event, Object sender, BA ba, ResumableSub rs) {
            this.event = event;
            this.sender = sender;
            this.ba = ba;
            this.rs = rs;
        }

        public static void add(String event, BA ba, ResumableSub rs, Object sender) {
            waiting.add(new Waiter(event.toLowerCase(cul), unwrap(sender), ba, rs));
        }

        static Object unwrap(Object o) {
            return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
        }

        /** Resumes the first sub waiting for event from sender; true when one took it. */
        public static boolean resume(BA raiser, String event, Object sender, Object[] params) {
            Object s = unwrap(sender);
            for (Iterator<Waiter> it = waiting.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (!w.event.equals(event) || (w.sender != null && w.sender != s))
                    continue;
                if (w.sender == null && raiser != null && w.ba.eventsTarget != raiser.eventsTarget)
                    continue;
                it.remove();
                Object previous = senderHolder.get();
                senderHolder.set(sender);
                try {
                    w.rs.resume(w.ba, params);
                } catch (Exception e) {
                    throw toRuntime(e);
                } finally {
                    senderHolder.set(previous);
                }
                return true;
            }
            return false;
        }

        /** Resumes the first sub of target (a module's class or a class instance) that waits for
         * event from no particular sender; true when one took it. */
        public static boolean resumeIn(Object target, String event, Object[] params) {
            event = event.toLowerCase(cul);
            for (Iterator<Waiter> it = waiting.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                boolean mine = target instanceof Class ? w.ba.eventsTarget == null && ((Class<?>) target).getName().equals(w.ba.className) : w.ba.eventsTarget == target;
                if (!w.event.equals(event) || w.sender != null || !mine)
                    continue;
                it.remove();
                try {
                    w.rs.resume(w.ba, params);
                } catch (Exception e) {
                    throw toRuntime(e);
                }
                return true;
            }
            return false;
        }

        public static void clear() {
            waiting.clear();
        }
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ShortName { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Version { float value(); }
}
