/*
 * Plain product holder; productDetails and subscriptionOfferDetails are mutable, so they can be
 * set after the text fields are built.
 */
package jp.fenvemex.sp.macourreader.room

import com.android.billingclient.api.ProductDetails

data class PurchaseItemEntity(
    val productId: String,
    val type: String,
    val title: String,
    val name: String,
    val description: String,
    val subscriptionPeriod: String,
    val skuDetailsToken: String,
    var productDetails: ProductDetails?,
    var subscriptionOfferDetails: List<SubscriptionOfferDetailsEntity>
)
