/*
 * Robolectric tests of the app's managers and DAOs against the Room database that Application
 * builds. Each test fills one store and checks what reads back: user data and the cached hash, the
 * book library's order and contents entries, the push token row, news rows, and the
 * consecutive-login count behind the in-app review. The static user caches are cleared after each
 * test.
 */
package jp.fenvemex.sp.macourreader

import jp.fenvemex.sp.macourreader.http.BookLibraryBody
import jp.fenvemex.sp.macourreader.http.TocResponse
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.manager.InAppReviewManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager.DataKey
import jp.fenvemex.sp.macourreader.room.FirebaseTokenEntity
import jp.fenvemex.sp.macourreader.room.NewsEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The database is the one the manifest's Application builds in onCreate.
@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    /**
     * Read on each use, so every test gets the database of its own Application.
     */
    private val db get() = Application.database

    // The managers' caches are static and outlive this test's Application.
    @After
    fun clearCachedUser() {
        UserDataManager.userHash = null
        UserDataManager.userNumber = null
    }

    @Test
    fun userDataIsStoredAndTheHashCached() = runBlocking {
        UserDataManager.userHash = null
        assertNull(UserDataManager.getUserHash())
        // With no row stored, the push setting reads as on.
        assertTrue(UserDataManager.getUserPushSetting())
        UserDataManager.set(DataKey.UserHash, "hash-1")
        UserDataManager.set(DataKey.UserNumber, "0001")
        assertEquals("hash-1", UserDataManager.userHash)
        assertEquals("0001", UserDataManager.get(DataKey.UserNumber))
        // a stored hash replaces the row, while the cached one stays until it is cleared
        UserDataManager.set(DataKey.UserHash, "hash-2")
        assertEquals("hash-2", UserDataManager.get(DataKey.UserHash))
        // getUserHash keeps returning the cached hash-1 although the row holds hash-2; clearing
        // the cache makes the next call read the row.
        assertEquals("hash-1", UserDataManager.getUserHash())
        UserDataManager.userHash = null
        assertEquals("hash-2", UserDataManager.getUserHash())
        UserDataManager.set(DataKey.UserPushSetting, "false")
        assertFalse(UserDataManager.getUserPushSetting())
        assertEquals(3, db.userDataDao().loadAllData().size)
    }

    private fun book(id: Int, release: Int, priority: Int, downloadAt: String?) = BookLibraryBody(
        id, "c$id", "t$id", "s", "th", "p$id", "1MB", 1, priority, "", 1, 1, 10, 2024, release, 1, null, null, null, downloadAt)

    @Test
    fun bookLibraryListsTocsAndUpdates() = runBlocking {
        BookLibraryManager.set(book(1, 1, 1, null))
        BookLibraryManager.set(book(2, 1, 5, null))
        BookLibraryManager.set(book(3, 0, 9, null))
        BookLibraryManager.set(book(4, 1, 0, "2024/01/02"))
        assertEquals(listOf(1, 2, 3, 4), BookLibraryManager.getAllID().sorted())
        // released only, downloaded first, then by priority
        assertEquals(listOf(4, 2, 1), BookLibraryManager.getAllItems().map { it.id })
        val first = BookLibraryManager.getAllItems().first { it.id == 1 }
        first.download_at = "2024/02/01"
        BookLibraryManager.updateRecord(first)
        // Book 1 now has a later download date than book 4 and comes first, so downloaded books
        // are ordered with the later date first.
        assertEquals(listOf(1, 4, 2), BookLibraryManager.getAllItems().map { it.id })
        // the server's list inserted again keeps the download date
        BookLibraryManager.set(book(1, 1, 1, null))
        assertEquals("2024/02/01", db.bookLibraryDao().findById(1).blockingFirst().download_at)

        for ((id, index) in listOf(10 to 3, 11 to 1, 12 to 2)) {
            // Book 1 gets entries with index 3, 1 and 2, at page index × 4. getTocs returns them
            // by index: ids 11, 12, 10 and pages 4, 8, 12. Entry 20 belongs to book 2, so only
            // book 2 of the two checked has entries.
            BookLibraryManager.addToc(TocResponse(id, 1, index, index * 4, "r", "toc$id", 0, null, null))
        }
        BookLibraryManager.addToc(TocResponse(20, 2, 1, 1, "r", "other", 0, null, null))
        assertEquals(listOf(11, 12, 10), BookLibraryManager.getTocs(1).map { it.id })
        assertEquals(listOf(4, 8, 12), BookLibraryManager.getTocs(1).map { it.page })
        assertTrue(BookLibraryManager.hasToc(2))
        assertFalse(BookLibraryManager.hasToc(3))
    }

    @Test
    fun pushTokenIsStoredAndReplaced() {
        val dao = db.firebaseTokenDao()
        dao.addRecord(FirebaseTokenEntity("hash", "token-1", true))
        // A second token under the same hash replaces the first: one row remains, holding token-2
        // with sentToServer false. An unknown hash gives an empty list, not null.
        dao.addRecord(FirebaseTokenEntity("hash", "token-2", false))
        val rows = dao.getToken("hash")!!
        assertEquals(1, rows.size)
        assertEquals("token-2", rows[0].token)
        assertFalse(rows[0].sentToServer)
        assertTrue(dao.getToken("other")!!.isEmpty())
    }

    @Test
    fun newsIsInsertedMarkedReadAndDeleted() {
        val dao = db.newsDao()
        val news = NewsEntity(7, "title", "sub", "https://example.org", 1, "aWNvbg==", 1, 0, "2024-01-01")
        dao.set(news)
        dao.set(NewsEntity(8, "other", "", "", 2, "", 0, 0, "2024-01-02"))
        assertEquals(news, dao.getUser(7))
        news.read = 1
        // updateReadFlag returns a lazy Completable, and blockingAwait is what runs the update.
        dao.updateReadFlag(news).blockingAwait()
        assertEquals(1, dao.getUser(7).read)
        dao.deleteLocalNews(news)
        assertEquals(listOf(8), dao.getAll().map { it.id })
    }

    @Test
    fun inAppReviewCountsConsecutiveDays() = runBlocking {
        val dao = db.inAppReviewDao()
        // Seconds as an Int; 86400 below is one day.
        val today = InAppReviewManager.nowUnixTime.toInt()
        // With no row, the first call starts a run of one, and a second call on the same day keeps
        // it at one.
        assertEquals(1, InAppReviewManager.isContinueLogin())
        assertEquals(1, InAppReviewManager.isContinueLogin())
        // Moving the stored login back one day makes the next call count a second day and store
        // today.
        dao.updateContinueLoginCount(dao.getLastEntity()!!.apply { lastLoginDate = today - 86400 })
        assertEquals(2, InAppReviewManager.isContinueLogin())
        assertEquals(today, dao.getLastEntity()!!.lastLoginDate)
        dao.updateContinueLoginCount(dao.getLastEntity()!!.apply { lastLoginDate = today - 86400 })
        assertEquals(3, InAppReviewManager.isContinueLogin())
        // A three-day gap breaks the run, and the count goes back to 1.
        dao.updateContinueLoginCount(dao.getLastEntity()!!.apply { lastLoginDate = today - 3 * 86400 })
        assertEquals(1, InAppReviewManager.isContinueLogin())
        assertEquals(1, dao.getLastEntity()!!.continueLoginCount)
        // Once marked done, isContinueLogin answers ReviewAlreadyDone instead of a count.
        InAppReviewManager.updateReviewCompleted()
        assertEquals(InAppReviewManager.ReviewAlreadyDone, InAppReviewManager.isContinueLogin())
    }
}
