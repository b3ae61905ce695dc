/*
 * Drives the main menu under Robolectric with ads allowed and checks the house-ad panel and the
 * more-games banner. menuWithAds clears the no-ads setting and purchase flag, asks for the init
 * variables, waits until the first ad type reads 2, then pauses and resumes the menu so it is
 * shown again with those types; both tests start from it. lastStarted drains the application's
 * queue of started activities and returns the newest, so one call before a click empties the queue
 * and one after returns what the click opened.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;

/** The app's own ad parts on the menu: the house ad from the HTTPS stand-in and the
 * more-games banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** The menu with the init reply's ad types, shown again as it comes back to the front. */
    static mps_mainmenu menuWithAds() throws Exception {
        mps_mainmenu m = HttpJobsTest.menu();
        // Both the stored setting and the in-memory purchase flag are cleared, since either one
        // set would keep the ads off.
        g._appvars._set_setting("NoAds", false);
        g._appvars._purchased_noads = false;
        g._get_init_variable(m.activityBA);
        // The init reply arrives asynchronously, so waitFor keeps checking until the first ad type
        // has been filled in.
        assertTrue("init reply", HttpJobsTest.waitFor(() -> g._appvars._advtype[0] == 2));
        // Pausing and resuming shows the menu again, which is when it picks up ad types that
        // arrived after it was first shown.
        m.onPause();
        m.onResume();
        Program.idle(200);
        return m;
    }

    static Intent lastStarted() {
        Intent last = null;
        // Each loop step pops one intent; the loop stops at null, so last is null when nothing was
        // started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            last = i;
        return last;
    }

    @Test
    public void houseAdShowsItsBannerAndAClickReportsIt() throws Exception {
        // The count taken before the menu loads marks where this test's action records begin.
        int actions = HttpStandIn.records("actions").size();
        mps_mainmenu m = menuWithAds();
        View panel = (View) m._pnlhousead.getObject();
        assertTrue("banner shown", HttpJobsTest.waitFor(() -> panel.isShown() && m._housead._picmain.IsInitialized()
                && m._housead._picmain.getBitmap() != null));
        ImageView pic = (ImageView) m._housead._picmain.getObject();
        assertEquals(1, m._housead._adid);
        // the stand-in's 320x50 banner, fitted to the panel's width
        assertEquals(320, m._housead._picmain.getBitmap().getWidth());
        assertEquals(panel.getWidth(), pic.getWidth());
        // Empties the queue so the next lastStarted returns only the intent the click starts.
        lastStarted();
        pic.performClick();
        Intent open = lastStarted();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.adserver.example/apps/dots.html", open.getDataString());
        assertTrue("click reported", HttpJobsTest.waitFor(() -> {
            try {
                // Only records added after the starting count are searched, so a report left by an
                // earlier test can't satisfy the check.
                return HttpStandIn.records("actions").subList(actions, HttpStandIn.records("actions").size()).stream()
                        .anyMatch(l -> l.contains("AdvID=1&ActionCode=3"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void moreGamesRotatesAndAClickOpensTheStorePage() throws Exception {
        mps_mainmenu m = menuWithAds();
        moregamesbanner b = m._moregames;
        View overlay = (View) b._getoverlaypanel().getObject();
        assertTrue(overlay.isShown());
        View first = (View) b._bannerimages[0].getObject();
        View second = (View) b._bannerimages[1].getObject();
        int slot0 = first.getLeft();
        assertEquals(slot0 + b._cellsize, second.getLeft());
        // every 5 s each icon slides one cell on; the first goes round to the end
        Program.idle(5000 + 100 * 12 + 1300 + 500);
        assertEquals(1, b._currentindex);
        assertEquals(slot0, second.getLeft());
        assertEquals(slot0 + 11 * b._cellsize, first.getLeft());
        // not installed: its store page opens
        lastStarted();
        first.performClick();
        Intent open = lastStarted();
        assertNotNull(open);
        assertEquals("bazaar://details?id=Prisalix.Mench", open.getDataString());
        assertEquals("com.farsitel.bazaar", open.getPackage());
    }
}
