/*
 * Plays the host's side of the Tapsell Plus SDK for each ad adapter and prints what happens, as a
 * runnable example and as helpers for AdAdaptersTest. start builds a Robolectric activity with a
 * vertical column plus the preferences and ids the adapters read; container adds a FrameLayout per
 * banner to that column; Host records and prints each listener callback; idle drains the main
 * looper and prints new TapsellPlus log lines. start must come first, then request, idle, show and
 * idle, so each step sees what the previous callbacks stored.
 */
package ir.tapsell.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.gson.Gson;

import ir.tapsell.plus.adNetworks.adcolony.AdColonyStandardBanner;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostInterstitialAdNetwork;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostRewardedAdNetwork;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;
import ir.tapsell.plus.adNetworks.mintegral.MintegralBannerAdNetwork;
import ir.tapsell.plus.device.DataProvider;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's ad example: does the Tapsell Plus SDK's part, as a host would, for each adapter in
 * the tree (Chartboost interstitial and rewarded, Mintegral and AdColony banners into a container)
 * and collects the device data, printing each callback. Not picked up by the default test run;
 * AdAdaptersTest uses its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /** The SDK's side of one ad: prints and records each callback of the adapter. */
    static final class Host implements AdNetworkListener {
        /**
         * name only labels printed lines; calls keeps callback names in arrival order; response
         * holds the holder of the last successful request, null until one succeeds, and the show
         * step passes it back.
         */
        final String name;
        final List<String> calls = new ArrayList<String>();
        AdNetworkViewHolder response;

        Host(String name) {
            this.name = name;
        }

        /**
         * Pending adapter log lines are printed first, so what an adapter logged before calling
         * back appears above the callback's own line.
         */
        private void call(String what, Object detail) {
            printLog();
            calls.add(what);
            System.out.println("[" + name + "] " + what + " " + detail);
        }

        /**
         * Only onRequestSuccess stores the response; errors and show events leave it as it was.
         */
        @Override public void onRequestSuccess(AdNetworkViewHolder r) { response = r; call("onRequestSuccess", r.getClass().getSimpleName() + " zone " + r.getAdNetworkZoneId()); }
        @Override public void onRequestError(NativeManager e) { call("onRequestError", e); }
        @Override public void onAdShown(AdNetworkEvent e) { call("onAdShown", "zone " + e.getAdNetworkZoneId()); }
        @Override public void onShowError(NativeManager e) { call("onShowError", e); }
        @Override public void onAdClosed(AdNetworkEvent e) { call("onAdClosed", "zone " + e.getAdNetworkZoneId()); }
        @Override public void onRewarded(AdNetworkEvent e) { call("onRewarded", "zone " + e.getAdNetworkZoneId()); }
        @Override public void onBannerRefreshed(AdNetworkEvent e) { call("onBannerRefreshed", "zone " + e.getAdNetworkZoneId()); }
    }

    /** The SDK's start: an activity with a column of banner containers, the preferences store,
     * and the ad networks' app ids (the SDK has these from its server). */
    static Activity start() {
        // setup takes the activity through create, start and resume, so views added later sit in a
        // live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(column);
        // Robolectric's device has no ANDROID_ID; a phone always has one.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // PrefStore is initialized with the activity here, before any adapter or deviceData uses
        // it.
        PrefStore.initialize(activity);
        // Each start restores this AdColony app id, which AdAdaptersTest clears for its unfilled
        // case.
        DataProvider.getInstance().adNetworksInfo.adColonyId = "app-example";
        return activity;
    }

    /** A banner container under the others. */
    static FrameLayout container(Activity activity) {
        FrameLayout c = new FrameLayout(activity);
        // Relies on start having set the column as the content view's only child.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        column.addView(c);
        return c;
    }

    /** The Chartboost adapters are made by the SDK inside their package (protected constructors). */
    static <T> T adapter(Class<T> type) throws Exception {
        // getDeclaredConstructor finds the no-argument constructor whatever its access, and
        // setAccessible lifts the protected check; a class without one throws
        // NoSuchMethodException.
        Constructor<T> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** Lets the main looper run what the networks posted, then prints what the adapters logged
     * (the networks' own callbacks to them). */
    static void idle() {
        // idle runs only tasks already due; delayed ones such as a banner refresh need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        printLog();
    }

    /**
     * Count of TapsellPlus log lines already printed, shared by every Host and call.
     */
    private static int logged;

    static void printLog() {
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("TapsellPlus");
        // If the log got shorter, as when Robolectric resets it between tests, printing restarts
        // from its first entry: logged 12 with 3 entries prints all 3.
        if (logged > log.size())
            logged = 0;
        for (; logged < log.size(); logged++)
            System.out.println("    log: " + log.get(logged).msg);
    }

    /**
     * One request and one show under the same location name, each followed by idle so the
     * callbacks print in order.
     */
    static void interstitial() throws Exception {
        Host host = new Host("Chartboost interstitial");
        ChartboostInterstitialAdNetwork ad = adapter(ChartboostInterstitialAdNetwork.class);
        ad.requestAd(new GeneralAdRequestParams("Level Complete"), host);
        idle();
        ad.showAd(new AdNetworkShowParams("Level Complete"));
        idle();
    }

    /**
     * Same shape as interstitial, so the reward and close callbacks print after the show.
     */
    static void rewarded() throws Exception {
        Host host = new Host("Chartboost rewarded");
        ChartboostRewardedAdNetwork ad = adapter(ChartboostRewardedAdNetwork.class);
        ad.requestAd(new GeneralAdRequestParams("Free Coins"), host);
        idle();
        ad.showAd(new AdNetworkShowParams("Free Coins"));
        idle();
    }

    static void mintegralBanner(Activity activity) {
        Host host = new Host("Mintegral banner");
        FrameLayout box = container(activity);
        MintegralBannerAdNetwork ad = new MintegralBannerAdNetwork();
        ad.requestBanner(new StandardBannerAdRequestParams(activity, "mintegral-placement",
                TapsellPlusBannerType.BANNER_320x50, Collections.singletonMap("unitId", "mintegral-unit")), host);
        idle();
        // host.response is null here if the request failed, and the show is given it anyway.
        ad.showBanner(new AdNetworkStandardShowParams("mintegral-placement", box, host.response));
        idle();
        System.out.println("[Mintegral banner] container holds " + box.getChildCount() + " view(s)");
        // Sixty seconds of looper time give the banner a refresh before it is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        printLog();
        // Release comes after the refresh, so the printed counts show the banner present and then
        // removed.
        ad.releaseBanner(host.response, box);
        System.out.println("[Mintegral banner] released; container holds " + box.getChildCount() + " view(s)");
    }

    static void adColonyBanner(Activity activity) {
        Host host = new Host("AdColony banner");
        FrameLayout box = container(activity);
        AdColonyStandardBanner ad = new AdColonyStandardBanner(new AdColonyAppOptions());
        ad.requestBanner(new StandardBannerAdRequestParams(activity, "adcolony-zone",
                TapsellPlusBannerType.BANNER_320x50, null), host);
        idle();
        ad.showBanner(new AdNetworkStandardShowParams("adcolony-zone", box, host.response));
        idle();
        System.out.println("[AdColony banner] container holds " + box.getChildCount() + " view(s)");
        ad.releaseBanner(host.response, box);
        System.out.println("[AdColony banner] released; container holds " + box.getChildCount() + " view(s)");
    }

    /** DataProvider.initialize, then the wait for the app set id its worker thread stores. */
    static DataProvider deviceData(Activity activity) throws InterruptedException {
        DataProvider data = DataProvider.getInstance();
        data.initialize(activity);
        // Polls every 10 ms for at most five seconds; on time-out the printing goes ahead with
        // whatever the id is then.
        long end = System.currentTimeMillis() + 5000;
        while (PrefStore.getInstance().getString("app-set-id") == null && System.currentTimeMillis() < end)
            Thread.sleep(10);
        // Gson prints all of userInfo's fields as one JSON object.
        System.out.println("[device data] userInfo " + new Gson().toJson(data.userInfo));
        System.out.println("[device data] appSetId " + data.getAppSetId().getId() + " scope " + data.getAppSetId().getScopeName()
                + ", advertisingId " + data.getAdvertisingId() + ", network operator '" + data.getNetworkOperator()
                + "', data network type " + data.getDataNetworkType() + ", user agent " + data.getUserAgent());
        return data;
    }

    @Test
    public void run() throws Exception {
        // start comes first because every later step needs its activity, column, PrefStore and
        // AdColony id.
        Activity activity = start();
        interstitial();
        rewarded();
        mintegralBanner(activity);
        adColonyBanner(activity);
        deviceData(activity);
    }
}
