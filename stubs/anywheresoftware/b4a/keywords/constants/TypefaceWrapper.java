/* Stand-in for the B4A library type TypefaceWrapper, written from the project's callers: the
 * standard typefaces, styled variants and fonts loaded from the app's assets. */
package anywheresoftware.b4a.keywords.constants;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;

    /** The typeface with the style Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
    public static Typeface CreateNew(Typeface typeface, int style) {
        return Typeface.create(typeface, style);
    }

    /** Loads a font asset: the name as given, else lower-cased as B4A stores asset names. */
    public static Typeface LoadFromAssets(String fileName) {
        AssetManager assets = BA.applicationContext.getAssets();
        String name = exists(assets, fileName) ? fileName : fileName.toLowerCase(BA.cul);
        return Typeface.createFromAsset(assets, name);
    }

    private static boolean exists(AssetManager assets, String name) {
        try {
            InputStream in = assets.open(name);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
