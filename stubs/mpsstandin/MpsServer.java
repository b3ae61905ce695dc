package mpsstandin;

// STAND-IN: a plain local stand-in for the game's multiplayer server (MPS, TCP port 2567). The
// real server cannot be had here; this one speaks the protocol exactly as
// Prisalix.Dots_Boxes.mps_client writes and parses it, keeps its state in memory, and answers from
// that state. It is not the real server and holds no real accounts.
//
// Framing (AsyncStreams.InitializePrefix, BigEndian=False): a 4-byte little-endian length, then
// the body; body[0] is the signed command byte. Ints are int32 little-endian, counts uint16
// little-endian, times int32 seconds since 2000-01-01 UTC.
//
// Start it standalone with
//     mvn -B -q compile exec:java -Dexec.mainClass=mpsstandin.MpsServer
// or from a test with MpsServer.start() / MpsServer.stop().

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class MpsServer {
    public static final int PORT = 2567;
    /** Coins a new account starts with. */
    public static final int START_COINS = 500;
    /** Longest name (in characters) a name change accepts. */
    public static final int MAX_NAME = 20;
    /** Stakes by board size, as g._betlevels: index levelB - 5 (levelB 5..10). */
    static final int[] BET_LEVELS = {25, 50, 100, 200, 500, 1000};
    static final long EPOCH_2000_MS = 946684800000L;

    // ---------------------------------------------------------------- state (guarded by LOCK)
    static final Object LOCK = new Object();
    static ServerSocket server;
    static Thread acceptThread;
    static final List<Conn> conns = new ArrayList<>();
    static final Map<String, Account> accountsByDevice = new HashMap<>();
    static final Map<Integer, Account> accountsById = new LinkedHashMap<>();
    static final Map<Integer, Room> rooms = new LinkedHashMap<>();
    static final Map<String, String> phoneToDevice = new HashMap<>();
    static final Map<String, Integer> codesByPhone = new HashMap<>();
    static final List<String> reports = new ArrayList<>();
    static int nextUserId = 1001, nextRoomId = 1, nextMessageId = 1;
    static final Random random = new Random();

    static final class Account {
        int id, avatar, coins = START_COINS, played, wins, draws;
        byte achievements, limitFlag;
        String deviceId, name, token = "";
        long lastSeenMs;
        Conn conn;
        Room room;
        final Map<Integer, Integer> friends = new LinkedHashMap<>(); // other id -> 1 friends, 2 sent, 3 received
        final Set<Integer> blocked = new HashSet<>();                  // ids whose chat this user locked
        final List<long[]> credits = new ArrayList<>();                // {time ms, coins}
        final List<byte[]> pending = new ArrayList<>();                // packets kept while offline
    }

    static final class Room {
        int id, levelA, levelB, playerCount, bet;
        boolean isPrivate, started;
        Account creator;
        final Set<Integer> invitees = new HashSet<>();
        final List<Account> players = new ArrayList<>();
        final Map<Account, Integer> seats = new HashMap<>();
        final List<Account> watchers = new ArrayList<>();
    }

    private MpsServer() {}

    // ---------------------------------------------------------------- life cycle
    /** Binds 127.0.0.1:2567 and starts the accept loop; a second call does nothing. */
    public static synchronized void start() {
        if (server != null && !server.isClosed()) return;
        try {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
            server = ss;
        } catch (IOException e) {
            throw new IllegalStateException("MPS stand-in: cannot bind 127.0.0.1:" + PORT, e);
        }
        final ServerSocket ss = server;
        acceptThread = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    s.setTcpNoDelay(true);
                    Conn c = new Conn(s);
                    synchronized (LOCK) { conns.add(c); }
                    Thread t = new Thread(c::run, "mps-standin-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    if (ss.isClosed()) break;
                }
            }
        }, "mps-standin-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Closes the listener and every connection, and forgets all state. */
    public static synchronized void stop() {
        if (server != null) {
            try { server.close(); } catch (IOException ignored) { }
        }
        server = null;
        if (acceptThread != null) {
            try { acceptThread.join(2000); } catch (InterruptedException ignored) { }
        }
        acceptThread = null;
        List<Conn> open;
        synchronized (LOCK) { open = new ArrayList<>(conns); }
        for (Conn c : open) c.close();
        synchronized (LOCK) {
            conns.clear();
            accountsByDevice.clear();
            accountsById.clear();
            rooms.clear();
            phoneToDevice.clear();
            codesByPhone.clear();
            reports.clear();
            nextUserId = 1001;
            nextRoomId = 1;
            nextMessageId = 1;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("MPS stand-in listening on 127.0.0.1:" + PORT + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test helpers
    /** The registration code last "texted" to this phone (-1 if none). */
    public static int registerCodeFor(String phone) {
        synchronized (LOCK) { Integer c = codesByPhone.get(phone); return c == null ? -1 : c; }
    }

    /** The coins the server holds for this user id (-1 if unknown). */
    public static int coinsOf(int userId) {
        synchronized (LOCK) { Account a = accountsById.get(userId); return a == null ? -1 : a.coins; }
    }

    /** The user id of the account kept for this device id (-1 if none). */
    public static int userIdOfDevice(String deviceId) {
        synchronized (LOCK) { Account a = accountsByDevice.get(deviceId); return a == null ? -1 : a.id; }
    }

    // ---------------------------------------------------------------- connection
    static final class Conn {
        final Socket socket;
        final OutputStream out;
        Account account;
        String pendingPhone;
        volatile boolean closed;

        Conn(Socket s) throws IOException { socket = s; out = s.getOutputStream(); }

        void run() {
            try {
                send(new byte[]{1}); // the client starts its sign-in only on command 1
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (!closed) {
                    byte[] body = readFrame(in);
                    if (body.length == 0) continue;
                    synchronized (LOCK) {
                        try { handle(this, body); } catch (RuntimeException bad) { /* a malformed packet is dropped */ }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // closed or broken: fall through to clean-up
            } finally {
                close();
                synchronized (LOCK) { dropped(this); }
            }
        }

        void send(byte[] body) {
            if (closed) return;
            byte[] frame = new byte[4 + body.length];
            putInt(frame, 0, body.length);
            System.arraycopy(body, 0, frame, 4, body.length);
            synchronized (this) {
                try { out.write(frame); out.flush(); } catch (IOException e) { close(); }
            }
        }

        void close() {
            closed = true;
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] h = new byte[4];
        in.readFully(h);
        int len = (h[0] & 0xff) | (h[1] & 0xff) << 8 | (h[2] & 0xff) << 16 | (h[3] & 0xff) << 24;
        if (len < 0 || len > (1 << 24)) throw new EOFException("bad length " + len);
        byte[] body = new byte[len];
        in.readFully(body);
        return body;
    }

    // ---------------------------------------------------------------- dispatch
    static void handle(Conn c, byte[] p) {
        byte cmd = p[0];
        if (cmd == 2) { signIn(c, p); return; }
        if (cmd == 0) return; // heartbeat
        if (cmd == 17) { askRegisterCode(c, p); return; }
        if (cmd == 18) { verifyRegisterCode(c, p); return; }
        Account a = c.account;
        if (a == null || a.conn != c) return; // everything else needs a signed-in session
        switch (cmd) {
            case 3: changeNameAvatar(a, p); break;
            case 4: createJoinRoom(a, p); break;
            case 5: joinAsWatcher(a, p); break;
            case 6: changeToken(a, p); break;
            case 10: relayToRoom(a, p); break;
            case 12: chat(a, p); break;
            case 14: setUserData(a, p); break;
            case 15: userData(a, p); break;
            case 16: othersData(a, p); break;
            case 19: friendList(a); break;
            case 21: leaderboard(a, p); break;
            case -1: leaveRoom(a, p.length > 1 && p[1] == 1 ? 1 : 0); break;
            default: break;
        }
    }

    static void dropped(Conn c) {
        conns.remove(c);
        Account a = c.account;
        if (a == null || a.conn != c) return;
        leaveRoom(a, 2);
        a.conn = null;
        a.lastSeenMs = System.currentTimeMillis();
    }

    // 2: protoVer, versionCode, storeId, platformId, cc0, cc1, len+deviceId, len+name, len+token
    static void signIn(Conn c, byte[] p) {
        Reader r = new Reader(p, 7);
        String device = r.lenString(StandardCharsets.US_ASCII);
        String name = r.lenString(StandardCharsets.UTF_8);
        String token = r.lenString(StandardCharsets.US_ASCII);
        if (device == null || device.isEmpty()) {
            c.send(new byte[]{2, 1, 1, 0, 0}); // ver 1, err 1: refused (status 11)
            return;
        }
        Account a = accountsByDevice.get(device);
        if (a == null) {
            a = new Account();
            a.id = nextUserId++;
            a.deviceId = device;
            a.name = uniqueName(name == null || name.trim().isEmpty() ? "Player" : clip(name.trim()), a.id);
            accountsByDevice.put(device, a);
            accountsById.put(a.id, a);
        }
        if (token != null && !token.isEmpty()) a.token = token;
        if (a.conn != null && a.conn != c) { // the same device again: the older session ends
            Conn old = a.conn;
            leaveRoom(a, 2);
            a.conn = null;
            old.close();
        }
        a.conn = c;
        c.account = a;
        Out o = new Out(2).b(1).b(0).b(a.limitFlag).b(0).b(a.achievements)
                .i(a.coins).i(a.id).i(a.avatar).raw(utf8(a.name));
        c.send(o.bytes());
        deliverPending(a);
    }

    static void deliverPending(Account a) {
        if (a.pending.isEmpty()) return;
        Out o = new Out(13).u16(a.pending.size());
        for (byte[] pk : a.pending) o.u16(pk.length).raw(pk);
        a.pending.clear();
        a.conn.send(o.bytes());
    }

    // 3: avatar i32, name UTF-8 -> [3, seat, result, avatar, name] to the room (or the sender)
    static void changeNameAvatar(Account a, byte[] p) {
        if (p.length < 5) return;
        int avatar = getInt(p, 1);
        String name = new String(p, 5, p.length - 5, StandardCharsets.UTF_8).trim();
        int result;
        if (name.isEmpty()) name = a.name;
        if (name.length() > MAX_NAME) {
            result = 3; // too long: not applied (the client shows its "MaxLength" text)
        } else if (!name.equals(a.name) && nameTaken(name, a.id)) {
            result = 0; // another account has this name: not applied
        } else {
            a.name = name;
            a.avatar = avatar;
            result = 1;
        }
        Room r = a.room;
        int seat = r != null && r.seats.containsKey(a) ? r.seats.get(a) : 0;
        byte[] pk = new Out(3).b(seat).b(result).i(a.avatar).raw(utf8(a.name)).bytes();
        if (r == null || result != 1) { a.conn.send(pk); return; }
        for (Account m : members(r)) if (m.conn != null) m.conn.send(pk);
    }

    // 4: levelA, levelB, playerCount, then invited user ids (i32 each)
    static void createJoinRoom(Account a, byte[] p) {
        if (p.length < 4) { a.conn.send(new byte[]{4, 1}); return; }
        int levelA = p[1], levelB = p[2], count = p[3];
        if (count < 1 || count > 8) count = 2;
        Set<Integer> invited = new HashSet<>();
        for (int i = 4; i + 4 <= p.length; i += 4) invited.add(getInt(p, i));
        leaveRoom(a, 0);
        Room room = null;
        for (Room r : rooms.values()) {
            if (r.started || r.players.size() >= r.playerCount || r.playerCount != count) continue;
            if (invited.isEmpty()) {
                if (!r.isPrivate && r.levelA == levelA && r.levelB == levelB) { room = r; break; }
            } else if (r.isPrivate && r.invitees.contains(a.id) && invited.contains(r.creator.id)) {
                room = r; break;
            }
        }
        if (room == null) {
            room = new Room();
            room.id = nextRoomId++;
            room.levelA = levelA;
            room.levelB = levelB;
            room.playerCount = count;
            room.bet = levelB >= 5 && levelB <= 10 ? BET_LEVELS[levelB - 5] : 0;
            room.isPrivate = !invited.isEmpty();
            room.invitees.addAll(invited);
            room.creator = a;
            rooms.put(room.id, room);
        }
        int seat = 1;
        while (room.seats.containsValue(seat)) seat++;
        room.players.add(a);
        room.seats.put(a, seat);
        a.room = room;
        boolean full = room.players.size() >= room.playerCount;
        if (full) {
            room.started = true;
            for (Account m : room.players) m.played++;
        }
        byte[] roster = roster(room);
        for (Account m : members(room)) if (m.conn != null) m.conn.send(roster);
        if (full) for (Account m : members(room)) if (m.conn != null) m.conn.send(new byte[]{9});
    }

    // 5: 1, room id i32 -> roster and [9] to the watcher
    static void joinAsWatcher(Account a, byte[] p) {
        Room r = p.length >= 6 ? rooms.get(getInt(p, 2)) : null;
        if (r == null || r.players.contains(a)) { a.conn.send(new byte[]{4, 1}); return; }
        leaveRoom(a, 0);
        r.watchers.add(a);
        a.room = r;
        a.conn.send(roster(r));
        a.conn.send(new byte[]{9});
    }

    // [4, 0, levelA, levelB, playerCount, bet/5, flagMode, flagType, n, n x {id, avatar, ach, len, name}]
    static byte[] roster(Room r) {
        List<Account> seated = new ArrayList<>(r.players);
        seated.sort(Comparator.comparingInt(m -> r.seats.get(m)));
        Out o = new Out(4).b(0).b(r.levelA).b(r.levelB).b(r.playerCount).b(r.bet / 5)
                .b(r.isPrivate ? 1 : 0).b(0).b(seated.size());
        for (Account m : seated) {
            byte[] n = utf8(m.name);
            o.i(m.id).i(m.avatar).b(m.achievements).b(n.length).raw(n);
        }
        return o.bytes();
    }

    static List<Account> members(Room r) {
        List<Account> l = new ArrayList<>(r.players);
        l.addAll(r.watchers);
        return l;
    }

    /** Takes the user out of its room; players' departures reach the others as [-1, seat, id, type]. */
    static void leaveRoom(Account a, int leftType) {
        Room r = a.room;
        if (r == null) return;
        a.room = null;
        if (r.watchers.remove(a)) return;
        Integer seat = r.seats.remove(a);
        r.players.remove(a);
        if (seat != null) {
            byte[] pk = new Out(-1).b(seat).i(a.id).b(leftType).bytes();
            for (Account m : members(r)) if (m.conn != null) m.conn.send(pk);
        }
        if (r.players.isEmpty()) {
            for (Account w : r.watchers) w.room = null;
            rooms.remove(r.id);
        }
    }

    // 6: token ASCII -> [6, 1] kept, [6, 0] refused (empty)
    static void changeToken(Account a, byte[] p) {
        String t = new String(p, 1, p.length - 1, StandardCharsets.US_ASCII);
        if (!t.isEmpty()) a.token = t;
        a.conn.send(new byte[]{6, (byte) (t.isEmpty() ? 0 : 1)});
    }

    // 10: relayed unchanged to the other members of the room
    static void relayToRoom(Account a, byte[] p) {
        if (a.room == null) return;
        for (Account m : members(a.room)) if (m != a && m.conn != null) m.conn.send(p);
    }

    // 12: (type 0/254/255 + ref i32 | len + names UTF-8), msgType, text UTF-8
    static void chat(Account a, byte[] p) {
        if (p.length < 3) return;
        int first = p[1] & 0xff;
        int msgType, textAt, receiverType = 0, to;
        List<Account> targets = new ArrayList<>();
        String names = null;
        if (first == 0 || first == 254 || first == 255) {
            if (p.length < 7) return;
            receiverType = first;
            to = getInt(p, 2);
            msgType = p[6] & 0xff;
            textAt = 7;
            if (first == 0) {
                Account t = accountsById.get(to);
                if (t != null && t != a) targets.add(t);
            } else {
                Room r = rooms.get(to); // 254/255: the members of a room the sender is in
                if (r != null && r == a.room) for (Account m : members(r)) if (m != a) targets.add(m);
            }
        } else {
            if (p.length < 3 + first) return;
            names = new String(p, 2, first, StandardCharsets.UTF_8);
            msgType = p[2 + first] & 0xff;
            textAt = 3 + first;
            Account t = findByName(names.trim());
            if (t == null && names.contains(",")) t = findByName(names.split(",")[0].trim());
            to = t != null && t != a ? t.id : 0;
            if (to != 0) targets.add(t);
        }
        String text = new String(p, textAt, p.length - textAt, StandardCharsets.UTF_8);
        if (to == 0 && names != null) text = names; // unknown name: echoed with to=0, text = the name
        // friendship bookkeeping
        if (receiverType == 0 && to != 0) {
            Account t = accountsById.get(to);
            if (t != null) {
                if (msgType == 2 && !a.friends.containsKey(t.id)) { a.friends.put(t.id, 2); t.friends.put(a.id, 3); }
                else if (msgType == 3 && a.friends.containsKey(t.id)) { a.friends.put(t.id, 1); t.friends.put(a.id, 1); }
                else if (msgType == 4) { a.friends.remove(t.id); t.friends.remove(a.id); }
                else if (msgType == 9) a.blocked.add(t.id);
                else if (msgType == 10) a.blocked.remove(t.id);
            }
        }
        if (msgType == 19 || msgType == 20) { // reports are kept, not delivered
            reports.add(a.id + "->" + to + ":" + msgType + ":" + text);
            targets.clear();
        }
        int time = (int) ((System.currentTimeMillis() - EPOCH_2000_MS) / 1000L);
        byte[] pk = new Out(12).b(0).b(receiverType).i(to).i(a.id).i(nextMessageId++).i(time)
                .b(msgType).raw(utf8(text)).bytes();
        for (Account t : targets) {
            if (t.blocked.contains(a.id) && (msgType == 0 || msgType == 5 || msgType == 21 || msgType == 22)) continue;
            if (t.conn != null) t.conn.send(pk); else t.pending.add(pk);
        }
        a.conn.send(pk);
    }

    // 14: isSave, refno i32, data ASCII -> [14, result, refno]; a save credits refno coins
    static void setUserData(Account a, byte[] p) {
        if (p.length < 6) return;
        boolean save = p[1] == 1;
        int refno = getInt(p, 2);
        int result = 1;
        if (save) {
            if ((long) a.coins + refno < 0) {
                result = 0;
            } else {
                a.coins += refno;
                a.credits.add(new long[]{System.currentTimeMillis(), refno});
            }
        }
        a.conn.send(new Out(14).b(result).i(refno).bytes());
    }

    // 15: user id i32 -> 30 bytes: coins@1, played@14, wins@18, draws@22, id@26
    static void userData(Account a, byte[] p) {
        if (p.length < 5) return;
        int id = getInt(p, 1);
        Account u = id == 0 ? a : accountsById.get(id);
        if (u == null) return; // an id of 0 in the reply would overwrite the asker's own player
        byte[] r = new byte[30];
        r[0] = 15;
        putInt(r, 1, u.coins);
        putInt(r, 14, u.played);
        putInt(r, 18, u.wins);
        putInt(r, 22, u.draws);
        putInt(r, 26, u.id);
        a.conn.send(r);
    }

    // 16: n, n x id i32 -> [16, n, n x {id, lastSeen, ach, gameStatus, avatar, len, name}]
    static void othersData(Account a, byte[] p) {
        if (p.length < 2) return;
        int n = p[1] & 0xff;
        List<Account> found = new ArrayList<>();
        for (int i = 0, at = 2; i < n && at + 4 <= p.length && found.size() < 127; i++, at += 4) {
            Account u = accountsById.get(getInt(p, at));
            if (u != null) found.add(u);
        }
        Out o = new Out(16).b(found.size());
        for (Account u : found) {
            int seen = u.conn != null ? -1 : (int) ((u.lastSeenMs - EPOCH_2000_MS) / 1000L);
            byte[] nm = utf8(u.name);
            o.i(u.id).i(seen).b(u.achievements).b(u.room != null ? 1 : 0).i(u.avatar).b(nm.length).raw(nm);
        }
        a.conn.send(o.bytes());
    }

    // 17: phone ASCII -> [17, 0] code "texted" (see registerCodeFor), [17, 1] refused
    static void askRegisterCode(Conn c, byte[] p) {
        String phone = new String(p, 1, p.length - 1, StandardCharsets.US_ASCII).trim();
        if (phone.length() < 5 || !phone.matches("\\+?[0-9]+")) { c.send(new byte[]{17, 1}); return; }
        int code = 10000 + random.nextInt(90000);
        codesByPhone.put(phone, code);
        c.pendingPhone = phone;
        System.out.println("MPS stand-in: registration code for " + phone + " is " + code);
        c.send(new byte[]{17, 0});
    }

    // 18: code i32 -> [18, 84, blocked, deviceId ASCII] on a match, [18, 0, 0] otherwise
    static void verifyRegisterCode(Conn c, byte[] p) {
        String phone = c.pendingPhone;
        Integer code = phone == null ? null : codesByPhone.get(phone);
        if (p.length < 5 || code == null || code != getInt(p, 1)) { c.send(new byte[]{18, 0, 0}); return; }
        String device = phoneToDevice.get(phone); // a phone already bound gets its account back
        if (device == null && c.account != null) {
            device = c.account.deviceId;
            phoneToDevice.put(phone, device);
        }
        if (device == null) { c.send(new byte[]{18, 0, 0}); return; }
        codesByPhone.remove(phone);
        c.pendingPhone = null;
        c.send(new Out(18).b(84).b(0).raw(device.getBytes(StandardCharsets.US_ASCII)).bytes());
    }

    // 19 -> [19, n u16, n x {id i32, status u8}]
    static void friendList(Account a) {
        Out o = new Out(19).u16(a.friends.size());
        for (Map.Entry<Integer, Integer> e : a.friends.entrySet()) o.i(e.getKey()).b(e.getValue());
        a.conn.send(o.bytes());
    }

    // 21: lbId (0 all-time coins, 1 coins gained today, 2 this week)
    //   -> [21, lbId, n u16, n x {rank, userId, avatar, coins (i32 each), ach, len, name}]
    //   or [21, 0xFF, lbId] when there is no such board
    static void leaderboard(Account a, byte[] p) {
        int lb = p.length > 1 ? p[1] : -1;
        if (lb < 0 || lb > 2) { a.conn.send(new byte[]{21, (byte) 0xFF, (byte) lb}); return; }
        long now = System.currentTimeMillis();
        long since = lb == 1 ? now - now % 86400000L : now - 7L * 86400000L;
        List<long[]> rows = new ArrayList<>(); // {value, id}
        for (Account u : accountsById.values()) {
            long v = 0;
            if (lb == 0) v = u.coins;
            else for (long[] cr : u.credits) if (cr[0] >= since) v += cr[1];
            rows.add(new long[]{v, u.id});
        }
        rows.sort((x, y) -> x[0] != y[0] ? Long.compare(y[0], x[0]) : Long.compare(x[1], y[1]));
        if (rows.size() > 50) rows = rows.subList(0, 50);
        Out o = new Out(21).b(lb).u16(rows.size());
        int rank = 1;
        for (long[] row : rows) {
            Account u = accountsById.get((int) row[1]);
            byte[] nm = utf8(u.name);
            o.i(rank++).i(u.id).i(u.avatar).i((int) row[0]).b(u.achievements).b(nm.length).raw(nm);
        }
        a.conn.send(o.bytes());
    }

    // ---------------------------------------------------------------- helpers
    static Account findByName(String name) {
        for (Account u : accountsById.values()) if (u.name.equals(name)) return u;
        for (Account u : accountsById.values()) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    static boolean nameTaken(String name, int exceptId) {
        for (Account u : accountsById.values()) if (u.id != exceptId && u.name.equalsIgnoreCase(name)) return true;
        return false;
    }

    static String uniqueName(String name, int id) {
        if (!nameTaken(name, id)) return name;
        String n = clip(name.length() > MAX_NAME - 5 ? name.substring(0, MAX_NAME - 5) : name) + id;
        return nameTaken(n, id) ? "Player" + id : n;
    }

    static String clip(String s) { return s.length() > MAX_NAME ? s.substring(0, MAX_NAME) : s; }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static int getInt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v; b[at + 1] = (byte) (v >> 8); b[at + 2] = (byte) (v >> 16); b[at + 3] = (byte) (v >> 24);
    }

    /** Reads length-prefixed (one unsigned byte) strings; null once the packet runs out. */
    static final class Reader {
        final byte[] p; int at;
        Reader(byte[] p, int at) { this.p = p; this.at = at; }
        String lenString(java.nio.charset.Charset cs) {
            if (at >= p.length) return null;
            int n = p[at++] & 0xff;
            n = Math.min(n, p.length - at);
            String s = new String(p, at, n, cs);
            at += n;
            return s;
        }
    }

    /** Builds one packet body: the command byte, then bytes, little-endian ints and raw bytes. */
    static final class Out {
        private final java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        Out(int cmd) { b.write(cmd); }
        Out b(int v) { b.write(v); return this; }
        Out u16(int v) { b.write(v); b.write(v >> 8); return this; }
        Out i(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        Out raw(byte[] r) { b.write(r, 0, r.length); return this; }
        byte[] bytes() { return b.toByteArray(); }
    }
}
