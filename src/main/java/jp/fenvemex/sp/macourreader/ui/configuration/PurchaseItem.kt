/*
 * Renders one purchasable subscription as a Groupie data-binding list row and gives callers access
 * to the entity behind it. bind fills the row's bound variables from the PurchaseItemEntity: name,
 * description, a price string and a note text found by using the product ID as a string resource
 * name. The paid flag passed in at construction picks the status label and its background color.
 * The accessors return the entity, its product ID, its title and its product details.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.Context

import androidx.core.content.ContextCompat

import com.android.billingclient.api.ProductDetails

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.PurchaseViewItemBinding
import jp.fenvemex.sp.macourreader.room.PurchaseItemEntity
import jp.fenvemex.sp.macourreader.utilts.AppUtil

import com.xwray.groupie.databinding.BindableItem

class PurchaseItem(private val _context: Context, private val _item: PurchaseItemEntity, private val _isPaid: Boolean) :
    BindableItem<PurchaseViewItemBinding>() {

    /**
     * Prepends the period to the price with no separator, so price "¥500" becomes the period text
     * followed by "¥500"; bind never passes a period, so the P1M value is always used.
     */
    private fun convertPriceText(price: String, period: String = PurchasePeriod.P1M.value): String {
        return String.format("%s%s", period, price)
    }

    override fun getLayout(): Int {
        return R.layout.purchase_view_item
    }

    override fun bind(viewBinding: PurchaseViewItemBinding, position: Int) {

        viewBinding.purchaseViewItem.setBackgroundColor(
            ContextCompat.getColor(
                _context,
                R.color.colorBackgroundListItem
            )
        )
        viewBinding.purchasedescription.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
        viewBinding.purchasename.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
        viewBinding.purchaseprice.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
        viewBinding.purchasenote.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))

        viewBinding.pName = _item.name
        // Uses only the first pricing phase of the first subscription offer; an entity with no
        // offers or phases throws here during binding.
        viewBinding.pPrice = this.convertPriceText(_item.subscriptionOfferDetails[0].pricingPhases[0].formattedPrice)
        viewBinding.pDescription = _item.description
        viewBinding.notetext = AppUtil.getStringResourceByName(_context,_item.productId)

        // The paid flag is fixed for this item's lifetime, so a status change needs a new
        // PurchaseItem.
        if (_isPaid) {
            viewBinding.pStatus = _context.getString(R.string.paid)
            viewBinding.purchasestatus.setBackgroundColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorPurchasePaid
                )
            )
        } else {
            viewBinding.pStatus = _context.getString(R.string.unpaid)
            viewBinding.purchasestatus.setBackgroundColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorPurchaseUnPaid
                )
            )
        }
        viewBinding.purchaseViewItem.setBackgroundColor(
            ContextCompat.getColor(
                _context,
                R.color.colorBackgroundListItem
            )
        )
    }

    fun getProductDetails() : ProductDetails {
        // Unchecked cast; throws if productDetails is null or holds another type.
        return _item.productDetails as ProductDetails
    }

    fun getSku(): String {
        return _item.productId
    }

    fun getTitle(): String {
        return _item.title
    }

    fun getItem(): PurchaseItemEntity {
        return _item
    }
}
