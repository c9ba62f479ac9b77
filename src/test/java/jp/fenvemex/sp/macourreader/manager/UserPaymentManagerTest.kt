/*
 * Checks how UserPaymentManager turns the user-info passed to setUserInfo into its shared flags.
 * Each later call must replace every flag instead of keeping values from the one before. A course
 * whose expiry lies long past counts as inactive, and one whose expiry lies far ahead counts as
 * active.
 */
package jp.fenvemex.sp.macourreader.manager

import jp.fenvemex.sp.macourreader.http.UserInfo
import jp.fenvemex.sp.macourreader.http.UserInfoPurcahseCourse
import jp.fenvemex.sp.macourreader.http.UserInfoRoot
import jp.fenvemex.sp.macourreader.http.dtChargeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPaymentManagerTest {
    /**
     * Only the expiry differs between the cases here, since the start is the same for every
     * course.
     */
    private fun course(expires: String) = UserInfoPurcahseCourse("2020-01-01 00:00:00", expires)

    @Test
    fun coursesAreActiveOnlyUntilTheirExpiryAndStateIsReset() {
        // The charge type "android" sets isAndroidUser. The first course is the standard one,
        // whose expiry comes back as standard_expires and has passed. The second is the premium
        // one and is still running.
        UserPaymentManager.setUserInfo(UserInfoRoot(UserInfo("nick", 5),
            dtChargeInfo("android", course("2000-01-01 00:00:00"), course("2999-01-01 00:00:00"), null)))
        assertTrue(UserPaymentManager.isAndroidUser)
        assertFalse(UserPaymentManager.inStandardCourse)
        assertTrue(UserPaymentManager.inPremiumCourse)
        // My page shows here with premium active, and it still shows below when both courses have
        // expired.
        assertTrue(UserPaymentManager.showMypage)
        assertEquals("2000-01-01 00:00:00", UserPaymentManager.standard_expires)

        // a web-paying user with both courses expired: my page shown, nothing carried over
        UserPaymentManager.setUserInfo(UserInfoRoot(UserInfo("web", 0),
            dtChargeInfo("credit", course("2000-01-01 00:00:00"), course("2001-01-01 00:00:00"), null)))
        // After the second call the android flag is false, so it was recomputed and not carried
        // over from the first account.
        assertFalse(UserPaymentManager.isAndroidUser)
        assertFalse(UserPaymentManager.inPremiumCourse)
        assertTrue(UserPaymentManager.showMypage)
        assertEquals("web", UserPaymentManager.nickname)
    }
}
