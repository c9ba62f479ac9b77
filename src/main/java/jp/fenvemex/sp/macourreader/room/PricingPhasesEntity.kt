/*
 * Plain holder pairing a formatted price with its micros amount.
 */
package jp.fenvemex.sp.macourreader.room

data class PricingPhasesEntity(
    val formattedPrice: String,
    val priceAmountMicros: Long
)
