/*
 * Stand-in for Poolakey's B4A purchase request: no registry serves Poolakey.
 */
package ir.cafebazaar.poolakey.b4a;

public class B4APurchaseRequest {
    private String productId = "";
    private String payload = "";

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
