/*
 * Wraps the account DAO of the shared UlarmDatabase in a single instance whose methods synchronize
 * on that instance, so calls through it run one at a time. Insert stamps the login times, logout
 * clears the token and saves the same object, and each write returns the account it was given.
 */
package cn.selvalio.rlm.database.account

import android.content.Context

import cn.selvalio.rlm.database.UlarmDatabase

import app.common.AppExecutors

class AccountInfoDataSource private constructor(
    private val dao: AccountInfoDao
) {
    private val TAG = AccountInfoDataSource::class.java.simpleName

    @Synchronized
    fun getAccountsPages(offset: Long, pageSize: Int): List<AccountInfoDb> =
        dao.getAccountsPages(offset, pageSize)

    @Synchronized
    fun getLastLoginAccount(): AccountInfoDb? = dao.getLastLoginAccount()

    @Synchronized
    fun insertAccount(account: AccountInfoDb) = account.also {
        dao.insertAccount(it.apply {
            it.lastLoginTime = System.currentTimeMillis()
            if (it.createTime == 0L) {
                it.createTime = it.lastLoginTime
            }
        })
    }

    @Synchronized
    fun logoutAccount(account: AccountInfoDb) = account.also {
        dao.updateAccount(it.apply {
            it.token = null
        })
    }

    @Synchronized
    fun updateAccount(account: AccountInfoDb) = account.also {
        dao.updateAccount(it)
    }

    companion object {
        private var INSTANCE: AccountInfoDataSource? = null

        internal fun getInstance(
            context: Context,
            executors: AppExecutors? = null
        ): AccountInfoDataSource {
            // INSTANCE is checked before the class lock is taken and is assigned inside it.
            if (INSTANCE == null) {
                synchronized(this::class.java) {
                    INSTANCE = AccountInfoDataSource(
                        UlarmDatabase.getInstance(context).accountInfoDao()
                    )
                }
            }
            return INSTANCE!!
        }
    }
}
