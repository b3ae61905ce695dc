/*
 * Stand-in for Poolakey's (Cafe Bazaar in-app billing) PurchaseInfo: no registry serves Poolakey.
 * A plain record of one purchase that the stand-in store made (see b4a.B4APayment).
 */
package ir.cafebazaar.poolakey.entity;

public class PurchaseInfo {
    public final String orderId;
    public final String purchaseToken;
    public final String payload;
    /** 0 = purchased, 1 = refunded, as Poolakey's PurchaseState. */
    public final int purchaseState;
    public final long purchaseTime;
    public final String productId;

    public PurchaseInfo(String orderId, String purchaseToken, String payload, int purchaseState, long purchaseTime,
                        String productId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.payload = payload;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(orderId=" + orderId + ", productId=" + productId + ", purchaseToken=" + purchaseToken
                + ", payload=" + payload + ", purchaseState=" + purchaseState + ", purchaseTime=" + purchaseTime + ")";
    }
}
