/*
 * Stand-in for the AdColony SDK's app options (com.adcolony.sdk.AdColonyAppOptions): the host
 * makes one and passes it through; the stand-in network reads nothing from it.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
}
