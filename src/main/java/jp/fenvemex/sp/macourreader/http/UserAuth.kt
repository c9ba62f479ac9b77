/*
 * Holds the user hash and token pair, both as non-null strings.
 */
package jp.fenvemex.sp.macourreader.http

data class UserAuth(
    val user_hash: String,
    val user_token: String
)
