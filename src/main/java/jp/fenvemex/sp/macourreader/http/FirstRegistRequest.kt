/*
 * Data class pairing a uuid string with a device string that defaults to "a".
 */
package jp.fenvemex.sp.macourreader.http

data class FirstRegistRequest(val uuid: String, val device: String = "a")
