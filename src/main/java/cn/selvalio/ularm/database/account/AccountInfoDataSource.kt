/*
 * A process-wide singleton that wraps AccountInfoDao. Each call is synchronized on the instance,
 * so DAO reads and writes run one at a time. On insert it stamps the login and creation times, and
 * on logout it clears the token before writing. Every method returns the same object it was given,
 * with these changes applied. AccountInfoRepository calls it and moves results across threads.
 */
package cn.selvalio.ularm.database.account

import android.content.Context
import cn.selvalio.ularm.database.UlarmDatabase
import executor.AppExecutors

class AccountInfoDataSource private constructor(private val dao: AccountInfoDao) {

    private val TAG: String = AccountInfoDataSource::class.java.simpleName

    companion object {
        private var INSTANCE : AccountInfoDataSource? = null
        /**
         * Built from the shared UlarmDatabase on the first call; later calls return the stored
         * instance and ignore the context.
         */
        internal fun getInstance(context : Context, appExecutors : AppExecutors? = null) : AccountInfoDataSource {
            if (INSTANCE == null) {
                synchronized(javaClass) {
                    INSTANCE = AccountInfoDataSource(
                        UlarmDatabase.getInstance(context).accountInfoDao()
                    )
                }
            }
            return INSTANCE!!
        }
    }

    @Synchronized
    fun getAccountsPages(offset: Long, pageSize: Int): List<AccountInfo>
        = dao.getAccountsPages(offset, pageSize)

    @Synchronized
    fun getLastLoginAccount(): AccountInfo?
        = dao.getLastLoginAccount()

    /**
     * Every insert sets lastLoginTime to now, so the account becomes the one getLastLoginAccount
     * returns. createTime is set only while it is still 0, so an account that already carries it
     * keeps its creation time.
     */
    @Synchronized
    fun insertAccount(account: AccountInfo): AccountInfo {
        val now = System.currentTimeMillis()
        account.lastLoginTime = now
        if (account.createTime == 0L) {
            account.createTime = now
        }
        dao.insertAccount(account)
        return account
    }

    @Synchronized
    fun logoutAccount(account: AccountInfo): AccountInfo {
        // Clearing the token and saving keeps the account row, so the account still appears in the
        // paged list.
        account.token = null
        dao.updateAccount(account)
        return account
    }

    @Synchronized
    fun updateAccount(account: AccountInfo): AccountInfo {
        dao.updateAccount(account)
        return account
    }
}
