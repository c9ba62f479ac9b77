/*
 * One entry linked by magazine_id, with index, page and title; both timestamps may be null.
 */
package jp.fenvemex.sp.macourreader.http

data class TocResponse(
    val id: Int,
    val magazine_id: Int,
    val index: Int,
    val page: Int,
    val ruby: String,
    val title: String,
    val flag_large_font: Int,
    val created_at: String?,
    val updated_at: String?
)
