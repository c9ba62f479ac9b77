/*
 * Tracks how many days in a row the user has opened the app, keeping a single row in the in-app
 * review table through the DAO. isContinueLogin is the entry point. It creates the row on first
 * use, then compares today with the stored last login date and keeps, increments or resets the
 * streak. updateCount and resetCount each re-read the latest row and write it back. Once
 * updateReviewCompleted marks the review done, isContinueLogin only returns ReviewAlreadyDone. The
 * row-editing helpers use !! on the latest row, so isContinueLogin must have created it first.
 */
package jp.fenvemex.sp.macourreader.manager

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.room.InAppReviewEntity

class InAppReviewManager: BaseManager() {
    companion object {
        private val iarDao get() = Application.database.inAppReviewDao()

        const val ContinueLoginInitial = 1
        const val ContinueLoginLimit = 3
        const val ReviewAlreadyDone = -1

        suspend fun isContinueLogin(): Int {
            var iarEntity = iarDao.getLastEntity()
            if (iarEntity == null) {
                iarEntity = InAppReviewEntity(0, nowUnixTime.toInt(), ContinueLoginInitial, 0)
                iarDao.set(iarEntity)
            }
            if (iarEntity.reviewCompleted == 1) {
                return ReviewAlreadyDone
            }
            var count = iarEntity.continueLoginCount
            val lastDate = iarEntity.lastLoginDate
            val nowDate = nowUnixTime
            // Both times are midnight at UTC+9, so the gap is a whole multiple of 86400. A gap of
            // 172800 seconds gives 2 and resets the streak to 1, and a negative gap also falls to
            // the reset branch.
            val diffDay = ((nowDate - lastDate)/86400).toInt()
            println(diffDay)
            count = when (diffDay) {
                0 -> {
                    count
                }
                1 -> {
                    updateCount()
                    count + 1
                }
                else -> {
                    resetCount()
                    ContinueLoginInitial
                }
            }
            return count
        }


        suspend fun updateReviewCompleted() {
            var iarEntity = iarDao.getLastEntity()!!
            iarEntity.reviewCompleted = 1
            // Sets the count above ContinueLoginLimit as well as raising the completed flag.
            iarEntity.continueLoginCount = ContinueLoginLimit+1
            updateCountWithNumber(iarEntity)
        }
        val nowUnixTime: Long
        get() {
            // Takes today's date in the device's zone, and getUnixTimeFromStringDate then pins it
            // to midnight at UTC+9, so every stored date is a day start.
            val date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            return getUnixTimeFromStringDate(date)
        }

        fun getUnixTimeFromStringDate(dateStr: String): Long {
            val dateTime = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                .atStartOfDay(ZoneOffset.ofHours(9))
            return dateTime.toEpochSecond()
        }
        suspend fun resetCount() {
            var iarEntity = iarDao.getLastEntity()!!
            iarEntity.continueLoginCount = ContinueLoginInitial
            iarEntity.lastLoginDate = nowUnixTime.toInt()
            updateCountWithNumber(iarEntity)
        }
        suspend fun updateCount() {
            var iarEntity = iarDao.getLastEntity()!!
            iarEntity.continueLoginCount = iarEntity.continueLoginCount+1
            iarEntity.lastLoginDate = nowUnixTime.toInt()
            updateCountWithNumber(iarEntity)
        }
        suspend fun updateCountWithNumber(iarEntity: InAppReviewEntity) {
            iarDao.updateContinueLoginCount(iarEntity)
        }
        suspend fun init(){
        }
    }
}
