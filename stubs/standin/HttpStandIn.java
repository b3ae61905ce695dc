/*
 * Serves HTTPS on a loopback port with a key from a PKCS12 file and routes each request by its
 * lowercased path, or by Host for the country lookups, to a handler that answers from the settings
 * properties or from files it keeps under DIR. start loads the settings and keystore and seeds
 * profile pictures before binding. A bind failure is taken as another instance already serving,
 * and server then stays null so a later start tries again. Reports are appended as decoded query
 * lines that records reads back, and uploads land in UC folders that stored and the /uc/ route
 * read back. Handlers run on daemon threads, and writes to shared files take the class lock.
 */
package standin;

// STAND-IN, not the real services: one plain HTTPS server on 127.0.0.1:443 for every HTTPS host
// the app calls (www.gamestudio.example, mps.gameserver.example, www.adserver.example,
// api.myip.com, api.ip.sb), reached through -Djdk.net.hosts.file=stubs/hosts and trusted through
// the keytool certificate target/standin.p12 (password "standin"). Each answer is computed from
// the request, the settings file stubs/standin/standin.properties and what it stored under
// target/standin/ (events.txt, crashes.txt, actions.txt, UC/ProfilePix|Images|Audios/).
// Start: start() from a test (idempotent; a port already bound means it is serving), or main
// (README).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HttpStandIn {
    public static final int PORT = 443;
    public static final Path DIR = Paths.get("target", "standin");
    private static final Properties settings = new Properties();
    private static HttpsServer server;

    private HttpStandIn() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("HTTPS stand-in on 127.0.0.1:" + PORT + ", files in " + DIR.toAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        try (InputStream in = new FileInputStream(System.getProperty("standin.settings", "stubs/standin/standin.properties"))) {
            settings.load(in);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pw = "standin".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        Files.createDirectories(DIR);
        seedProfilePictures();
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return; // already serving: the README command, or this class in another class loader
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", HttpStandIn::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    /** The lines stored for one kind of record: "events", "crashes" or "actions". */
    public static List<String> records(String kind) throws IOException {
        Path p = DIR.resolve(kind + ".txt");
        return Files.exists(p) ? Files.readAllLines(p, StandardCharsets.UTF_8) : new ArrayList<String>();
    }

    /** The stored file UC/folder/name, or null. */
    public static byte[] stored(String folder, String name) throws IOException {
        Path p = DIR.resolve("UC").resolve(folder).resolve(name);
        return Files.exists(p) ? Files.readAllBytes(p) : null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String lower = path.toLowerCase();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            Map<String, String> q = parseQuery(query);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (lower.equals("/game/report/initvariable.aspx"))
                initVariable(ex, q);
            else if (lower.equals("/game/dotbox/getdata.aspx"))
                store(ex, "events", q, query);
            else if (lower.equals("/android/crashlog/getdata.aspx"))
                store(ex, "crashes", q, query);
            else if (host.equals("api.myip.com") || (host.equals("api.ip.sb") && lower.equals("/geoip")))
                country(ex, host);
            else if (lower.equals("/upload.aspx") && ex.getRequestMethod().equals("POST"))
                upload(ex, body);
            else if (lower.startsWith("/uc/"))
                serveStored(ex, path.substring(4));
            else if (lower.equals("/adservice/main/getadv.aspx"))
                getAdv(ex, q);
            else if (lower.startsWith("/adservice/banners/"))
                banner(ex, path.substring("/adservice/banners/".length()));
            else if (lower.equals("/adservice/main/setaction.aspx"))
                store(ex, "actions", q, query);
            else
                reply(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** market,adv0,adv1,adv2,adv3,flags,AppVer,gameServer; empty for an app id it does not know. */
    private static void initVariable(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!isInt(q.get("AppID")) || !isInt(q.get("AppVer")) || !isInt(q.get("AppStoreID"))) {
            text(ex, 400, "Bad Request");
            return;
        }
        if (!("," + settings.getProperty("init.appIds") + ",").contains("," + q.get("AppID") + ",")) {
            text(ex, 200, "");
            return;
        }
        int flags = Integer.parseInt(settings.getProperty("init.crashReports", "0")) & 1
                | (Integer.parseInt(settings.getProperty("init.safe4kid", "0")) & 3) << 1;
        text(ex, 200, settings.getProperty("init.market", "0") + "," + settings.getProperty("init.advTypes", "0,0,0,0")
                + "," + flags + "," + q.get("AppVer") + "," + settings.getProperty("init.mpsAddress", "127.0.0.1"));
    }

    /** Appends the query as one line of kind.txt; answers OK (a report without an ID field is refused). */
    private static void store(HttpExchange ex, String kind, Map<String, String> q, String rawQuery) throws IOException {
        if (!kind.equals("actions") && q.get("ID") == null) {
            text(ex, 400, "Bad Request");
            return;
        }
        synchronized (HttpStandIn.class) {
            Files.write(DIR.resolve(kind + ".txt"), (URLDecoder.decode(rawQuery.replace("+", "%2B"), "UTF-8") + "\n")
                    .getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        text(ex, 200, "OK");
    }

    /** The caller's country from the table, in each service's own JSON shape. */
    private static void country(HttpExchange ex, String host) throws IOException {
        // The public IP services locate the caller by its address; here the country comes only
        // from the country.<ip> settings entry or country.default, and the api.ip.sb answer
        // carries just ip, country_code and country rather than that service's fuller set of
        // fields.
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String[] c = settings.getProperty("country." + ip, settings.getProperty("country.default", "US,United States")).split(",", 2);
        String json = host.equals("api.myip.com")
                ? "{\"ip\":\"" + ip + "\",\"country\":\"" + c[1] + "\",\"cc\":\"" + c[0] + "\"}"
                : "{\"ip\":\"" + ip + "\",\"country_code\":\"" + c[0] + "\",\"country\":\"" + c[1] + "\"}";
        reply(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Multipart FileType (2 image, 3 profile picture, 4 audio), SenderUserID and file: stores the
     * file and answers its stored name: "id.jpg" for a profile picture (the next free id), else
     * "sender_n.ext".
     */
    private static void upload(HttpExchange ex, byte[] body) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = ct.indexOf("boundary=");
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        Map<String, String> fileNames = new HashMap<String, String>();
        if (b >= 0)
            parseMultipart(body, ("--" + ct.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1), parts, fileNames);
        String type = parts.containsKey("FileType") ? new String(parts.get("FileType"), StandardCharsets.UTF_8).trim() : "";
        String sender = parts.containsKey("SenderUserID") ? new String(parts.get("SenderUserID"), StandardCharsets.UTF_8).trim() : "";
        byte[] file = parts.get("file");
        String folder = type.equals("2") ? "Images" : type.equals("3") ? "ProfilePix" : type.equals("4") ? "Audios" : null;
        if (folder == null || !isInt(sender) || file == null || file.length == 0) {
            text(ex, 400, "Bad Request");
            return;
        }
        String name;
        synchronized (HttpStandIn.class) {
            Path dir = Files.createDirectories(DIR.resolve("UC").resolve(folder));
            if (folder.equals("ProfilePix")) {
                int id = Integer.parseInt(settings.getProperty("profilepix.firstId", "1024"));
                while (Files.exists(dir.resolve(id + ".jpg")))
                    id++;
                name = id + ".jpg";
            } else {
                String fn = String.valueOf(fileNames.get("file"));
                String ext = fn.matches(".*\\.[A-Za-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')) : "";
                int n = 1;
                while (Files.exists(dir.resolve(sender + "_" + n + ext)))
                    n++;
                name = sender + "_" + n + ext;
            }
            Files.write(dir.resolve(name), file);
        }
        text(ex, 200, name);
    }

    /** GET UC/<folder>/<name> for ProfilePix, Images and Audios: the stored bytes, or 404. */
    private static void serveStored(HttpExchange ex, String rest) throws IOException {
        String[] p = rest.split("/", -1);
        byte[] data = p.length == 2 && (p[0].equals("ProfilePix") || p[0].equals("Images") || p[0].equals("Audios"))
                && p[1].matches("[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9]+)?") ? stored(p[0], p[1]) : null;
        if (data == null)
            text(ex, 404, "Not Found");
        else
            reply(ex, 200, p[1].endsWith(".wav") ? "audio/wav" : "image/jpeg", data);
    }

    /** adId&link&banner&refreshSeconds[&extra]: the ad after CAID in the list (the first again after the last). */
    private static void getAdv(HttpExchange ex, Map<String, String> q) throws IOException {
        String[] ids = settings.getProperty("ads", "").split(",");
        if (!isInt(q.get("ZID")) || ids[0].isEmpty()) {
            text(ex, 400, "Bad Request");
            return;
        }
        int next = 0;
        for (int i = 0; i < ids.length; i++)
            if (ids[i].trim().equals(q.get("CAID")))
                next = (i + 1) % ids.length;
        String[] ad = settings.getProperty("ad." + ids[next].trim()).split("\\|", -1);
        text(ex, 200, ids[next].trim() + "&" + ad[0] + "&" + ad[1] + "&" + ad[2] + (ad.length > 3 && !ad[3].isEmpty() ? "&" + ad[3] : ""));
    }

    /** A banner of the list: a 320x50 PNG in a colour of its own; 404 for any other name. */
    private static void banner(HttpExchange ex, String name) throws IOException {
        for (String id : settings.getProperty("ads", "").split(",")) {
            String[] ad = settings.getProperty("ad." + id.trim(), "").split("\\|", -1);
            if (ad.length > 1 && ad[1].equals(name)) {
                reply(ex, 200, "image/png", image(320, 50, name.hashCode(), "png"));
                return;
            }
        }
        text(ex, 404, "Not Found");
    }

    /** Makes UC/ProfilePix/<id>.jpg for each seeded id that has none: other users' pictures. */
    private static void seedProfilePictures() throws IOException {
        Path dir = Files.createDirectories(DIR.resolve("UC").resolve("ProfilePix"));
        for (String id : settings.getProperty("profilepix.seed", "").split(",")) {
            if (!isInt(id.trim()) || Files.exists(dir.resolve(id.trim() + ".jpg")))
                continue;
            Files.write(dir.resolve(id.trim() + ".jpg"), image(96, 96, Integer.parseInt(id.trim()) * 7919, "jpg"));
        }
    }

    private static byte[] image(int w, int h, int seed, String format) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(64 + (seed & 0x7f), 64 + (seed >> 8 & 0x7f), 64 + (seed >> 16 & 0x7f)).getRGB();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, byte[] delim, Map<String, byte[]> parts, Map<String, String> fileNames) {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0)
                break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = attr(headers, "name");
            int end = next - 2; // the CRLF before the next delimiter
            if (name != null && end >= headerEnd + 4) {
                byte[] v = new byte[end - headerEnd - 4];
                System.arraycopy(body, headerEnd + 4, v, 0, v.length);
                parts.put(name, v);
                if (attr(headers, "filename") != null)
                    fileNames.put(name, attr(headers, "filename"));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++)
                if (a[i + j] != b[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) {
                try {
                    m.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1).replace("+", "%2B"), "UTF-8"));
                } catch (Exception x) {
                    m.put(kv.substring(0, e), kv.substring(e + 1));
                }
            }
        }
        return Collections.unmodifiableMap(m);
    }

    private static boolean isInt(String s) {
        return s != null && s.matches("-?\\d{1,9}");
    }

    private static void text(HttpExchange ex, int code, String s) throws IOException {
        reply(ex, code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
