package jp.fenvemex.sp.macourreader.ui.configuration

import android.view.View

import androidx.fragment.app.FragmentActivity

import jp.fenvemex.sp.macourreader.R

/**
 * Puts the bottom navigation back in place at the bottom (an open keyboard hides it), then runs onDone.
 */
fun moveForceTabBottom(activity: FragmentActivity, onDone: () -> Unit) {
    activity.findViewById<View>(R.id.nav_view)?.visibility = View.VISIBLE
    onDone()
}
