/*
 * Checks the app's first screen under Robolectric: Program.start must land on the main menu with
 * three visible, laid-out buttons, and the third must open the settings panel. Buttons are found
 * by walking the window's view tree with the recursive buttons helper.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The start: main hands over to the main menu; Setting opens the settings panel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The buttons on screen, in the order they were added. */
    static void buttons(View v, ArrayList<Button> out) {
        // A hidden view prunes its whole subtree, so buttons inside hidden panels are not
        // collected; children are visited in index order.
        if (!v.isShown())
            return;
        if (v instanceof Button)
            out.add((Button) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                buttons(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void startsToTheMainMenu() {
        Activity a = Program.start();
        assertTrue(a instanceof mps_mainmenu);
        String shown = String.join("\n", Program.screen(a));
        assertTrue(shown, shown.contains("1P ") && shown.contains("2P ") && shown.contains("Online "));
        ArrayList<Button> b = new ArrayList<Button>();
        buttons(a.getWindow().getDecorView(), b);
        // Exactly three buttons are visible, and a width above zero shows each was laid out.
        assertEquals(3, b.size());
        for (Button x : b)
            assertTrue(x.getWidth() > 0);
    }

    @Test
    public void settingOpensTheSettingsPanel() throws Exception {
        mps_mainmenu a = (mps_mainmenu) Program.start();
        View panel = (View) a._settingpage._getbasepanel().getObject();
        assertFalse(panel.isShown());
        ArrayList<Button> b = new ArrayList<Button>();
        buttons(a.getWindow().getDecorView(), b);
        // The third visible button in tree order is expected to be Setting.
        b.get(2).performClick();
        Program.idle(100);
        assertTrue(panel.isShown());
    }
}
