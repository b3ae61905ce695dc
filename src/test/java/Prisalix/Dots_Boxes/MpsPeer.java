package Prisalix.Dots_Boxes;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The second client in the tests: a raw socket that speaks the game server's protocol (framing
 * and layouts as mps_client and stubs/mpsstandin/MpsServer write them). Test helper. */
final class MpsPeer implements Closeable {
    final Socket socket;
    final OutputStream out;
    final ArrayList<byte[]> inbox = new ArrayList<byte[]>();
    int userId;
    int seat;
    String name;

    MpsPeer(String deviceId, String wantedName) throws Exception {
        // The server must already be listening on local port 2567.
        socket = new Socket("127.0.0.1", 2567);
        out = socket.getOutputStream();
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        // Each frame is a 4-byte little-endian length followed by that many body bytes. An
        // IOException, including end-of-stream after close, ends the thread.
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    byte[] h = new byte[4];
                    in.readFully(h);
                    byte[] body = new byte[getInt(h, 0)];
                    in.readFully(body);
                    synchronized (inbox) {
                        inbox.add(body);
                        inbox.notifyAll();
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }, "mps-peer");
        // A daemon thread, so a blocked read never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
        // The server's command-1 packet must arrive before the login is sent.
        await(1);
        byte[] dev = deviceId.getBytes(StandardCharsets.US_ASCII);
        byte[] nm = wantedName.getBytes(StandardCharsets.UTF_8);
        // Command 2 carries the country "IR", then the ASCII device id and the UTF-8 name, each
        // with a one-byte length. Because write(int) keeps only the low 8 bits, each of them must
        // be 255 bytes or less.
        Out o = new Out(2).b(1).b(1).b(0).b(0).b('I').b('R').b(dev.length).raw(dev).b(nm.length).raw(nm).b(0);
        send(o.bytes());
        byte[] r = await(2);
        // The reply holds the user id at offset 10 and the name from offset 18 to the end.
        userId = getInt(r, 10);
        name = new String(r, 18, r.length - 18, StandardCharsets.UTF_8);
    }

    void send(byte[] body) throws IOException {
        byte[] f = new byte[4 + body.length];
        putInt(f, 0, body.length);
        System.arraycopy(body, 0, f, 4, body.length);
        // Frames from different threads must not interleave.
        synchronized (out) {
            out.write(f);
            out.flush();
        }
    }

    /** The first packet received with this command byte (earlier others stay in the inbox). */
    byte[] await(int cmd) throws InterruptedException {
        // One 10 s deadline for the whole wait. wait() can wake early, so the loop checks again.
        long end = System.currentTimeMillis() + 10000;
        synchronized (inbox) {
            while (true) {
                for (int i = 0; i < inbox.size(); i++)
                    if (inbox.get(i)[0] == (byte) cmd)
                        return inbox.remove(i);
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    throw new AssertionError("peer: no packet " + cmd);
                inbox.wait(left);
            }
        }
    }

    /** Creates or joins a public room of this size; the roster gives the peer's seat. */
    void joinRoom(int levelA, int levelB) throws Exception {
        send(new Out(4).b(levelA).b(levelB).b(2).bytes());
        byte[] r = await(4);
        // The member count is at byte 8 and entries start at 9. Each entry is 10 bytes plus the
        // length stored at its byte 9, so a 5-byte name takes 15 bytes. Seats are 1-based; seat
        // keeps its old value if userId is absent.
        int n = r[8], at = 9;
        for (int i = 1; i <= n; i++) {
            if (getInt(r, at) == userId)
                seat = i;
            at += 10 + r[at + 9];
        }
    }

    void leaveRoom() throws IOException {
        send(new byte[]{-1, 0});
    }

    /** A move relayed to the room: type 1, own seat, the line's column, row and side. */
    void move(int column, int row, int side) throws IOException {
        send(new Out(10).b(1).b(seat).b(column).b(row).b(side).bytes());
    }

    /** A chat packet to one user: message type and text (0 text, 2 request, 3 accept, 4 reject). */
    void chat(int to, int msgType, String text) throws IOException {
        // The text has no length prefix; it runs to the end of the body.
        send(new Out(12).b(0).i(to).b(msgType).raw(text.getBytes(StandardCharsets.UTF_8)).bytes());
    }

    void friendRequestByName(String target) throws IOException {
        byte[] t = target.getBytes(StandardCharsets.UTF_8);
        send(new Out(12).b(t.length).raw(t).b(2).bytes());
    }

    /** Saves a coins change on the server (command 14). */
    void addCoins(int delta) throws Exception {
        send(new Out(14).b(1).i(delta).bytes());
        // Waits for the server's command-14 reply, so the change is saved before the test goes on.
        await(14);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    static int getInt(byte[] b, int at) {
        // Little-endian, masked so bytes don't sign-extend. 10 27 00 00 (hex) gives 10000.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    static final class Out {
        private final java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        Out(int cmd) { b.write(cmd); }
        Out b(int v) { b.write(v); return this; }
        /**
         * Low byte first, the same order getInt reads.
         */
        Out i(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        Out raw(byte[] r) { b.write(r, 0, r.length); return this; }
        byte[] bytes() { return b.toByteArray(); }
    }
}
