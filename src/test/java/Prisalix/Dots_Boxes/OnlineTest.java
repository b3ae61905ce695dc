/*
 * Drives the online features end to end under Robolectric against a local MpsServer, which is
 * started before each test and stopped after it. Each test reaches the main menu through
 * OfflineGameTest.menu, and online() signs it in from the Online tab. The until helper waits for
 * progress by taking turns between running the main looper with Program.idle and sleeping, so the
 * client's socket traffic can arrive. MpsPeer objects act as second clients on raw sockets,
 * sending chat, moves, room joins and friend requests. The tests then check the client's statics,
 * saved settings, the Messages table and what the screens show.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import anywheresoftware.b4a.BA;

import mpsstandin.MpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The online jobs against the game-server stand-in: the program's client (from the menu) and a
 * raw-socket peer as the second client. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Retries the start once a second while MpsServer.start throws IllegalStateException. After
     * 301 attempts and 300 one-second waits, the last exception is rethrown so the test fails
     * instead of waiting forever.
     */
    @Before
    public void startServer() throws Exception {
        // the port is fixed: another build's stand-in may hold it for a while
        for (int i = 0; ; i++) {
            try {
                MpsServer.start();
                return;
            } catch (IllegalStateException busy) {
                if (i >= 300)
                    throw busy;
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void stopServer() {
        // Stopping after every test frees the fixed port for the next test's start.
        MpsServer.stop();
    }

    /**
     * A boolean check that may throw, so conditions can call helpers that declare checked
     * exceptions, such as friend.
     */
    interface Cond {
        boolean ok() throws Exception;
    }

    /** Lets the looper and the network run until the condition holds. */
    static void until(String what, Cond cond) throws Exception {
        // Each of the up to 400 rounds gives the looper 25 ms of clock and sleeps 10 ms of real
        // time. That is 10 s of simulated time and at least 4 s of wall time; the real sleep lets
        // socket threads deliver data that the looper then handles.
        for (int i = 0; i < 400; i++) {
            if (cond.ok())
                return;
            Program.idle(25);
            Thread.sleep(10);
        }
        // One last check after the final round, so a condition met during the last idle still
        // passes; otherwise the message names what was awaited.
        assertTrue("timed out: " + what, cond.ok());
    }

    /** The menu after the start-up steps that follow the package-code check, with the server at
     * 127.0.0.1; the Online tab (game type 2) connects and signs in. */
    static mps_mainmenu online() throws Exception {
        // the device's own id, which the sign-in sends (Robolectric's device has none)
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2a9c0d7e11b348");
        mps_mainmenu m = OfflineGameTest.menu();
        // Both the saved setting and the live field point the client at the local server.
        g._appvars._set_setting("MPS_Address", "127.0.0.1");
        g._appvars._mps_address = "127.0.0.1";
        ((View) m._gamemenu._gametypepanels[2].getObject()).performClick();
        // Status 14 is what the test treats as signed in. On timeout, the error is rethrown with
        // the current status, the device text and the host added, to show where sign-in stopped.
        try {
            until("signed in", () -> starter._mpsclient._get_status() == 14);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", status " + starter._mpsclient._get_status() + ", device '" + g._appvars._lastmessagetext + "', host '" + g._appvars._mps_address + "'");
        }
        // Lets the menu handle what follows the sign-in before the caller goes on.
        Program.idle(100);
        return m;
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
        ((View) w.getObject()).performClick();
    }

    /** Answers an input box through its own OK button. */
    static void answer(hw_inputbox box, String text) {
        // The text goes into the box's own field before its OK button is clicked, so the box reads
        // it as typed input; the idle lets the handler run.
        box._txtmain.setText(text);
        click(box._okbutton);
        Program.idle(100);
    }

    /** The view under the wrapper's view that shows this text. */
    static View byText(Object wrapper, String text) {
        // Breadth-first walk of the view tree under the wrapper's view. It returns the first
        // TextView whose characters equal the text, so styled text matches too.
        java.util.ArrayDeque<View> open = new java.util.ArrayDeque<View>();
        open.add((View) ((anywheresoftware.b4a.objects.ViewWrapper<?>) wrapper).getObject());
        while (!open.isEmpty()) {
            View v = open.poll();
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    open.add(((ViewGroup) v).getChildAt(i));
        }
        // An AssertionError, not null, so a missing button fails the test at the lookup with the
        // text it was looking for.
        throw new AssertionError("no view shows " + text);
    }

    static String text(Object labelWrapper) {
        return String.valueOf(((TextView) ((anywheresoftware.b4a.objects.ViewWrapper<?>) labelWrapper).getObject()).getText());
    }

    static int messages(String text) {
        // Counts stored chat rows with exactly this text; tests use it to see whether a packet was
        // delivered or held.
        return Integer.parseInt(g._appvars._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Messages WHERE Message = ?", new String[]{text}));
    }

    static cplayer friend(int id) throws Exception {
        // Null means the user is not in the friends list; the reject case relies on this.
        return g._find_friend(null, id);
    }

    @Test
    public void connectSignInHeartbeatAndPauseReplay() throws Exception {
        mps_mainmenu m = online();
        mps_client c = starter._mpsclient;
        assertTrue(c._get_userid() > 0);
        // The server maps the device id the client sent to a user id, and the client must hold
        // that same id.
        assertEquals(MpsServer.userIdOfDevice(g._appvars._lastmessagetext), c._get_userid());
        assertEquals("Online", text(m._lblstatus));
        assertFalse(c._isheartbeatstopped());
        // paused: the heartbeat stops and incoming packets are held
        MpsPeer peer = new MpsPeer("peer-device-1", "Peer");
        m.onPause();
        assertTrue(c._isheartbeatstopped());
        peer.chat(c._get_userid(), 0, "hello while paused");
        // The real sleep lets the peer's packet reach the client and the idle lets the looper run,
        // so a count of zero shows the packet was held, not merely late.
        Thread.sleep(300);
        Program.idle(200);
        assertEquals(0, messages("hello while paused"));
        // resumed: the held packet is replayed
        m.onResume();
        // After resume the held packet is stored exactly once; a count of 2 would mean it was
        // handled twice.
        until("replayed", () -> messages("hello while paused") == 1);
        assertFalse(c._isheartbeatstopped());
        peer.close();
    }

    @Test
    public void signInWithoutADeviceIdEndsOffline() throws Exception {
        // Robolectric's device has no id of its own
        mps_mainmenu m = OfflineGameTest.menu();
        g._appvars._set_setting("MPS_Address", "127.0.0.1");
        g._appvars._mps_address = "127.0.0.1";
        click(m._gamemenu._gametypepanels[2]);
        until("sign-in given up", () -> starter._mpsclient._get_status() == 10);
        assertEquals("Offline", text(m._lblstatus));
    }

    @Test
    public void registerByPhoneCode() throws Exception {
        mps_mainmenu m = online();
        assertTrue(((View) m._btnregister.getObject()).isShown());
        click(m._btnregister);
        Program.idle(400);
        mps_register r = m._registerform;
        assertTrue(((View) r._getpnloverlay().getObject()).isShown());
        r.txtPhone.setText("09121234567");
        click(r.btnAskCode);
        // Polls the server until it has made a code for this number, then types that same code
        // back.
        until("code texted", () -> MpsServer.registerCodeFor("09121234567") > 0);
        r.txtCode.setText(String.valueOf(MpsServer.registerCodeFor("09121234567")));
        click(r.btnSendCode);
        until("registered", () -> BA.ObjectToBoolean(g._appvars._get_setting("Registered", false)));
        Program.idle(400);
        assertFalse(((View) r._getpnloverlay().getObject()).isShown());
        assertFalse(((View) m._btnregister.getObject()).isShown());
    }

    @Test
    public void onlineGameBetweenTwoClients() throws Exception {
        mps_mainmenu m = online();
        int me = starter._mpsclient._get_userid();
        MpsPeer peer = new MpsPeer("peer-device-3", "Peer");
        OfflineGameTest.choose(m, 2);
        OfflineGameTest.startButton(m).performClick();
        Program.idle(100);
        Activity started = Program.follow();
        assertTrue(started instanceof actgame);
        actgame a = (actgame) started;
        // Status 21 is what the test treats as waiting alone in a room.
        until("alone in a room", () -> starter._mpsclient._get_status() == 21);
        assertTrue(((View) a._pregame.getPnlBase().getObject()).isShown());
        // the opponent joins: it appears with the bet of a 5x5 board
        peer.joinRoom(5, 5);
        // The peer takes seat 2, so this client holds seat 1.
        assertEquals(2, peer.seat);
        until("game started", () -> actgame._gamestarted);
        assertEquals(1, actgame._myseat);
        assertEquals("Peer", actgame._players[2]._name);
        assertEquals("Peer", text(a._pregame.nameLabels[1]));
        // The test expects a bet of 25 coins for the 5x5 board the peer joined with.
        assertEquals(25, a._pregame.betCoins);
        // the peer renames itself: its row follows, this client keeps its own name
        peer.send(new MpsPeer.Out(3).i(2).raw("Pia".getBytes(java.nio.charset.StandardCharsets.UTF_8)).bytes());
        until("peer renamed", () -> "Pia".equals(actgame._players[2]._name));
        assertEquals("You", starter._mpsclient.userName);
        Program.idle(5000);
        assertEquals("50", text(a._pregame.scoreLabels[2]));
        // seat 1 lets the turn's 30 s run out: its own client plays a line for it and sends it
        Program.idle(26000);
        byte[] forMe = peer.await(10);
        // Byte 2 of the packet the peer gets is seat 1, and the turn then passes to seat 2.
        assertEquals(1, forMe[2]);
        assertEquals(2, actgame._currentplayer);
        // moves both ways until the board is full
        View board = (View) a._pnlboard.getObject();
        // The guard bounds the loop at 200 moves even if the game never ends. Each round takes the
        // first undrawn line and plays it for whichever seat has the turn.
        for (int guard = 0; guard < 200 && !actgame._gameover; guard++) {
            pline free = null;
            for (int i = 0; i < actgame._plines.getSize() && free == null; i++)
                if (((pline) actgame._plines.Get(i))._drawnby == 0)
                    free = (pline) actgame._plines.Get(i);
            final pline f = free;
            if (actgame._currentplayer == 1) {
                // Taps the midpoint of the line's box on the board, as a finger would.
                OfflineGameTest.tap(board, (f._getleftTopX() + f._getrightDownX()) / 2f, (f._getleftTopY() + f._getrightDownY()) / 2f);
                assertEquals(1, f._drawnby);
                byte[] sent = peer.await(10);
                assertEquals(1, sent[1]);
                assertEquals(1, sent[2]);
                // Bytes 3 to 5 of the sent packet must match the tapped line's column, row and
                // side.
                assertEquals(f._column, sent[3]);
                assertEquals(f._row, sent[4]);
                assertEquals(f._side, sent[5]);
            } else {
                peer.move(f._column, f._row, f._side);
                // The peer's move must be drawn as seat 2's before the next round picks a free
                // line.
                until("the peer's move", () -> f._drawnby == 2);
            }
            Program.idle(20);
        }
        assertTrue(actgame._gameover);
        // Every box ends owned by one of the two seats, and the test expects 16 boxes on this
        // board.
        assertEquals(16, actgame._scores[1] + actgame._scores[2]);
        String[] st = g._appvars._strings;
        // Picks the win, loss or draw string from seat 1's point of view by comparing the two
        // scores.
        String expected = actgame._scores[1] > actgame._scores[2] ? st[12] : actgame._scores[1] < actgame._scores[2] ? st[13] : st[14];
        Program.idle(500);
        assertTrue(String.join("\n", Program.screen(a)).contains(expected));
        // Starting from 500 coins, the bet of 25 is won or lost by the sign of the score
        // difference. For example, 9 to 7 gives 525, 7 to 9 gives 475 and 8 to 8 stays at 500.
        int coins = 500 + Integer.signum(actgame._scores[1] - actgame._scores[2]) * 25;
        until("coins saved", () -> MpsServer.coinsOf(me) == coins);
        // play again: the client leaves for a new room, the peer follows
        click(a._gameendpage._btnresetgame);
        peer.await(-1);
        // The peer leaves the old room so both clients can meet again in a new one.
        peer.leaveRoom();
        until("a new room", () -> starter._mpsclient._get_status() == 21);
        peer.joinRoom(5, 5);
        until("second game", () -> actgame._gamestarted && !actgame._gameover);
        // Both scores start at zero again in the second game.
        assertEquals(0, actgame._scores[1] + actgame._scores[2]);
        // the opponent leaves during the game
        peer.leaveRoom();
        until("opponent left", () -> actgame._gameover);
        Program.idle(500);
        // The end screen names the opponent by its renamed name.
        assertTrue(String.join("\n", Program.screen(a)).contains("Pia left the game"));
        peer.close();
    }

    @Test
    public void leaderboardTabsRowsAndProfile() throws Exception {
        mps_mainmenu m = online();
        MpsPeer peer = new MpsPeer("peer-device-4", "Peer");
        // The peer's 100 coins put it on today's board; on the all-time board it shows 600, its
        // 500 plus these 100.
        peer.addCoins(100);
        click(m._btnleaderboard);
        Program.idle(100);
        Activity started = Program.follow();
        assertTrue(started instanceof mps_leaderboard);
        mps_leaderboard lb = (mps_leaderboard) started;
        ViewGroup rows = (ViewGroup) lb._scrollview.getPanel().getObject();
        // today's board is asked for first
        until("today's rows", () -> rows.getChildCount() == 2);
        assertEquals(1, mps_leaderboard._current_lbid);
        String shown = String.join("\n", Program.screen(lb));
        assertTrue(shown, shown.contains("Peer") && shown.contains("You (You)") && shown.contains("100"));
        click(lb._lbbuttons[0]);
        // Button 0 switches to the all-time board, where 600 only appears once its rows have
        // loaded.
        until("all-time rows", () -> mps_leaderboard._current_lbid == 0 && String.join("\n", Program.screen(lb)).contains("600"));
        click(lb._lbbuttons[2]);
        until("this week's rows", () -> mps_leaderboard._current_lbid == 2 && rows.getChildCount() == 2);
        // a row opens that player's profile
        View peerRow = null;
        // Each row's tag holds its cplayer, so the peer's row is found by user id.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((cplayer) rows.getChildAt(i).getTag())._userid == peer.userId)
                peerRow = rows.getChildAt(i);
        assertNotNull(peerRow);
        peerRow.performClick();
        Program.idle(1000);
        assertTrue(((View) lb._profilepage._getbasepanel().getObject()).isShown());
        // The profile opens before its data arrives; 600 is the peer's all-time coin total.
        until("profile data", () -> text(lb._profilepage._lblstatics_online).contains("600"));
        assertEquals("Peer", text(lb._profilepage._lbl_username));
        peer.close();
    }

    @Test
    public void profilesAndNameAvatarChange() throws Exception {
        mps_mainmenu m = online();
        // own profile
        click(m._btnprofile);
        Program.idle(1000);
        mps_profile pr = m._profilepage;
        assertTrue(((View) pr._getbasepanel().getObject()).isShown());
        // 500 is this user's starting coin total.
        until("own data", () -> text(pr._lblstatics_online).contains("500"));
        assertEquals("You", text(pr._namelabel));
        // an offline AI's
        cplayer ai = new cplayer();
        ai._initialize(m.activityBA, -1L);
        mps_mainmenu._show_player_profile(ai);
        Program.idle(500);
        // This profile shows the AI's own name in the edit label and only the offline panel.
        assertEquals(ai._name, text(pr._editusernamelabel));
        assertTrue(((View) pr._pnlprofile_offline.getObject()).isShown());
        // another online user's, who can be reported
        MpsPeer peer = new MpsPeer("peer-device-5", "Peer");
        cplayer other = new cplayer();
        other._initialize(m.activityBA, 1L);
        other._userid = peer.userId;
        mps_mainmenu._show_player_profile(other);
        Program.idle(500);
        // Only another online user's profile shows the report button.
        assertTrue(((View) pr._reportbutton.getObject()).isShown());
        peer.close();
        // own again: its own statistics are shown and filled; change the name, then the avatar
        click(m._btnprofile);
        Program.idle(500);
        // Waits until the online statistics are both shown and filled, since reopening the profile
        // shows the panel before its data arrives.
        until("own data again", () -> ((View) pr._lblstatics_online.getObject()).isShown() && text(pr._lblstatics_online).contains("500"));
        assertTrue(((View) pr._lblstatics_offline.getObject()).isShown());
        click(pr._editbutton);
        Program.idle(100);
        answer(pr._ib_username, "NewName");
        // The new name is saved in the UserName setting; the label is checked after that.
        until("name changed", () -> "NewName".equals(g._appvars._get_setting("UserName", "")));
        Program.idle(100);
        assertEquals("NewName", text(pr._editusernamelabel));
        // the avatar picker: the sheet's sixth cell of the first row, then Save
        click(pr._sliderheader._btnmiddle);
        Program.idle(300);
        View sheet = (View) pr._avatarimagespanel.getObject();
        // Touches the centre of the sixth of eight columns and the first of eight rows: x is 5.5/8
        // of the width and y is 0.5/8 of the height. Columns count from 0, so the expected avatar
        // id is 5.
        OfflineGameTest.touch(sheet, 0, sheet.getWidth() * 5.5f / 8, sheet.getHeight() * 0.5f / 8);
        byText(pr._selectavatarpanel, "Save").performClick();
        until("avatar changed", () -> (int) BA.ObjectToNumber(g._appvars._get_setting("AvatarID", 0)) == 5);
        // The client's own avatar id follows the saved setting.
        assertEquals(5, starter._mpsclient._get_avatarid());
    }

    @Test
    public void friendsListRequestsAndChat() throws Exception {
        mps_mainmenu m = online();
        int me = starter._mpsclient._get_userid();
        String myName = starter._mpsclient._get_username();
        MpsPeer peer = new MpsPeer("peer-device-6", "Peer");
        MpsPeer quinn = new MpsPeer("peer-device-7", "Quinn");
        MpsPeer rita = new MpsPeer("peer-device-8", "Rita");
        click(m._btnfriends);
        Program.idle(300);
        mps_friends_form ff = m._friendsform;
        assertTrue(((View) ff._getbasepanel().getObject()).isShown());
        // add by name: a sent request
        click(ff._btnaddfriend);
        Program.idle(100);
        answer(ff._ibaddfriend, "Peer");
        // Friend status 2 is what the test expects for a request this user sent, and the name
        // comes back from the server.
        until("request sent", () -> friend(peer.userId) != null && friend(peer.userId)._friendstatus == 2 && "Peer".equals(friend(peer.userId)._name));
        // the peer accepts: an online friend
        peer.chat(me, 3, "");
        // Status 1 is what the test expects for an accepted friend.
        until("accepted", () -> friend(peer.userId)._friendstatus == 1);
        Program.idle(300);
        String shown = String.join("\n", Program.screen(m));
        assertTrue(shown, shown.contains("Peer"));
        // a request to this user, accepted
        quinn.friendRequestByName(myName);
        // Status 3 is what the test expects for a request received from another user.
        until("request received", () -> friend(quinn.userId) != null && friend(quinn.userId)._friendstatus == 3);
        Program.idle(300);
        mps_friend_button qb = ff._find_friend_button(quinn.userId);
        assertNotNull(qb);
        click(qb._btnaccept);
        until("request accepted", () -> friend(quinn.userId)._friendstatus == 1);
        // a request to this user, rejected
        rita.friendRequestByName(myName);
        until("second request", () -> friend(rita.userId) != null && friend(rita.userId)._friendstatus == 3);
        Program.idle(300);
        click(ff._find_friend_button(rita.userId)._btnreject);
        // A rejected request is dropped from the friends list, so the lookup returns null and the
        // button is gone.
        until("request rejected", () -> friend(rita.userId) == null);
        Program.idle(300);
        assertNull(ff._find_friend_button(rita.userId));
        peer.close();
        quinn.close();
        rita.close();
    }
}
