/*
 * Reads and writes library issues and their table-of-contents rows, keyed by integer id, with
 * blocking calls except for the RxJava update and lookup.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface BookLibraryDao {

    @Query("SELECT * FROM bookLibrary order by id")
    fun loadBLData(): List<BookLibraryEntity>?

    @Update
    fun updateRecord(book : BookLibraryEntity) : Completable

    // 1件（またはnullを返す
    @Query("select * from bookLibrary where id = :id")
    fun findById(id : Int):Flowable<BookLibraryEntity>

    /**
     * With REPLACE, an issue whose id already exists overwrites the stored row instead of failing.
     */
    @Insert(onConflict = REPLACE)
    fun addRecord(magazine: BookLibraryEntity)

    /**
     * Contents rows for one issue, in id order.
     */
    @Query("SELECT * FROM bookLibraryTOC where magazine_id = :magazine_id order by id")
    fun getToc(magazine_id: Int): List<BookLibraryTOCEntity>

    // 目次を追加する
    @Insert(onConflict = REPLACE)
    fun addTocRecord(magazine_toc: BookLibraryTOCEntity)

    // 登録されている号のidを返す
    @Query("select id from bookLibrary")
    fun getIDs() : List<Int>

}
