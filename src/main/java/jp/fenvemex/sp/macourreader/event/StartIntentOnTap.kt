/*
 * Carries one url string from the constructor in a mutable property.
 */
package jp.fenvemex.sp.macourreader.event

class StartIntentOnTap(_url: String)  {
    var url = _url
}
