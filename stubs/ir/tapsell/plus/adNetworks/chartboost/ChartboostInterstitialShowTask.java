/*
 * Stand-in for the Tapsell Plus SDK core's Chartboost interstitial show task (the core is not in
 * the tree): shows the interstitial cached under the zone's location.
 */
package ir.tapsell.plus.adNetworks.chartboost;

import com.chartboost.sdk.Chartboost;

import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class ChartboostInterstitialShowTask implements Runnable {
    private final AdNetworkShowParams params;

    public ChartboostInterstitialShowTask(AdNetworkShowParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        Chartboost.showInterstitial(params.getAdNetworkZoneId());
    }
}
