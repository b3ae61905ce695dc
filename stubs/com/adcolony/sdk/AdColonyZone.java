/*
 * Stand-in for the AdColony SDK's zone (com.adcolony.sdk.AdColonyZone): the zone an unfilled
 * request names, given to AdColonyAdViewListener.onRequestNotFilled.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone(String zoneId) {
    }
}
