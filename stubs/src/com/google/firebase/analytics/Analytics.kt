// Stand-in for firebase-analytics' Kotlin extension Firebase.analytics (com.google.firebase.analytics).
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
