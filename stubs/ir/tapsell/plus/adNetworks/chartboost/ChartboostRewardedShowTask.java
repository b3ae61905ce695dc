/*
 * Stand-in for the Tapsell Plus SDK core's Chartboost rewarded show task (the core is not in the
 * tree): shows the rewarded video cached under the zone's location.
 */
package ir.tapsell.plus.adNetworks.chartboost;

import com.chartboost.sdk.Chartboost;

import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class ChartboostRewardedShowTask implements Runnable {
    private final AdNetworkShowParams params;

    public ChartboostRewardedShowTask(AdNetworkShowParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        Chartboost.showRewardedVideo(params.getAdNetworkZoneId());
    }
}
