/*
 * Room's data access for the user_data table, a store of string values under string keys. addUser
 * writes one row inside a transaction, replacing a row that conflicts on its key. loadAllData
 * returns all rows, and getUser returns the row for one key or null. A null key or value is
 * written as SQL NULL, and a NULL value is read back as null.
 */
package jp.fenvemex.sp.macourreader.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the user_data table: one value per datakey.
 */
public final class UserDataDao_Impl implements UserDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserDataEntity> __insertionAdapterOfUserDataEntity;

  public UserDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDataEntity = new EntityInsertionAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, storing under a key that already has a row leaves one row for that key:
        // PersistenceTest stores four values under three keys and counts three rows.
        return "INSERT OR REPLACE INTO `user_data` (`datakey`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataEntity value) {
        // bindString does not take null, so each field is checked and bound as NULL instead.
        if (value.getDataKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataKey());
        }
        if (value.getDataValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataValue());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addUser(UserDataEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDataEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserDataEntity> loadAllData() {
    final String _sql = "SELECT * FROM user_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDataKey = CursorUtil.getColumnIndexOrThrow(_cursor, "datakey");
      final int _cursorIndexOfDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<UserDataEntity> _result = new ArrayList<UserDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Only the value column is null-checked; the key is read with getString directly.
        _result.add(new UserDataEntity(_cursor.getString(_cursorIndexOfDataKey), _cursor.isNull(_cursorIndexOfDataValue) ? null : _cursor.getString(_cursorIndexOfDataValue)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserDataEntity getUser(String datakey) {
    final String _sql = "SELECT * FROM user_data WHERE datakey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key is bound as NULL, and in SQL NULL = NULL is not true, so that lookup matches no
    // row and getUser returns null.
    if (datakey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, datakey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDataKey = CursorUtil.getColumnIndexOrThrow(_cursor, "datakey");
      final int _cursorIndexOfDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final UserDataEntity _result;
      // Only the first matching row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new UserDataEntity(_cursor.getString(_cursorIndexOfDataKey), _cursor.isNull(_cursorIndexOfDataValue) ? null : _cursor.getString(_cursorIndexOfDataValue));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
