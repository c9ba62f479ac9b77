/*
 * Supplies the argument-less navigation action from the web view screen to the news detail screen
 * as NavDirections.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.fenvemex.sp.macourreader.R

class NavigationWebviewFragmentDirections private constructor() {
  companion object {
    fun actionNavigationWebviewFragmentToNewsDetailFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_navigationWebviewFragment_to_newsDetailFragment)
  }
}
