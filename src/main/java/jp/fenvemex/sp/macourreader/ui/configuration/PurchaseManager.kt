/*
 * Wraps the Play Billing client as a process-wide singleton. start builds the client and connects,
 * and a successful connection fetches details for two subscription products into the shared
 * purchaseInfo. startBillingFlow then launches checkout for one of them. Completed purchases
 * return through onPurchasesUpdated; their receipts go to the app server and then to AppsFlyer,
 * and the outcome is broadcast on EventBus. All state lives in the companion object and is read
 * with lateinit and !!, so start must run before any other call.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.gson.GsonBuilder
import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.event.HideProcessView
import jp.fenvemex.sp.macourreader.event.HideProcessViewInHomeFragment
import jp.fenvemex.sp.macourreader.event.ReloadPaymentState
import jp.fenvemex.sp.macourreader.event.ReloadPaymentStateInHomeFragment
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.PurchaseReceipt
import jp.fenvemex.sp.macourreader.http.PurchaseRestoreInfo
import jp.fenvemex.sp.macourreader.http.PurchaseRestoreUid
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.room.PricingPhasesEntity
import jp.fenvemex.sp.macourreader.room.PurchaseItemEntity
import jp.fenvemex.sp.macourreader.room.PurchaseRecriptEntity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Serves as both the purchase listener given to the billing client and the product-details
 * listener for its queries, so every billing callback returns to this one instance.
 */
