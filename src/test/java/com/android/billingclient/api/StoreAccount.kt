package com.android.billingclient.api

/** Test code alone gives the billing stand-in's store account a purchase, and takes it back. */
object StoreAccount {
    fun buy(purchase: Purchase) {
        BillingClient.purchasesForTest.add(purchase)
    }

    fun clear() = BillingClient.purchasesForTest.clear()
}
