/*
 * A Groupie list row that shows a title and a detail line. Its background and text colors come
 * from resources through the context given at construction.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.Context
import androidx.core.content.ContextCompat
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.PurchaseTwoLineItemBinding
import com.xwray.groupie.databinding.BindableItem

class PurchaseTwoLineItem(context: Context, private val text: String, private val detailText : String = "", private val clickable : Boolean = true) :
    BindableItem<PurchaseTwoLineItemBinding>() {
    /**
     * The background and both text colors are set on every bind, so a reused row view always takes
     * this item's colors.
     */
    override fun bind(viewBinding: PurchaseTwoLineItemBinding, position: Int) {
        viewBinding.purchaseItemLayout.setBackgroundColor(
            ContextCompat.getColor(
                _context,
                R.color.colorBackgroundListItem
            )
        )
        viewBinding.setText(_title)
        viewBinding.setDetailText(_detailText)

        viewBinding.textView.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
        viewBinding.textViewDetail.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
    }

    override fun getLayout(): Int {
        return R.layout.purchase_two_line_item
    }

    /**
     * Returns the title text passed at construction.
     */
    fun getTitle(): String {
        return _title
    }
    private val _title: String
    private val _detailText: String
    private val _context: Context
    private val _clickable: Boolean = clickable

    /**
     * Copies the constructor arguments into the private fields that bind reads.
     */
    init {
        _title = text
        _detailText = detailText
        _context = context
    }
}