class PurchaseManager private constructor() : PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    /**
     * Forwards to the companion field, so the value is shared; the first receipt reply or failed
     * purchase that finds it set clears it.
     */
    var isPurchaseWeb: Boolean
        @JvmName("getIsPurchaseWeb")
        get() {
            return _isPurchaseWeb
        }
        @JvmName("setIsPurchaseWeb")
        set(value) {
            _isPurchaseWeb = value
        }

    /**
     * Null until the first successful product-details response; each later successful response
     * replaces the whole list.
     */
    val purchaseInfo: List<PurchaseItemEntity>?
        get() {
            return Companion.purchaseInfo
        }

    /**
     * Sends each purchase to the server separately, each with its own callback, so replies can
     * arrive in any order.
     */
    private fun confirmReceipt(purchases: List<Purchase>) {
        val uid = UserDataManager.getUserHash()!!
        val token = BaseManager.apiToken(context!!)
        val gson = GsonBuilder().serializeNulls().create()
        for (purchase in purchases) {
            // Parsed before the request so the AppsFlyer event can read the order and product IDs
            // once the server replies.
            val _receipt = gson.fromJson(purchase.originalJson, PurchaseRecriptEntity::class.java)
            val receipt = PurchaseReceipt(
                uid,
                token,
                purchase.originalJson,
                purchase.signature
            )
            // it is the server result, passed unchanged into whichever reload event is posted. The
            // first callback that finds the web flag set clears it, so with several purchases only
            // that one posts the home-fragment event.
            HttpClient.sendPurchaseReceipt(context!!, receipt) {
                sendPurchaseToAppsFlyer(_receipt)
                if (_isPurchaseWeb) {
                    _isPurchaseWeb = false
                    EventBus.getDefault().post(ReloadPaymentStateInHomeFragment(it))
                } else {
                    EventBus.getDefault().post(ReloadPaymentState(it))
                }
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<ProductDetails>
    ) {
        AppLog.purchase("onProductDetailsResponse" + skuDetailsList)
        AppLog.purchase(billingResult.responseCode.toString())
        // On failure the previous list is kept, so purchaseInfo may stay null.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            AppLog.purchase("BillingResponseCode.OK")
            val gson = GsonBuilder().serializeNulls().create()
            val itemList: MutableList<PurchaseItemEntity> = mutableListOf()
            for (skuDetails in skuDetailsList) {
                // the serialized ProductDetails carries the product JSON under "zza"
                val jsonObject = JSONObject(gson.toJson(skuDetails))
                val item: PurchaseItemEntity = gson.fromJson(
                    jsonObject.get("zza").toString(),
                    PurchaseItemEntity::class.java
                )
                // Keeps the original ProductDetails, which startBillingFlow needs to launch
                // checkout.
                item.productDetails = skuDetails
                itemList.add(item)
            }
            AppLog.purchase("purchaseInfo1 size:" + itemList.size)
            Companion.purchaseInfo = itemList
        } else {
            AppLog.purchase("onSkuDetailsResponse" + billingResult.responseCode)
        }
    }

    /**
     * Asks for details of the two subscription IDs; this instance is passed as the listener, so
     * the results land in onProductDetailsResponse.
     */
    private fun retrieveSubscriptionItems() {
        AppLog.purchase("retrieveSubscriptionItems")
        val manager = this
        val runQueryProductDetails = Runnable {
            val skuList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(PurchaseItemSkus.sku_item1)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(PurchaseItemSkus.sku_item2)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            val qurparams = QueryProductDetailsParams.newBuilder().setProductList(skuList)
            billingClient.queryProductDetailsAsync(qurparams.build(), manager)
        }
        // The runnable runs at once on the calling thread; only the query itself is asynchronous.
        runQueryProductDetails.run()
    }

    /**
     * Logs nothing when purchaseInfo is null or when no listed product matches the receipt's
     * product ID.
     */
    private fun sendPurchaseToAppsFlyer(entity: PurchaseRecriptEntity) {
        if (purchaseInfo == null) {
        } else {
            for (s_list in purchaseInfo!!) {
                // Read for every item before the ID check, so each listed product needs at least
                // one offer with one pricing phase, or the [0] index throws.
                val offer = s_list.subscriptionOfferDetails[0]
                val price =
                    (offer.pricingPhases[0] as PricingPhasesEntity).formattedPrice
                Log.d("", price)
                if (s_list.productId != entity.productId) {
                } else {
                    val eventValue = HashMap<String, Any>()
                    // A product ID containing "standard" gives the event name
                    // af_purchase_standard; any other ID gives af_purchase_premium.
                    val typeTest =
                        if (s_list.productId.indexOf("standard") >= 0) "_standard" else "_premium"

                    // オーダーIDを設定
                    eventValue["af_order_id"] = entity.orderId

                    // 商品IDを設定
                    eventValue["af_content_id"] = entity.productId

                    //　通貨
                    eventValue["af_currency"] = "JPY"

                    // 商品タイプを設定
                    eventValue["af_content_type"] = s_list.name

                    // 収益
                    eventValue["af_revenue"] =
                        (offer.pricingPhases[0] as PricingPhasesEntity).priceAmountMicros / 1_000_000
                    // Revenue is the first pricing phase in micros divided by one million, e.g.
                    // 980000000 micros gives 980; the currency is always JPY.
                    AppsFlyerLib.getInstance().logEvent(context!!,
                        "af_purchase$typeTest",
                        eventValue,
                        object : AppsFlyerRequestListener {
                            override fun onSuccess() {
                                Log.d("appsflyer", "Event sent successfully")
                            }

                            override fun onError(errorCode: Int, errorDesc: String) {
                                Log.d(
                                    "appsflyer",
                                    "Event failed to be sent:\nError code: " + errorCode + "\n"
                                            + "Error description: " + errorDesc
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * When the client is ready, the runnable runs at once. Otherwise a connection is started, and
     * a successful setup refreshes the product list; the runnable is not run on that path.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        if (billingClient.isReady) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run()
            }
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    retrieveSubscriptionItems()
                }
                AppLog.purchase("onBillingSetupFinished:" + billingResult.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                AppLog.purchase("onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Ends the connection of the client that start built.
     */
    fun destroy() {
        billingClient.endConnection()
    }

    /**
     * Success with purchases sends their receipts; success with a null or empty list does nothing.
     * Any other code, such as a user cancel, hides the progress view: in the home fragment when
     * the web flag is set, which is then cleared, and otherwise in the regular screen.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        AppLog.purchase("onPurchasesUpdated" + billingResult.responseCode)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null || purchases.isEmpty()) {
            } else {
                AppLog.purchase("onPurchasesUpdated  11 ::::$purchases")
                confirmReceipt(purchases)
            }
        } else if (_isPurchaseWeb) {
            _isPurchaseWeb = false
            EventBus.getDefault().post(HideProcessViewInHomeFragment())
        } else {
            EventBus.getDefault().post(HideProcessView())
        }
    }

    /**
     * Queries the subscription purchase history and posts it to the server for restore. If the
     * query fails or returns a null list, the callback is never called.
     */
    fun purchaseRestore(callback: (uid: PurchaseRestoreUid) -> Unit) {
        val uid = UserDataManager.getUserHash()!!
        val token = BaseManager.apiToken(context!!)

        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
        billingClient.queryPurchaseHistoryAsync(
            params.build()
        ) { billingResult, purchaseHistoryRecordList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return@queryPurchaseHistoryAsync
            }
            if (purchaseHistoryRecordList != null) {
                AppLog.purchase("purchaseRestore" + purchaseHistoryRecordList)
                val list: MutableList<String> = ArrayList()
                for (purModel in purchaseHistoryRecordList) {
                    list.add(purModel.originalJson)
                }
                AppLog.purchase("purchaseRestore$list")
                // An empty history skips the server and calls back at once with a result built
                // from empty fields.
                if (list.isEmpty()) {
                    callback(PurchaseRestoreUid("", ""))
                } else {
                    // The JSON strings are joined with List.toString, so two records give "[json1,
                    // json2]".
                    val receipt = PurchaseRestoreInfo(uid, token, list.toString())
                    HttpClient.restorePurchaseHistory(context!!, receipt) {
                        AppLog.purchase("purchaseRestore" + it.u_id)
                        callback(it)
                    }
                }
            }
        }
    }

    /**
     * Must run before every other method. It stores the context and builds the one client that all
     * later calls use; calling it again replaces both.
     */
    fun start(_context: Context) {
        context = _context
        billingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        startServiceConnection(null)
    }

    /**
     * Goes through startServiceConnection, so the flow launches only when the client is already
     * connected.
     */
    fun startBillingFlow(
        activity: Activity,
        skuDetails: ProductDetails
    ) {
        startServiceConnection(
            Runnable {
                // Always uses the first offer; a product with no offer makes the !! below throw.
                val offerToken = skuDetails.subscriptionOfferDetails?.get(0)?.offerToken
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .setOfferToken(offerToken!!)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            },
        )
    }

    companion object {
        private var instance: PurchaseManager? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads from each creating one.
         */
        fun getInstance(): PurchaseManager =
            instance ?: synchronized(this) {
                instance ?: PurchaseManager().also { instance = it }
            }

        /**
         * Set by start; any billing call made before start throws because this lateinit field is
         * still uninitialized.
         */
        private lateinit var billingClient: BillingClient
        /**
         * Read with !! throughout this class and passed to HttpClient and AppsFlyer, so start must
         * set it first.
         */
        var context: Context? = null
        var purchaseInfo: List<PurchaseItemEntity>? = null
        /**
         * When true, results and failures are posted as home-fragment events; one such event
         * clears it.
         */
        var _isPurchaseWeb: Boolean = false
    }
}
