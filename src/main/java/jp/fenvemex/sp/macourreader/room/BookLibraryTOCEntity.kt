/*
 * One contents entry of an issue, with its page, title, ruby and font flag, linked to its issue by
 * magazine_id.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookLibraryTOC")
data class BookLibraryTOCEntity(
    @PrimaryKey val id : Int,
    val magazine_id : Int,
    val index : Int,
    val page : Int,
    val ruby : String,
    val title : String,
    val flag_large_font : Int,
    val created_at : String ?,
    val updated_at : String ?
)
