/*
 * Carries one url string from the constructor in a mutable property.
 */
package jp.fenvemex.sp.macourreader.event

/**
 * 決済画面表示リクエスト
 */
class ShowPurchasePage(_url: String) {
    var url = _url
}
