/*
 * Loads and shows Mintegral standard banners through the Tapsell Plus banner adapter.
 * requestBanner reads a unit id from the request's extra parameters, then on BackgroundTaskRunner
 * builds an MBBannerView, maps the Tapsell banner type to an SDK size and a layout size in pixels,
 * and starts a load. The load listener reports the first success as a request success that wraps
 * the view; once showBanner has put the view in an empty container and set the shown flag, later
 * auto-refresh loads are reported as refreshes instead. releaseBanner frees the SDK view before
 * the base adapter's own cleanup.
 */
package ir.tapsell.plus.adNetworks.mintegral;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.BackgroundTaskRunner;
import ir.tapsell.plus.AdNetworkEvent;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.adNetworks.general.AdNetworkListener;
import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;
import ir.tapsell.plus.adNetworks.general.banner.BannerAdAdapter;
import ir.tapsell.plus.sizes.AdColonySizes;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

import java.util.Map;

public final class MintegralBannerAdNetwork extends BannerAdAdapter {

    /**
     * Only Mintegral responses hold an SDK view to release; other response types go straight to
     * the base cleanup.
     */
    @Override
    public void releaseBanner(
            AdNetworkViewHolder adResponse,
            ViewGroup adContainer
    ) {
        if (adResponse instanceof MintegralBannerAdResponse) {
            MBBannerView banner = ((MintegralBannerAdResponse) adResponse).getBannerView();
            if (banner != null) {
                banner.release();
            }
        }

        // The base cleanup runs after the SDK view is released, for every response type.
        super.releaseBanner(adResponse, adContainer);
    }

