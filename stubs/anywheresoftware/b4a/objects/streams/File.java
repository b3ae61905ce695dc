/*
 * Stand-in for the B4A library type File, written from the project's callers. Files are named by
 * a folder and a file name. Two folders are markers, not paths: "AssetsDir" reads from the app's
 * assets, and "ContentDir" reads a content uri given as the file name (what the content chooser
 * returns).
 */
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Turns a folder and file name into a stream. The AssetsDir marker opens the app's assets,
 * retrying the name in lower case; ContentDir opens the name as a content uri; any other folder is
 * a plain path. The copy, string, list and map helpers build on OpenInput, OpenOutput and Copy2,
 * and close their streams in finally blocks. ReadMap copies each pair into an insertion-ordered
 * Map as Properties parses it, so the map keeps the order of the file.
 */
public class File {
    private static final String ASSETS = "AssetsDir";
    private static final String CONTENT = "ContentDir";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    /** The app's external files folder, or a folder in the internal one when there is no external storage. */
    public static String getDirRootExternal() {
        // This gives the app's own external files folder, or an "external" folder inside internal
        // storage, not the root of shared external storage that B4A's DirRootExternal names.
        Context c = BA.applicationContext;
        java.io.File f = c.getExternalFilesDir(null);
        if (f == null) {
            f = new java.io.File(c.getFilesDir(), "external");
            f.mkdirs();
        }
        return f.toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try {
                openAsset(fileName).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    /** The names in the folder; empty when it is not a folder. */
    public static List ListFiles(String dir) throws IOException {
        List l = new List();
        l.Initialize();
        String[] names;
        if (ASSETS.equals(dir))
            names = BA.applicationContext.getAssets().list("");
        else
            names = new java.io.File(dir).list();
        if (names != null)
            for (String n : names)
                l.Add(n);
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStream in;
        if (ASSETS.equals(dir))
            in = openAsset(fileName);
        else if (CONTENT.equals(dir)) {
            in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
            if (in == null)
                throw new FileNotFoundException(fileName);
        } else
            in = new FileInputStream(new java.io.File(dir, fileName));
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(in);
        return w;
    }

    /** Opens a file for writing, creating its parent folders. */
    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        java.io.File f = new java.io.File(dir, fileName);
        java.io.File parent = f.getParentFile();
        if (parent != null)
            parent.mkdirs();
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(f, append));
        return w;
    }

    /** Assets are looked up by the given name, then by its lower case. */
    private static InputStream openAsset(String fileName) throws IOException {
        AssetManager am = BA.applicationContext.getAssets();
        try {
            return am.open(fileName);
        } catch (IOException e) {
            String lower = fileName.toLowerCase(BA.cul);
            if (lower.equals(fileName))
                throw e;
            return am.open(lower);
        }
    }

    /** Copies the input to the output and closes the input. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
            out.flush();
        } finally {
            in.close();
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStream in = OpenInput(dirSource, fileSource).getObject();
        OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject();
        try {
            Copy2(in, out);
        } finally {
            out.close();
        }
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        Copy2(OpenInput(dir, fileName).getObject(), b);
        return new String(b.toByteArray(), UTF8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        OutputStream out = OpenOutput(dir, fileName, false).getObject();
        try {
            out.write(text.getBytes(UTF8));
        } finally {
            out.close();
        }
    }

    /** The lines of a text file. */
    public static List ReadList(String dir, String fileName) throws IOException {
        List l = new List();
        l.Initialize();
        BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, fileName).getObject(), UTF8));
        try {
            String line;
            while ((line = r.readLine()) != null)
                l.Add(line);
        } finally {
            r.close();
        }
        return l;
    }

    /** Reads a map written by WriteMap (properties format); keys and values are strings, in file order. */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        final Map m = new Map();
        m.Initialize();
        Properties p = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                m.Put(key, value);
                return super.put(key, value);
            }
        };
        InputStreamReader r = new InputStreamReader(OpenInput(dir, fileName).getObject(), UTF8);
        try {
            p.load(r);
        } finally {
            r.close();
        }
        return m;
    }

    /** Writes the map's entries as strings in properties format, one "key=value" line each, in map order. */
    public static void WriteMap(String dir, String fileName, Map map) throws IOException {
        Writer w = new OutputStreamWriter(OpenOutput(dir, fileName, false).getObject(), UTF8);
        try {
            for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
                w.write(escape(BA.ObjectToString(e.getKey())) + "=" + escape(BA.ObjectToString(e.getValue())) + "\n");
        } finally {
            w.close();
        }
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '=': case ':': case '#': case '!': case ' ':
                    sb.append('\\').append(c); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
