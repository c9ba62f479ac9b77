/*
 * A news_list row with a fixed primary key; read is its only mutable field, so only it changes in
 * place before an update.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news_list")
data class NewsEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val subtitle: String,
    val url: String,
    val order: Int,
    val icon_data_base64: String,
    val title_color_red: Int,
    var read: Int,
    val updated_at: String
)
