/*
 * Holds two non-null strings, u_id and user_hash, as one value.
 */
package jp.fenvemex.sp.macourreader.http

data class PurchaseRestoreUid(
        val u_id : String,
        val user_hash: String
        )
