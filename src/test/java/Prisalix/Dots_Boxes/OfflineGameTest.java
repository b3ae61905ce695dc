package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Offline games on the board activity: against the computer and between two players. */
@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {
    /** Starts the program and runs the steps that follow the tamper check, with the menu's BA. */
    static mps_mainmenu menu() throws Exception {
        mps_mainmenu m = (mps_mainmenu) Program.start();
        g._appvars._load_setting();
        g._get_device_info(m.activityBA);
        g._appvars._load_sql();
        g._appvars._textsizecalibration = g._calc_textsizecalibrator(m.activityBA, m._activity);
        return m;
    }

    /** Picks the game type tab, the smallest board and the weakest opponent. */
    static void choose(mps_mainmenu m, int gameType) throws Exception {
        ((View) m._gamemenu._gametypepanels[gameType].getObject()).performClick();
        // Lets the tab switch finish before the sliders are set.
        Program.idle(400);
        m._gamemenu._gamesizeslider._set_selectedindex(0);
        m._gamemenu._opponentslider._set_selectedindex(0);
    }

    static Button startButton(Activity a) {
        ArrayList<Button> b = new ArrayList<Button>();
        StartTest.buttons(a.getWindow().getDecorView(), b);
        return b.get(0);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share a timestamp. recycle() returns the event to the pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps undrawn lines whenever a person is to move, until the end screen shows. */
    static int play(actgame game, boolean vsComputer) throws Exception {
        View board = (View) game._pnlboard.getObject();
        View end = (View) game._gameendpage._getbasepanel().getObject();
        int taps = 0;
        // 500 rounds bound a game that never ends.
        for (int guard = 0; guard < 500 && !end.isShown(); guard++) {
            // In a game against the computer, only player 1 is tapped for.
            if (actgame._cputhinking || (vsComputer && actgame._currentplayer != 1)) {
                Program.idle(400);
                continue;
            }
            pline free = null;
            for (int i = 0; i < actgame._plines.getSize(); i++) {
                pline p = (pline) actgame._plines.Get(i);
                if (p._drawnby == 0) {
                    free = p;
                    break;
                }
            }
            // All lines drawn but no end screen yet: keep the looper running until it shows.
            if (free == null) {
                Program.idle(400);
                continue;
            }
            int before = free._drawnby;
            // The centre of the line's bounds, which the board takes as that line.
            tap(board, (free._getleftTopX() + free._getrightDownX()) / 2f, (free._getleftTopY() + free._getrightDownY()) / 2f);
            assertTrue("a tap draws the nearest line", free._drawnby > before);
            taps++;
            Program.idle(100);
        }
        Program.idle(400);
        return taps;
    }

    @Test
    public void gameAgainstTheComputerPlaysToTheEnd() throws Exception {
        againstTheComputer(0, 0);
    }

    @Test
    public void hardestComputerOnTheLargestBoardPlaysToTheEnd() throws Exception {
        againstTheComputer(5, 4);
    }

    /** Plays a whole game from the menu against the computer at a board size and level index. */
    static void againstTheComputer(int sizeIndex, int levelIndex) throws Exception {
        mps_mainmenu m = menu();
        choose(m, 0);
        m._gamemenu._gamesizeslider._set_selectedindex(sizeIndex);
        m._gamemenu._opponentslider._set_selectedindex(levelIndex);
        Button start = startButton(m);
        start.performClick();
        Program.idle(400);
        // the first press only reveals the opponent row
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        start.performClick();
        Program.idle(100);
        Activity a = Program.follow();
        assertTrue(a instanceof actgame);
        // Size index 0 gives 5 dots a side; 5 gives 10.
        int dots = sizeIndex + 5;
        assertEquals(dots, actgame._gridsize);
        // Level index 0 gives id -1; 4 gives -5.
        assertEquals(-1L - levelIndex, actgame._players[2]._modeid);
        // n dots a side: 2 * n * (n - 1) lines
        assertEquals(2 * dots * (dots - 1), actgame._plines.getSize());
        int taps = play((actgame) a, true);
        assertTrue(taps > 0);
        assertTrue(actgame._gameover);
        // n dots give (n - 1)^2 boxes; 5 dots give 16.
        assertEquals((dots - 1) * (dots - 1), actgame._scores[1] + actgame._scores[2]);
        String shown = String.join("\n", Program.screen(a));
        // the strings are in the language the settings chose: 12 "YOU WIN!", 13 "YOU LOSE!", 14 "Draw"
        String[] st = g._appvars._strings;
        String expected = actgame._scores[1] > actgame._scores[2] ? st[12] : actgame._scores[1] < actgame._scores[2] ? st[13] : st[14];
        assertTrue(shown, shown.contains(expected));
    }

    @Test
    public void twoPlayerGamePlaysToTheEndAndAgain() throws Exception {
        mps_mainmenu m = menu();
        choose(m, 1);
        startButton(m).performClick();
        Program.idle(100);
        actgame a = (actgame) Program.follow();
        assertEquals(-6L, actgame._players[2]._modeid);
        int taps = play(a, false);
        // 5 dots: all 40 lines come from taps, and they close 16 boxes.
        assertEquals(40, taps);
        assertEquals(16, actgame._scores[1] + actgame._scores[2]);
        String shown = String.join("\n", Program.screen(a));
        // the winner's name and strings[11] (" WIN"), or strings[14] ("Draw")
        String[] st = g._appvars._strings;
        String expected = actgame._scores[1] == actgame._scores[2] ? st[14]
                : actgame._players[actgame._scores[1] > actgame._scores[2] ? 1 : 2]._name + st[11];
        assertTrue(shown, shown.contains(expected));
        // Play Again: a fresh board with no line drawn
        ((View) a._gameendpage._btnresetgame.getObject()).performClick();
        Program.idle(200);
        assertFalse(actgame._gameover);
        assertEquals(0, actgame._scores[1] + actgame._scores[2]);
        assertFalse(((View) a._gameendpage._getbasepanel().getObject()).isShown());
    }

    static int markerPlace(actgame a) throws Exception {
        for (int i = 0; i < 2; i++)
            if (((currentplayerindicator._place) a._cpi._places.Get(i)).X == a._cpi._getbasepanel().getLeft())
                return i + 1;
        return 0;
    }

    @Test
    public void turnTimerPassesTheTurnUntilTheGameEnds() throws Exception {
        mps_mainmenu m = menu();
        choose(m, 1);
        startButton(m).performClick();
        Program.idle(100);
        actgame a = (actgame) Program.follow();
        assertEquals(1, actgame._currentplayer);
        assertEquals(1, markerPlace(a));
        // nobody moves for the turn's 30 s: the turn and the marker pass to player 2
        Program.idle(29000);
        assertEquals(1, actgame._currentplayer);
        // 30.5 s have now passed, beyond the 30 s turn.
        Program.idle(1500);
        assertEquals(2, actgame._currentplayer);
        assertEquals(2, markerPlace(a));
        // a move after 20 s gives player 1 a whole turn's time again
        Program.idle(20000);
        pline first = (pline) actgame._plines.Get(0);
        tap((View) a._pnlboard.getObject(), (first._getleftTopX() + first._getrightDownX()) / 2f, (first._getleftTopY() + first._getrightDownY()) / 2f);
        assertEquals(1, actgame._currentplayer);
        Program.idle(20000);
        assertEquals(1, actgame._currentplayer);
        assertEquals(1, markerPlace(a));
        // 31 s since the move, so the restarted timer has run out.
        Program.idle(11000);
        assertEquals(2, actgame._currentplayer);
        // after the end no timeout passes the turn
        play(a, false);
        int last = actgame._currentplayer;
        // 40 s is longer than a turn; after the end the turn must not change.
        Program.idle(40000);
        assertEquals(last, actgame._currentplayer);
        assertTrue(((View) a._gameendpage._getbasepanel().getObject()).isShown());
    }
}
