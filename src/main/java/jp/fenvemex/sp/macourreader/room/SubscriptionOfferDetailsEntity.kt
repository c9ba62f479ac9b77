/*
 * Defines a Room table of subscription offers keyed by offer token, each row holding its list of
 * pricing phases in one column.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subscription_offer_details")
data class SubscriptionOfferDetailsEntity(
    @PrimaryKey @ColumnInfo(name = "offer_id_token") val offerIdToken : String,
    @ColumnInfo(name = "pricing_phases") val pricingPhases: List<PricingPhasesEntity>
)
