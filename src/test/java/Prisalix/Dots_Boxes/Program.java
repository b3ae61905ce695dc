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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Runs the program as Android would: the starter service first, then the launcher activity and
 * each activity it starts; reads back what the screen shows. Test helper. */
final class Program {
    private Program() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts starter and main, then follows the activity that main hands over to. */
    static Activity start() {
        // Robolectric's media player plays any source as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        Robolectric.buildActivity(main.class).setup();
        idle(200);
        return follow();
    }

    /** Creates the activity that was started last, lets its layout run and returns it. */
    @SuppressWarnings("unchecked")
    static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null)
            return null;
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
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
        if (!v.isShown())
            return;
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r))
            return;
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
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
