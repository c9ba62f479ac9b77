/*
 * Holds the home screen's observable state: a fixed placeholder text and the user hash read from
 * UserDataManager when the view model is created.
 */
package jp.fenvemex.sp.macourreader.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.manager.UserDataManager

class HomeViewModel : ViewModel() {

    val TAG = "HomeViewModel"

    private val userDataDao = Application.database.userDataDao()

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    /**
     * Read-only view of _text, so observers cannot change it.
     */
    val text: LiveData<String> = _text

    /**
     * Filled once at construction, so a hash stored later reaches observers only if a new value is
     * set.
     */
    val userLiveData = MutableLiveData<String>().apply {
        value = UserDataManager.getUserHash()
    }

}
