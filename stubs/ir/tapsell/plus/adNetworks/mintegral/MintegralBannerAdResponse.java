/*
 * Stand-in for the Tapsell Plus SDK core's Mintegral ad response (the core is not in the tree):
 * the loaded banner view of one zone.
 */
package ir.tapsell.plus.adNetworks.mintegral;

import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.adNetworks.general.AdNetworkViewHolder;

public class MintegralBannerAdResponse extends AdNetworkViewHolder {
    private final MBBannerView bannerView;

    public MintegralBannerAdResponse(MBBannerView bannerView, MBridgeIds ids, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.bannerView = bannerView;
    }

    public MBBannerView getBannerView() {
        return bannerView;
    }
}
