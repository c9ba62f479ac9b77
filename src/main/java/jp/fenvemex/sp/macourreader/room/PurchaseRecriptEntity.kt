/*
 * Defines the Room table purchase_recript: one row per order ID, which is the primary key, holding
 * the package and product, purchase time and state, purchase token, and the auto-renewing and
 * acknowledged flags.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "purchase_recript")
data class PurchaseRecriptEntity(
    @PrimaryKey @ColumnInfo(name = "order_id") val orderId: String,
    @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "product_id") val productId: String,
    @ColumnInfo(name = "purchase_time") val purchaseTime: Long,
    @ColumnInfo(name = "purchase_state") val purchaseState: Int,
    @ColumnInfo(name = "purchase_token") val purchaseToken: String,
    @ColumnInfo(name = "auto_renewing") val autoRenewing: Boolean,
    @ColumnInfo(name = "acknowledged") val acknowledged: Boolean
)
