package jp.fenvemex.sp.macourreader

import androidx.room.Room
import jp.fenvemex.sp.macourreader.room.AppDatabase

/**
 * The app's Application (named in the manifest): it builds the one Room database that the DAOs and
 * managers read through Application.database.
 */
class Application : android.app.Application() {
    companion object {
        lateinit var database: AppDatabase
    }

    override fun onCreate() {
        super.onCreate()
        // The screens and managers query on the main thread, so the builder allows that.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "macourreader.db")
            .allowMainThreadQueries()
            .build()
    }
}
