/*
 * Body of postReceipt, serialized by Moshi with its property names as the JSON keys.
 */
package jp.fenvemex.sp.macourreader.http

data class PurchaseReceipt(

        val user_hash: String,
        val user_token: String,
        val purchase_receipt : String,
        val purchase_signature: String

)
