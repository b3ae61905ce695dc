/* Stand-in for the B4A library type Intent (a wrapper of android.content.Intent), written from the project's callers. */
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_VIEW = Intent.ACTION_VIEW;

    /** An intent for the action, with the uri as its data unless the uri is empty. */
    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0)
            i.setData(Uri.parse(uri));
        setObject(i);
    }

    public void PutExtra(String name, String value) {
        getObject().putExtra(name, value);
    }

    public void SetPackage(String packageName) {
        getObject().setPackage(packageName);
    }

    /** "package/class" sets the component; a bare package name (no '/') limits the intent to that package. */
    public void SetComponent(String component) {
        ComponentName cn = ComponentName.unflattenFromString(component);
        if (cn != null)
            getObject().setComponent(cn);
        else
            getObject().setPackage(component);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
