/*
 * Stand-in for the Chartboost SDK's error type (com.chartboost.sdk.Model.CBError): the impression
 * errors the stand-in network reports.
 */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
