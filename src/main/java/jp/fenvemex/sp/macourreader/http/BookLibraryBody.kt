/*
 * Immutable record of one library entry as plain fields, with generated equals and copy; only the
 * four timestamp strings are nullable, so every other field must be supplied.
 */
package jp.fenvemex.sp.macourreader.http

data class BookLibraryBody(
    val id: Int,
    val url_contents: String,
    val title: String,
    val checksum: String,
    val url_thumb: String,
    val url_pdf: String,
    val pdf_size: String,
    val month: Int,
    val priority: Int,
    val caption: String,
    val binding_type: Int,
    val pdf_size_int: Int,
    val total_page: Int,
    val year: Int,
    val flag_release: Int,
    val type: Int,
    val created_at: String?,
    val updated_at: String?,
    val deleted_at: String?,
    val download_at: String?
)
