/*
 * Provides the navigation action from the collection view to the PDF viewer, which carries no
 * arguments, for passing to a NavController.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.fenvemex.sp.macourreader.R

class CollectionViewFragmentDirections private constructor() {
    companion object {
        fun actionCollectionViewFragmentToPDFViewerFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_collectionViewFragment_to_PDFViewerFragment)
    }
}
