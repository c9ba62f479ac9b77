/*
 * Reads, inserts and updates in-app review state rows.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

@Dao
interface InAppReviewDao {
    /**
     * Highest id first, so this returns null only when the table is empty.
     */
    @Query("select * from InAppReview order by id desc limit 1")
    fun getLastEntity() :InAppReviewEntity?

    @Insert(onConflict = REPLACE)
    fun set(inAppReviewEntity: InAppReviewEntity)

    /**
     * This is a suspend call, and Room matches the row by its primary key.
     */
    @Update
    suspend fun updateContinueLoginCount(inAppReviewEntity: InAppReviewEntity)
}
