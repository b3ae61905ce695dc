package Prisalix.Dots_Boxes;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: runs the program, prints what its screen shows, and writes
 * target/screenshot.png. Not picked up by the default test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    /**
     * NATIVE graphics makes Robolectric draw real pixels for the screenshot. The path is relative
     * to the working directory.
     */
    @Test
    public void run() throws Exception {
        Activity a = Program.start();
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        for (String line : Program.screen(a))
            System.out.println(line);
        Program.screenshot(a, "target/screenshot.png");
        System.out.println("screenshot: target/screenshot.png");
    }
}
