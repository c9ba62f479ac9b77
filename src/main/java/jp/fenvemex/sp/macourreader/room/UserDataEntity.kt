/*
 * One key-value row of user_data, where the key is the primary key and the value may be null.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_data")
data class UserDataEntity(@PrimaryKey @ColumnInfo(name = "data_key")val dataKey: String, @ColumnInfo(name = "data_value")val dataValue: String?)
