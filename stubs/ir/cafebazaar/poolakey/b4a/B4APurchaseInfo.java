/*
 * Stand-in for Poolakey's B4A wrapper of a PurchaseInfo: no registry serves Poolakey.
 */
package ir.cafebazaar.poolakey.b4a;

import anywheresoftware.b4a.AbsObjectWrapper;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;

public class B4APurchaseInfo extends AbsObjectWrapper<PurchaseInfo> {
    public String getProductId() {
        return getObject().productId;
    }

    public String getPurchaseToken() {
        return getObject().purchaseToken;
    }

    public String getPayload() {
        return getObject().payload;
    }

    public long getPurchaseTime() {
        return getObject().purchaseTime;
    }

    /** True while the purchase is in the purchased state (not refunded). */
    public boolean getHasPurchased() {
        return getObject().purchaseState == 0;
    }
}
