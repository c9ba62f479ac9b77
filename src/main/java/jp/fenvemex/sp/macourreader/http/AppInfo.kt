/*
 * Immutable data class holding an integer version, a url and an os string.
 */
package jp.fenvemex.sp.macourreader.http

data class AppInfo(val version: Int, val url: String, val os: String)
