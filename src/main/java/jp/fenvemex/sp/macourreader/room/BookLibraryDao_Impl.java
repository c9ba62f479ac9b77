/*
 * Implements the book library data access for a Room database, covering two tables: book rows in
 * book_library and table-of-contents rows in book_library_toc. Inserts use INSERT OR IGNORE, and
 * updates rewrite a book row matched by its id. Reads return every stored id, the released books,
 * the contents entries of one magazine, or one book as a stream that re-queries whenever
 * book_library changes. Each write opens its own transaction and commits only after the adapter
 * call returns. Most reads take a pooled query and release it with the cursor in a finally block;
 * findById instead keeps its query alive for as long as its stream can re-run it.
 */
package jp.fenvemex.sp.macourreader.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * All entity mapping is written out by hand against column names. Renaming a column in the SQL
 * strings means changing each getColumnIndexOrThrow call and bind slot that refers to it.
 */
public final class BookLibraryDao_Impl implements BookLibraryDao {
  /**
   * Shared by every adapter and query below, and by the invalidation tracker that drives findById.
   */
  private final RoomDatabase __db;

  /**
   * Backs addRecord. Its bind slots must stay in the same order as the column list in its INSERT
   * string.
   */
  private final EntityInsertionAdapter<BookLibraryEntity> __insertionAdapterOfBookLibraryEntity;

  /**
   * Backs addTocRecord and writes one book_library_toc row per call.
   */
  private final EntityInsertionAdapter<BookLibraryTOCEntity> __insertionAdapterOfBookLibraryTOCEntity;

