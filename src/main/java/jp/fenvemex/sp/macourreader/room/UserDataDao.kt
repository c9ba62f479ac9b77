/*
 * Room access to the user_data key-value rows: load all of them, look one up by key, or write one,
 * where REPLACE overwrites any row with the same key.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDataDao {
    @Query("SELECT * FROM user_data")
    fun loadAllData(): List<UserDataEntity>

    /**
     * Returns null when no row has the given key.
     */
    @Query("SELECT * FROM user_data WHERE data_key = :datakey")
    fun getUser(datakey: String): UserDataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUser(user: UserDataEntity)

}
