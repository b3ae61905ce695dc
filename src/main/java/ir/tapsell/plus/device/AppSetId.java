/*
 * Holds an app set id with its scope, and offers static helpers that read the network operator
 * name and data network type from TelephonyManager. DataProvider builds instances from values
 * cached in preferences and calls the static helpers when it loads device ids.
 */
package ir.tapsell.plus.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class AppSetId {
    private final int scope;
    private final String id;

    public AppSetId(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public static String getNetworkOperatorName(Context applicationContext) {
        return getTelephonyManager(applicationContext).getNetworkOperatorName();
    }

    public static int getDataNetworkType(Context applicationContext) {
        TelephonyManager telephonyManager = getTelephonyManager(applicationContext);
        // Without the READ_PHONE_STATE permission the method returns 0 instead of querying the
        // type.
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        int dataNetworkType;
        // getDataNetworkType exists from API 24 (N), so older versions fall back to
        // getNetworkType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataNetworkType = telephonyManager.getDataNetworkType();
        } else {
            dataNetworkType = telephonyManager.getNetworkType();
        }
        return dataNetworkType;
    }

    private static TelephonyManager getTelephonyManager(Context applicationContext) {
        return (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }

    public String getScopeName() {
        // Scope 2 maps to "developer" and 1 to "app"; any other value, including the 0 default
        // used when no scope is cached, returns null.
        if (scope == 2) {
            return "developer";
        } else if (scope == 1) {
            return "app";
        }
        return null;
    }
}
