/*
 * Room's data access for the news table. The constructor builds three statement adapters once
 * against the given database: insert-or-replace, delete by id and update by id. set and
 * deleteLocalNews run their adapter inside a transaction at once, on the calling thread.
 * updateReadFlag wraps the same pattern in a Completable, so nothing is written until it is
 * subscribed. getAll and getUser both go through query, which runs the SELECT and maps every row
 * to a NewsEntity by column name.
 */
package jp.fenvemex.sp.macourreader.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the news table. updateReadFlag puts its work inside a Callable that runs on
 * subscription.
 */
public final class NewsDao_Impl implements NewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

  private final EntityDeletionOrUpdateAdapter<NewsEntity> __deletionAdapterOfNewsEntity;

  private final EntityDeletionOrUpdateAdapter<NewsEntity> __updateAdapterOfNewsEntity;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes a row that conflicts on a unique key and writes the new one. So
    // calling set again for a stored item overwrites all nine columns, read included, with the
    // entity's values.
    this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`subtitle`,`url`,`order`,`icon_data_base64`,`title_color_red`,`read`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        bindNews(stmt, value);
      }
    };
    // Only the id is bound, so deleteLocalNews ignores the entity's other fields; an id with no
    // row deletes nothing and raises no error.
    this.__deletionAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is both set and matched, so the row keeps its id; OR ABORT undoes just this statement
    // on a constraint violation, and an id with no row changes nothing.
    this.__updateAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `news` SET `id` = ?,`title` = ?,`subtitle` = ?,`url` = ?,`order` = ?,`icon_data_base64` = ?,`title_color_red` = ?,`read` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        bindNews(stmt, value);
        // Parameter 10 is the WHERE id, after the nine SET values bound by bindNews.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  // Binds the nine columns in table order; every field of NewsEntity is non-null.
  private static void bindNews(SupportSQLiteStatement stmt, NewsEntity value) {
    // Positions 1 to 9 must follow the column order of both the INSERT column list and the UPDATE
    // SET list, since the two adapters share this method.
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getTitle());
    stmt.bindString(3, value.getSubtitle());
    stmt.bindString(4, value.getUrl());
    stmt.bindLong(5, value.getOrder());
    stmt.bindString(6, value.getIcon_data_base64());
    stmt.bindLong(7, value.getTitle_color_red());
    stmt.bindLong(8, value.getRead());
    stmt.bindString(9, value.getUpdated_at());
  }

  /**
   * Room asks each DAO for its type converters; this table needs none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void set(NewsEntity data) {
    // setTransactionSuccessful is reached only when the insert returns, so if it throws,
    // endTransaction rolls the write back instead of committing it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocalNews(NewsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewsEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateReadFlag(final NewsEntity newsEntity) {
    // fromCallable defers the work: the transaction runs on whichever thread subscribes, once per
    // subscription, and a caller that never subscribes never writes. PersistenceTest therefore
    // waits with blockingAwait.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfNewsEntity.handle(newsEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<NewsEntity> getAll() {
    // With no ORDER BY, rows come in whatever order SQLite returns them.
    final String _sql = "select * from news";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  @Override
  public NewsEntity getUser(int id) {
    final String _sql = "select * from news where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // Returns the first row found for the id, or null when there is none.
    final List<NewsEntity> _list = query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<NewsEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Column indexes are looked up by name once before the loop, and a missing column throws
    // rather than reading the wrong field. The finally block closes the cursor and releases the
    // pooled statement on every path, including a throw.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfIconDataBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_data_base64");
      final int _cursorIndexOfTitleColorRed = CursorUtil.getColumnIndexOrThrow(_cursor, "title_color_red");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new NewsEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfSubtitle), _cursor.getString(_cursorIndexOfUrl), _cursor.getInt(_cursorIndexOfOrder), _cursor.getString(_cursorIndexOfIconDataBase64), _cursor.getInt(_cursorIndexOfTitleColorRed), _cursor.getInt(_cursorIndexOfRead), _cursor.getString(_cursorIndexOfUpdatedAt)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
