/*
 * Holds a user's nickname and an integer point count, both non-null.
 */
package jp.fenvemex.sp.macourreader.http

data class UserInfo(
    val nickname: String,
    val point: Int
)
