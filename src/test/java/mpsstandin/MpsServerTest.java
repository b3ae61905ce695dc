package mpsstandin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Byte-level checks of the MPS stand-in: each reply is parsed at the offsets mps_client reads
 * (_get_signin_respond, _get_createjoin_room_respond, _get_leaderboard, ...). Plain JUnit, no
 * Robolectric.
 */
public class MpsServerTest {

    @Before public void up() { MpsServer.stop(); MpsServer.start(); }
    @After public void down() { MpsServer.stop(); }

    /** One client connection, framed as AsyncStreams prefix mode (4-byte LE length + body). */
    static final class Client implements AutoCloseable {
        final Socket s; final DataInputStream in; final OutputStream out;
        Client() throws IOException {
            s = new Socket("127.0.0.1", MpsServer.PORT);
            s.setSoTimeout(5000);
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
        }
        void send(int cmd, byte... payload) throws IOException {
            byte[] f = new byte[5 + payload.length];
            int len = payload.length + 1;
            f[0] = (byte) len; f[1] = (byte) (len >> 8); f[2] = (byte) (len >> 16); f[3] = (byte) (len >> 24);
            f[4] = (byte) cmd;
            System.arraycopy(payload, 0, f, 5, payload.length);
            out.write(f); out.flush();
        }
        byte[] read() throws IOException { return MpsServer.readFrame(in); }
        @Override public void close() throws IOException { s.close(); }
    }

    static int i32(byte[] d, int at) { // g._readint32
        return (d[at] & 0xff) | (d[at + 1] & 0xff) << 8 | (d[at + 2] & 0xff) << 16 | (d[at + 3] & 0xff) << 24;
    }
    static int u16(byte[] d, int at) { return (d[at] & 0xff) | (d[at + 1] & 0xff) << 8; } // g._readint16
    static byte[] le(int v) { return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)}; }

    /** The sign-in payload as ResumableSub_SignIn builds it. */
    static byte[] signInPayload(String device, String name, String token) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(4); b.write(7); b.write(1); b.write(0); b.write('I'); b.write('R');
        for (String s : new String[]{device, name, token}) {
            byte[] x = s.getBytes(s == name ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII);
            b.write(x.length); b.write(x, 0, x.length);
        }
        return b.toByteArray();
    }

    /** Connects, expects [1], signs in; returns the user id read at the client's offsets. */
    static int signIn(Client c, String device, String name, int[] coinsOut, String[] nameOut) throws IOException {
        assertArrayEquals(new byte[]{1}, c.read());
        c.send(2, signInPayload(device, name, "tok-" + device));
        byte[] r = c.read();
        assertEquals(2, r[0]);
        assertTrue("version 1 or 2", r[1] == 1 || r[1] == 2);
        assertEquals("err", 0, r[2]);
        assertTrue(r.length >= 18);
        if (coinsOut != null) coinsOut[0] = i32(r, 6);
        if (nameOut != null) nameOut[0] = new String(r, 18, r.length - 18, StandardCharsets.UTF_8);
        return i32(r, 10);
    }

    @Test public void signInKeepsAccountsAndAnswersUserData() throws Exception {
        int id1;
        int[] coins = new int[1];
        String[] name = new String[1];
        try (Client c = new Client()) {
            id1 = signIn(c, "dev-A", "Ali", coins, name);
            assertEquals("Ali", name[0]);
            assertEquals(MpsServer.START_COINS, coins[0]);
            c.send(0); // heartbeat: no answer
            c.send(15, le(id1)); // user data: coins@1, userId@26, at least 30 bytes
            byte[] u = c.read();
            assertEquals(15, u[0]);
            assertTrue(u.length >= 30);
            assertEquals(MpsServer.START_COINS, i32(u, 1));
            assertEquals(id1, i32(u, 26));
        }
        try (Client c = new Client(); Client d = new Client()) {
            assertEquals("same device, same account", id1, signIn(c, "dev-A", "Ali", null, null));
            int id2 = signIn(d, "dev-B", "Ali", null, name);
            assertNotEquals(id1, id2);
            assertNotEquals("names stay unique (the client finds itself by name)", "Ali", name[0]);
        }
    }

    @Test public void roomsCoinsAndLeaderboardLayouts() throws Exception {
        try (Client a = new Client(); Client b = new Client()) {
            int ida = signIn(a, "dev-1", "Ann", null, null);
            int idb = signIn(b, "dev-2", "Bob", null, null);
            // room: both ask for a 5x5 public room; the second join fills it
            a.send(4, (byte) 5, (byte) 5, (byte) 2);
            byte[] r = a.read();
            assertEquals(4, r[0]); assertEquals(0, r[1]); assertEquals(1, r[8]);
            b.send(4, (byte) 5, (byte) 5, (byte) 2);
            for (Client c : new Client[]{a, b}) {
                r = c.read();
                assertEquals(4, r[0]);
                assertEquals(2, r[4]);                 // playerCount
                assertEquals(25 / 5, r[5] & 0xff);      // bet / 5 for board 5
                assertEquals(2, r[8]);                 // users
                assertEquals(ida, i32(r, 9));          // seat 1
                assertEquals("Ann", new String(r, 19, r[18], StandardCharsets.UTF_8));
                assertEquals(idb, i32(r, 19 + r[18]));  // seat 2
                assertArrayEquals(new byte[]{9}, c.read());
            }
            a.send(10, (byte) 3, (byte) 1, (byte) 7);   // broadcast reaches only the other member
            assertArrayEquals(new byte[]{10, 3, 1, 7}, b.read());
            // coins: a save of 100 coins is acknowledged with the refno and credited
            byte[] save = new byte[]{1, 100, 0, 0, 0, 's', 'p', 'i', 'n'};
            a.send(14, save);
            r = a.read();
            assertEquals(14, r[0]); assertEquals(1, r[1]); assertEquals(100, i32(r, 2));
            assertEquals(MpsServer.START_COINS + 100, MpsServer.coinsOf(ida));
            // leaderboard 0: [rank, userId, avatar, coins, ach, name] in packet order
            a.send(21, (byte) 0);
            r = a.read();
            assertEquals(21, r[0]); assertEquals(0, r[1]); assertEquals(2, u16(r, 2));
            assertEquals(1, i32(r, 4));
            assertEquals(ida, i32(r, 8));
            assertEquals(0, i32(r, 12));
            assertEquals(MpsServer.START_COINS + 100, i32(r, 16));
            assertEquals("Ann", new String(r, 22, r[21], StandardCharsets.UTF_8));
            a.send(21, (byte) 9);
            assertArrayEquals(new byte[]{21, -1, 9}, a.read());
            // friend request by name: delivered to Bob, echoed to Ann (kind, rtype, to, from, id, time, type, text)
            byte[] bob = "Bob".getBytes(StandardCharsets.UTF_8);
            a.send(12, (byte) 3, bob[0], bob[1], bob[2], (byte) 2);
            byte[] got = b.read(), echo = a.read();
            assertArrayEquals(got, echo);
            assertEquals(12, got[0]); assertEquals(idb, i32(got, 3)); assertEquals(ida, i32(got, 7));
            assertEquals(2, got[19]);
            b.send(19);
            r = b.read();
            assertEquals(19, r[0]); assertEquals(1, u16(r, 1)); assertEquals(ida, i32(r, 3)); assertEquals(3, r[7]);
            // Bob leaves the room: Ann gets [-1, seat 2, id, type]
            b.send(-1, (byte) 0);
            r = a.read();
            assertEquals(-1, r[0]); assertEquals(2, r[1]); assertEquals(idb, i32(r, 2));
        }
    }
}
