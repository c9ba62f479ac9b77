/*
 * Room database that puts the six entity tables into one schema and provides a DAO for users,
 * library issues with their contents, news, push tokens and review state.
 */
package jp.fenvemex.sp.macourreader.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [UserDataEntity::class, BookLibraryEntity::class, BookLibraryTOCEntity::class,NewsEntity::class,FirebaseTokenEntity::class,InAppReviewEntity::class], version = 1,
    exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDataDao(): UserDataDao
    abstract fun bookLibraryDao(): BookLibraryDao
    abstract fun newsDao(): NewsDao
    abstract fun firebaseTokenDao(): FirebaseTokenDao
    abstract fun inAppReviewDao(): InAppReviewDao
}
