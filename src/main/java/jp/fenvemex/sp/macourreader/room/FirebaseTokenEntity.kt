/*
 * One push token per user hash, flagged once it is sent to the server.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "firebase_token")
data class FirebaseTokenEntity (
    @PrimaryKey val user_hash : String,
    val token : String,
    var sentToServer : Boolean
    )
