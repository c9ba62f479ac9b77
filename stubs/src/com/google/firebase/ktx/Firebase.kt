// Stand-in for Firebase's older entry object com.google.firebase.ktx.Firebase (firebase-common-ktx).
package com.google.firebase.ktx

object Firebase
