// Stand-in for Firebase's entry object com.google.firebase.Firebase (firebase-common): the services hang
// their extensions on it. Firebase's Google servers can't be had here.
package com.google.firebase

object Firebase
