// Stand-in for Google Play Billing's BillingClient: there is no store here. It connects at once, lists
// the subscription products of products.json beside it, and answers unpaid: no purchases, an empty
// history, and a buy flow that ends without a purchase. Answers come on the main thread, as the real
// client's do. Only a test may give the store account a purchase: purchasesForTest is package-private,
// and the helper that fills it lies among the tests (src/test/java/com/android/billingclient/api).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    /** Test hook, out of the app's reach: the purchases the store account holds. Empty means unpaid. */
    static final List<Purchase> purchasesForTest = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (QueryProductDetailsParams.Product wanted : params.productList) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (wanted.productId.equals(product.getString("productId"))
                            && wanted.productType.equals(product.getString("type"))) {
                        found.add(new ProductDetails(product.toString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("products.json beside the billing stand-in is unreadable", e);
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (Purchase purchase : purchasesForTest) {
            history.add(new PurchaseHistoryRecord(purchase.getOriginalJson()));
        }
        main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), history));
    }

    /** The store's purchase page: it reports the account's purchases of the product, or a cancel. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchasesForTest) {
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                if (productId(purchase.getOriginalJson()).equals(productId(item.productDetails.zza))) {
                    bought.add(purchase);
                }
            }
        }
        BillingResult outcome = result(bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        main.post(() -> listener.onPurchasesUpdated(outcome, bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK);
    }

    private static String productId(String json) {
        try {
            return new JSONObject(json).getString("productId");
        } catch (JSONException e) {
            return "";
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
