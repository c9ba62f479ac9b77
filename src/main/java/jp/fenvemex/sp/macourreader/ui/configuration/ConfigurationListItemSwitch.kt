/*
 * Shows one list row with a switch for the user's push setting, which is read from and written
 * back to UserDataManager. bind turns the switch on only when androidPushSetting is true and the
 * stored setting is also true. It then attaches a listener that saves each toggle on a background
 * coroutine. The last bound view is kept so that setChecked can change the switch later; before
 * any bind, setChecked does nothing.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import com.xwray.groupie.databinding.BindableItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.ConfigurationItemSwitchBinding
import jp.fenvemex.sp.macourreader.manager.UserDataManager

class ConfigurationListItemSwitch(
    private val text: String,
    private val androidPushSetting: Boolean,
    private val switchState: Boolean = false,
    private val clickable: Boolean = false
) : BindableItem<ConfigurationItemSwitchBinding>() {
    private var binding: ConfigurationItemSwitchBinding? = null
    private val _clickable = clickable
    private val _title = text
    private val _switchState = switchState

    // Persists the push setting off the main thread
    private fun onPushSwitchChanged(switchState: Boolean) {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            UserDataManager.set(UserDataManager.DataKey.UserPushSetting, switchState.toString())
        }
    }

    override fun bind(viewBinding: ConfigurationItemSwitchBinding, position: Int) {
        binding = viewBinding
        viewBinding.text = text
        var isChecked = false
        if (androidPushSetting) {
            isChecked = UserDataManager.getUserPushSetting()
        }
        viewBinding.switchPush.isChecked = isChecked
        viewBinding.switchPush.setOnCheckedChangeListener { _, isChecked ->
            onPushSwitchChanged(isChecked)
        }
    }

    override fun getLayout(): Int = R.layout.configuration_item_switch

    override fun isClickable(): Boolean {
        return (_clickable)
    }

    /**
     * The listener attached in bind also fires on programmatic changes, so a state change made
     * here is saved as well.
     */
    fun setChecked(checked: Boolean) {
        binding?.switchPush?.isChecked = checked
    }
}
