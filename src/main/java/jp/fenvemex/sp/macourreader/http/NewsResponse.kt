/*
 * Eight non-null properties, so Moshi's Kotlin adapter fails on any key that is missing or null.
 */
package jp.fenvemex.sp.macourreader.http

data class NewsResponse (
        val id: Int,
        val title: String,
        val subtitle: String,
        val url : String,
        val order: Int,
        val icon_data_base64: String,
        val title_color_red: Int,
        val updated_at: String

)
