// Stand-in for Google Play Billing's ProductDetails (see BillingClient.java): one product of
// products.json and its subscription offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    // The product JSON as the store sends it; PurchaseManager reads it back through Gson under this name.
    final String zza;

    ProductDetails(String json) {
        zza = json;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(zza).getJSONArray("subscriptionOfferDetails");
            for (int i = 0; i < list.length(); i++) {
                offers.add(new SubscriptionOfferDetails(list.getJSONObject(i).getString("offerIdToken")));
            }
        } catch (JSONException e) {
            return null;
        }
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
