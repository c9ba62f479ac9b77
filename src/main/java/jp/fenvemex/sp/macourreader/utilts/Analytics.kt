/*
 * Sends events to Firebase Analytics through one FirebaseAnalytics instance shared in the
 * companion object. The init block switches collection on when the companion is first used, so
 * this happens before either send method logs anything. Both methods log the standard
 * SELECT_CONTENT event, and only the CONTENT_TYPE value in the bundle tells screen views apart
 * from item selections.
 */
package jp.fenvemex.sp.macourreader.utilts

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * Firebase Analyticsを統括して扱うクラス
 */
class Analytics {

  companion object {
    private var analytics: FirebaseAnalytics = Firebase.analytics

    init {
      analytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * 閲覧データを送付する。
     * @param itemName 画面を開いたときのアプリ内での名前を送る。
     */
    fun sendFragmentViewEvent(itemName: String) {

      val bundle = Bundle().apply {
        // Screen views put the name under the literal key screen_name, while item selections use
        // Param.ITEM_NAME.
        putString("screen_name", itemName)
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fragment_view")
      }

      analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

    }


    /**
     * 選択データを送付する。
     * @param itemName 何を選択したかのデータ名を送る。
     */
    fun sendSelectItem(itemName: String) {

      val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, "item_select")
      }

      analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

    }


  }


}
