/*
 * Stand-in for Poolakey's B4A result of a purchases query (the owned, unconsumed purchases):
 * no registry serves Poolakey.
 */
package ir.cafebazaar.poolakey.b4a;

import anywheresoftware.b4a.AbsObjectWrapper;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public class B4APurchaseQuery {
    private final List<PurchaseInfo> purchases;

    public B4APurchaseQuery(List<PurchaseInfo> purchases) {
        this.purchases = new ArrayList<PurchaseInfo>(purchases);
    }

    public int getSize() {
        return purchases.size();
    }

    public B4APurchaseInfo Get(int index) {
        return (B4APurchaseInfo) AbsObjectWrapper.ConvertToWrapper(new B4APurchaseInfo(), purchases.get(index));
    }
}
