// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): Google's push
// servers can't be had here. getToken() answers with a token made once for this install and kept in the
// app's preferences, as a completed play-services-tasks Task.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    fun getToken(): Task<String> {
        val prefs = ActivityThread.currentApplication()
            .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
            ?: (UUID.randomUUID().toString() + ":" + UUID.randomUUID().toString().replace("-", ""))
                .also { prefs.edit().putString("token", it).apply() }
        return Tasks.forResult(token)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
