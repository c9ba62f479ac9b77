/*
 * Reads and stores the push token for each user hash.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface FirebaseTokenDao {

    /**
     * user_hash is the key, so at most one row returns.
     */
    @Query("select * from firebase_token where user_hash=:userHash")
    fun getToken(userHash:String):List<FirebaseTokenEntity>?

    @Insert(onConflict = REPLACE)
    fun addRecord(token:FirebaseTokenEntity)

}
