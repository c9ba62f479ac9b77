/*
 * Provides the concrete Room database behind AppDatabase: it builds the SQLite open helper,
 * describes six tables, checks an existing file against that description, and hands out one DAO
 * object per kind. RoomOpenHelper drives the inner delegate. A new file gets createAllTables, then
 * onCreate. An existing file is checked by onValidateSchema, and both paths end in onOpen, where
 * mDatabase is set and invalidation tracking starts for the same six table names that
 * createInvalidationTracker lists. Each DAO getter builds its implementation lazily with this
 * instance. clearAllTables deletes every row in one transaction and then compacts the file.
 */
package jp.fenvemex.sp.macourreader.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // This field and the four below each cache one DAO. Each is written only inside a synchronized
  // block in its getter. Being volatile lets the getter's unlocked first read see a fully
  // constructed object.
  private volatile UserDataDao _userDataDao;

  private volatile BookLibraryDao _bookLibraryDao;

  private volatile FirebaseTokenDao _firebaseTokenDao;

  private volatile NewsDao _newsDao;

  private volatile InAppReviewDao _inAppReviewDao;

  // Room calls this to get the helper that opens the database file. The callback built here
  // decides how each open creates, validates or migrates the schema.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the Delegate is the schema version. The first hash string after the delegate
    // equals the one inserted into room_master_table in createAllTables, and RoomOpenHelper
    // compares the stored value with it on open. If one string changes without the other, an
    // existing file no longer matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS lets this run against a file that already has some of the
        // tables without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_data` (`datakey` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`datakey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_library` (`id` INTEGER NOT NULL, `url_contents` TEXT NOT NULL, `title` TEXT NOT NULL, `checksum` TEXT NOT NULL, `url_thumb` TEXT NOT NULL, `url_pdf` TEXT NOT NULL, `pdf_size` TEXT NOT NULL, `month` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `caption` TEXT NOT NULL, `binding_type` INTEGER NOT NULL, `pdf_size_int` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, `year` INTEGER NOT NULL, `flag_release` INTEGER NOT NULL, `type` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `download_at` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `book_library_toc` (`id` INTEGER NOT NULL, `magazine_id` INTEGER NOT NULL, `pdf_index` INTEGER NOT NULL, `page` INTEGER NOT NULL, `ruby` TEXT NOT NULL, `title` TEXT NOT NULL, `flag_large_font` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `push_token` (`user_hash` TEXT NOT NULL, `token` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, PRIMARY KEY(`user_hash`))");
        // `order` and `read` are quoted with backticks like every other name, and `order` needs
        // them because it is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `url` TEXT NOT NULL, `order` INTEGER NOT NULL, `icon_data_base64` TEXT NOT NULL, `title_color_red` INTEGER NOT NULL, `read` INTEGER NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The DEFAULT 0 clauses must agree with the "0" default values that onValidateSchema
        // expects for these three columns, or validation of this table fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastLoginDate` INTEGER NOT NULL DEFAULT 0, `continueLoginCount` INTEGER NOT NULL DEFAULT 0, `reviewCompleted` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table even if this
        // statement runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '661b181df7342a7a91e38320603ceae0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The tables declare no foreign keys (every expected foreign-key set below is empty), so
        // the order of these drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `user_data`");
        db.execSQL("DROP TABLE IF EXISTS `book_library`");
        db.execSQL("DROP TABLE IF EXISTS `book_library_toc`");
        db.execSQL("DROP TABLE IF EXISTS `push_token`");
        db.execSQL("DROP TABLE IF EXISTS `news`");
        db.execSQL("DROP TABLE IF EXISTS `in_app_review`");
        // Each registered callback is told that the tables were dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // By the time this runs the tables already exist, so registered callbacks can read or seed
        // them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is stored before the tracker is set up and before callbacks run, so both
        // already see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migration steps and removes Room's FTS sync triggers. The empty shadow-table
        // map in createInvalidationTracker shows that no FTS tables are declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after a migration, since onValidateSchema checks the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the six tables in a fixed order and returns at the first mismatch, so a report
      // names only one table. It returns a valid result only when all six descriptions match what
      // the file holds.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map capacity equals the column count. Columns are keyed by name, so their insertion
        // order plays no part in the equals check.
        final HashMap<String, TableInfo.Column> _columnsUserData = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, type affinity, not-null, primary-key position, default
        // value, and where the default came from. Here datakey is NOT NULL with key position 1.
        // value below has not-null false and position 0, meaning it is nullable and not part of
        // the key, which matches the CREATE statement.
        _columnsUserData.put("datakey", new TableInfo.Column("datakey", "TEXT", true, 1, null, 1));
        _columnsUserData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserData = new TableInfo("user_data", _columnsUserData, _foreignKeysUserData, _indicesUserData);
        // The expected description is compared by equals with what TableInfo.read returns for the same
        // table name on this db.
        final TableInfo _existingUserData = TableInfo.read(db, "user_data");
        if (!_infoUserData.equals(_existingUserData)) {
          // A false result carries the table name, the entity class and both descriptions.
          // RoomOpenHelper treats it as a failed open and reports this text.
          return new RoomOpenHelper.ValidationResult(false, "user_data(jp.fenvemex.sp.macourreader.room.UserDataEntity).\n"
                  + " Expected:\n" + _infoUserData + "\n"
                  + " Found:\n" + _existingUserData);
        }
        // All twenty columns of book_library must match. Only the four timestamp columns at the
        // end are nullable, matching the DDL, where they alone lack NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBookLibrary = new HashMap<String, TableInfo.Column>(20);
        _columnsBookLibrary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookLibrary.put("url_contents", new TableInfo.Column("url_contents", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("url_thumb", new TableInfo.Column("url_thumb", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("url_pdf", new TableInfo.Column("url_pdf", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("pdf_size", new TableInfo.Column("pdf_size", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
        _columnsBookLibrary.put("binding_type", new TableInfo.Column("binding_type", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("pdf_size_int", new TableInfo.Column("pdf_size_int", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("flag_release", new TableInfo.Column("flag_release", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsBookLibrary.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsBookLibrary.put("download_at", new TableInfo.Column("download_at", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookLibrary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookLibrary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookLibrary = new TableInfo("book_library", _columnsBookLibrary, _foreignKeysBookLibrary, _indicesBookLibrary);
        final TableInfo _existingBookLibrary = TableInfo.read(db, "book_library");
        if (!_infoBookLibrary.equals(_existingBookLibrary)) {
          return new RoomOpenHelper.ValidationResult(false, "book_library(jp.fenvemex.sp.macourreader.room.BookLibraryEntity).\n"
                  + " Expected:\n" + _infoBookLibrary + "\n"
                  + " Found:\n" + _existingBookLibrary);
        }
        // magazine_id is a plain INTEGER column. The foreign-key set below is empty, so a file
        // that had a foreign key on it would fail validation.
        final HashMap<String, TableInfo.Column> _columnsBookLibraryToc = new HashMap<String, TableInfo.Column>(9);
        _columnsBookLibraryToc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookLibraryToc.put("magazine_id", new TableInfo.Column("magazine_id", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("pdf_index", new TableInfo.Column("pdf_index", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("ruby", new TableInfo.Column("ruby", "TEXT", true, 0, null, 1));
        _columnsBookLibraryToc.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookLibraryToc.put("flag_large_font", new TableInfo.Column("flag_large_font", "INTEGER", true, 0, null, 1));
        _columnsBookLibraryToc.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsBookLibraryToc.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookLibraryToc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookLibraryToc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookLibraryToc = new TableInfo("book_library_toc", _columnsBookLibraryToc, _foreignKeysBookLibraryToc, _indicesBookLibraryToc);
        final TableInfo _existingBookLibraryToc = TableInfo.read(db, "book_library_toc");
        if (!_infoBookLibraryToc.equals(_existingBookLibraryToc)) {
          return new RoomOpenHelper.ValidationResult(false, "book_library_toc(jp.fenvemex.sp.macourreader.room.BookLibraryTOCEntity).\n"
                  + " Expected:\n" + _infoBookLibraryToc + "\n"
                  + " Found:\n" + _existingBookLibraryToc);
        }
        // user_hash is the only primary-key column (position 1), and token and sentToServer are
        // both required.
        final HashMap<String, TableInfo.Column> _columnsPushToken = new HashMap<String, TableInfo.Column>(3);
        _columnsPushToken.put("user_hash", new TableInfo.Column("user_hash", "TEXT", true, 1, null, 1));
        _columnsPushToken.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsPushToken.put("sentToServer", new TableInfo.Column("sentToServer", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushToken = new TableInfo("push_token", _columnsPushToken, _foreignKeysPushToken, _indicesPushToken);
        final TableInfo _existingPushToken = TableInfo.read(db, "push_token");
        if (!_infoPushToken.equals(_existingPushToken)) {
          return new RoomOpenHelper.ValidationResult(false, "push_token(jp.fenvemex.sp.macourreader.room.FirebaseTokenEntity).\n"
                  + " Expected:\n" + _infoPushToken + "\n"
                  + " Found:\n" + _existingPushToken);
        }
        // updated_at is NOT NULL in news, unlike the nullable updated_at in the two book tables.
        // Validation checks each table separately.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(9);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNews.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsNews.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsNews.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsNews.put("icon_data_base64", new TableInfo.Column("icon_data_base64", "TEXT", true, 0, null, 1));
        _columnsNews.put("title_color_red", new TableInfo.Column("title_color_red", "INTEGER", true, 0, null, 1));
        _columnsNews.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        _columnsNews.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(jp.fenvemex.sp.macourreader.room.NewsEntity).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsInAppReview = new HashMap<String, TableInfo.Column>(4);
        // The expected id carries no default. The other three expect the string "0", which is how
        // the DEFAULT 0 clause is read back from the file.
        _columnsInAppReview.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInAppReview.put("lastLoginDate", new TableInfo.Column("lastLoginDate", "INTEGER", true, 0, "0", 1));
        _columnsInAppReview.put("continueLoginCount", new TableInfo.Column("continueLoginCount", "INTEGER", true, 0, "0", 1));
        _columnsInAppReview.put("reviewCompleted", new TableInfo.Column("reviewCompleted", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppReview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppReview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppReview = new TableInfo("in_app_review", _columnsInAppReview, _foreignKeysInAppReview, _indicesInAppReview);
        final TableInfo _existingInAppReview = TableInfo.read(db, "in_app_review");
        if (!_infoInAppReview.equals(_existingInAppReview)) {
          return new RoomOpenHelper.ValidationResult(false, "in_app_review(jp.fenvemex.sp.macourreader.room.InAppReviewEntity).\n"
                  + " Expected:\n" + _infoInAppReview + "\n"
                  + " Found:\n" + _existingInAppReview);
        }
        // Reached only after all six tables passed, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "661b181df7342a7a91e38320603ceae0", "80a0ffe2e5e6fa8e93959ab3af46c76b");
    // The context and name come from the configuration that Room built for this database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The SQLite configuration builder needs a context, so a missing one is rejected here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The name may be null, which SupportSQLiteOpenHelper treats as an in-memory database. The
    // callback ties the delegate above to every open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory supplied in the configuration picks the concrete helper, so this method stays
    // independent of the SQLite backend.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views whose changes need
    // mapping to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must be the tables created above. A table missing here would not notify
    // observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_data","book_library","book_library_toc","push_token","news","in_app_review");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking work, so Room's main-thread check runs first.
    super.assertNotMainThread();
    // The writable database is taken before the transaction. The finally block runs the checkpoint
    // and VACUUM on the same handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than _db directly, so Room's own
      // transaction bookkeeping stays in step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_data`");
      _db.execSQL("DELETE FROM `book_library`");
      _db.execSQL("DELETE FROM `book_library_toc`");
      _db.execSQL("DELETE FROM `push_token`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `in_app_review`");
      // If any DELETE throws, this line is skipped, and endTransaction rolls back every delete
      // made so far.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint copies pending WAL content into the main file. The query's cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it comes after endTransaction, and it runs only
      // when _db.inTransaction() returns false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation reports needing, so Room
    // can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataDao.class, UserDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookLibraryDao.class, BookLibraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FirebaseTokenDao.class, FirebaseTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InAppReviewDao.class, InAppReviewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so Room is given an empty set.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so the list is empty whatever specs are passed in.
    return Arrays.asList();
  }

  @Override
  public UserDataDao userDataDao() {
    // The first check skips locking once the DAO exists. The second check inside the lock stops
    // two threads that both saw null from building two instances.
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      // All five getters lock on this same object, so they serialize with one another as well as
      // with themselves.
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
    // Same double-checked pattern as userDataDao, caching a BookLibraryDao_Impl built with this
    // database.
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
    // Same double-checked pattern, caching a FirebaseTokenDao_Impl built with this database.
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
    // Same double-checked pattern, caching a NewsDao_Impl built with this database.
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
    // Same double-checked pattern, caching an InAppReviewDao_Impl built with this database.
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
