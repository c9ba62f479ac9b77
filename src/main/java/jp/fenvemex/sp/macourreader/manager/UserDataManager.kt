/*
 * Stores user settings as string key-value rows through a Room DAO and caches them in companion
 * fields. init loads all four values on the IO dispatcher. set writes a row and then reloads the
 * hash and number. Those two are read from storage only while their cached value is null, so once
 * loaded they keep their first value. The two push settings are re-read on every call.
 */
package jp.fenvemex.sp.macourreader.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.room.UserDataEntity

class UserDataManager: BaseManager() {
    enum class DataKey(label: String) {
        UserHash("UserHash"),
        UserNumber("UserNumber"),
        UserPushSetting("UserPushSetting"),
        ConfirmedPushSetting("ConfirmedPushSetting"),

        // ここまでに追加
    }

    companion object {
        private val userDataDao get() = Application.database.userDataDao()

        var userHash: String? = null
        var userNumber: String? = null
        var userPushSetting = true
        var confirmedPushSetting = false
        suspend fun init() {
            withContext(Dispatchers.IO) {
                getUserHash()
                getUserNumber()
                getUserPushSetting()
                getConfirmedPushSetting()
            }
        }

        /**
         * Runs the query on the calling thread. Keys are stored as key.toString(), which is the
         * enum constant's name.
         */
        fun get(key: DataKey): String? {
            return userDataDao.getUser(key.toString())?.dataValue
        }

        suspend fun set(key: DataKey, value: String) {
            withContext(Dispatchers.IO) {
                userDataDao.addUser(UserDataEntity(key.toString(), value))
                getUserHash()
                getUserNumber()
            }
        }

        fun userHashIsNull(): Boolean {
            return userHash == null
        }

        @Synchronized
        @JvmName("loadUserHash") fun getUserHash(): String? {
            userHash = if (userHash === null) get(DataKey.UserHash) else userHash

            return userHash
        }

        @Synchronized
        @JvmName("loadUserNumber") fun getUserNumber(): String? {
            userNumber = if (userNumber === null) get(DataKey.UserNumber) else userNumber

            return userNumber
        }

        @Synchronized
        @JvmName("loadUserPushSetting") fun getUserPushSetting(): Boolean {
            // Any stored value other than "false", including a missing row, means push is on.
            userPushSetting = if (get(DataKey.UserPushSetting) == "false") false else true

            return userPushSetting
        }

        @Synchronized
        @JvmName("loadConfirmedPushSetting") fun getConfirmedPushSetting(): Boolean {
            val value = get(DataKey.ConfirmedPushSetting)
            // A missing row or "false" means not confirmed.
            confirmedPushSetting = if (value != "false" && value != null) true else false

            return confirmedPushSetting
        }
    }
}
