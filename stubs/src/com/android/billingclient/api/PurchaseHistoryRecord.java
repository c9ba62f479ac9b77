// Stand-in for Google Play Billing's PurchaseHistoryRecord (see BillingClient.java): a past purchase's JSON.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String originalJson;

    PurchaseHistoryRecord(String jsonPurchaseInfo) {
        this.originalJson = jsonPurchaseInfo;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
