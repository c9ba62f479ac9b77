/*
 * Holds state for the web view screen: a fixed placeholder text and the user hash copied from
 * UserDataManager when the view model is created.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.room.UserDataDao

class NavigationWebviewViewModel : ViewModel() {
    private val userDataDao: UserDataDao    = Application.database.userDataDao()
    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text


    /**
     * Set once at construction, so later changes to UserDataManager.userHash do not show up here.
     */
    val userLiveData = MutableLiveData<String>().apply {
        value = UserDataManager.userHash
    }

    /**
     * Logs the LiveData object and its value, then returns the value as text; a null value comes
     * back as the string "null".
     */
    fun getUserHash(): String {
        Log.i("getX_FENVEMEX_USER", userLiveData.toString())
        Log.i("getX_FENVEMEX_USER", userLiveData.value.toString())
        return userLiveData.value.toString()
    }

}
