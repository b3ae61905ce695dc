/*
 * Checks push messaging: after sign-in, a token is obtained, the topic subscribed, the token
 * reported to the game server and written to a file. Incoming data messages become inbox-style
 * notifications whose id is the sender's user id. signedIn grants the notification permission,
 * starts MpsServer through OnlineTest and signs in. The tests then deliver messages straight
 * through FirebaseNotificationsService.DeliverMessage and read the posted notifications back from
 * Robolectric's NotificationManager shadow.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.collections.Map;

import mpsstandin.MpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Push messaging (firebasemessaging) against the push and game-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void stopServer() {
        MpsServer.stop();
    }

    /** Starts the program, runs the steps after the tamper check and signs in from the Online tab. */
    static mps_mainmenu signedIn() throws Exception {
        // Without this permission no notification could be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Reuses OnlineTest's retrying start for the fixed port.
        new OnlineTest().startServer();
        return OnlineTest.online();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 700 rounds of 20 ms real sleep and 20 ms of looper clock, about 14 s. Unlike until
        // it does not fail on timeout; the assertions that follow report it.
        for (int i = 0; i < 700 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Program.idle(20);
        }
    }

    /** The token the game server keeps for this user (the stand-in has no getter for it). */
    static String serverToken(int userId) throws Exception {
        // Reads the server's private accounts map by user id, then that account's token field.
        java.lang.reflect.Field f = MpsServer.class.getDeclaredField("accountsById");
        f.setAccessible(true);
        Object account = ((java.util.Map<?, ?>) f.get(null)).get(userId);
        java.lang.reflect.Field t = account.getClass().getDeclaredField("token");
        t.setAccessible(true);
        return (String) t.get(account);
    }

    static Notification shown(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with this id was posted, or after it was cancelled.
        return shadowOf(nm).getNotification(id);
    }

    static void send(int from, String name, String text, int avatar) {
        // All values go in as strings: sender name, text, avatar id and sender user id.
        Map data = new Map();
        data.Initialize();
        data.Put("title", name);
        data.Put("body", text);
        data.Put("AvatarID", String.valueOf(avatar));
        data.Put("UserIDfrom", String.valueOf(from));
        FirebaseNotificationsService.DeliverMessage("DotsBoxes", data);
    }

    @Test
    public void startGetsTokenSubscribesSendsAndStoresIt() throws Exception {
        signedIn();
        // The token file is written last, so its presence means the other steps have run.
        waitFor(() -> Common.File.Exists(Common.File.getDirInternal(), "token"));
        String token = firebasemessaging._token;
        assertTrue("a token was obtained", token.length() > 0);
        assertTrue("subscribed to the topic", FirebaseNotificationsService.IsSubscribed("DotsBoxes"));
        assertEquals("the server has the token", token, serverToken(starter._mpsclient._get_userid()));
        assertEquals("the token is stored", token, Common.File.ReadString(Common.File.getDirInternal(), "token"));
    }

    @Test
    public void messageFromAnotherUserShowsInboxNotification() throws Exception {
        mps_mainmenu m = signedIn();
        send(2001, "Sara", "hello", 3);
        Program.idle(100);
        Notification n = shown(2001);
        assertNotNull("a notification for the sender", n);
        assertEquals("Sara", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap avatar = ((BitmapDrawable) n.getLargeIcon().loadDrawable(m)).getBitmap();
        // The large icon must match the avatar bitmap for the id that was sent.
        assertTrue("the sender's avatar", avatar.sameAs((Bitmap) g._avatar_mps(firebasemessaging.processBA, 3).getObject()));
        // a second message from the same sender joins the inbox list
        send(2001, "Sara", "are you there?", 3);
        Program.idle(100);
        n = shown(2001);
        assertEquals("[hello, are you there?]", Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        // a muted friend's message shows none
        g._appvars._database.ExecNonQuery("INSERT INTO Friends (UserID, UserName, AvatarID, Status, MuteNotif) VALUES (2002, 'Omid', 5, 1, "
                + (Common.DateTime.getNow() + 3600000L) + ")");
        // Reloads the database data so the new friend row is seen.
        g._appvars._load_sql();
        send(2002, "Omid", "psst", 5);
        Program.idle(100);
        assertNull("muted", shown(2002));
        // opening the chat with the sender cancels the notification (mps_friends_form's call)
        Common.CallSubNew2(m.activityBA, firebasemessaging.getObject(), "CancelNotinication", 2001);
        assertNull("cancelled", shown(2001));
    }
}
