/*
 * Holds the payment method plus standard and premium courses; only v2 may be null.
 */
package jp.fenvemex.sp.macourreader.http

data class dtChargeInfo(
    val payment_method: String,
    val standard: UserInfoPurcahseCourse,
    val premium: UserInfoPurcahseCourse,
    val v2: String?
)
