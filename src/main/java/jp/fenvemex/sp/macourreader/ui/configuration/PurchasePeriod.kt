/*
 * Subscription period codes, each paired with a display label held in value.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

enum class PurchasePeriod(val value: String) {
    P1W("週額"),

    P1M("月額"),
}
