/*
 * Holds two nullable strings that Moshi fills from JSON keys of the same names.
 */
package jp.fenvemex.sp.macourreader.http

data class FirstRegistResponseBody(
    val user_hash: String?,
    val user_number: String?
)
