/*
 * Stand-in for the Tapsell Plus SDK core's banner request parameters (the core is not in the
 * tree): the zone, the activity, the banner type and the network's extra parameters.
 */
package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.Map;

public class StandardBannerAdRequestParams extends GeneralAdRequestParams {
    private final Activity activity;
    private final TapsellPlusBannerType bannerType;
    private final Map<String, String> extraParams;

    public StandardBannerAdRequestParams(Activity activity, String adNetworkZoneId,
            TapsellPlusBannerType bannerType, Map<String, String> extraParams) {
        super(adNetworkZoneId);
        this.activity = activity;
        this.bannerType = bannerType;
        this.extraParams = extraParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public TapsellPlusBannerType getTapsellPlusBannerType() {
        return bannerType;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