    @Override
    public void requestBanner(
            StandardBannerAdRequestParams standardBannerAdRequestParams,
            AdNetworkListener adNetworkListener
    ) {
        super.requestBanner(
                standardBannerAdRequestParams,
                adNetworkListener
        );
        Logger.log(false, "requesting an standard banner");

        Map<String, String> adNetworkExtra = standardBannerAdRequestParams.getExtraParams();
        // A missing extras map and a map without "unitId" are both request errors, reported before
        // any background work starts.
        if (null == adNetworkExtra || null == adNetworkExtra.get("unitId")) {
            Logger.error(
                    "MintegralStandardBanner",
                    "requestStandardBanner: Failed to retrieve unit id"
            );

            onRequestError(new NativeManager(
                    standardBannerAdRequestParams.getAdNetworkZoneId(),
                    AdNetworkEnum.MINTEGRAL,
                    "requestStandardBanner: Failed to retrieve unit id"
            ));
            return;
        }

        //-----------------------------------------------------------------------------
        //request new banner
        //-----------------------------------------------------------------------------
        final String unitId = adNetworkExtra.get("unitId");
        // All building and loading sit inside this try, so any exception becomes a request error
        // whose message starts with "Unknown: ".
        BackgroundTaskRunner.execute(() -> {
            try {
                // The view is created before the size check; when the size is unsupported it is
                // simply dropped and a request error is reported.
                MBBannerView bannerView = new MBBannerView(standardBannerAdRequestParams.getActivity());

                // A null size means the banner type is unsupported; returning here means load is
                // never called for the new view.
                BannerSize bannerSize = AdColonySizes.toMintegralBannerSize(standardBannerAdRequestParams.getTapsellPlusBannerType());
                if (bannerSize == null) {
                    Logger.error("MintegralStandardBanner", "This Banner Size is not Valid for Mintegral!");
                    onRequestError(new NativeManager(
                            standardBannerAdRequestParams.getAdNetworkZoneId(),
                            AdNetworkEnum.MINTEGRAL,
                            "This Banner Size is not Valid for Mintegral!"
                    ));
                    return;
                }

                Activity activity = standardBannerAdRequestParams.getActivity();
                TapsellPlusBannerType bannerType = standardBannerAdRequestParams.getTapsellPlusBannerType();
                // size in dp; WRAP_CONTENT is passed through unchanged by dipToPx
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The default height of 90 dp is kept by the 320x90 and 728x90 cases, which set
                // only the width.
                int height = 90;
                switch (bannerType) {
                    case BANNER_320x50:
                        width = 320;
                        height = 50;
                        break;
                    case BANNER_320x90:
                        width = 320;
                        break;
                    case BANNER_320x100:
                        width = 320;
                        height = 100;
                        break;
                    case BANNER_250x250:
                        width = 250;
                        height = 250;
                        break;
                    case BANNER_300x250:
                        width = 300;
                        height = 250;
                        break;
                    case BANNER_468x60:
                        width = 468;
                        height = 60;
                        break;
                    case BANNER_728x90:
                        width = 728;
                        break;
                    case BANNER_160x600:
                        width = 160;
                        height = 600;
                        break;
                    // Unlisted banner types leave both width and height at WRAP_CONTENT.
                    default:
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        break;
                }

                // For BANNER_320x50 on a screen with density 2.0, the layout becomes 640 by 100
                // px; WRAP_CONTENT (-2) comes back as -2.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        dipToPx(activity, width),
                        dipToPx(activity, height)
                );
                bannerView.setLayoutParams(layoutParams);
                // The Tapsell zone id and the unit id from the extras are passed together with the
                // mapped SDK size.
                bannerView.init(bannerSize, standardBannerAdRequestParams.getAdNetworkZoneId(), unitId);
                // Automatic reloads call onLoadSuccessed and onLoadFailed again after the first
                // load, which is why both callbacks check isBannerShown.
                bannerView.setRefreshTime(60);
                bannerView.setAllowShowCloseBtn(false);

                bannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLoadSuccess");
                        // Before showBanner sets the shown flag, a load answers the request; after
                        // it, the same callback only reports a refresh of the banner on screen.
                        if (isBannerShown()) {
                            onBannerRefreshed(new AdNetworkEvent(standardBannerAdRequestParams.getAdNetworkZoneId()));
                        }
                        else {
                            onRequestSuccess(new MintegralBannerAdResponse(
                                    bannerView,
                                    mBridgeIds,
                                    standardBannerAdRequestParams.getAdNetworkZoneId()
                            ));
                        }
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMessage) {
                        Logger.debug(false, "MintegralStandardBanner", "onLoadFailed: " + errorMessage);

                        // A failed auto-refresh is no request error: the request already succeeded.
                        if (!isBannerShown())
                            onRequestError(new NativeManager(
                                    standardBannerAdRequestParams.getAdNetworkZoneId(),
                                    AdNetworkEnum.MINTEGRAL,
                                    errorMessage
                            ));

                        // An unshown view whose load failed is released; a banner already on
                        // screen keeps its view when a refresh fails.
                        if (!isBannerShown())
                            BackgroundTaskRunner.enqueue(bannerView::release);
                    }

                    // The impression, click, leave-app, full-screen and close callbacks below only
                    // log and report nothing to the adapter.
                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLogImpression");
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onClick");
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLeaveApp");
                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "closeFullScreen");
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onCloseBanner");
                    }
                });

                // The load starts only after the listener is attached, so the first load callback
                // cannot be missed.
                bannerView.load();
            }
            catch (Exception ex) {
                onRequestError(new NativeManager(
                        standardBannerAdRequestParams.getAdNetworkZoneId(),
                        AdNetworkEnum.MINTEGRAL,
                        "Unknown: " + ex.getLocalizedMessage()
                ));
            }
        });
    }

    /**
     * Checks that the response is a Mintegral response with a view, then on BackgroundTaskRunner
     * adds that view to the container.
     */
    @Override
    public void showBanner(AdNetworkStandardShowParams standardShowParams) {
        if (!(standardShowParams.getAdResponse() instanceof MintegralBannerAdResponse)) {
            onShowError(new NativeManager(
                    standardShowParams.getAdNetworkZoneId(),
                    AdNetworkEnum.MINTEGRAL,
                    "Unexpected error occurred retrieving adResponse"

            ));
            return;
        }

        final MintegralBannerAdResponse adapterResponse = (MintegralBannerAdResponse) standardShowParams.getAdResponse();
        if (adapterResponse.getBannerView() == null) {
            onShowError(new NativeManager(
                    standardShowParams.getAdNetworkZoneId(),
                    AdNetworkEnum.MINTEGRAL,
                    "Banner is not Ready!"
            ));
            return;
        }

        BackgroundTaskRunner.execute(() -> {
            // The container must be empty; if it already has a child, for example after a second
            // showBanner into the same container, a show error is reported and the view is not
            // added.
            if (standardShowParams.getAdContainer().getChildCount() == 0) {
                standardShowParams.getAdContainer().addView(adapterResponse.getBannerView());
                onAdShown(new AdNetworkEvent(standardShowParams.getAdNetworkZoneId()));
                // Setting the flag after the view is added sends later load callbacks to the
                // refresh path, not to request success or request error.
                setBannerShown(true);
            }
            else {
                onShowError(new NativeManager(
                        standardShowParams.getAdNetworkZoneId(),
                        AdNetworkEnum.MINTEGRAL,
                        "adContainer should not have child!"
                ));
            }
        });
    }

    /**
     * Values below zero, such as WRAP_CONTENT (-2) or MATCH_PARENT (-1), are returned unchanged.
     * Positive dp values are scaled by the display density and truncated, so 50 dp at density 1.5
     * gives 75 px, and 250 dp at 2.625 gives 656.25, which truncates to 656.
     */
    private static int dipToPx(Context context, int dipValue) {
        if (dipValue < 0) return dipValue;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
