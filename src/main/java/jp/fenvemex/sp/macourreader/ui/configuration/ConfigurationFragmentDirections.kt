/*
 * Builds argument-free navigation directions for three actions leaving the configuration screen.
 * The class can't be instantiated, and each companion function wraps one action id in
 * ActionOnlyNavDirections.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.fenvemex.sp.macourreader.R

class ConfigurationFragmentDirections private constructor() {
    companion object {
        fun actionConfigurationFragmentToNavigationNativeFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_configurationFragment_to_navigationNativeFragment2)
        fun actionConfigurationFragmentToNavigationWebviewFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_configurationFragment_to_navigationWebviewFragment2)
        fun actionConfigurationFragmentToPurchaseManageFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_configurationFragment_to_purchaseManageFragment2)
    }
}
