/* Stand-in for the B4A library type Phone (with ContentChooser and PhoneIntents), written from the project's callers. */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

public class Phone {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String GetNetworkOperatorName() {
        TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** A secure setting (such as android_id), else a system setting of that name; "" when neither is set. */
    public String GetSettings(String name) {
        String v = Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
        if (v == null)
            v = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
        return v == null ? "" : v;
    }

    public static void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }

    /**
     * Runs a command and waits for it to end. With args null the command line is split at spaces.
     * The output and error text are appended to stdOut and stdErr when they are not null.
     */
    public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws IOException, InterruptedException {
        ArrayList<String> cmd = new ArrayList<String>();
        if (args == null)
            cmd.addAll(Arrays.asList(command.trim().split("\\s+")));
        else {
            cmd.add(command);
            cmd.addAll(Arrays.asList(args));
        }
        final Process p = new ProcessBuilder(cmd).start();
        p.getOutputStream().close();
        Thread err = drain(p.getErrorStream(), stdErr);
        Thread out = drain(p.getInputStream(), stdOut);
        int code = p.waitFor();
        err.join();
        out.join();
        return code;
    }

    private static Thread drain(final InputStream in, final StringBuilder sb) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Reader r = new InputStreamReader(in, "UTF-8");
                    char[] buf = new char[1024];
                    int n;
                    while ((n = r.read(buf)) != -1)
                        if (sb != null)
                            synchronized (sb) {
                                sb.append(buf, 0, n);
                            }
                    r.close();
                } catch (IOException e) {
                    // the process ended
                }
            }
        });
        t.start();
        return t;
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }

    /**
     * Lets the user pick content. Show raises eventName_result(success, dir, fileName) on the BA
     * given to Show; dir is "ContentDir" and fileName the content uri, which File.OpenInput opens.
     */
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public boolean IsInitialized() {
            return eventName != null;
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType(mimeType);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            final String event = eventName + "_result";
            ba.startActivityForResult(new BA.OnActivityResultListener() {
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                        ba.raiseEvent(ContentChooser.this, event, true, "ContentDir", data.getData().toString());
                    else
                        ba.raiseEvent(ContentChooser.this, event, false, "", "");
                }
            }, Intent.createChooser(i, title));
        }
    }
}
