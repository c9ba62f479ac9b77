package jp.fenvemex.sp.macourreader.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * レビュー依頼用
 */
@Entity(tableName = "in_app_review")
data class InAppReviewEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var lastLoginDate: Int,
    var continueLoginCount: Int,
    var reviewCompleted: Int
)
