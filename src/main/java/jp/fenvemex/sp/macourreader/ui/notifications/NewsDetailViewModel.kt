/*
 * Declares a view model with no members, which NewsDetailFragment fetches from its
 * ViewModelProvider.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import androidx.lifecycle.ViewModel

class NewsDetailViewModel : ViewModel() {
}