  /**
   * Backs updateRecord, which rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<BookLibraryEntity> __updateAdapterOfBookLibraryEntity;

  public BookLibraryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLibraryEntity = new EntityInsertionAdapter<BookLibraryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that would break a uniqueness constraint, such as a repeated key,
        // be skipped without an error. addRecord therefore never overwrites a stored book;
        // changing one goes through updateRecord.
        return "INSERT OR IGNORE INTO `book_library` (`id`,`url_contents`,`title`,`checksum`,`url_thumb`,`url_pdf`,`pdf_size`,`month`,`priority`,`caption`,`binding_type`,`pdf_size_int`,`total_page`,`year`,`flag_release`,`type`,`created_at`,`updated_at`,`deleted_at`,`download_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryEntity value) {
        // Slots 1 to 20 follow the column order above. Each nullable String is bound with bindNull
        // when it is null, because bindString is not given null values.
        stmt.bindLong(1, value.getId());
        if (value.getUrl_contents() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl_contents());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getChecksum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChecksum());
        }
        if (value.getUrl_thumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl_thumb());
        }
        if (value.getUrl_pdf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl_pdf());
        }
        if (value.getPdf_size() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPdf_size());
        }
        // Int getters are bound directly with no null check, since a primitive always has a value.
        stmt.bindLong(8, value.getMonth());
        stmt.bindLong(9, value.getPriority());
        if (value.getCaption() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCaption());
        }
        stmt.bindLong(11, value.getBinding_type());
        stmt.bindLong(12, value.getPdf_size_int());
        stmt.bindLong(13, value.getTotal_page());
        stmt.bindLong(14, value.getYear());
        stmt.bindLong(15, value.getFlag_release());
        stmt.bindLong(16, value.getType());
        if (value.getCreated_at() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeleted_at());
        }
        if (value.getDownload_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDownload_at());
        }
      }
    };
    this.__insertionAdapterOfBookLibraryTOCEntity = new EntityInsertionAdapter<BookLibraryTOCEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same ignore-on-conflict rule as book rows, so inserting a contents entry again
        // leaves the stored one unchanged.
        return "INSERT OR IGNORE INTO `book_library_toc` (`id`,`magazine_id`,`pdf_index`,`page`,`ruby`,`title`,`flag_large_font`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryTOCEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMagazine_id());
        // getIndex feeds the pdf_index column, which getToc sorts on.
        stmt.bindLong(3, value.getIndex());
        stmt.bindLong(4, value.getPage());
        if (value.getRuby() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRuby());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // Stored as an integer, and read back with getInt in getToc.
        stmt.bindLong(7, value.getFlag_large_font());
        if (value.getCreated_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdated_at());
        }
      }
    };
    this.__updateAdapterOfBookLibraryEntity = new EntityDeletionOrUpdateAdapter<BookLibraryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies to constraint conflicts caused by the new values: a conflicting other
        // row is deleted and the update goes ahead. The id in SET and the id in WHERE come from
        // the same getter.
        return "UPDATE OR REPLACE `book_library` SET `id` = ?,`url_contents` = ?,`title` = ?,`checksum` = ?,`url_thumb` = ?,`url_pdf` = ?,`pdf_size` = ?,`month` = ?,`priority` = ?,`caption` = ?,`binding_type` = ?,`pdf_size_int` = ?,`total_page` = ?,`year` = ?,`flag_release` = ?,`type` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`download_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLibraryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl_contents() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl_contents());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getChecksum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChecksum());
        }
        if (value.getUrl_thumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl_thumb());
        }
        if (value.getUrl_pdf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl_pdf());
        }
        if (value.getPdf_size() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPdf_size());
        }
        stmt.bindLong(8, value.getMonth());
        stmt.bindLong(9, value.getPriority());
        if (value.getCaption() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCaption());
        }
        stmt.bindLong(11, value.getBinding_type());
        stmt.bindLong(12, value.getPdf_size_int());
        stmt.bindLong(13, value.getTotal_page());
        stmt.bindLong(14, value.getYear());
        stmt.bindLong(15, value.getFlag_release());
        stmt.bindLong(16, value.getType());
        if (value.getCreated_at() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeleted_at());
        }
        if (value.getDownload_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDownload_at());
        }
        // Slot 21 is the WHERE key. Because it equals slot 1, a row keeps its id. An entity whose
        // id is not stored matches nothing, and no row is inserted.
        stmt.bindLong(21, value.getId());
      }
    };
  }

  /**
   * Reports that no type converters are needed, since every column here maps to an int or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(BookLibraryEntity data) {
    // Refuses to run while the calling thread is inside a suspending transaction, where blocking
    // database work is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached.
      // An exception from insert therefore rolls the write back and still propagates to the
      // caller.
      __insertionAdapterOfBookLibraryEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as addRecord, so a failed contents insert leaves the
   * table untouched.
   */
  @Override
  public void addTocRecord(BookLibraryTOCEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryTOCEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getIDs() {
    // Returns one entry per book row, with no ORDER BY, so callers must not rely on the order. An
    // empty table gives an empty list.
    final String _sql = "select id from book_library";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizes the list from the row count so that adding the items never grows it.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Maps a NULL id to a null Integer rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookLibraryTOCEntity> getToc(int magazineId) {
    // Returns the entries of one magazine in ascending pdf_index order, or an empty list if the
    // magazine has none.
    final String _sql = "select * from book_library_toc WHERE magazine_id = ? order by pdf_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, magazineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If the result lacks any
      // named column, the lookup throws before a single row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazine_id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_index");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfRuby = CursorUtil.getColumnIndexOrThrow(_cursor, "ruby");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFlagLargeFont = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_large_font");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<BookLibraryTOCEntity> _result = new ArrayList<BookLibraryTOCEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookLibraryTOCEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMagazine_id;
        _tmpMagazine_id = _cursor.getInt(_cursorIndexOfMagazineId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpRuby;
        // Ruby, title and both timestamps can be NULL and are passed on as null Strings.
        if (_cursor.isNull(_cursorIndexOfRuby)) {
          _tmpRuby = null;
        } else {
          _tmpRuby = _cursor.getString(_cursorIndexOfRuby);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpFlag_large_font;
        _tmpFlag_large_font = _cursor.getInt(_cursorIndexOfFlagLargeFont);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        // The constructor arguments follow the entity's field order, not the cursor's column
        // order.
        _item = new BookLibraryTOCEntity(_tmpId,_tmpMagazine_id,_tmpIndex,_tmpPage,_tmpRuby,_tmpTitle,_tmpFlag_large_font,_tmpCreated_at,_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<BookLibraryEntity> findById(int id) {
    // findById emits a fresh read of one book each time book_library changes.
    final String _sql = "SELECT * FROM book_library WHERE id = ?";
    // Bound once and reused for every re-run of the callable. It is released only in finalize,
    // never after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final RoomDatabase _db = __db;
    // Only changes to this table trigger a re-query. Writes to book_library_toc do not.
    final String[] _tableNames = new String[] {"book_library"};
    // Reads at most the first matching row and returns null when no row has the id.
    final Callable<BookLibraryEntity> _callable = new Callable<BookLibraryEntity>() {
      @Override
      public BookLibraryEntity call() throws Exception {
        // This query runs on the query executor thread, so it has no
        // assertNotSuspendingTransaction guard.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrlContents = CursorUtil.getColumnIndexOrThrow(_cursor, "url_contents");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
          final int _cursorIndexOfUrlThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "url_thumb");
          final int _cursorIndexOfUrlPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "url_pdf");
          final int _cursorIndexOfPdfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_size");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "binding_type");
          final int _cursorIndexOfPdfSizeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_size_int");
          final int _cursorIndexOfTotalPage = CursorUtil.getColumnIndexOrThrow(_cursor, "total_page");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfFlagRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_release");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
          final int _cursorIndexOfDownloadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "download_at");
          final BookLibraryEntity _result;
          // moveToFirst is false on an empty result, which leads to the null branch below.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUrl_contents;
            if (_cursor.isNull(_cursorIndexOfUrlContents)) {
              _tmpUrl_contents = null;
            } else {
              _tmpUrl_contents = _cursor.getString(_cursorIndexOfUrlContents);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpChecksum;
            if (_cursor.isNull(_cursorIndexOfChecksum)) {
              _tmpChecksum = null;
            } else {
              _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
            }
            final String _tmpUrl_thumb;
            if (_cursor.isNull(_cursorIndexOfUrlThumb)) {
              _tmpUrl_thumb = null;
            } else {
              _tmpUrl_thumb = _cursor.getString(_cursorIndexOfUrlThumb);
            }
            final String _tmpUrl_pdf;
            if (_cursor.isNull(_cursorIndexOfUrlPdf)) {
              _tmpUrl_pdf = null;
            } else {
              _tmpUrl_pdf = _cursor.getString(_cursorIndexOfUrlPdf);
            }
            final String _tmpPdf_size;
            if (_cursor.isNull(_cursorIndexOfPdfSize)) {
              _tmpPdf_size = null;
            } else {
              _tmpPdf_size = _cursor.getString(_cursorIndexOfPdfSize);
            }
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final int _tmpBinding_type;
            _tmpBinding_type = _cursor.getInt(_cursorIndexOfBindingType);
            final int _tmpPdf_size_int;
            _tmpPdf_size_int = _cursor.getInt(_cursorIndexOfPdfSizeInt);
            final int _tmpTotal_page;
            _tmpTotal_page = _cursor.getInt(_cursorIndexOfTotalPage);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpFlag_release;
            _tmpFlag_release = _cursor.getInt(_cursorIndexOfFlagRelease);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdated_at;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final String _tmpDeleted_at;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeleted_at = null;
            } else {
              _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            final String _tmpDownload_at;
            if (_cursor.isNull(_cursorIndexOfDownloadAt)) {
              _tmpDownload_at = null;
            } else {
              _tmpDownload_at = _cursor.getString(_cursorIndexOfDownloadAt);
            }
            _result = new BookLibraryEntity(_tmpId,_tmpUrl_contents,_tmpTitle,_tmpChecksum,_tmpUrl_thumb,_tmpUrl_pdf,_tmpPdf_size,_tmpMonth,_tmpPriority,_tmpCaption,_tmpBinding_type,_tmpPdf_size_int,_tmpTotal_page,_tmpYear,_tmpFlag_release,_tmpType,_tmpCreated_at,_tmpUpdated_at,_tmpDeleted_at,_tmpDownload_at);
          } else {
            // Maybe.fromCallable completes empty on a null result, so a missing book produces no
            // item rather than an error. The stream stays open and emits again if the row appears
            // later.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is collected, because the statement must
      // outlive every query the stream may re-run.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // A plain marker object. Only the arrival of a signal matters, not its value.
    final Object _nothing = new Object();
    // Subscribing, unsubscribing and running the query all happen on the database's query
    // executor, so no caller thread does I/O.
    final Scheduler _scheduler = Schedulers.from(_db.getQueryExecutor());
    // Re-runs the query on the query executor whenever the observed table changes.
    final Maybe<BookLibraryEntity> _maybe = Maybe.fromCallable(_callable);
    // LATEST keeps only the newest pending signal. If three invalidations arrive while one query
    // is running, one more query runs afterwards, not three.
    return Flowable.create((FlowableEmitter<Object> _emitter) -> {
      // Called by the tracker after a committed write touches book_library. It only pushes a
      // signal if the subscriber is still there.
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer(_tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          if (!_emitter.isCancelled()) {
            _emitter.onNext(_nothing);
          }
        }
      };
      // The observer is registered only if the subscriber has not already cancelled. The
      // disposable removes it again on cancellation, so the tracker holds no dead observer.
      if (!_emitter.isCancelled()) {
        _db.getInvalidationTracker().addObserver(_observer);
        _emitter.setDisposable(Disposable.fromAction(() -> _db.getInvalidationTracker().removeObserver(_observer)));
      }
      // The first signal makes a new subscriber get the current row at once, without waiting for a
      // change.
      if (!_emitter.isCancelled()) {
        _emitter.onNext(_nothing);
      }
    }, BackpressureStrategy.LATEST).subscribeOn(_scheduler).unsubscribeOn(_scheduler).observeOn(_scheduler).flatMapMaybe(_o -> _maybe);
  }

  @Override
  public List<BookLibraryEntity> loadBLData() {
    // Keeps only rows with flag_release equal to 1. Rows are sorted by download_at descending,
    // then priority descending. download_at is text and SQLite orders NULL below any value, so in
    // descending order books never downloaded come last. For example, a book with download_at NULL
    // and priority 9 is listed after one with a set download_at and priority 1.
    final String _sql = "select * from book_library where flag_release=1 order by download_at desc,priority desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per call, and a missing column throws before
      // any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrlContents = CursorUtil.getColumnIndexOrThrow(_cursor, "url_contents");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final int _cursorIndexOfUrlThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "url_thumb");
      final int _cursorIndexOfUrlPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "url_pdf");
      final int _cursorIndexOfPdfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_size");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfBindingType = CursorUtil.getColumnIndexOrThrow(_cursor, "binding_type");
      final int _cursorIndexOfPdfSizeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_size_int");
      final int _cursorIndexOfTotalPage = CursorUtil.getColumnIndexOrThrow(_cursor, "total_page");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfFlagRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_release");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfDownloadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "download_at");
      // An empty list means that no released book is stored.
      final List<BookLibraryEntity> _result = new ArrayList<BookLibraryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookLibraryEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl_contents;
        if (_cursor.isNull(_cursorIndexOfUrlContents)) {
          _tmpUrl_contents = null;
        } else {
          _tmpUrl_contents = _cursor.getString(_cursorIndexOfUrlContents);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpChecksum;
        if (_cursor.isNull(_cursorIndexOfChecksum)) {
          _tmpChecksum = null;
        } else {
          _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        }
        final String _tmpUrl_thumb;
        if (_cursor.isNull(_cursorIndexOfUrlThumb)) {
          _tmpUrl_thumb = null;
        } else {
          _tmpUrl_thumb = _cursor.getString(_cursorIndexOfUrlThumb);
        }
        final String _tmpUrl_pdf;
        if (_cursor.isNull(_cursorIndexOfUrlPdf)) {
          _tmpUrl_pdf = null;
        } else {
          _tmpUrl_pdf = _cursor.getString(_cursorIndexOfUrlPdf);
        }
        final String _tmpPdf_size;
        if (_cursor.isNull(_cursorIndexOfPdfSize)) {
          _tmpPdf_size = null;
        } else {
          _tmpPdf_size = _cursor.getString(_cursorIndexOfPdfSize);
        }
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        final int _tmpBinding_type;
        _tmpBinding_type = _cursor.getInt(_cursorIndexOfBindingType);
        final int _tmpPdf_size_int;
        _tmpPdf_size_int = _cursor.getInt(_cursorIndexOfPdfSizeInt);
        final int _tmpTotal_page;
        _tmpTotal_page = _cursor.getInt(_cursorIndexOfTotalPage);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpFlag_release;
        _tmpFlag_release = _cursor.getInt(_cursorIndexOfFlagRelease);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final String _tmpDeleted_at;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeleted_at = null;
        } else {
          _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        final String _tmpDownload_at;
        if (_cursor.isNull(_cursorIndexOfDownloadAt)) {
          _tmpDownload_at = null;
        } else {
          _tmpDownload_at = _cursor.getString(_cursorIndexOfDownloadAt);
        }
        // The arguments follow the BookLibraryEntity constructor order, which differs from nothing
        // here only by convention. Any new column needs a matching read above.
        _item = new BookLibraryEntity(_tmpId,_tmpUrl_contents,_tmpTitle,_tmpChecksum,_tmpUrl_thumb,_tmpUrl_pdf,_tmpPdf_size,_tmpMonth,_tmpPriority,_tmpCaption,_tmpBinding_type,_tmpPdf_size_int,_tmpTotal_page,_tmpYear,_tmpFlag_release,_tmpType,_tmpCreated_at,_tmpUpdated_at,_tmpDeleted_at,_tmpDownload_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Completable updateRecord(final BookLibraryEntity book) {
    return Completable.fromCallable(
        new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows is discarded, so the Completable completes normally even
          // when no row matched the id.
          __updateAdapterOfBookLibraryEntity.handle(book);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
