/*
 * Stores and reads the single review-request state kept in the in_app_review table through Room.
 * Two statement adapters are built once at construction, one inserting with replace-on-conflict
 * and one updating by id, and each method wraps its work in a transaction. set blocks the caller
 * while it inserts. updateContinueLoginCount suspends and runs the update through CoroutinesRoom.
 * getLastEntity reads back the row with the highest id, or null when the table is empty.
 */
package jp.fenvemex.sp.macourreader.room

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class InAppReviewDao_Impl(private val __db: RoomDatabase) : InAppReviewDao {
  private val __insertionAdapterOfInAppReviewEntity: EntityInsertionAdapter<InAppReviewEntity>
  private val __updateAdapterOfInAppReviewEntity: EntityDeletionOrUpdateAdapter<InAppReviewEntity>
  init {
    this.__insertionAdapterOfInAppReviewEntity = object : EntityInsertionAdapter<InAppReviewEntity>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite generates a new key; for example id 3
      // replaces row 3, while id 0 adds a fresh row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `in_app_review` (`id`,`lastLoginDate`,`continueLoginCount`,`reviewCompleted`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, value: InAppReviewEntity) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.lastLoginDate.toLong())
        statement.bindLong(3, value.continueLoginCount.toLong())
        statement.bindLong(4, value.reviewCompleted.toLong())
      }
    }
    this.__updateAdapterOfInAppReviewEntity = object : EntityDeletionOrUpdateAdapter<InAppReviewEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `in_app_review` SET `id` = ?,`lastLoginDate` = ?,`continueLoginCount` = ?,`reviewCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: InAppReviewEntity) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.lastLoginDate.toLong())
        statement.bindLong(3, value.continueLoginCount.toLong())
        statement.bindLong(4, value.reviewCompleted.toLong())
        // The fifth binding fills the WHERE clause with the same id that SET writes, so the key
        // never changes; an id with no matching row updates nothing and raises no error.
        statement.bindLong(5, value.id.toLong())
      }
    }
  }

  override fun set(inAppReviewEntity: InAppReviewEntity) {
    // This blocking call is not allowed inside a suspending transaction, so it checks that first.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfInAppReviewEntity.insert(inAppReviewEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override suspend fun updateContinueLoginCount(inAppReviewEntity: InAppReviewEntity) {
    val _callable: Callable<Unit> = Callable<Unit> {
      __db.beginTransaction()
      try {
        // handle returns the number of rows changed, which is discarded here.
        __updateAdapterOfInAppReviewEntity.handle(inAppReviewEntity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
    // Joins an open transaction, or else runs on the transaction executor.
    CoroutinesRoom.execute(__db, true, _callable)
  }

  override fun getLastEntity(): InAppReviewEntity? {
    // SQLite matches column names without regard to case, so ID sorts by id; LIMIT 1 keeps only
    // the largest key.
    val _sql: String = "select * from in_app_review ORDER BY ID DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Looking up each index by name throws if the table lacks that column, rather than reading
      // the wrong field.
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfLastLoginDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginDate")
      val _cursorIndexOfContinueLoginCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "continueLoginCount")
      val _cursorIndexOfReviewCompleted: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCompleted")
      val _result: InAppReviewEntity?
      if (_cursor.moveToFirst()) {
        // Only the first row is read, and the values are passed in the entity's constructor order:
        // id, lastLoginDate, continueLoginCount, reviewCompleted.
        _result = InAppReviewEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfLastLoginDate), _cursor.getInt(_cursorIndexOfContinueLoginCount), _cursor.getInt(_cursorIndexOfReviewCompleted))
      } else {
        _result = null
      }
      return _result
    } finally {
      // The finally block closes the cursor and releases the pooled statement even when a column
      // lookup throws.
      _cursor.close()
      _statement.release()
    }
  }

  companion object {
    /**
     * The list is empty because every column maps straight to Int, so no type converters are
     * needed.
     */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
