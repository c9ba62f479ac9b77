/*
 * Exposes a read-only LiveData string set once to a fixed message, and keeps the mutable backing
 * field private.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ConfigurationViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is configuration Fragment"
    }
    val text: LiveData<String> = _text
}
