package Prisalix.Dots_Boxes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Runs the program as Android would: the starter service first, then the launcher activity and
 * each activity it starts; reads back what the screen shows. Test helper. */
final class Program {
    private Program() {
    }

    /** Lets the looper run for ms of the clock, a frame's time at a time. */
    static void idle(long ms) {
        // The clock moves in 16 ms steps, and the last step takes only the remainder, e.g.
        // idle(25) is 16 + 9 ms.
        for (long t = 0; t < ms; t += 16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
    }

    /** Forgets what an earlier start in this JVM left in the modules' statics, as a new process
     * would. */
    static void newProcess() {
        // Each pair is a field name and the value it is reset to: null, or the text parsed as a
        // Boolean.
        String[][] fields = {{"processBA", null}, {"mostCurrent", null}, {"previousOne", null}, {"isFirst", "true"},
                {"firstTime", "true"}, {"afterFirstLayout", "false"}, {"processGlobalsRun", "false"}};
        for (Class<?> c : new Class<?>[] {main.class, mps_mainmenu.class, actgame.class, mps_leaderboard.class, starter.class, firebasemessaging.class})
            for (String[] f : fields)
                try {
                    java.lang.reflect.Field x = c.getDeclaredField(f[0]);
                    x.setAccessible(true);
                    x.set(null, f[1] == null ? null : (Object) Boolean.valueOf(f[1]));
                } catch (NoSuchFieldException e) {
                    // not every module has every field
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
        try {
            // With starterCreated false, the starter service is created again on the next start.
            java.lang.reflect.Field x = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("starterCreated");
            x.setAccessible(true);
            x.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Clears waiting state that an earlier run in this JVM left behind.
        anywheresoftware.b4a.BA.Waiter.clear();
    }

    /** Starts starter and main, then follows the activity that main hands over to. */
    static Activity start() {
        newProcess();
        // Robolectric's media player plays any source as ten minutes of sound (a shorter looping
        // sound makes its shadow re-post playback events without end once the clock has moved on).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Frames come every 16 ms of the clock, as on a device, so an endless animation does not
        // keep the looper busy at one instant.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The starter service must run before main, as on a device.
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        Robolectric.buildActivity(main.class).setup();
        // Gives main time to start the activity it hands over to.
        idle(200);
        return follow();
    }

    /** Creates the activity that was started last, lets its layout run and returns it. */
    @SuppressWarnings("unchecked")
    static Activity follow() {
        // Taking the intent removes it, so each started activity is followed only once. Returns
        // null when none was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null)
            return null;
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // setup() runs create, start and resume and makes the activity visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
        idle(500);
        return c.get();
    }

    /** The visible views that show text, each as "text [left,top,right,bottom]". */
    static ArrayList<String> screen(Activity a) {
        ArrayList<String> out = new ArrayList<String>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, ArrayList<String> out) {
        // A hidden view's whole subtree is skipped.
        if (!v.isShown())
            return;
        Rect r = new Rect();
        // Views with no part on screen are skipped.
        if (!v.getGlobalVisibleRect(r))
            return;
        // Text views with text are listed by their text. Empty text views and other leaf views are
        // listed by class name. Groups are only walked.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText() + " " + r.toShortString());
        else if (!(v instanceof ViewGroup))
            out.add(v.getClass().getSimpleName() + " " + r.toShortString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    static void screenshot(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view not yet laid out still yields a
        // 1x1 image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
