/*
 * Runs each ad adapter through the calls the Tapsell Plus SDK makes, using AdExample's helpers:
 * request, let the main looper deliver the network's callbacks, show, then release. Each test
 * records the listener callbacks in an AdExample.Host and compares their exact order with a list,
 * so a missing, extra or reordered callback fails it. The activity from AdExample.start supplies
 * the banner column, the preferences store, the AdColony app id and a fixed ANDROID_ID that the
 * device-data test reads back.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.chartboost.sdk.Chartboost;

import ir.tapsell.plus.adNetworks.adcolony.AdColonyAdResponse;
import ir.tapsell.plus.adNetworks.adcolony.AdColonyStandardBanner;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostCacheEvent;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostInterstitialAdNetwork;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostRewardedAdNetwork;
import ir.tapsell.plus.adNetworks.mintegral.MintegralBannerAdNetwork;
import ir.tapsell.plus.adNetworks.mintegral.MintegralBannerAdResponse;
import ir.tapsell.plus.device.DataProvider;
import ir.tapsell.plus.model.UserInfoBody;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** One test per job of the ad adapters, each run as AdExample's host runs it. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private Activity activity;

    @Before
    public void start() {
        // A new activity per test gives each one a fresh banner column and restores the AdColony
        // app id that one test clears.
        activity = AdExample.start();
    }

    @Test
    public void chartboostInterstitialIsRequestedShownAndClosed() throws Exception {
        AdExample.Host host = new AdExample.Host("interstitial");
        ChartboostInterstitialAdNetwork ad = AdExample.adapter(ChartboostInterstitialAdNetwork.class);
        ad.requestAd(new GeneralAdRequestParams("test-interstitial"), host);
        // The request completes only once the looper runs what the network posted, which stores
        // the cached response in host.response.
        AdExample.idle();
        assertTrue(host.response instanceof ChartboostCacheEvent);
        assertTrue(Chartboost.hasInterstitial("test-interstitial"));
        ad.showAd(new AdNetworkShowParams("test-interstitial"));
        AdExample.idle();
        ad.showAd(new AdNetworkShowParams("test-interstitial"));   // shown once: nothing cached now
        // The second show, with nothing cached, gives onShowError instead of a second onAdShown.
        assertEquals(Arrays.asList("onRequestSuccess", "onAdShown", "onAdClosed", "onShowError"), host.calls);
    }

    @Test
    public void chartboostRewardedIsRequestedShownRewardedAndClosed() throws Exception {
        AdExample.Host host = new AdExample.Host("rewarded");
        ChartboostRewardedAdNetwork ad = AdExample.adapter(ChartboostRewardedAdNetwork.class);
        ad.requestAd(new GeneralAdRequestParams("test-rewarded"), host);
        AdExample.idle();
        assertTrue(host.response instanceof ChartboostCacheEvent);
        ad.showAd(new AdNetworkShowParams("test-rewarded"));
        AdExample.idle();
        // For a rewarded ad the reward comes before the close, and afterwards the video is no
        // longer cached.
        assertEquals(Arrays.asList("onRequestSuccess", "onAdShown", "onRewarded", "onAdClosed"), host.calls);
        assertFalse(Chartboost.hasRewardedVideo("test-rewarded"));
    }

    @Test
    public void mintegralBannerIsShownInTheContainerRefreshedAndReleased() {
        AdExample.Host host = new AdExample.Host("mintegral");
        FrameLayout box = AdExample.container(activity);
        MintegralBannerAdNetwork ad = new MintegralBannerAdNetwork();
        // The unit id reaches the Mintegral adapter through the extra-params map under the key
        // unitId.
        ad.requestBanner(new StandardBannerAdRequestParams(activity, "test-placement",
                TapsellPlusBannerType.BANNER_320x50, Collections.singletonMap("unitId", "test-unit")), host);
        AdExample.idle();
        MintegralBannerAdResponse response = (MintegralBannerAdResponse) host.response;
        ad.showBanner(new AdNetworkStandardShowParams("test-placement", box, response));
        AdExample.idle();
        // The banner view must be the container's first child, the very object the response holds.
        assertSame(response.getBannerView(), box.getChildAt(0));
        assertEquals(320 * 2, response.getBannerView().getLayoutParams().width);   // xhdpi: 2 px a dp
        assertTrue(ad.isBannerShown());
        // Sixty seconds of main-looper time let the banner's refresh fire, which adds
        // onBannerRefreshed to the calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Releasing takes the banner out of the container, leaving it empty.
        ad.releaseBanner(response, box);
        assertEquals(0, box.getChildCount());
        assertEquals(Arrays.asList("onRequestSuccess", "onAdShown", "onBannerRefreshed"), host.calls);
    }

    @Test
    public void mintegralBannerWithoutASizeFailsTheRequest() {
        AdExample.Host host = new AdExample.Host("mintegral");
        // A null banner size must fail the request with onRequestError alone, no success or show.
        new MintegralBannerAdNetwork().requestBanner(new StandardBannerAdRequestParams(activity, "test-placement",
                null, Collections.singletonMap("unitId", "test-unit")), host);
        AdExample.idle();
        assertEquals(Arrays.asList("onRequestError"), host.calls);
    }

    @Test
    public void adColonyBannerWithoutFillFailsTheRequest() {
        AdExample.Host host = new AdExample.Host("adcolony");
        DataProvider.getInstance().adNetworksInfo.adColonyId = null;   // no app id: AdColony fills nothing
        new AdColonyStandardBanner(new AdColonyAppOptions()).requestBanner(new StandardBannerAdRequestParams(activity,
                "test-unfilled-zone", TapsellPlusBannerType.BANNER_320x50, null), host);
        AdExample.idle();
        assertEquals(Arrays.asList("onRequestError"), host.calls);
    }

    @Test
    public void adColonyBannerIsShownInTheContainerAndReleased() {
        AdExample.Host host = new AdExample.Host("adcolony");
        FrameLayout box = AdExample.container(activity);
        AdColonyStandardBanner ad = new AdColonyStandardBanner(new AdColonyAppOptions());
        ad.requestBanner(new StandardBannerAdRequestParams(activity, "test-zone",
                TapsellPlusBannerType.BANNER_300x250, null), host);
        AdExample.idle();
        AdColonyAdResponse response = (AdColonyAdResponse) host.response;
        ad.showBanner(new AdNetworkStandardShowParams("test-zone", box, response));
        AdExample.idle();
        assertSame(response.getAdView(), box.getChildAt(0));
        // BANNER_300x250 at 2 px a dp gives a height of 500.
        assertEquals(250 * 2, response.getAdView().getLayoutParams().height);
        ad.releaseBanner(response, box);
        assertEquals(0, box.getChildCount());
        // No looper time is advanced here, so only the request success and one show are expected.
        assertEquals(Arrays.asList("onRequestSuccess", "onAdShown"), host.calls);
    }

    @Test
    public void deviceDataFillsUserInfoBody() throws Exception {
        // deviceData waits up to five seconds for the app set id before these fields are read.
        DataProvider data = AdExample.deviceData(activity);
        UserInfoBody info = data.userInfo;
        assertEquals("android", info.deviceOs);
        assertEquals("b4a", info.developmentPlatform);
        assertEquals("Prisalix.Dots_Boxes", info.packageName);
        assertEquals("1.0", info.appVersionName);
        assertEquals(1, info.appVersionCode);
        assertEquals(Build.VERSION.SDK_INT, info.deviceOsVersion);
        assertEquals(Build.MODEL, info.deviceModel);
        // Must match the ANDROID_ID that AdExample.start put in the secure settings.
        assertEquals("9774d56d682e549c", info.androidId);
        // The app set id is stored in PrefStore under app-set-id and reported with scope app.
        assertNotNull(PrefStore.getInstance().getString("app-set-id"));
        assertEquals("app", data.getAppSetId().getScopeName());
    }
}
