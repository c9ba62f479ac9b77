/*
 * Body of postRestoreRequest, in which purchase_tokens is one string and not a list.
 */
package jp.fenvemex.sp.macourreader.http

data class PurchaseRestoreInfo(

        val user_hash: String,
        val user_token: String,
        val purchase_tokens: String

)
