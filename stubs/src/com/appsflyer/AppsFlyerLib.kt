// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk): AppsFlyer's attribution
// service can't be had here, so each in-app event goes to the Android log and the listener hears success.
package com.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerLib private constructor() {
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?, listener: AppsFlyerRequestListener?) {
        Log.d("AppsFlyer", "$eventName $eventValues")
        listener?.onSuccess()
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
