/*
 * Stand-in for the AdColony SDK's banner listener (com.adcolony.sdk.AdColonyAdViewListener):
 * onRequestFilled is the one the adapter overrides; onRequestNotFilled is a no-op, as in the SDK.
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}
}
