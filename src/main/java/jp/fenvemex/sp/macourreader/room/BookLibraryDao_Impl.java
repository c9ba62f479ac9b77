package jp.fenvemex.sp.macourreader.room;

import android.database.Cursor;

import g9.a_2;

import j2.k_2;
import j2.l_2;
import j2.r_2;
import j2.t_2;
import j2.u_2;
import j2.v_2;
import j2.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import l2.b_2;
import l2.c_2;

import m2.e_2;

import m8.d_2;
import m8.o_2;

import w8.f_2;
import w8.h_2;
import w8.i_2;

/**
 * Reads and writes the book_library and book_library_toc tables. The list and single-row methods
 * run their SQL before returning. findById and updateRecord put their database work inside a
 * Callable instead.
 */
public final class BookLibraryDao_Impl implements BookLibraryDao {
  private final r_2 __db;

  private final l_2<BookLibraryEntity> __insertionAdapterOfBookLibraryEntity;

  private final l_2<BookLibraryTOCEntity> __insertionAdapterOfBookLibraryTOCEntity;

  private final k_2<BookLibraryEntity> __updateAdapterOfBookLibraryEntity;

  public BookLibraryDao_Impl(r_2 __db) {
    this.__db = __db;
    // Insert adapter for book_library. The bind positions must follow the column list in the
    // query: position 1 is id and position 20 is download_at, one per placeholder.
    this.__insertionAdapterOfBookLibraryEntity = new l_2<BookLibraryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a primary-key or uniqueness constraint is skipped
        // without error. The stored row keeps its old values, so this cannot refresh a record;
        // updateRecord does that.
        return "INSERT OR IGNORE INTO `book_library` (`id`,`url_contents`,`title`,`checksum`,`url_thumb`,`url_pdf`,`pdf_size`,`month`,`priority`,`caption`,`binding_type`,`pdf_size_int`,`total_page`,`year`,`flag_release`,`type`,`created_at`,`updated_at`,`deleted_at`,`download_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(e_2 stmt, BookLibraryEntity value) {
        stmt.d0(1, value.getId());
        // Each String field is tested for null first, so a null value never reaches the string
        // binding call. The int fields are bound with no such branch.
        if (value.getUrl_contents() == null) {
          stmt.D(2);
        } else {
          stmt.t(2, value.getUrl_contents());
        }
        if (value.getTitle() == null) {
          stmt.D(3);
        } else {
          stmt.t(3, value.getTitle());
        }
        if (value.getChecksum() == null) {
          stmt.D(4);
        } else {
          stmt.t(4, value.getChecksum());
        }
        if (value.getUrl_thumb() == null) {
          stmt.D(5);
        } else {
          stmt.t(5, value.getUrl_thumb());
        }
        if (value.getUrl_pdf() == null) {
          stmt.D(6);
        } else {
          stmt.t(6, value.getUrl_pdf());
        }
        if (value.getPdf_size() == null) {
          stmt.D(7);
        } else {
          stmt.t(7, value.getPdf_size());
        }
        // month and priority sit between string columns. A new or moved column must be placed at
        // the same position in the query, in this bind and in the update adapter.
        stmt.d0(8, value.getMonth());
        stmt.d0(9, value.getPriority());
        if (value.getCaption() == null) {
          stmt.D(10);
        } else {
          stmt.t(10, value.getCaption());
        }
        stmt.d0(11, value.getBinding_type());
        stmt.d0(12, value.getPdf_size_int());
        stmt.d0(13, value.getTotal_page());
        stmt.d0(14, value.getYear());
        stmt.d0(15, value.getFlag_release());
        stmt.d0(16, value.getType());
        if (value.getCreated_at() == null) {
          stmt.D(17);
        } else {
          stmt.t(17, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.D(18);
        } else {
          stmt.t(18, value.getUpdated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.D(19);
        } else {
          stmt.t(19, value.getDeleted_at());
        }
        if (value.getDownload_at() == null) {
          stmt.D(20);
        } else {
          stmt.t(20, value.getDownload_at());
        }
      }
    };
    // Insert adapter for book_library_toc. It follows the same OR IGNORE rule, so an existing row
    // with the same key is left unchanged.
    this.__insertionAdapterOfBookLibraryTOCEntity = new l_2<BookLibraryTOCEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `book_library_toc` (`id`,`magazine_id`,`pdf_index`,`page`,`ruby`,`title`,`flag_large_font`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(e_2 stmt, BookLibraryTOCEntity value) {
        stmt.d0(1, value.getId());
        stmt.d0(2, value.getMagazine_id());
        // getIndex feeds the pdf_index column, so the field and the column have different names.
        // Renaming either one means checking this bind and the read in getToc.
        stmt.d0(3, value.getIndex());
        stmt.d0(4, value.getPage());
        if (value.getRuby() == null) {
          stmt.D(5);
        } else {
          stmt.t(5, value.getRuby());
        }
        if (value.getTitle() == null) {
          stmt.D(6);
        } else {
          stmt.t(6, value.getTitle());
        }
        stmt.d0(7, value.getFlag_large_font());
        if (value.getCreated_at() == null) {
          stmt.D(8);
        } else {
          stmt.t(8, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.D(9);
        } else {
          stmt.t(9, value.getUpdated_at());
        }
      }
    };
    // Update adapter for book_library. It binds 21 values: the 20 SET columns in query order, then
    // id again at position 21 for the WHERE clause.
    this.__updateAdapterOfBookLibraryEntity = new k_2<BookLibraryEntity>(__db) {
      @Override
      public String createQuery() {
        // id is set to its own value, so the row keeps its key. OR REPLACE makes a uniqueness
        // conflict delete the conflicting row instead of failing the update. If no row has this
        // id, nothing changes and nothing is inserted.
        return "UPDATE OR REPLACE `book_library` SET `id` = ?,`url_contents` = ?,`title` = ?,`checksum` = ?,`url_thumb` = ?,`url_pdf` = ?,`pdf_size` = ?,`month` = ?,`priority` = ?,`caption` = ?,`binding_type` = ?,`pdf_size_int` = ?,`total_page` = ?,`year` = ?,`flag_release` = ?,`type` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`download_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(e_2 stmt, BookLibraryEntity value) {
        stmt.d0(1, value.getId());
        if (value.getUrl_contents() == null) {
          stmt.D(2);
        } else {
          stmt.t(2, value.getUrl_contents());
        }
        if (value.getTitle() == null) {
          stmt.D(3);
        } else {
          stmt.t(3, value.getTitle());
        }
        if (value.getChecksum() == null) {
          stmt.D(4);
        } else {
          stmt.t(4, value.getChecksum());
        }
        if (value.getUrl_thumb() == null) {
          stmt.D(5);
        } else {
          stmt.t(5, value.getUrl_thumb());
        }
        if (value.getUrl_pdf() == null) {
          stmt.D(6);
        } else {
          stmt.t(6, value.getUrl_pdf());
        }
        if (value.getPdf_size() == null) {
          stmt.D(7);
        } else {
          stmt.t(7, value.getPdf_size());
        }
        stmt.d0(8, value.getMonth());
        stmt.d0(9, value.getPriority());
        if (value.getCaption() == null) {
          stmt.D(10);
        } else {
          stmt.t(10, value.getCaption());
        }
        stmt.d0(11, value.getBinding_type());
        stmt.d0(12, value.getPdf_size_int());
        stmt.d0(13, value.getTotal_page());
        stmt.d0(14, value.getYear());
        stmt.d0(15, value.getFlag_release());
        stmt.d0(16, value.getType());
        if (value.getCreated_at() == null) {
          stmt.D(17);
        } else {
          stmt.t(17, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.D(18);
        } else {
          stmt.t(18, value.getUpdated_at());
        }
        if (value.getDeleted_at() == null) {
          stmt.D(19);
        } else {
          stmt.t(19, value.getDeleted_at());
        }
        if (value.getDownload_at() == null) {
          stmt.D(20);
        } else {
          stmt.t(20, value.getDownload_at());
        }
        // This is the same value as position 1; the WHERE clause picks the row to change by it.
        stmt.d0(21, value.getId());
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to an int or a String field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(BookLibraryEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLibraryEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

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
    final String _sql = "select id from book_library";
    final t_2 _statement = t_2.a(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The null check lets a NULL id come back as a null element instead of going through
        // getInt.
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
      _statement.k();
    }
  }

  @Override
  public List<BookLibraryTOCEntity> getToc(int id) {
    final String _sql = "select * from book_library_toc WHERE magazine_id = ? order by pdf_index";
    final t_2 _statement = t_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.d0(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.a(_cursor, "id");
      final int _cursorIndexOfMagazineId = b_2.a(_cursor, "magazine_id");
      final int _cursorIndexOfIndex = b_2.a(_cursor, "pdf_index");
      final int _cursorIndexOfPage = b_2.a(_cursor, "page");
      final int _cursorIndexOfRuby = b_2.a(_cursor, "ruby");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
      final int _cursorIndexOfFlagLargeFont = b_2.a(_cursor, "flag_large_font");
      final int _cursorIndexOfCreatedAt = b_2.a(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = b_2.a(_cursor, "updated_at");
      // The list is sized to the row count so it does not grow while filling.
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
        // Only the String columns get a null check. The int columns are read with getInt directly.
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
        _item = new BookLibraryTOCEntity(_tmpId,_tmpMagazine_id,_tmpIndex,_tmpPage,_tmpRuby,_tmpTitle,_tmpFlag_large_font,_tmpCreated_at,_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public d_2<BookLibraryEntity> findById(int id) {
    final String _sql = "SELECT * FROM book_library WHERE id = ?";
    final t_2 _statement = t_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.d0(_argIndex, id);
    final r_2 _db = __db;
    // book_library is the only table named here. A query that starts reading another table must
    // list that table too.
    final String[] _tableNames = new String[] {"book_library"};
    final Callable<BookLibraryEntity> _callable = new Callable<BookLibraryEntity>() {
      @Override
      public BookLibraryEntity call() throws Exception {
        // The callable may run many times on the same statement. So each run opens and closes its
        // own cursor, and the statement is kept until finalize.
        Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final int _cursorIndexOfUrlContents = b_2.a(_cursor, "url_contents");
          final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
          final int _cursorIndexOfChecksum = b_2.a(_cursor, "checksum");
          final int _cursorIndexOfUrlThumb = b_2.a(_cursor, "url_thumb");
          final int _cursorIndexOfUrlPdf = b_2.a(_cursor, "url_pdf");
          final int _cursorIndexOfPdfSize = b_2.a(_cursor, "pdf_size");
          final int _cursorIndexOfMonth = b_2.a(_cursor, "month");
          final int _cursorIndexOfPriority = b_2.a(_cursor, "priority");
          final int _cursorIndexOfCaption = b_2.a(_cursor, "caption");
          final int _cursorIndexOfBindingType = b_2.a(_cursor, "binding_type");
          final int _cursorIndexOfPdfSizeInt = b_2.a(_cursor, "pdf_size_int");
          final int _cursorIndexOfTotalPage = b_2.a(_cursor, "total_page");
          final int _cursorIndexOfYear = b_2.a(_cursor, "year");
          final int _cursorIndexOfFlagRelease = b_2.a(_cursor, "flag_release");
          final int _cursorIndexOfType = b_2.a(_cursor, "type");
          final int _cursorIndexOfCreatedAt = b_2.a(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = b_2.a(_cursor, "updated_at");
          final int _cursorIndexOfDeletedAt = b_2.a(_cursor, "deleted_at");
          final int _cursorIndexOfDownloadAt = b_2.a(_cursor, "download_at");
          final BookLibraryEntity _result;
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
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.k();
      }
    };
    Object _nothing = w_2.a;
    Executor _queryExecutor = _db.getQueryExecutor();
    o_2 _unusedScheduler = a_2.a;
    // Re-runs the query on the query executor whenever the observed table changes.
    a9.c_2 _scheduler = new a9.c_2(_queryExecutor, false);
    x8.a_2 _maybe = new x8.a_2<>(_callable);
    u_2 _onSubscribe = new u_2(_tableNames, _db);
    int _unusedBufferSize = d_2.a;
    w8.b_2 _created = new w8.b_2<>(_onSubscribe, 5);
    h_2 _subscribedOn = new h_2<>(_created, _scheduler, false);
    i_2 _unsubscribedOn = new i_2<>(_subscribedOn, _scheduler);
    int _bufferSize = d_2.a;
    s8.b_2.a(_bufferSize, "bufferSize");
    f_2 _observedOn = new f_2<>(_unsubscribedOn, _scheduler, false, _bufferSize);
    v_2 _mapper = new v_2(_maybe);
    s8.b_2.a(Integer.MAX_VALUE, "maxConcurrency");
    return new w8.c_2<>(_observedOn, _mapper, false, Integer.MAX_VALUE);
  }

  @Override
  public List<BookLibraryEntity> loadBLData() {
    final String _sql = "select * from book_library where flag_release=1 order by download_at desc,priority desc";
    final t_2 _statement = t_2.a(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.a(_cursor, "id");
      final int _cursorIndexOfUrlContents = b_2.a(_cursor, "url_contents");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
      final int _cursorIndexOfChecksum = b_2.a(_cursor, "checksum");
      final int _cursorIndexOfUrlThumb = b_2.a(_cursor, "url_thumb");
      final int _cursorIndexOfUrlPdf = b_2.a(_cursor, "url_pdf");
      final int _cursorIndexOfPdfSize = b_2.a(_cursor, "pdf_size");
      final int _cursorIndexOfMonth = b_2.a(_cursor, "month");
      final int _cursorIndexOfPriority = b_2.a(_cursor, "priority");
      final int _cursorIndexOfCaption = b_2.a(_cursor, "caption");
      final int _cursorIndexOfBindingType = b_2.a(_cursor, "binding_type");
      final int _cursorIndexOfPdfSizeInt = b_2.a(_cursor, "pdf_size_int");
      final int _cursorIndexOfTotalPage = b_2.a(_cursor, "total_page");
      final int _cursorIndexOfYear = b_2.a(_cursor, "year");
      final int _cursorIndexOfFlagRelease = b_2.a(_cursor, "flag_release");
      final int _cursorIndexOfType = b_2.a(_cursor, "type");
      final int _cursorIndexOfCreatedAt = b_2.a(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = b_2.a(_cursor, "updated_at");
      final int _cursorIndexOfDeletedAt = b_2.a(_cursor, "deleted_at");
      final int _cursorIndexOfDownloadAt = b_2.a(_cursor, "download_at");
      // The list is sized to the row count so it does not grow while filling.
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
        _item = new BookLibraryEntity(_tmpId,_tmpUrl_contents,_tmpTitle,_tmpChecksum,_tmpUrl_thumb,_tmpUrl_pdf,_tmpPdf_size,_tmpMonth,_tmpPriority,_tmpCaption,_tmpBinding_type,_tmpPdf_size_int,_tmpTotal_page,_tmpYear,_tmpFlag_release,_tmpType,_tmpCreated_at,_tmpUpdated_at,_tmpDeleted_at,_tmpDownload_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
  }

  @Override
  public m8.a_2 updateRecord(final BookLibraryEntity book) {
    return new v8.a_2(
        new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The row changed is the one whose id equals book's id. An id not in the table changes
          // nothing.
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
