/*
 * Stand-in for the AdColony SDK's banner listener (com.adcolony.sdk.AdColonyAdViewListener):
 * the adapter overrides onRequestFilled and onRequestNotFilled; the latter is a no-op here, as in
 * the SDK.
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}
}
