/*
 * Saves push token rows in push_token and reads them back by user hash. addRecord writes with
 * INSERT OR REPLACE inside its own transaction, so a row that clashes on a unique key is replaced
 * rather than kept. getToken binds the hash, maps each matching row, and turns the stored integer
 * flag back into a boolean.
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

public final class FirebaseTokenDao_Impl implements FirebaseTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FirebaseTokenEntity> __insertionAdapterOfFirebaseTokenEntity;

  public FirebaseTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirebaseTokenEntity = new EntityInsertionAdapter<FirebaseTokenEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a uniqueness constraint and then inserts
        // the new one. Saving a new token for the same key therefore replaces the old row.
        return "INSERT OR REPLACE INTO `push_token` (`user_hash`,`token`,`sentToServer`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirebaseTokenEntity value) {
        if (value.getUser_hash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_hash());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false.
        _tmp = value.getSentToServer() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(FirebaseTokenEntity data) {
    // Refuses to run on a thread that is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirebaseTokenEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FirebaseTokenEntity> getToken(String userHash) {
    final String _sql = "select * from push_token WHERE user_hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hash binds NULL, and user_hash = NULL is never true in SQL. getToken(null) therefore
    // returns an empty list even if a row's user_hash is NULL.
    if (userHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userHash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserHash = CursorUtil.getColumnIndexOrThrow(_cursor, "user_hash");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfSentToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "sentToServer");
      // The list may be empty. It holds more than one entry only if user_hash is not unique in the
      // table.
      final List<FirebaseTokenEntity> _result = new ArrayList<FirebaseTokenEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FirebaseTokenEntity _item;
        final String _tmpUser_hash;
        if (_cursor.isNull(_cursorIndexOfUserHash)) {
          _tmpUser_hash = null;
        } else {
          _tmpUser_hash = _cursor.getString(_cursorIndexOfUserHash);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final boolean _tmpSentToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToServer);
        // Any nonzero value reads as true: 1 gives true and 0 gives false.
        _tmpSentToServer = _tmp != 0;
        _item = new FirebaseTokenEntity(_tmpUser_hash,_tmpToken,_tmpSentToServer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
