package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import standin.HttpStandIn;

/** The HTTP jobs against the HTTPS stand-in (stubs/standin), from the program's entry points. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    /**
     * The path is relative, so the tests must run with the project root as the working directory.
     */
    static Properties settings() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/standin/standin.properties")) {
            p.load(in);
        }
        return p;
    }

    /** Starts the stand-in and the program, then the steps after the tamper check. */
    static mps_mainmenu menu() throws Exception {
        // HttpStandIn starts before the program, because the start-up steps already send requests.
        HttpStandIn.start();
        // the device's id, as every device has one (Robolectric leaves it unset)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e2b3c4d5e6f70");
        return OfflineGameTest.menu();
    }

    /** Lets the HTTP threads and the main looper run until cond holds (at most 10 s). */
    static boolean waitFor(BooleanSupplier cond) throws Exception {
        // At most 500 rounds of 20 ms each, or 10 s. Each round sleeps in real time for the HTTP
        // threads, then lets the main looper run for 20 ms.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            Program.idle(20);
        }
        // Checked once more, so a condition that turns true during the last round still counts.
        return cond.getAsBoolean();
    }

    /** Waits for the value of a resumable sub (Wait For (rs) Complete (x)). */
    static Object await(BA ba, final Common.ResumableSubWrapper rs) throws Exception {
        // One-element arrays, because the anonymous sub can't assign the method's locals.
        final Object[] out = new Object[1];
        final boolean[] done = new boolean[1];
        new BA.ResumableSub() {
            public void resume(BA b, Object[] result) {
                // On the first call this registers the wait on rs's "complete" event and returns.
                // The second call brings the sub's return value in result[0].
                if (state == 0) {
                    state = 1;
                    Common.WaitFor("complete", b, this, rs.getObject());
                    return;
                }
                out[0] = result[0];
                done[0] = true;
            }
        }.resume(ba, null);
        // Fails here instead of returning null when the sub has not finished within 10 s.
        assertTrue("completes", waitFor(() -> done[0]));
        return out[0];
    }

    static void writeJpeg(String dir, String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // FileOutputStream does not create parent directories.
        new java.io.File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            // A single-colour 64x48 picture at JPEG quality 90.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static byte[] read(String dir, String name) throws Exception {
        return Files.readAllBytes(Paths.get(dir, name));
    }

    static cplayer otherPlayer(BA ba, int avatarId) throws Exception {
        cplayer p = new cplayer();
        p._initialize(ba, 5L);
        p._avatarid = avatarId;
        return p;
    }

    static ConcreteViewWrapper view(mps_mainmenu m) {
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        // A plain View, so a test can read the background the avatar code gives it.
        v.setObject(new View(m));
        return v;
    }

    @Test
    public void startUpCallsSetTheAdTypesServerAndCountry() throws Exception {
        mps_mainmenu m = menu(); // _load_setting asks both country lookups (no code stored yet)
        g._get_init_variable(m.activityBA);
        Properties s = settings();
        // Waits for both values, because they come from different replies.
        assertTrue(waitFor(() -> g._appvars._mps_address.equals(s.getProperty("init.mpsAddress")) && g._appvars._countrycode.equals("IR")));
        String[] adv = s.getProperty("init.advTypes").split(",");
        // init.advTypes needs at least four comma-separated integers, or this throws.
        for (int i = 0; i < 4; i++)
            assertEquals(Integer.parseInt(adv[i]), g._appvars._advtype[i]);
        assertTrue(g._appvars._bsendcrashreports);
        Map saved = File.ReadMap(File.getDirInternal(), "Setting.txt");
        assertEquals("127.0.0.1", saved.Get("MPS_Address"));
        assertEquals("IR", saved.Get("CountryCode"));
    }

    @Test
    public void eventAndCrashReportsReachTheStandIn() throws Exception {
        mps_mainmenu m = menu();
        g._get_init_variable(m.activityBA); // the reply switches crash reports on
        assertTrue(waitFor(() -> g._appvars._bsendcrashreports));
        // Changes from run to run, so an event logged by an earlier run can't satisfy the check.
        // The trailing "&" keeps EC2=7 from matching EC2=70.
        int ec = 100000 + (int) (System.nanoTime() % 800000);
        g._add_event_server(m.activityBA, ec, 7);
        assertTrue(waitFor(() -> has("events", "EC1=" + ec + "&EC2=7&")));
        String boom = "Boom" + System.nanoTime();
        // Posted to the main looper, so the throw happens where the app's own code would throw.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException(boom);
        });
        try {
            Program.idle(20);
            // Reached only if Program.idle returns normally, which means the exception was
            // swallowed.
            fail("nobody catches it");
        } catch (IllegalStateException e) {
            // what leaves the main looper goes to the thread's uncaught-exception handler, as on Android
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        // message and the first line of the app's stack
        assertTrue(waitFor(() -> has("crashes", "IllegalStateException:-" + boom + "__at-Prisalix.Dots_Boxes.HttpJobsTest.")));
        // "Crash has been Sent." then ExitApplication: Robolectric records the kill.
        assertTrue(waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid())));
    }

    static boolean has(String kind, String text) {
        try {
            // Any failure reading the records counts as "not yet", so waitFor keeps polling.
            return HttpStandIn.records(kind).stream().anyMatch(l -> l.contains(text));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void avatarOfAnotherUserIsDownloaded() throws Exception {
        mps_mainmenu m = menu();
        // The first comma-separated value of profilepix.seed. trim() drops the spaces after
        // commas.
        int id = Integer.parseInt(settings().getProperty("profilepix.seed").split(",")[0].trim());
        cplayer other = otherPlayer(m.activityBA, id);
        ConcreteViewWrapper v = view(m);
        other._setbackground_avatarimage(v, false); // unknown picture: Starter.Download_AvatarImage
        String dir = File.getDirInternalCache() + "/ProfilePix";
        // DOWNLOAD_AVATAR_COMPLETE(True) makes the round PNG from the saved JPG
        assertTrue(waitFor(() -> File.Exists(dir, id + ".png")));
        // The saved JPG must be byte-for-byte the copy HttpStandIn holds.
        assertArrayEquals(HttpStandIn.stored("ProfilePix", id + ".jpg"), read(dir, id + ".jpg"));
        // A picture background, unlike the ColorDrawable the failure path paints.
        assertFalse(((View) v.getObject()).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void galleryAvatarUploadAndItsDownload() throws Exception {
        HttpStandIn.start();
        new OnlineTest().startServer();
        try {
            galleryAvatar(OnlineTest.online());
        } finally {
            mpsstandin.MpsServer.stop();
        }
    }

    /** Signed in: the own profile, the avatar picker's Gallery tab and the content chooser. */
    static void galleryAvatar(mps_mainmenu m) throws Exception {
        OnlineTest.click(m._btnprofile);
        Program.idle(500);
        mps_profile profile = m._profilepage;
        OnlineTest.click(profile._sliderheader._btnmiddle);
        Program.idle(300);
        String picked = File.getDirInternalCache() + "/picked";
        writeJpeg(picked, "pick.jpg", Color.BLUE);
        OnlineTest.click(profile._gallerytablabel);
        Program.idle(100);
        ChatTest.choose(m, new java.io.File(picked, "pick.jpg"));
        String pix = File.getDirInternalCache() + "/ProfilePix";
        // The picker's output. Read before Save so it can be compared with what the server stores.
        byte[] sent = read(pix, "temp.jpg");
        // Save uploads ProfilePix/temp.jpg and takes the new id
        starter._mpsclient._get_myplayer()._coins = 5000; // coins enough for a gallery picture
        OnlineTest.byText(profile._selectavatarpanel, "Save").performClick();
        // Waits until the view holds an id of 1024 or more, the ids these tests expect for
        // uploaded pictures.
        assertTrue(waitFor(() -> profile._avatarview._avatarid >= 1024));
        int id = profile._avatarview._avatarid;
        assertArrayEquals(sent, HttpStandIn.stored("ProfilePix", id + ".jpg"));
        // the matching download, as another device sees it
        File.Delete(pix, id + ".jpg");
        otherPlayer(m.activityBA, id)._setbackground_avatarimage(view(m), false);
        assertTrue(waitFor(() -> File.Exists(pix, id + ".png")));
        assertArrayEquals(sent, read(pix, id + ".jpg"));
    }

    @Test
    public void failedRequestsTakeTheCodesErrorPaths() throws Exception {
        mps_mainmenu m = menu();
        BA ba = m.activityBA;
        // a picture the stand-in does not have: 404, Download_Avatar_Complete(False) paints the view
        ConcreteViewWrapper v = view(m);
        otherPlayer(ba, 99999)._setbackground_avatarimage(v, false);
        assertTrue(waitFor(() -> ((View) v.getObject()).getBackground() instanceof ColorDrawable));
        // The colour the failure path paints, taken from the program's behaviour.
        assertEquals(-5691095, ((ColorDrawable) ((View) v.getObject()).getBackground()).getColor());
        // A failed download must leave no JPG behind.
        assertFalse(File.Exists(File.getDirInternalCache() + "/ProfilePix", "99999.jpg"));
        // the server not reachable: the upload completes with "" (File sending failed)
        String url = g._appvars._mpsserverurl;
        // The .example domain never resolves, so the upload cannot connect.
        g._appvars._mpsserverurl = "https://mps.gameserver.example:1";
        try {
            mps_chat chat = new mps_chat();
            chat._initialize(ba, mps_mainmenu.getObject(), "Chat", false);
            String images = File.getDirInternalCache() + "/Images";
            writeJpeg(images, "lost.jpg", Color.GREEN);
            assertEquals("", await(ba, chat._upload_file(images, "lost.jpg", 2)));
        } finally {
            // Restored because _mpsserverurl is static state shared by later steps.
            g._appvars._mpsserverurl = url;
        }
    }
}
