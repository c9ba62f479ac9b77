/*
 * Renders one row of a Groupie list through data binding: bind puts the title and optional
 * right-hand text into the binding variables, then paints the row background and both text views
 * from colour resources using the stored Context. The clickable flag does two jobs: isClickable
 * reports it to Groupie, and together with normalColor it chooses the text colour. A caller
 * therefore gets a greyed, inert row by passing clickable = false and leaving normalColor false.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.Context

import androidx.core.content.ContextCompat

import com.xwray.groupie.databinding.BindableItem

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemListBinding

class ConfigurationListItem(
    context: Context,
    private val text: String,
    private val rightText: String = "",
    private val clickable: Boolean = true,
    private val normalColor: Boolean = false
) : BindableItem<ConfigurationItemListBinding>() {
    private val _clickable = clickable
    private val _title = text
    private val _context = context
    private val _normalColor = normalColor

    override fun bind(viewBinding: ConfigurationItemListBinding, position: Int) {
        viewBinding.configListItemLayout.setBackgroundColor(
            ContextCompat.getColor(
                _context,
                R.color.colorBackgroundListItem
            )
        )
        viewBinding.text = text
        viewBinding.righttext = rightText
        // Dark text is used only when the row is neither clickable nor forced to normal colour.
        // For example, clickable=false with normalColor=false gives colorTextDark, while
        // clickable=false with normalColor=true, or any clickable row, gets colorListText.
        if (!_clickable && !_normalColor) {
            viewBinding.textView.setTextColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorTextDark
                )
            )
            viewBinding.textViewRight.setTextColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorTextDark
                )
            )
        } else {
            viewBinding.textView.setTextColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorListText
                )
            )
            viewBinding.textViewRight.setTextColor(
                ContextCompat.getColor(
                    _context,
                    R.color.colorListText
                )
            )
        }
    }

    override fun getLayout(): Int = R.layout.configuration_item_list

    fun getTitle() = _title

    override fun isClickable(): Boolean {
        return (_clickable)
    }

}
