/*
 * Wraps the UserInfoRoot passed to the constructor in a mutable userInfo property.
 */
package jp.fenvemex.sp.macourreader.event

import jp.fenvemex.sp.macourreader.http.UserInfoRoot

class ReloadPaymentState(_userInfo: UserInfoRoot) {
    var userInfo = _userInfo
}
