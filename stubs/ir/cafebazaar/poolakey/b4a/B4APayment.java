/*
 * Stand-in for Poolakey's B4A payment object (Cafe Bazaar in-app billing): no registry serves
 * Poolakey. A plain local store, no network: Connect always connects; it answers unpaid (no
 * purchase owned, and a purchase flow ends canceled) unless a test's own call marks a product
 * paid (setPaidForTest); only tests call the ...ForTest hooks. Each result is raised
 * as the event <prefix>_<name> on the BA given, asynchronously through BA.handler, as the real
 * library does from its callbacks.
 */
package ir.cafebazaar.poolakey.b4a;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class B4APayment {
    private static final Set<String> paidProducts = new HashSet<String>();
    /** Purchases made and not consumed yet: what a query answers. */
    private static final ArrayList<PurchaseInfo> owned = new ArrayList<PurchaseInfo>();
    private static int orderCounter;

    private boolean initialized;
    private String securityKey;
    private Connection connection;

    /** Test hook: a purchase flow for productId ends paid from now on. */
    public static synchronized void setPaidForTest(String productId) {
        paidProducts.add(productId.toLowerCase());
    }

    /** Test hook: back to unpaid, nothing owned. */
    public static synchronized void resetForTest() {
        paidProducts.clear();
        owned.clear();
    }

    private static PurchaseInfo newPurchase(String productId, String payload) {
        orderCounter++;
        return new PurchaseInfo("order-" + orderCounter, "token-" + productId + "-" + orderCounter, payload, 0,
                System.currentTimeMillis(), productId);
    }

    public ConfigBuilder Initialize() {
        return new ConfigBuilder();
    }

    public boolean IsInitialized() {
        return initialized;
    }

    public Connection getConnection() {
        return connection;
    }

    /** The configuration: EnableSecurityCheck(rsaPublicKey).Build(ba). */
    public class ConfigBuilder {
        private String key;

        public ConfigBuilder EnableSecurityCheck(String rsaPublicKey) {
            key = rsaPublicKey;
            return this;
        }

        public void Build(BA ba) {
            securityKey = key;
            initialized = true;
        }
    }

    /** The connection to the store app. */
    public static class Connection {
        private boolean connected;

        public void Disconnect() {
            connected = false;
        }
    }

    private static void raise(final BA ba, final String event, final Object... params) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent2(null, false, event.toLowerCase(BA.cul), false, params);
            }
        });
    }

    private static B4AException error(String message) {
        return new B4AException(new IllegalStateException(message));
    }

    private boolean connected() {
        return connection != null && connection.connected;
    }

    /**
     * With the security check on, a purchase is accepted only under a public key: this store signs
     * nothing, so the check it can make is that a key was given (an empty one fails every purchase).
     */
    private boolean keyIsValid() {
        return securityKey == null || securityKey.trim().length() > 0;
    }

    public void Connect(BA ba, String eventName) {
        if (!initialized) {
            raise(ba, eventName + "_ConnectionFailed", error("Payment is not initialized"));
            return;
        }
        connection = new Connection();
        connection.connected = true;
        raise(ba, eventName + "_ConnectionSucceed");
    }

    public void GetPurchasedProducts(BA ba, String eventName) {
        if (!connected()) {
            raise(ba, eventName + "_QueryFailed", error("Service is not connected"));
            return;
        }
        ArrayList<PurchaseInfo> list = new ArrayList<PurchaseInfo>();
        if (keyIsValid()) {
            synchronized (B4APayment.class) {
                list.addAll(owned);
            }
        }
        raise(ba, eventName + "_QuerySucceed", new B4APurchaseQuery(list));
    }

    public void PurchaseProduct(BA ba, String eventName, B4APurchaseRequest request) {
        if (!connected()) {
            raise(ba, eventName + "_PurchaseFailedToBeginFlow", error("Service is not connected"));
            return;
        }
        raise(ba, eventName + "_PurchaseFlowBegan");
        PurchaseInfo p = null;
        synchronized (B4APayment.class) {
            if (paidProducts.contains(request.getProductId().toLowerCase())) {
                p = newPurchase(request.getProductId(), request.getPayload());
                owned.add(p);
            }
        }
        if (p == null)
            raise(ba, eventName + "_PurchaseCanceled");
        else if (!keyIsValid())
            raise(ba, eventName + "_PurchaseFailed", error("Purchase signature is not valid"));
        else
            raise(ba, eventName + "_PurchaseSucceed", AbsObjectWrapper.ConvertToWrapper(new B4APurchaseInfo(), p));
    }

    public void ConsumeProduct(BA ba, String eventName, String purchaseToken) {
        if (!connected()) {
            raise(ba, eventName + "_ConsumeFailed", error("Service is not connected"));
            return;
        }
        boolean found = false;
        synchronized (B4APayment.class) {
            for (Iterator<PurchaseInfo> it = owned.iterator(); it.hasNext(); ) {
                if (it.next().purchaseToken.equals(purchaseToken)) {
                    it.remove();
                    found = true;
                    break;
                }
            }
        }
        if (found)
            raise(ba, eventName + "_ConsumeSucceed");
        else
            raise(ba, eventName + "_ConsumeFailed", error("Item not owned: " + purchaseToken));
    }
}
