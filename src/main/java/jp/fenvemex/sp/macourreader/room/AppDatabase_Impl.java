package jp.fenvemex.sp.macourreader.room;

import android.content.Context;

import j2.i_2;
import j2.m_2;
import j2.r_2;
import j2.s_2;
import l2.c_2;
import l2.d_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Database with six tables (user_data, book_library, book_library_toc, push_token, news,
 * in_app_review), each served by one lazily created DAO. Any change to a table must be made the
 * same way in createAllTables and onValidateSchema, or opening the database fails validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO fields are volatile so the double-checked locking in the getters below never hands
  // another thread a half-built DAO.
  private volatile UserDataDao _userDataDao;

  private volatile BookLibraryDao _bookLibraryDao;

  private volatile FirebaseTokenDao _firebaseTokenDao;

  private volatile NewsDao _newsDao;

  private volatile InAppReviewDao _inAppReviewDao;

  @Override
  public m2.b_2 createOpenHelper(i_2 configuration) {
    // The first string passed after this callback must stay equal to the identity_hash that
    // createAllTables writes to room_master_table.
    final s_2 _openCallback = new s_2(configuration, new s_2.a_2(2) {
      @Override
      public void createAllTables(m2.a_2 db) {
        // IF NOT EXISTS lets this run on a file where some tables already exist without failing.
        db.s("CREATE TABLE IF NOT EXISTS `user_data` (`datakey` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`datakey`))");
        db.s("CREATE TABLE IF NOT EXISTS `book_library` (`id` INTEGER NOT NULL, `url_contents` TEXT NOT NULL, `title` TEXT NOT NULL, `checksum` TEXT NOT NULL, `url_thumb` TEXT NOT NULL, `url_pdf` TEXT NOT NULL, `pdf_size` TEXT NOT NULL, `month` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `caption` TEXT NOT NULL, `binding_type` INTEGER NOT NULL, `pdf_size_int` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, `year` INTEGER NOT NULL, `flag_release` INTEGER NOT NULL, `type` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `download_at` TEXT, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `book_library_toc` (`id` INTEGER NOT NULL, `magazine_id` INTEGER NOT NULL, `pdf_index` INTEGER NOT NULL, `page` INTEGER NOT NULL, `ruby` TEXT NOT NULL, `title` TEXT NOT NULL, `flag_large_font` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `push_token` (`user_hash` TEXT NOT NULL, `token` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, PRIMARY KEY(`user_hash`))");
        // `order` and `read` must stay in backticks because ORDER is an SQL keyword and the
        // statement would not parse without them.
        db.s("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `url` TEXT NOT NULL, `order` INTEGER NOT NULL, `icon_data_base64` TEXT NOT NULL, `title_color_red` INTEGER NOT NULL, `read` INTEGER NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The DEFAULT 0 clauses here must match the "0" defaults expected in onValidateSchema for
        // this table.
        db.s("CREATE TABLE IF NOT EXISTS `in_app_review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastLoginDate` INTEGER NOT NULL DEFAULT 0, `continueLoginCount` INTEGER NOT NULL DEFAULT 0, `reviewCompleted` INTEGER NOT NULL DEFAULT 0)");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running this again overwrites the
        // stored hash instead of adding a row.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '661b181df7342a7a91e38320603ceae0')");
      }

      @Override
      public void dropAllTables(m2.a_2 db) {
        // Only the six data tables are dropped; room_master_table is left in place.
        db.s("DROP TABLE IF EXISTS `user_data`");
        db.s("DROP TABLE IF EXISTS `book_library`");
        db.s("DROP TABLE IF EXISTS `book_library_toc`");
        db.s("DROP TABLE IF EXISTS `push_token`");
        db.s("DROP TABLE IF EXISTS `news`");
        db.s("DROP TABLE IF EXISTS `in_app_review`");
        // Each callback entry is only checked for null here; a null entry throws
        // NullPointerException.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((r_2.b_2) mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(m2.a_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull((r_2.b_2) mCallbacks.get(_i));
          }
        }
      }

      // mDatabase is set before the tracker and the callbacks run, so both see this connection.
      @Override
      public void onOpen(m2.a_2 db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((r_2.b_2) mCallbacks.get(_i)).a(db);
          }
        }
      }

      @Override
      public void onPreMigrate(m2.a_2 db) {
        c_2.a(db);
      }

      @Override
      public void onPostMigrate(m2.a_2 db) {
      }

      // Checks tables in a fixed order and returns at the first mismatch, so later tables are not
      // checked. The message names the table and entity class and lists the expected and found
      // descriptions.
      @Override
      public s_2.b_2 onValidateSchema(m2.a_2 db) {
        // The map capacity equals the table's column count: 2 here, then 20, 9, 3, 9 and 4 below.
        final HashMap<String, d_2.a_2> _columnsUserData = new HashMap<String, d_2.a_2>(2);
        // In every entry the third argument is true exactly for NOT NULL columns, and the fourth
        // is 1 only for the table's PRIMARY KEY column.
        _columnsUserData.put("datakey", new d_2.a_2("datakey", "TEXT", true, 1, null, 1));
        _columnsUserData.put("value", new d_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysUserData = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesUserData = new HashSet<d_2.d_3>(0);
        final d_2 _infoUserData = new d_2("user_data", _columnsUserData, _foreignKeysUserData, _indicesUserData);
        // The expected description is compared by equals with what d_2.a returns for the same
        // table name on this db.
        final d_2 _existingUserData = d_2.a(db, "user_data");
        if (!_infoUserData.equals(_existingUserData)) {
          return new s_2.b_2(false, "user_data(jp.fenvemex.sp.macourreader.room.UserDataEntity).\n"
                  + " Expected:\n" + _infoUserData + "\n"
                  + " Found:\n" + _existingUserData);
        }
        final HashMap<String, d_2.a_2> _columnsBookLibrary = new HashMap<String, d_2.a_2>(20);
        _columnsBookLibrary.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBookLibrary.put("url_contents", new d_2.a_2("url_contents", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("title", new d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("checksum", new d_2.a_2("checksum", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("url_thumb", new d_2.a_2("url_thumb", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("url_pdf", new d_2.a_2("url_pdf", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("pdf_size", new d_2.a_2("pdf_size", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("month", new d_2.a_2("month", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("priority", new d_2.a_2("priority", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("caption", new d_2.a_2("caption", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("binding_type", new d_2.a_2("binding_type", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("pdf_size_int", new d_2.a_2("pdf_size_int", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("total_page", new d_2.a_2("total_page", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("year", new d_2.a_2("year", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("flag_release", new d_2.a_2("flag_release", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("created_at", new d_2.a_2("created_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("updated_at", new d_2.a_2("updated_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("deleted_at", new d_2.a_2("deleted_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("download_at", new d_2.a_2("download_at", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysBookLibrary = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesBookLibrary = new HashSet<d_2.d_3>(0);
        final d_2 _infoBookLibrary = new d_2("book_library", _columnsBookLibrary, _foreignKeysBookLibrary, _indicesBookLibrary);
        final d_2 _existingBookLibrary = d_2.a(db, "book_library");
        if (!_infoBookLibrary.equals(_existingBookLibrary)) {
          return new s_2.b_2(false, "book_library(jp.fenvemex.sp.macourreader.room.BookLibraryEntity).\n"
                  + " Expected:\n" + _infoBookLibrary + "\n"
                  + " Found:\n" + _existingBookLibrary);
        }
        final HashMap<String, d_2.a_2> _columnsBookLibraryToc = new HashMap<String, d_2.a_2>(9);
        _columnsBookLibraryToc.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBookLibraryToc.put("magazine_id", new d_2.a_2("magazine_id", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("pdf_index", new d_2.a_2("pdf_index", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("page", new d_2.a_2("page", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("ruby", new d_2.a_2("ruby", "TEXT", true, 0, null, 1));
        _columnsBookLibraryToc.put("title", new d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBookLibraryToc.put("flag_large_font", new d_2.a_2("flag_large_font", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("created_at", new d_2.a_2("created_at", "TEXT", false, 0, null, 1));
        _columnsBookLibraryToc.put("updated_at", new d_2.a_2("updated_at", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysBookLibraryToc = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesBookLibraryToc = new HashSet<d_2.d_3>(0);
        final d_2 _infoBookLibraryToc = new d_2("book_library_toc", _columnsBookLibraryToc, _foreignKeysBookLibraryToc, _indicesBookLibraryToc);
        final d_2 _existingBookLibraryToc = d_2.a(db, "book_library_toc");
        if (!_infoBookLibraryToc.equals(_existingBookLibraryToc)) {
          return new s_2.b_2(false, "book_library_toc(jp.fenvemex.sp.macourreader.room.BookLibraryTOCEntity).\n"
                  + " Expected:\n" + _infoBookLibraryToc + "\n"
                  + " Found:\n" + _existingBookLibraryToc);
        }
        final HashMap<String, d_2.a_2> _columnsPushToken = new HashMap<String, d_2.a_2>(3);
        _columnsPushToken.put("user_hash", new d_2.a_2("user_hash", "TEXT", true, 1, null, 1));
        _columnsPushToken.put("token", new d_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsPushToken.put("sentToServer", new d_2.a_2("sentToServer", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysPushToken = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesPushToken = new HashSet<d_2.d_3>(0);
        final d_2 _infoPushToken = new d_2("push_token", _columnsPushToken, _foreignKeysPushToken, _indicesPushToken);
        final d_2 _existingPushToken = d_2.a(db, "push_token");
        if (!_infoPushToken.equals(_existingPushToken)) {
          return new s_2.b_2(false, "push_token(jp.fenvemex.sp.macourreader.room.FirebaseTokenEntity).\n"
                  + " Expected:\n" + _infoPushToken + "\n"
                  + " Found:\n" + _existingPushToken);
        }
        final HashMap<String, d_2.a_2> _columnsNews = new HashMap<String, d_2.a_2>(9);
        _columnsNews.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNews.put("title", new d_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNews.put("subtitle", new d_2.a_2("subtitle", "TEXT", true, 0, null, 1));
        _columnsNews.put("url", new d_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsNews.put("order", new d_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsNews.put("icon_data_base64", new d_2.a_2("icon_data_base64", "TEXT", true, 0, null, 1));
        _columnsNews.put("title_color_red", new d_2.a_2("title_color_red", "INTEGER", true, 0, null, 1));
        _columnsNews.put("read", new d_2.a_2("read", "INTEGER", true, 0, null, 1));
        _columnsNews.put("updated_at", new d_2.a_2("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysNews = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesNews = new HashSet<d_2.d_3>(0);
        final d_2 _infoNews = new d_2("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final d_2 _existingNews = d_2.a(db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new s_2.b_2(false, "news(jp.fenvemex.sp.macourreader.room.NewsEntity).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, d_2.a_2> _columnsInAppReview = new HashMap<String, d_2.a_2>(4);
        _columnsInAppReview.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        // The fifth argument "0" matches the DEFAULT 0 in the CREATE TABLE statement; the other
        // columns have no default and pass null.
        _columnsInAppReview.put("lastLoginDate", new d_2.a_2("lastLoginDate", "INTEGER", true, 0, "0", 1));
        _columnsInAppReview.put("continueLoginCount", new d_2.a_2("continueLoginCount", "INTEGER", true, 0, "0", 1));
        _columnsInAppReview.put("reviewCompleted", new d_2.a_2("reviewCompleted", "INTEGER", true, 0, "0", 1));
        final HashSet<d_2.b_2> _foreignKeysInAppReview = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesInAppReview = new HashSet<d_2.d_3>(0);
        final d_2 _infoInAppReview = new d_2("in_app_review", _columnsInAppReview, _foreignKeysInAppReview, _indicesInAppReview);
        final d_2 _existingInAppReview = d_2.a(db, "in_app_review");
        if (!_infoInAppReview.equals(_existingInAppReview)) {
          return new s_2.b_2(false, "in_app_review(jp.fenvemex.sp.macourreader.room.InAppReviewEntity).\n"
                  + " Expected:\n" + _infoInAppReview + "\n"
                  + " Found:\n" + _existingInAppReview);
        }
        // Reached only when all six tables matched.
        return new s_2.b_2(true, null);
      }
    }, "661b181df7342a7a91e38320603ceae0", "80a0ffe2e5e6fa8e93959ab3af46c76b");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected here, before the open helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final m2.b_2.b_3 _sqliteConfig = new m2.b_2.b_3(_context, _name, _openCallback, false);
    final m2.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public m_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name every table, or changes to a table left out are not reported. There are
    // no shadow tables or views, so both maps are empty.
    return new m_2(this, _shadowTablesMap, _viewTables, "user_data","book_library","book_library_toc","push_token","news","in_app_review");
  }

  // Removes all rows but keeps the tables, inside one transaction, so either all six deletes are
  // committed or none are.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final m2.a_2 _db = super.getOpenHelper().r0();
    try {
      super.beginTransaction();
      _db.s("DELETE FROM `user_data`");
      _db.s("DELETE FROM `book_library`");
      _db.s("DELETE FROM `book_library_toc`");
      _db.s("DELETE FROM `push_token`");
      _db.s("DELETE FROM `news`");
      _db.s("DELETE FROM `in_app_review`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs even when a delete fails, because it sits in finally.
      super.endTransaction();
      // The cursor returned by the checkpoint query is closed at once; only the side effect is
      // needed.
      _db.u0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it comes after endTransaction, and it runs only
      // when _db.O() returns false.
      if (!_db.O()) {
        _db.s("VACUUM");
      }
    }
  }

  // One entry per DAO, taken from each DAO implementation.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataDao.class, UserDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookLibraryDao.class, BookLibraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FirebaseTokenDao.class, FirebaseTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InAppReviewDao.class, InAppReviewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends k2.a_2>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration specs are required.
    final HashSet<Class<? extends k2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<k2.b_2> getAutoMigrations(
      Map<Class<? extends k2.a_2>, k2.a_2> autoMigrationSpecs) {
    // Returns a fixed-size empty list; adding to it throws UnsupportedOperationException.
    return Arrays.asList();
  }

  // Double-checked locking: the unlocked read covers the common case, and the locked re-check
  // makes sure at most one DAO is created per database instance. All five getters lock on this, so
  // they also wait on one another.
  @Override
  public UserDataDao userDataDao() {
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new UserDataDao_Impl(this);
        }
        return _userDataDao;
      }
    }
  }

  @Override
  public BookLibraryDao bookLibraryDao() {
    if (_bookLibraryDao != null) {
      return _bookLibraryDao;
    } else {
      synchronized(this) {
        if(_bookLibraryDao == null) {
          _bookLibraryDao = new BookLibraryDao_Impl(this);
        }
        return _bookLibraryDao;
      }
    }
  }

  @Override
  public FirebaseTokenDao firebaseTokenDao() {
    if (_firebaseTokenDao != null) {
      return _firebaseTokenDao;
    } else {
      synchronized(this) {
        if(_firebaseTokenDao == null) {
          _firebaseTokenDao = new FirebaseTokenDao_Impl(this);
        }
        return _firebaseTokenDao;
      }
    }
  }

  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  public InAppReviewDao inAppReviewDao() {
    if (_inAppReviewDao != null) {
      return _inAppReviewDao;
    } else {
      synchronized(this) {
        if(_inAppReviewDao == null) {
          _inAppReviewDao = new InAppReviewDao_Impl(this);
        }
        return _inAppReviewDao;
      }
    }
  }
}
