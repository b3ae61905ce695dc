/* Stand-in for the B4A library types Socket and ServerSocket (over java.net), written from the project's callers. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new Socket());
    }

    /** Connects on a background thread, then raises eventName_connected(success) on the main thread. */
    public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
        final Socket s = getObject();
        final String event = eventName + "_connected";
        new Thread(new Runnable() {
            public void run() {
                boolean ok;
                try {
                    s.connect(new InetSocketAddress(host, port), timeoutMs);
                    ok = true;
                } catch (final Exception e) {
                    ok = false;
                    BA.handler.post(new Runnable() {
                        public void run() {
                            ba.setLastException(e);
                        }
                    });
                }
                ba.raiseEventFromUI(SocketWrapper.this, event, ok);
            }
        }, "B4A socket connect").start();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }

    public void Close() throws IOException {
        Socket s = getObjectOrNull();
        if (s != null)
            s.close();
    }

    public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
        /**
         * The port is the only argument used here: ba and eventName are ignored, so this stub
         * never raises a new-connection event, unlike B4A's ServerSocket, which raises
         * <event>_NewConnection for connections it accepts after Listen.
         */
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            setObject(new ServerSocket(port));
        }

        /** The device's IPv4 address (Wi-Fi first), or 127.0.0.1 when it has none. */
        public String GetMyIP() throws IOException {
            String any = null;
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback())
                    continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!(a instanceof Inet4Address) || a.isLoopbackAddress())
                        continue;
                    if (ni.getName().startsWith("wlan"))
                        return a.getHostAddress();
                    if (any == null)
                        any = a.getHostAddress();
                }
            }
            return any != null ? any : "127.0.0.1";
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
