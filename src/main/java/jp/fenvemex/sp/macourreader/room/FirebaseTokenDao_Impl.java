package jp.fenvemex.sp.macourreader.room;

import android.database.Cursor;

import j2.l_2;
import j2.r_2;
import j2.t_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l2.b_2;
import l2.c_2;

import m2.e_2;

/**
 * Reads and writes the push_token table.
 */
public final class FirebaseTokenDao_Impl implements FirebaseTokenDao {
  private final r_2 __db;

  private final l_2<FirebaseTokenEntity> __insertionAdapterOfFirebaseTokenEntity;

  public FirebaseTokenDao_Impl(r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirebaseTokenEntity = new l_2<FirebaseTokenEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that conflicts with an existing one on a unique or primary key
        // replaces it. So a second addRecord for the same key overwrites token and sentToServer.
        return "INSERT OR REPLACE INTO `push_token` (`user_hash`,`token`,`sentToServer`) VALUES (?,?,?)";
      }

      @Override
      public void bind(e_2 stmt, FirebaseTokenEntity value) {
        if (value.getUser_hash() == null) {
          stmt.D(1);
        } else {
          stmt.t(1, value.getUser_hash());
        }
        if (value.getToken() == null) {
          stmt.D(2);
        } else {
          stmt.t(2, value.getToken());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. getToken reads any nonzero value back as true.
        _tmp = value.getSentToServer() ? 1 : 0;
        stmt.d0(3, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(FirebaseTokenEntity data) {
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
  public List<FirebaseTokenEntity> getToken(String id) {
    final String _sql = "select * from push_token WHERE user_hash = ?";
    final t_2 _statement = t_2.a(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.D(_argIndex);
    } else {
      _statement.t(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserHash = b_2.a(_cursor, "user_hash");
      final int _cursorIndexOfToken = b_2.a(_cursor, "token");
      final int _cursorIndexOfSentToServer = b_2.a(_cursor, "sentToServer");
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
        _tmpSentToServer = _tmp != 0;
        _item = new FirebaseTokenEntity(_tmpUser_hash,_tmpToken,_tmpSentToServer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }
}
