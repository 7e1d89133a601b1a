/*
 * Checks AccountInfoRepository against the Room database built by AccountInfoDataSource. Every
 * repository call reports through the same listener, which appends to a list. next waits for and
 * removes the oldest entry in that list. Calls and next() must alternate, because a result left
 * unread would be taken by the following step.
 */
package cn.selvalio.rlm.database.account

import android.os.Looper
import app.common.AppExecutors
import cn.selvalio.rlm.database.TestDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountInfoRepositoryTest {
    private val results = mutableListOf<AccountInfoDb?>()
    private val listener = object : OnAccountTableListener {
        // A failed insert is recorded as null, so the !! after next() fails the test.
        override fun onInsert(isSuccess: Boolean, accountInfo: AccountInfoDb) { results.add(accountInfo.takeIf { isSuccess }) }
        override fun onLoadLastLoginAccount(account: AccountInfoDb?) { results.add(account) }
    }

    /** Lets the repository's worker finish and its main-thread callback run. */
    private fun next(): AccountInfoDb? {
        val end = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results.removeAt(0)
    }

    private fun account(name: String, user: String) = AccountInfoDb().apply {
        account = name; password = "pw-$name"; userId = user; token = "token-$name"
    }

    @Test
    fun savedAccountIsReadBackAsLastLogin() {
        // Drops the singletons an earlier test left behind, so this test opens its own database.
        TestDb.reset()
        val repository = AccountInfoRepository(AppExecutors(), AccountInfoDataSource.getInstance(RuntimeEnvironment.getApplication()))
        repository.insertAccount(account("first@example.com", "u1"), listener)
        next()!!
        repository.insertAccount(account("second@example.com", "u2"), listener)
        val saved = next()!!

        repository.getLastLoginAccount(listener)
        val last = next()!!
        assertEquals("second@example.com", last.account)
        assertEquals("u2", last.userId)
        assertEquals("token-second@example.com", last.token)
        // The lastLoginTime of the saved account is expected back as createTime of the loaded one.
        assertEquals(saved.lastLoginTime, last.createTime)

        // logging out keeps the account and its password, and drops only the token
        repository.logoutAccount(last, listener)
        next()!!
        repository.getLastLoginAccount(listener)
        val loggedOut = next()!!
        assertEquals("pw-second@example.com", loggedOut.password)
        assertNull(loggedOut.token)
    }
}
