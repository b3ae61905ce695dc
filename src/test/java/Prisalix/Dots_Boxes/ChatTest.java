/*
 * Tests chat between the signed-in program and an MpsPeer through the MpsServer game server, with
 * HttpStandIn holding uploaded pictures and voice files. Most tests call openChat, which signs in,
 * sends a friend request by name, lets the peer accept with a type-3 packet and opens the chat
 * panel from the friend's button; the peer's inbox is cleared at the end. peerGets then removes
 * the first chat packet in that inbox not sent by the peer and returns its type and text, while
 * until and Program.idle let the looper run. @Before retries MpsServer.start while its port is
 * busy, and @After closes the peer and stops the server.
 */
package Prisalix.Dots_Boxes;

import static Prisalix.Dots_Boxes.OnlineTest.click;
import static Prisalix.Dots_Boxes.OnlineTest.friend;
import static Prisalix.Dots_Boxes.OnlineTest.messages;
import static Prisalix.Dots_Boxes.OnlineTest.text;
import static Prisalix.Dots_Boxes.OnlineTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import mpsstandin.MpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat jobs between two clients (the program and a raw-socket peer) against the game-server
 * and HTTPS stand-ins, from a friend's button in mps_friends_form. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Filled in by openChat (faqAndSupport sets m, ff and chat itself) and read by the helpers;
     * peer stays null in tests that never open a friend's chat, which stopServers checks.
     */
    mps_mainmenu m;
    int me;
    MpsPeer peer;
    mps_friends_form ff;
    mps_chat chat;

    @Before
    public void startServers() throws Exception {
        // Start throws IllegalStateException while the port is held; it is retried once a second,
        // and the failure at i = 300, after 300 sleeps, is rethrown.
        for (int i = 0; ; i++) {
            try {
                MpsServer.start();
                break;
            } catch (IllegalStateException busy) {
                if (i >= 300)
                    throw busy;
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void stopServers() throws Exception {
        // Null when the test did not go through openChat.
        if (peer != null)
            peer.close();
        MpsServer.stop();
    }

    /** Signs in, makes the peer a friend and opens its chat from its button. */
    void openChat(String device) throws Exception {
        m = OnlineTest.online();
        // Read after sign-in because peer.chat addresses its packets to this id.
        me = starter._mpsclient._get_userid();
        peer = new MpsPeer(device, "Peer");
        click(m._btnfriends);
        Program.idle(300);
        ff = m._friendsform;
        click(ff._btnaddfriend);
        Program.idle(100);
        OnlineTest.answer(ff._ibaddfriend, "Peer");
        // The request counts as sent once the friend row exists with status 2; the peer's type-3
        // packet below then has to move it to status 1.
        until("request sent", () -> friend(peer.userId) != null && friend(peer.userId)._friendstatus == 2);
        peer.chat(me, 3, "");
        until("accepted", () -> friend(peer.userId)._friendstatus == 1);
        Program.idle(300);
        // The friend's button is looked up by the peer's id, so it exists only after the
        // friendship is accepted.
        click(ff._find_friend_button(peer.userId)._pnlbase);
        Program.idle(500);
        assertTrue(((View) ff._pnlchat.getObject()).isShown());
        chat = ff._chat;
        // Cleared so peerGets sees only packets sent after the chat is open, not those from
        // setting up the friendship.
        peer.inbox.clear();
    }

    /** The next chat packet the peer gets from the client (not its own echo): {type, text}; the
     * looper runs meanwhile. */
    String[] peerGets() throws Exception {
        // A one-element array, because the lambda passed to until can't assign a local variable.
        final byte[][] got = new byte[1][];
        until("the peer gets a chat packet", () -> {
            // The inbox's monitor is held over the scan and the removal, so index i still names
            // the same packet when it is removed.
            synchronized (peer.inbox) {
                for (int i = 0; i < peer.inbox.size(); i++) {
                    byte[] p = peer.inbox.get(i);
                    // Byte 0 equal to 12 marks a chat packet; the int at offset 7 holds the
                    // sender's id, so packets the peer itself sent are skipped.
                    if (p[0] == 12 && MpsPeer.getInt(p, 7) != peer.userId) {
                        got[0] = peer.inbox.remove(i);
                        return true;
                    }
                }
            }
            return false;
        });
        byte[] p = got[0];
        // The type is byte 19 read unsigned, so a type of 21 comes back as "21" and never as a
        // negative number; the text is everything from offset 20 decoded as UTF-8.
        return new String[]{String.valueOf(p[19] & 0xff), new String(p, 20, p.length - 20, StandardCharsets.UTF_8)};
    }

    /** The texts the chat shows, one per element. */
    String shown() throws Exception {
        // One line per element as type, colon, message, e.g. "0:hello peer", so tests can search
        // for a type and text together.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < chat._elementslist.getSize(); i++) {
            mps_chat_element e = (mps_chat_element) chat._elementslist.Get(i);
            b.append(e._get_messagetype()).append(':').append(e._get_message()).append('\n');
        }
        return b.toString();
    }

    /** Opens the chat's menu by its button and picks an item. */
    void menu(int item) throws Exception {
        android.view.ViewGroup header = (android.view.ViewGroup) chat._headerpanel.getObject();
        // Every Button in the header other than the invite and add-friend buttons is clicked,
        // which relies on the menu button being the only other Button there.
        for (int i = 0; i < header.getChildCount(); i++) {
            View b = header.getChildAt(i);
            if (b instanceof android.widget.Button && b != chat._btninvitegame.getObject() && b != chat._btnaddfriend.getObject())
                b.performClick(); // the menu button
        }
        Program.idle(100);
        // Menu items are looked up by their number, e.g. 3 for deleting the friend and 7 for the
        // rules.
        click(chat._optionsmenu._finditem(item));
        Program.idle(200);
    }

    /** A message's own menu (a long press on it), then an item. */
    void messageMenu(mps_chat_element e, int item) throws Exception {
        ((View) e._pnlbase.getObject()).performLongClick();
        Program.idle(100);
        // Checks that the long press opened the message menu before an item is picked from it.
        assertTrue(visible(chat._chatmenu._getbasepanel()));
        click(chat._chatmenu._finditem(item));
    }

    mps_chat_element last() {
        // Null for an empty chat, otherwise the newest element.
        return chat._elementslist.getSize() == 0 ? null : (mps_chat_element) chat._elementslist.Get(chat._elementslist.getSize() - 1);
    }

    @Test
    public void sendText() throws Exception {
        openChat("chat-device-1");
        // the send button
        chat._textbox._txtmain.setText("hello peer");
        click(chat._textbox._btnsendtext);
        Program.idle(100);
        String[] got = peerGets();
        // Type 0 is a plain text message, as sent by the send button.
        assertEquals("0", got[0]);
        assertEquals("hello peer", got[1]);
        until("own echo shown", () -> shown().contains("0:hello peer"));
        // the keyboard's action
        chat._textbox._txtmain.setText("by keyboard");
        ((android.widget.EditText) chat._textbox._txtmain.getObject()).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The editor's send action must send just like the button does.
        Program.idle(100);
        assertEquals("by keyboard", peerGets()[1]);
        // the peer writes: the chat shows it
        peer.chat(me, 0, "hi from peer");
        until("peer's text shown", () -> shown().contains("0:hi from peer"));
        // The peer's message must be counted exactly once, not once per display.
        assertEquals(1, messages("hi from peer"));
        // history reloads from SQLite
        chat._clearmessages();
        // Clearing empties the element list, so everything found afterwards was rebuilt by the
        // history load.
        chat._load_history();
        until("history", () -> shown().contains("0:hi from peer") && shown().contains("0:hello peer"));
        // a phrase from the limited-text panel (limit level 2)
        chat._set_limits(2, true, false);
        ((View) chat._textbox._txtmain.getObject()).requestFocus();
        // Focusing the text box is what brings up the limited-text panel set by level 2.
        Program.idle(100);
        mps_chat_limitedtext lt = chat._textbox._limitedtext;
        assertTrue(((View) lt._getpanel().getObject()).getVisibility() == View.VISIBLE);
        TextView phrase = (TextView) lt._items.Get(0);
        // The expected text is the phrase trimmed, with single and double quotes replaced by a
        // backtick.
        String said = String.valueOf(phrase.getText()).trim().replace("'", "`").replace("\"", "`");
        phrase.performClick();
        Program.idle(100);
        assertEquals(said, peerGets()[1]);
        // Picking a phrase hides the panel again.
        assertFalse(((View) lt._getpanel().getObject()).getVisibility() == View.VISIBLE);
    }

    /** Starts the HTTPS stand-in and waits until this build's own instance holds the port
     * (another build's, with another certificate, may hold it for a while). */
    static void http() throws Exception {
        // The private static field server is read by reflection; it stays null when start could
        // not take the port, and start is then retried once a second up to 300 times.
        java.lang.reflect.Field server = standin.HttpStandIn.class.getDeclaredField("server");
        server.setAccessible(true);
        for (int i = 0; ; i++) {
            standin.HttpStandIn.start();
            if (server.get(null) != null)
                return;
            if (i >= 300)
                throw new IllegalStateException("port 443 stays busy");
            Thread.sleep(1000);
        }
    }

    static String cache() {
        // The app's internal cache folder; pictures are kept under /Images and voice files under
        // /Audios.
        return anywheresoftware.b4a.objects.streams.File.getDirInternalCache();
    }

    /** The content chooser that the activity started answers with this file. */
    static void choose(android.app.Activity a, java.io.File file) {
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
        // The activity must have started a chooser for a result; its request is answered with
        // RESULT_OK and the file's URI as data.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = sa.getNextStartedActivityForResult();
        assertNotNull(asked);
        android.content.Intent picked = new android.content.Intent();
        picked.setData(android.net.Uri.fromFile(file));
        sa.receiveResult(asked.intent, android.app.Activity.RESULT_OK, picked);
        Program.idle(100);
    }

    @Test
    public void sendPicture() throws Exception {
        // Uploads need the HTTPS server, so it is started before signing in.
        http();
        openChat("chat-device-2");
        // the content chooser: a picked picture
        HttpJobsTest.writeJpeg(cache() + "/picked", "pick.jpg", android.graphics.Color.RED);
        click(chat._textbox._btnsendimage);
        Program.idle(100);
        choose(m, new java.io.File(cache() + "/picked/pick.jpg"));
        String[] got = peerGets();
        // Type 21 is a picture message.
        assertEquals("21", got[0]);
        String[] parts = got[1].split(":");
        // The text has three colon-separated parts; the first is the uploaded name, the user's id,
        // an underscore, digits and ".jpg".
        assertEquals(3, parts.length);
        assertTrue(got[1], parts[0].matches(me + "_\\d+\\.jpg"));
        // The picture must be on the server and in the local cache under the same name.
        assertNotNull(standin.HttpStandIn.stored("Images", parts[0]));
        assertTrue(new java.io.File(cache() + "/Images", parts[0]).exists());
        // A positive server id shows the server has acknowledged the sent picture.
        until("own picture shown", () -> last()._get_messagetype() == 21 && last()._isoutgoing() && last()._get_serverid() > 0);
        // the peer sends it back: the client downloads and shows it
        // (the peer's own upload: a copy on the server under the peer's name)
        String theirs = peer.userId + "_1.jpg";
        java.nio.file.Path up = standin.HttpStandIn.DIR.resolve("UC").resolve("Images");
        java.nio.file.Files.copy(up.resolve(parts[0]), up.resolve(theirs), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Not cached yet, so its presence later proves the client downloaded it.
        assertFalse(new java.io.File(cache() + "/Images", theirs).exists());
        peer.chat(me, 21, theirs + ":" + parts[1] + ":" + parts[2]);
        // _filestate 2 is the state the element reaches after the download.
        until("downloaded", () -> new java.io.File(cache() + "/Images", theirs).exists()
                && ((mps_chat_element) chat._elementslist.Get(chat._elementslist.getSize() - 1))._filestate == 2);
        mps_chat_element e = (mps_chat_element) chat._elementslist.Get(chat._elementslist.getSize() - 1);
        assertFalse(e._isoutgoing());
        // tapping it opens the media view
        click(e._pnlbase);
        Program.idle(800);
        assertTrue(((View) chat._openmediaview._getoverlaypanel().getObject()).getVisibility() == View.VISIBLE);
        // The back press is answered with false while the media view is open.
        assertTrue(chat._onbackpressed() == false);
        Program.idle(800);
        // the message menu saves it to the gallery (the device's media store: a small provider)
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        // The save needs this permission.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        messageMenu(e, 3);
        until("saved", () -> "Saved to Gallery Successfully".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The gallery copy must be the same size as the cached file.
        assertTrue(Gallery.saved.exists() && Gallery.saved.length() == new java.io.File(cache() + "/Images", theirs).length());
        // The display name given to the insert is the cached file's name.
        assertEquals(theirs, Gallery.name);
    }

    /** What the microphone would write while recording (Robolectric's MediaRecorder writes nothing). */
    static void recorderWrites() throws Exception {
        // Robolectric's recorder writes nothing, so these bytes give the upload a file to send.
        java.io.File f = new java.io.File(cache() + "/Audios", "temp.wav");
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), "#!AMR-WB\n voice".getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void sendVoice() throws Exception {
        http();
        // Recording needs this permission.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        openChat("chat-device-3");
        mps_chat_audiorecorder rec = chat._textbox._audiorecorder;
        View button = (View) rec._pnlrecordbutton.getObject();
        // press, hold longer than 1 s, release: uploaded and sent as type 22
        OfflineGameTest.touch(button, 0, button.getWidth() / 2f, button.getHeight() / 2f);
        Program.idle(50);
        assertTrue(rec._arecorder.isRecording());
        // The text box is hidden while recording.
        assertFalse(((View) chat._textbox._txtmain.getObject()).getVisibility() == View.VISIBLE);
        recorderWrites();
        // 1300 ms is longer than the 1 s a recording needs before it is sent.
        Thread.sleep(1300);
        OfflineGameTest.touch(button, 1, button.getWidth() / 2f, button.getHeight() / 2f);
        Program.idle(50);
        assertFalse(rec._arecorder.isRecording());
        String[] got = peerGets();
        assertEquals("22", got[0]);
        String[] parts = got[1].split(":");
        // The first part must be the user's id, an underscore, digits and a file extension.
        assertTrue(got[1], parts[0].matches(me + "_\\d+\\.wav|" + me + "_\\d+\\.\\w+"));
        // The second part must exceed 1000, the button having been held for 1300 ms.
        assertTrue(Long.parseLong(parts[1]) > 1000);
        assertNotNull(standin.HttpStandIn.stored("Audios", parts[0]));
        until("own voice shown", () -> last()._get_messagetype() == 22 && last()._isoutgoing());
        // the peer's voice message: downloaded on play, then played
        new java.io.File(cache() + "/Audios", parts[0]).delete();
        peer.chat(me, 22, got[1]);
        until("voice shown", () -> last()._get_messagetype() == 22 && !last()._isoutgoing());
        mps_chat_element e = last();
        click(e._playbutton);
        until("played", () -> e._isplaying);
        assertTrue(new java.io.File(cache() + "/Audios", parts[0]).exists());
        // sliding left cancels: nothing is sent
        OfflineGameTest.touch(button, 0, button.getWidth() / 2f, button.getHeight() / 2f);
        recorderWrites();
        // Held for 1100 ms, so it is the slide and not the length that stops this recording.
        Thread.sleep(1100);
        // the finger 30 units left of the (grown) button's centre
        float cx = rec._pnlrecordbutton.getWidth() / 2f, cy = rec._pnlrecordbutton.getHeight() / 2f;
        OfflineGameTest.touch(button, 2, cx - 30 * g._scalefactor, cy);
        assertFalse(rec._arecorder.isRecording());
        // Cancelling deletes the temporary recording.
        assertFalse(new java.io.File(cache() + "/Audios", "temp.wav").exists());
        OfflineGameTest.touch(button, 1, cx - 30 * g._scalefactor, cy);
        // too short: nothing is sent
        OfflineGameTest.touch(button, 0, button.getWidth() / 2f, button.getHeight() / 2f);
        recorderWrites();
        OfflineGameTest.touch(button, 1, button.getWidth() / 2f, button.getHeight() / 2f);
        // Waits long enough that a send, had one been made, would have reached the peer.
        Program.idle(1500);
        Thread.sleep(300);
        Program.idle(100);
        // Earlier chat packets from the client were removed by peerGets, so a chat packet from me
        // left here would come from the cancelled or the short recording.
        synchronized (peer.inbox) {
            for (byte[] p : peer.inbox)
                assertFalse("sent " + (p[19] & 0xff) + " " + new String(p, 20, p.length - 20, StandardCharsets.UTF_8), p[0] == 12 && MpsPeer.getInt(p, 7) == me);
        }
    }

    static void clickDialog(int which) {
        // Clicks a button of the most recent AlertDialog, which must exist.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        d.getButton(which).performClick();
        Program.idle(100);
    }

    static boolean visible(Object wrapper) {
        // Checks only the view's own visibility flag, not whether its parents are shown.
        return ((View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) wrapper).getObject()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void recorderIsReleasedWhenStoppedOrSetUpAgain() throws Exception {
        // Checks that the recorder releases its MediaRecorder when it is initialised again and
        // when it is stopped.
        com.valvavel.audiorecorder.AudioRecorder r = new com.valvavel.audiorecorder.AudioRecorder();
        java.lang.reflect.Field f = r.getClass().getDeclaredField("mRecorder");
        f.setAccessible(true);
        r.Initialize(null);
        android.media.MediaRecorder first = (android.media.MediaRecorder) f.get(r);
        // A second Initialize must release the first MediaRecorder, read from the private field
        // mRecorder.
        r.Initialize(null);   // again, as each press does
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, org.robolectric.Shadows.shadowOf(first).getState());
        r.prepare();
        r.start();
        r.stop();
        // After stop, the recorder now in the field is released too.
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, org.robolectric.Shadows.shadowOf((android.media.MediaRecorder) f.get(r)).getState());
    }

    @Test
    public void faqAndSupport() throws Exception {
        m = OnlineTest.online();
        click(m._btnfriends);
        Program.idle(300);
        ff = m._friendsform;
        // the Support row that the settings seed (user 3, state 11) opens the chat in FAQ mode
        click(ff._find_friend_button(3)._pnlbase);
        Program.idle(500);
        chat = ff._chat;
        assertTrue(visible(chat._btnfaqs));
        // In FAQ mode the text box is hidden and the FAQ button shown.
        assertFalse(visible(chat._textbox._getbasepanel()));
        // the FAQ list from the asset
        ((View) chat._btnfaqs.getObject()).performClick();
        Program.idle(800);
        assertTrue(visible(chat._panelfaqs));
        // The FAQ asset gives three items.
        assertEquals(3, chat._faqitems.getSize());
        TextView q0 = (TextView) chat._faqlabels.Get(0);
        TextView q1 = (TextView) chat._faqlabels.Get(1);
        assertEquals("How do I add a friend?", String.valueOf(q0.getText()));
        // an answer opens under its question
        q0.performClick();
        Program.idle(1200);
        assertTrue(text(chat._lblfaqanswer), text(chat._lblfaqanswer).startsWith("Open Friends"));
        q1.performClick();
        Program.idle(1200);
        assertEquals("Win online games, spin the wheel every day or buy coins in the shop.", text(chat._lblfaqanswer));
        // The answer moves under the question that was tapped, so it lies below the second
        // question.
        assertTrue(q1.getTop() < chat._lblfaqanswer.getTop());
        // send to support: the text box comes back, a sent text brings the FAQ button back
        java.util.ArrayList<android.widget.Button> send = new java.util.ArrayList<>();
        // StartTest.buttons collects the panel's Buttons; the first is the send-to-support one.
        StartTest.buttons((View) chat._panelfaqsc.getObject(), send);
        send.get(0).performClick();
        Program.idle(800);
        // Sending to support asks for confirmation first.
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertFalse(visible(chat._panelfaqs));
        assertFalse(visible(chat._btnfaqs));
        assertTrue(visible(chat._textbox._getbasepanel()));
        chat._textbox._txtmain.setText("my coins are gone");
        click(chat._textbox._btnsendtext);
        until("sent to support", () -> messages("my coins are gone") == 1);
        assertTrue(visible(chat._btnfaqs));
        // After a text is sent the FAQ button is back and the text box hidden again.
        assertFalse(visible(chat._textbox._getbasepanel()));
    }

    @Test
    public void inviteAcceptAndDismiss() throws Exception {
        openChat("chat-device-5");
        // the game-size menu sends type 5 with the size twice
        click(chat._btninvitegame);
        Program.idle(300);
        assertTrue(visible(chat._gamesizemenu._getbasepanel()));
        ((View) chat._gamesizemenu._finditem(6).getObject()).performClick();
        Program.idle(300);
        String[] got = peerGets();
        assertEquals("5", got[0]);
        // Item 6 sends its size twice followed by a space, "66 ".
        assertEquals("66 ", got[1]);
        assertFalse(visible(chat._btninvitegame));
        // the peer invites: accept starts the game on the callback
        peer.chat(me, 5, "55 ");
        until("invite shown", () -> last() != null && last()._get_messagetype() == 5 && !last()._isoutgoing());
        Program.idle(100);
        // A top of zero or more means the label is shown; a negative top means it was moved out of
        // view.
        assertTrue(chat._lblaccept.getTop() >= 0);
        ((View) chat._lblaccept.getObject()).performClick();
        Program.idle(300);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started, so the queue is read until an actgame intent
        // turns up.
        while (started != null && !started.getComponent().getClassName().endsWith("actgame"))
            started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(5, actgame._gridsize);
        // The game keeps the size and the peer's id from the invite.
        assertEquals(peer.userId, actgame._invitedfriend);
        assertTrue(chat._lblaccept.getTop() < 0);
        // another invite, dismissed: type 7
        peer.chat(me, 5, "44 ");
        until("second invite", () -> chat._lbldecline.getTop() >= 0);
        ((View) chat._lbldecline.getObject()).performClick();
        Program.idle(100);
        // Dismissing an invite sends type 7.
        assertEquals("7", peerGets()[0]);
        assertTrue(chat._lbldecline.getTop() < 0);
    }

    @Test
    public void friendshipFromTheChat() throws Exception {
        openChat("chat-device-6");
        String myName = starter._mpsclient._get_username();
        // delete friend (menu item 3, confirmed): type 4
        menu(3);
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("4", peerGets()[0]);
        until("not a friend", () -> !chat._opponent_is_friend && friend(peer.userId) == null);
        // add (type 2 by name), the peer declines (4)
        click(chat._btnaddfriend);
        Program.idle(100);
        // Adding by the button sends type 2, and the button hides.
        assertEquals("2", peerGets()[0]);
        assertFalse(visible(chat._btnaddfriend));
        peer.chat(me, 4, "");
        until("declined", () -> last()._get_messagetype() == 4 && !last()._isoutgoing());
        // the peer asks: accept and dismiss appear; accept sends 3
        peer.friendRequestByName(myName);
        until("request shown", () -> last()._get_messagetype() == 2 && chat._lblacceptfriendship.IsInitialized() && chat._lblacceptfriendship.getTop() >= 0);
        assertTrue(chat._lbldismissfriendship.getTop() >= 0);
        ((View) chat._lblacceptfriendship.getObject()).performClick();
        Program.idle(100);
        // Accepting sends type 3 and hides both labels.
        assertEquals("3", peerGets()[0]);
        assertTrue(chat._lblacceptfriendship.getTop() < 0 && chat._lbldismissfriendship.getTop() < 0);
        until("friends again", () -> friend(peer.userId) != null && friend(peer.userId)._friendstatus == 1 && chat._opponent_is_friend);
        // the peer deletes, asks again, and is dismissed: 4
        peer.chat(me, 4, "");
        until("deleted by the peer", () -> !chat._opponent_is_friend);
        peer.friendRequestByName(myName);
        until("asked again", () -> chat._lbldismissfriendship.getTop() >= 0);
        ((View) chat._lbldismissfriendship.getObject()).performClick();
        Program.idle(100);
        // Dismissing a request sends type 4, like a deletion.
        assertEquals("4", peerGets()[0]);
        assertTrue(chat._lbldismissfriendship.getTop() < 0);
    }

    static android.widget.RadioButton radio(View v, int n) {
        // Radio buttons are collected depth-first in child order, and the n-th one is returned.
        java.util.ArrayList<android.widget.RadioButton> out = new java.util.ArrayList<>();
        radios(v, out);
        return out.get(n);
    }

    static void radios(View v, java.util.ArrayList<android.widget.RadioButton> out) {
        if (v instanceof android.widget.RadioButton)
            out.add((android.widget.RadioButton) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                radios(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chatMenuMessageMenuAndLock() throws Exception {
        openChat("chat-device-7");
        // mute: the input box's choice goes to Friends.MuteNotif
        menu(4);
        assertTrue(visible(chat._ibmutenotif._getbasepanel()));
        radio((View) chat._ibmutenotif._getbasepanel().getObject(), 0).setChecked(true);
        click(chat._ibmutenotif._okbutton);
        Program.idle(100);
        long muted = Long.parseLong(g._appvars._database.ExecQuerySingleResult2("SELECT MuteNotif FROM Friends WHERE UserID = ?", new String[]{String.valueOf(peer.userId)}));
        // The stored MuteNotif is a time in milliseconds that must lie in the future.
        assertTrue(muted > System.currentTimeMillis());
        // report: cool-down, input box, type 20 (kept by the server)
        menu(5);
        assertTrue(visible(chat._ibreportuser._getbasepanel()));
        radio((View) chat._ibreportuser._getbasepanel().getObject(), 0).setChecked(true);
        click(chat._ibreportuser._okbutton);
        java.lang.reflect.Field f = MpsServer.class.getDeclaredField("reports");
        f.setAccessible(true);
        java.util.List<String> reports = (java.util.List<String>) f.get(null);
        until("reported", () -> reports.stream().anyMatch(r -> r.startsWith(me + "->" + peer.userId + ":20:")));
        chat._ibreportuser._getbasepanel().setVisible(false);
        // Straight after a report the menu item must not show the box again, because of the
        // cool-down.
        menu(5);
        assertFalse(visible(chat._ibreportuser._getbasepanel()));
        // alias
        menu(6);
        assertTrue(visible(chat._ibalias._getbasepanel()));
        OnlineTest.answer(chat._ibalias, "Buddy");
        assertEquals("Buddy", g._appvars._useraliases.Get(peer.userId));
        assertTrue(text(chat._lblfriendname).contains("(Buddy)"));
        // rules
        menu(7);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        // the message menu: copy, delete for me, delete for both (15), save a picture
        peer.chat(me, 0, "copy me");
        until("shown", () -> last() != null && "copy me".equals(last()._get_message()));
        mps_chat_element e = last();
        // Message menu item 1 copies the message's text to the clipboard.
        messageMenu(e, 1);
        Program.idle(100);
        android.content.ClipboardManager cb = (android.content.ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", String.valueOf(cb.getPrimaryClip().getItemAt(0).getText()));
        messageMenu(e, 2);
        Program.idle(200);
        // For a received message, confirming delete with the positive button removes it only here.
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        Program.idle(500);
        assertEquals(0, messages("copy me"));
        chat._textbox._txtmain.setText("mine to delete");
        click(chat._textbox._btnsendtext);
        Program.idle(100);
        peerGets();
        until("own shown", () -> "mine to delete".equals(last()._get_message()) && last()._get_serverid() > 0);
        mps_chat_element mine = last();
        messageMenu(mine, 2);
        Program.idle(200);
        // The negative button deletes an own message for both, sending type 15 with its server id
        // as text.
        clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        String[] del = peerGets();
        assertEquals("15", del[0]);
        assertEquals(String.valueOf(mine._get_serverid()), del[1]);
        // the peer deletes one of its own for both: the element is rebuilt as deleted in place
        peer.chat(me, 0, "unsend me");
        until("unsend shown", () -> "unsend me".equals(last()._get_message()));
        mps_chat_element theirs = last();
        // The index is remembered so the replacement can be looked up in the same place.
        int at = chat._elementslist.IndexOf(theirs);
        peer.chat(me, 15, String.valueOf(theirs._get_serverid()));
        // A type-15 packet for the peer's message swaps in a new element at the same index, with
        // the same server id.
        until("rebuilt", () -> chat._elementslist.Get(at) != theirs);
        assertEquals(theirs._get_serverid(), ((mps_chat_element) chat._elementslist.Get(at))._get_serverid());
        // lock and unlock (9/10), raised as the text box raises them: a friend's chat has no lock
        // or fold button (only the game chat's layout has them)
        chat._textbox_lockchat_pressed(true);
        assertEquals("9", peerGets()[0]);
        chat._textbox_lockchat_pressed(false);
        assertEquals("10", peerGets()[0]);
        peer.chat(me, 9, "");
        // A lock by the peer sets the text box's enable value to -3, and an unlock returns it to
        // 0.
        until("locked by the peer", () -> chat._textbox._get_enable() == -3);
        peer.chat(me, 10, "");
        until("unlocked", () -> chat._textbox._get_enable() == 0);
        // clear chat: SQL rows and the cache files
        java.io.File pic = new java.io.File(cache() + "/Images", "gone.jpg");
        HttpJobsTest.writeJpeg(cache() + "/Images", "gone.jpg", android.graphics.Color.GREEN);
        // The picture is already in the cache, so no download is needed before it shows.
        peer.chat(me, 21, "gone.jpg:64:48");
        until("picture shown", () -> last()._get_messagetype() == 21);
        // the small picture's frame is raised to the least height: the picture is letterboxed inside it
        assertEquals(last()._mediapanel.getWidth(), last()._pictureimage.getWidth());
        assertTrue(last()._pictureimage.getHeight() < last()._mediapanel.getHeight());
        // Menu item 2 clears the chat after a confirmation.
        menu(2);
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        Program.idle(300);
        // No database rows to or from the peer may remain, and the cached picture must be deleted.
        assertEquals("0", g._appvars._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Messages WHERE UserIDfrom = ? OR UserIDto = ?", new String[]{String.valueOf(peer.userId), String.valueOf(peer.userId)}));
        assertFalse(pic.exists());
        // the pop-up bubble: a message while the chat is folded shows over the text box
        chat._textbox_extended_changed(false);
        peer.chat(me, 0, "bubble text");
        until("bubble", () -> visible(chat._lblbubble) && "bubble text".equals(text(chat._lblbubble)));
        assertTrue(visible(chat._imgbubble));
        // The bubble hides again within 7 s.
        Program.idle(7000);
        assertFalse(visible(chat._lblbubble));
    }

    /** The device's media store, as far as a saved picture needs it: insert, delete, write. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Set by insert and openFile, so the test can read what the save wrote.
         */
        static java.io.File saved;
        static String name;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return "image/jpeg"; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            // The display name the saver gives its media entry.
            name = v.getAsString("_display_name");
            // Any insert gets the URI with "1" appended, which openFile then serves.
            return android.net.Uri.withAppendedPath(u, "1");
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
            // A fresh cache file, truncated on each open, so its length is that of the last save
            // only.
            saved = new java.io.File(getContext().getCacheDir(), "gallery.jpg");
            return android.os.ParcelFileDescriptor.open(saved, android.os.ParcelFileDescriptor.MODE_READ_WRITE | android.os.ParcelFileDescriptor.MODE_CREATE | android.os.ParcelFileDescriptor.MODE_TRUNCATE);
        }
    }
}
