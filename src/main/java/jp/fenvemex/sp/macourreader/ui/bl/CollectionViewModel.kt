/*
 * Empty ViewModel for the collection screen that holds no state.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import androidx.lifecycle.ViewModel

class CollectionViewModel : ViewModel() {
}
