/*
 * Pairs user credentials with a push token; device defaults to "a" when omitted.
 */
package jp.fenvemex.sp.macourreader.http

data class TokenRequest(val user_hash: String, val user_token: String, val push_token: String, val device: String = "a")
