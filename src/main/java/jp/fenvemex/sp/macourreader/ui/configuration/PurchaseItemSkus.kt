/*
 * Holds the two subscription product IDs as companion constants, usable without an instance.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

class PurchaseItemSkus {
    companion object {
        val sku_item1: String = "jp.fenvemex.sp.macourreader.sub_premium"
        val sku_item2 : String = "jp.fenvemex.sp.macourreader.sub_standard"
    }
}
