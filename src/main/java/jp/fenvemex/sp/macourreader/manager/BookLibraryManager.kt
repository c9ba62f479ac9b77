/*
 * Stores and reads bookshelf data through the Room DAO on Application.database, and builds book
 * file paths and type labels. BookLibraryBody and TocResponse objects from the http layer are
 * copied field by field into Room entities before insert. Only getAllItems and getAllID switch to
 * Dispatchers.IO; set, updateRecord, addToc, hasToc and getTocs run on whatever thread calls them.
 * updateRecord also blocks that thread until the update completes.
 */
package jp.fenvemex.sp.macourreader.manager

import android.content.Context
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.http.BookLibraryBody
import jp.fenvemex.sp.macourreader.http.TocResponse
import jp.fenvemex.sp.macourreader.room.BookLibraryEntity
import jp.fenvemex.sp.macourreader.room.BookLibraryTOCEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本棚のJSONデータのローカル保存
 */
class BookLibraryManager : BaseManager() {

    companion object {
        private const val booksDirectory = "books"
        /**
         * The DAO is taken from Application.database at each use, so the database must already
         * be set up by then.
         */
        private val bookLibraryDao get() = Application.database.bookLibraryDao()
        suspend fun getAllItems(): MutableList<BookLibraryEntity> {
            return withContext(Dispatchers.IO) {
                // loadBLData can return null, and orEmpty turns that into an empty list so callers
                // never see null.
                bookLibraryDao.loadBLData().orEmpty().toMutableList()
            }
        }

        suspend fun getAllID(): MutableList<Int> {
            return withContext(Dispatchers.IO) {
                bookLibraryDao.getIDs().toMutableList()
            }
        }

        /**
         * For example, bookId 12 gives "<filesDir>/books/v2/12".
         */
        fun getBookDirectory(
            context: Context,
            bookId: Int,
        ): String {
            return String.format(
                "%s/%s/v2/%s",
                context.filesDir,
                booksDirectory,
                bookId
            )
        }

        fun set(blRecord: BookLibraryBody) {
            // Arguments are positional, so their order must match the BookLibraryEntity
            // constructor; adding or reordering a field means changing both places.
            val entity =
                BookLibraryEntity(
                    blRecord.id,
                    blRecord.url_contents,
                    blRecord.title,
                    blRecord.checksum,
                    blRecord.url_thumb,
                    blRecord.url_pdf,
                    blRecord.pdf_size,
                    blRecord.month,
                    blRecord.priority,
                    blRecord.caption,
                    blRecord.binding_type,
                    blRecord.pdf_size_int,
                    blRecord.total_page,
                    blRecord.year,
                    blRecord.flag_release,
                    blRecord.type,
                    blRecord.created_at,
                    blRecord.updated_at,
                    blRecord.deleted_at,
                    blRecord.download_at,
                )
            bookLibraryDao.addRecord(entity)
        }

        fun updateRecord(blEntity: BookLibraryEntity) {
            // blockingAwait waits for the Completable and rethrows any error it ends with on the
            // calling thread.
            bookLibraryDao.updateRecord(blEntity).blockingAwait()
        }

        fun addToc(tocRecord: TocResponse) {
            // Positional like set: the order must match the BookLibraryTOCEntity constructor.
            val entity =
                BookLibraryTOCEntity(
                    tocRecord.id,
                    tocRecord.magazine_id,
                    tocRecord.index,
                    tocRecord.page,
                    tocRecord.ruby,
                    tocRecord.title,
                    tocRecord.flag_large_font,
                    tocRecord.created_at,
                    tocRecord.updated_at,
                )
            bookLibraryDao.addTocRecord(entity)
        }

        fun hasToc(magazineId: Int): Boolean {
            // Loads every TOC row for the magazine just to test whether any exist.
            return bookLibraryDao.getToc(magazineId).size > 0
        }

        fun getTocs(magazineId: Int): MutableList<BookLibraryTOCEntity> {
            return bookLibraryDao.getToc(magazineId).toMutableList()
        }

        fun getTypeText(
            context: Context,
            type: Int,
        ): String {
            // Only 1 and 2 have labels; any other type gives an empty string, so the caller shows
            // no text.
            return when (type) {
                1 -> context.getString(R.string.type_mobile)
                2 -> context.getString(R.string.type_original)
                else -> ""
            }
        }
    }
}
