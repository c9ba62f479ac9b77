/*
 * Holds purchase and expiry dates as plain strings, left unparsed here.
 */
package jp.fenvemex.sp.macourreader.http

data class UserInfoPurcahseCourse(
    val purchase_date: String,
    val expires_date: String
)
