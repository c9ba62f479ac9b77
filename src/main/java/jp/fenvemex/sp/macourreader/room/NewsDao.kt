/*
 * Room queries for news_list: read all rows or one by id, insert replacing any row with the same
 * id, delete, and update the row whose primary key matches, returned as a Completable.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable

@Dao
interface NewsDao {
    @Query("select * from news_list")
    fun getAll(): List<NewsEntity>

    @Query("select * from news_list where id = :id")
    fun getUser(id: Int): NewsEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun set(news: NewsEntity)

    @Delete
    fun deleteLocalNews(entity: NewsEntity)

    @Update
    fun updateReadFlag(newsEntity: NewsEntity): Completable
}
