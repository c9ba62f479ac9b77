/*
 * Mutable record of a content view's url, label, optional smallKeyword and eventKey.
 */
package jp.fenvemex.sp.macourreader.manager

data class AppsFlyerContentViewEntity(
    var url : String,
    var label : String,
    var smallKeyword : String = "",
    var eventKey : String,
)
