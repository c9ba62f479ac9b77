/*
 * Holds the list of purchasable products as LiveData. setItems fills it, and the fragment observes
 * it to build its plan rows.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import jp.fenvemex.sp.macourreader.room.PurchaseItemEntity

class PurchaseManageViewModel : ViewModel() {
    private val _pItems = MutableLiveData<List<PurchaseItemEntity>>()
    val purchaseItems :LiveData<List<PurchaseItemEntity>> get() = _pItems

    fun setItems(items: List<PurchaseItemEntity>){
        _pItems.value = items
    }
}
