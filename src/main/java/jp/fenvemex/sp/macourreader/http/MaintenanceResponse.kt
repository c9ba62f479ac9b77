/*
 * Wraps one nullable url string, for Moshi to decode from JSON.
 */
package jp.fenvemex.sp.macourreader.http

data class MaintenanceResponse (

        val url: String?
)
