/*
 * Combines user info with charge info, which nests two purchase courses.
 */
package jp.fenvemex.sp.macourreader.http

data class UserInfoRoot(
    val userInfo: UserInfo,
    val chargeInfo: dtChargeInfo
)
