/*
 * A non-clickable section header for the Groupie settings list. It writes its text into the header
 * layout binding, and returning false from isClickable keeps the adapter's click handler off it.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import com.xwray.groupie.databinding.BindableItem

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemHeaderBinding

class ConfigurationHeaderItem(val text: String) : BindableItem<ConfigurationItemHeaderBinding>() {
    override fun bind(viewBinding: ConfigurationItemHeaderBinding, position: Int) {
        viewBinding.setText(text)
    }

    override fun getLayout(): Int = R.layout.configuration_item_header

    override fun isClickable(): Boolean {
        return false
    }
}
