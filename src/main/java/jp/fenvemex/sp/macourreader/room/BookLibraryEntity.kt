/*
 * One row per library issue, holding its links, PDF size, page count, release year and month, and
 * server timestamps.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * download_at is the only var, so it is the one field that can be changed in place before
 * updateRecord.
 */
@Entity(tableName = "bookLibrary")
data class BookLibraryEntity(
    @PrimaryKey val id : Int,
    val url_contents : String,
    val title : String,
    val checksum : String,
    val url_thumb : String,
    val url_pdf : String,
    val pdf_size : String,
    val month : Int,
    val priority : Int,
    val caption : String,
    val binding_type : Int,
    val pdf_size_int : Int,
    val total_page : Int,
    val year : Int,
    val flag_release : Int,
    val type : Int,
    val created_at : String ?,
    val updated_at : String ?,
    val deleted_at : String ?,
    var download_at : String ?
)
