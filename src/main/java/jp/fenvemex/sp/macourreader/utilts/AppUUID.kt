/*
 * Keeps a random UUID for each installation in a file named INSTALLATION in the app's files
 * directory, and caches it in sID. id creates the file when it is absent, then reads it and caches
 * the text. resetsID writes the given value into the file, clears the cache and calls id, which
 * then reloads the cache from that file.
 */
package jp.fenvemex.sp.macourreader.utilts

import android.content.Context
import jp.fenvemex.sp.macourreader.AppLog
import java.io.File
import java.util.UUID

/**
 * ユニークキーの生成を行う
 */
class AppUUID {

  companion object {

    private const val INSTALLATION = "INSTALLATION"
    private var sID: String? = null
    /**
     * The lock is the companion, so concurrent first calls create and read the file only once.
     */
    @Synchronized
    fun id(context: Context): String {
      if (sID == null) {
        val installation = File(context.filesDir, INSTALLATION)
        if (!installation.exists()) {
          writeInstallationFile(installation)
        }
        sID = readInstallationFile(installation)
        AppLog.purchase(sID.toString())
      }
      // The cache is set above on every path, so this non-null assertion holds after the first
      // call.
      return sID!!
    }

    /**
     * リセットする必要がある場合は行う
     */
    fun resetsID(context: Context, _sID: String) {
      val installation = File(context.filesDir, INSTALLATION)
      installation.deleteOnExit()

      installation.printWriter().use { it.print(_sID) }
      sID = null

      Companion.id(context)
      AppLog.purchase("sID:$sID")
    }

    /**
     * datafileを読み込む
     */
    private fun readInstallationFile(installation: File): String {
      return installation.readText()
    }

    /**
     * ファイルに書き込む
     */
    private fun writeInstallationFile(file: File) {
      val uuid = UUID.randomUUID().toString()
      file.printWriter().use { it.print(uuid) }
    }
  }
}
