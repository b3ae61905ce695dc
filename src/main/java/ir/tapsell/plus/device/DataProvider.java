/*
 * Lazily created singleton that gathers device and app details for ad requests. initialize builds
 * a UserInfoBody from package and build info and sets up DeviceDataPolicy. Only when collection is
 * allowed does it load the Android id, start background fetches of the advertising and app set
 * ids, and read operator data. App id and user id are written through to PrefStore and read back
 * when the field is null. Advertising id and app set id come only from PrefStore, where the
 * background fetches store them. initialize must run before loadDeviceIds, which writes into
 * userInfo.
 */
package ir.tapsell.plus.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.BackgroundTaskRunner;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.config.policy.DeviceDataPolicy;
import ir.tapsell.plus.model.AdNetworksInfo;
import ir.tapsell.plus.model.UserInfoBody;

import java.util.Locale;

public final class DataProvider {

    private static DataProvider instance;
    private String userAgent;
    private String networkOperator;
    private int dataNetworkType;
    public UserInfoBody userInfo;
    private String appId;
    private String userId;
    private String advertisingId;
    private AppSetId appSetId;
    public AdNetworksInfo adNetworksInfo = new AdNetworksInfo();

    /**
     * The first null check is unsynchronized, but createInstance checks again under the class
     * lock, so concurrent first calls create one instance.
     */
    public static DataProvider getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static UserInfoBody buildUserInfo(Context context) {
        UserInfoBody userInfoBody = new UserInfoBody();

        userInfoBody.deviceOs = "android";
        userInfoBody.developmentPlatform = "b4a";

        PackageInfo packageInfo = null;
        // A failed package lookup is ignored, leaving the app version code and name unset while
        // the other fields are still filled.
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
        }

        if (packageInfo != null) {
            userInfoBody.appVersionCode = packageInfo.versionCode;
            userInfoBody.appVersionName = packageInfo.versionName;
        }

        userInfoBody.deviceManufacturer = Build.MANUFACTURER;
        userInfoBody.deviceBrand = Build.BRAND;
        userInfoBody.deviceModel = Build.MODEL;
        userInfoBody.packageName = context.getPackageName();
        // This is the language's display name in the default locale, such as "English", not a
        // language code.
        userInfoBody.deviceLanguage = Locale.getDefault().getDisplayLanguage();
        userInfoBody.deviceOsVersion = Build.VERSION.SDK_INT;
        return userInfoBody;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            Logger.log(false, "DataProvider", "make instance");
            instance = new DataProvider();
        }
    }

    public final void initialize(Context context) {
        userInfo = buildUserInfo(context);
        DeviceDataPolicy.init();
        // When the policy forbids collection, networkOperator stays null and dataNetworkType stays
        // 0.
        if (DeviceDataPolicy.isCollectionAllowed()) {
            loadDeviceIds(context);
        }

        // userAgent may stay null, and getUserAgent then returns the fixed "Android-Agent".
        userAgent = AdNetworkEvent.getUserAgent();
    }

    public final void setAppId(String appId) {
        this.appId = appId;
        PrefStore.getInstance().putString("PREF_APP_ID", appId);
    }

    public final String getAppId() {
        // PrefStore is read only while the field is null, so a value set earlier in this process
        // is kept and not reread.
        if (appId == null) {
            appId = PrefStore.getInstance().getString("PREF_APP_ID");
        }
        return appId;
    }

    public final void loadDeviceIds(Context context) {
        userInfo.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Both fetch calls start threads and return at once, so getAdvertisingId and getAppSetId
        // may find nothing until those threads write to PrefStore.
        GpuInfo.fetchAdvertisingId(context);

        GpuInfo.fetchAppSetId(context);

        networkOperator = AppSetId.getNetworkOperatorName(context);
        dataNetworkType = AppSetId.getDataNetworkType(context);
    }

    public final void setUserId(String userId) {
        this.userId = userId;
        PrefStore.getInstance().putString("PREF_USER_ID", userId);
    }

    public final String getUserId() {
        if (userId == null) {
            userId = PrefStore.getInstance().getString("PREF_USER_ID");
        }
        return userId;
    }

    public final String getUserAgent() {
        return userAgent == null ? "Android-Agent" : userAgent;
    }

    public final String getNetworkOperator() {
        return networkOperator;
    }

    public final int getDataNetworkType() {
        return dataNetworkType;
    }

    public final String getAdvertisingId() {
        // A null or empty value is read from PrefStore again on each call, until a background
        // fetch has stored one.
        if (BackgroundTaskRunner.isEmpty(advertisingId)) {
            advertisingId = PrefStore.getInstance().getString("advertising-client-id", null);
        }
        return advertisingId;
    }

    public final AppSetId getAppSetId() {
        // A new AppSetId is built from PrefStore while the cached id is empty; with nothing
        // stored, the id is null and the scope 0, so getScopeName returns null.
        if (appSetId == null || BackgroundTaskRunner.isEmpty(appSetId.getId())) {
            String androidAppSetId = PrefStore.getInstance().getString("app-set-id", null);
            int androidAppSetScope = PrefStore.getInstance().getInt("app-set-scope", 0);
            appSetId = new AppSetId(androidAppSetId, androidAppSetScope);
        }
        return appSetId;
    }
}
