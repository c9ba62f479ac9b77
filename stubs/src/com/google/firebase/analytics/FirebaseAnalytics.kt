// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): Google's analytics
// service can't be had here, so the events the app logs go to the Android log while collection is on.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var collectionEnabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }
        Log.d("FirebaseAnalytics", "$name {$values}")
    }

    object Event {
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val ITEM_NAME = "item_name"
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
