/*
 * Robolectric tests that drive the offline main menu and then check the settings, cache files,
 * database rows, dialogs and started activity. Each test starts the program through
 * OfflineGameTest.menu and presses buttons by their position in the list that StartTest.buttons
 * fills from the decor view. Program.idle lets queued main-looper work finish before the checks
 * run.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The menu's settings (player colours, clear cache), Help and the debug start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Depth-first search that returns the view itself on a match, else the first match among its
     * children in child order, else null. The tag argument must be non-null, because the test
     * calls tag.equals.
     */
    static View withTag(View v, Object tag) {
        if (tag.equals(v.getTag()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withTag(((ViewGroup) v).getChildAt(i), tag);
                if (r != null)
                    return r;
            }
        return null;
    }

    static ArrayList<Button> buttons(mps_mainmenu m) {
        ArrayList<Button> b = new ArrayList<Button>();
        StartTest.buttons(m.getWindow().getDecorView(), b);
        return b;
    }

    @Test
    public void playerColoursNeverMatchAndOkSavesThem() throws Exception {
        mps_mainmenu m = OfflineGameTest.menu();
        buttons(m).get(2).performClick();
        View panel = (View) m._settingpage._getbasepanel().getObject();
        // Colour buttons are tagged with the player number followed by the colour index, so "1" +
        // second is player 1's button for player 2's current colour.
        int second = g._appvars._colorindexes[2];
        // player 1 takes player 2's colour: player 2 moves on to the next one
        withTag(panel, "1" + second).performClick();
        ((View) m._settingpage._okbutton.getObject()).performClick();
        assertFalse(panel.isShown());
        assertEquals(second, g._appvars._colorindexes[1]);
        // The next colour wraps after 6. For example, 6 becomes 1 and 3 becomes 4.
        assertEquals(second % 6 + 1, g._appvars._colorindexes[2]);
        // The stored setting is parsed as a double before the int comparison, so the check holds
        // whether the map holds it as text or as a number.
        assertEquals(second, (int) Double.parseDouble(String.valueOf(g._appvars._settings.Get("ColorIndex1"))));
        assertEquals(second % 6 + 1, (int) Double.parseDouble(String.valueOf(g._appvars._settings.Get("ColorIndex2"))));
    }

    @Test
    public void clearCacheAsksThenDeletesCachedFilesAndMessages() throws Exception {
        mps_mainmenu m = OfflineGameTest.menu();
        String images = File.getDirInternalCache() + "/Images";
        File.WriteString(images, "a.jpg", "x");
        // Adds one message row so the clear can be seen to empty the table.
        g._appvars._database.ExecNonQuery("INSERT INTO Messages VALUES(1, 2, 3, 0, 0, 1, 'hi', 0)");
        buttons(m).get(2).performClick();
        ((View) m._settingpage._clearcachebutton.getObject()).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button cancels the clear, so the cached file must survive.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Program.idle(100);
        assertTrue(File.Exists(images, "a.jpg"));
        ((View) m._settingpage._clearcachebutton.getObject()).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Program.idle(100);
        assertFalse(File.Exists(images, "a.jpg"));
        // The count comes back as text, hence the string "0".
        assertEquals("0", g._appvars._database.ExecQuerySingleResult2("SELECT count(*) FROM Messages", new String[0]));
    }

    @Test
    public void helpShowsTheAbout() throws Exception {
        mps_mainmenu m = OfflineGameTest.menu();
        buttons(m).get(1).performClick();
        Program.idle(100);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(about);
        String text = shadowOf(about).getMessage().toString();
        // The string is trimmed so that surrounding whitespace in it cannot stop the match.
        assertTrue(text, text.contains(g._appvars._strings[17].trim()));
    }

    @Test
    public void longPressesStartADebugGameWithTheGivenPlayerCount() throws Exception {
        mps_mainmenu m = OfflineGameTest.menu();
        OfflineGameTest.choose(m, 0);
        ArrayList<Button> b = buttons(m);
        // A long press on the third button reveals the custom size input, and a long press on the
        // first button then starts a debug game with the typed player count.
        b.get(2).performLongClick();
        TextView count = (TextView) m._gamemenu._customsizeinput.getObject();
        assertTrue(count.isShown());
        count.setText("3");
        b.get(0).performLongClick();
        Program.idle(100);
        assertEquals(3, actgame._playercount);
        assertEquals(actgame.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
