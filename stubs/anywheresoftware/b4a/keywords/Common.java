/*
 * Stand-in for the B4A runtime's keywords (Common): every member is static because the
 * project reaches it through a null `__c` field. Written from the project's callers: calls to
 * subs by name, Sleep and Wait For over BA's ResumableSubs, dialogs, toasts, bitmaps, sizes.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final String QUOTE = "\"";
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    public static File File;
    public static Colors Colors;
    public static Gravity Gravity;
    public static DateTime DateTime;
    public static Bit Bit;
    public static Regex Regex;
    public static KeyCodes KeyCodes;
    public static DialogResponse DialogResponse;
    public static TypefaceWrapper Typeface;
    public static B4AApplication Application;
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    /** A ResumableSub handed back by CallSub, so that the caller can Wait For its Complete. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- calling subs by name

    /** Runs sub on target (a module's class or a class instance) and returns its result, a
     * wrapper's object unwrapped; a sub of the target that waits for this event takes it instead. */
    static Object callSub(BA ba, Object target, String sub, Object... args) {
        Object r = callSubWrapped(ba, target, sub, args);
        return r instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) r).getObjectOrNull() : r;
    }

    private static Object callSubWrapped(BA ba, Object target, String sub, Object... args) {
        if (target instanceof AbsObjectWrapper)
            target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
        if (target == null)
            return null;
        if (BA.Waiter.resumeIn(target, sub, args))
            return null;
        String name = "_" + sub.toLowerCase(BA.cul);
        try {
            if (target instanceof Class) {
                Class<?> cls = (Class<?>) target;
                if (IsPaused(ba, cls))
                    return null;
                for (Method m : cls.getMethods()) {
                    if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()))
                        continue;
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == args.length + 1 && p[0] == BA.class) {
                        Object[] all = new Object[args.length + 1];
                        all[0] = ba;
                        System.arraycopy(args, 0, all, 1, args.length);
                        return BA.invoke(m, null, all);
                    }
                    if (p.length == args.length)
                        return BA.invoke(m, null, args);
                }
                // A module without the sub ignores the call.
                BA.LogInfo("CallSub: " + cls.getSimpleName() + " has no sub " + sub);
                return null;
            }
            if (target instanceof B4AClass.ImplB4AClass) {
                BA tba = ((B4AClass.ImplB4AClass) target).ba;
                if (tba == null)
                    return null;
                Method m = tba.htSubs == null ? null : tba.htSubs.get(sub.toLowerCase(BA.cul));
                if (m != null && m.getParameterTypes().length == args.length)
                    return BA.invoke(m, target, args);
                if (target instanceof BA.SubDelegator) {
                    Object r = ((BA.SubDelegator) target).callSub(sub, null, args);
                    if (r != BA.SubDelegator.SubNotFound)
                        return r;
                }
                BA.LogInfo("CallSub: " + target.getClass().getSimpleName() + " has no sub " + sub);
                return null;
            }
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
        throw new RuntimeException("CallSub: unknown target " + target);
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(ba, target, sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callSub(ba, target, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callSub(ba, target, sub, arg1, arg2);
    }

    /** Posts the call; a receiver module that has not run yet is started first, as a broadcast
     * to it would. */
    static void callSubDelayed(final BA ba, final Object target, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (target instanceof Class && android.content.BroadcastReceiver.class.isAssignableFrom((Class<?>) target) && notRunning((Class<?>) target)) {
                    try {
                        android.content.BroadcastReceiver r = (android.content.BroadcastReceiver) ((Class<?>) target).getDeclaredConstructor().newInstance();
                        r.onReceive(BA.applicationContext, new Intent(BA.applicationContext, (Class<?>) target));
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
                callSub(ba, target, sub, args);
            }
        });
    }

    static boolean notRunning(Class<?> module) {
        try {
            Field f = module.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) == null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, arg1, arg2);
    }

    /** True when target is an activity module that is not in the foreground. */
    public static boolean IsPaused(BA ba, Object target) {
        if (target instanceof AbsObjectWrapper)
            target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
        if (!(target instanceof Class) || !Activity.class.isAssignableFrom((Class<?>) target))
            return false;
        try {
            Field f = ((Class<?>) target).getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) == null;
        } catch (Exception e) {
            return true;
        }
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ---- Sleep and Wait For

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    throw BA.toRuntime(e);
                }
            }
        }, Math.max(0, ms));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.Waiter.add(event, ba, rs, sender);
    }

    /** Ends rs and raises Complete(value) for the sub that waits for it. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.Waiter.resume(null, "complete", rs, new Object[] {value});
            }
        });
    }

    // ---- activities and services

    static Context uiContext(BA ba) {
        BA p = ba.processBA == null ? ba : ba.processBA;
        if (p.sharedProcessBA.activityBA != null && p.sharedProcessBA.activityBA.get() != null)
            return p.sharedProcessBA.activityBA.get().activity;
        return ba.activity != null ? ba.activity : ba.context;
    }

    public static void StartActivity(BA ba, Object target) {
        if (target instanceof AbsObjectWrapper)
            target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
        Context c = uiContext(ba);
        Intent in;
        if (target instanceof Intent)
            in = (Intent) target;
        else if (target instanceof Class)
            in = new Intent(c, (Class<?>) target);
        else
            in = new Intent(c, classOf(ba, String.valueOf(target)));
        if (!(c instanceof Activity))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(in);
    }

    static Class<?> classOf(BA ba, String module) {
        try {
            return Class.forName(BA.applicationContext.getPackageName() + "." + module.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void StopService(BA ba, Class<?> service) {
        ba.context.stopService(new Intent(ba.context, service));
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---- dialogs and toasts

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, false);
    }

    /** Shows a dialog; the button pressed (or CANCEL) is raised as Msgbox_Result on ba. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                    CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setMessage(message).setCancelable(cancelable);
        if (title != null && title.length() > 0)
            b.setTitle(title);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, click);
        final AlertDialog d = b.create();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                Msgbox.showing.remove(d);
                ba.raiseEventFromUI(null, "msgbox_result", result[0]);
            }
        });
        Msgbox.showing.add(d);
        // Nothing is returned here, unlike B4A's Msgbox2Async, which returns an object that
        // callers can use as the sender filter of Wait For Msgbox_Result.
        d.show();
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(uiContext(ba));
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static B4AException LastException(BA ba) {
        return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    public static void LogImpl(String id, String message, int color) {
        // The id and color arguments are ignored in this stub, which only writes the message to
        // logcat under the tag B4A, unlike B4A, where LogColor shows the message in the given
        // color.
        android.util.Log.i("B4A", message);
    }

    // ---- bitmaps and sizes

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        return LoadBitmapSample(dir, fileName, 0, 0);
    }

    /** Loads a bitmap, sampled down by powers of two while it is larger than maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (maxWidth > 0 && maxHeight > 0) {
            o.inJustDecodeBounds = true;
            decode(dir, fileName, o);
            int sample = 1;
            while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
                sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
        }
        Bitmap bmp = decode(dir, fileName, o);
        if (bmp == null)
            throw new java.io.IOException("Error loading bitmap: " + fileName);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
    }

    private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws java.io.IOException {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        Bitmap b = LoadBitmapSample(dir, fileName, width, height).getObject();
        int w = width, h = height;
        if (keepAspectRatio) {
            float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
            w = Math.max(1, Math.round(b.getWidth() * scale));
            h = Math.max(1, Math.round(b.getHeight() * scale));
        }
        Bitmap r = Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), r);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (percent / 100 * w);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100 * h);
    }

    // ---- numbers, strings and lists

    public static boolean Not(boolean b) { return !b; }
    public static double Abs(double d) { return Math.abs(d); }
    public static double Ceil(double d) { return Math.ceil(d); }
    public static double Floor(double d) { return Math.floor(d); }
    public static double Cos(double d) { return Math.cos(d); }
    public static double Sin(double d) { return Math.sin(d); }
    public static double Power(double b, double e) { return Math.pow(b, e); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static long Round(double d) { return Math.round(d); }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min);
    }

    public static Object IIf(boolean condition, Object ifTrue, Object ifFalse) {
        return condition ? ifTrue : ifFalse;
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return s.trim().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static int Asc(char c) { return c; }
    public static char Chr(int code) { return (char) code; }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored in this stub, unlike B4A's smart strings, which apply a format
        // such as a number or date format before the value becomes text.
        return BA.ObjectToString(value);
    }

    /** A List of the array's elements (an Object, int or byte array). */
    public static List ArrayToList(Object array) {
        List l = new List();
        l.Initialize();
        for (int i = 0; i < Array.getLength(array); i++)
            l.Add(Array.get(array, i));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
