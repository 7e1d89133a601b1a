/*
 * Gives callers an asynchronous way to use AccountInfoDataSource. Most calls run on the disk
 * executor and then post the result to an OnAccountTableListener on the main thread. Listeners are
 * held weakly, so one that is collected before the post receives nothing. Failures are logged and
 * reported as an empty list, a null account, or onInsert(false) with the caller's own object.
 */
package cn.selvalio.ularm.database.account

import java.lang.ref.WeakReference
import log.Logger
import executor.AppExecutors

class AccountInfoRepository (
    private val appExecutors: AppExecutors,
    private val dataSource: AccountInfoDataSource
) {
    private val TAG: String = AccountInfoRepository::class.java.simpleName

    /**
     * Unlike the other methods, this one queries on the calling thread and blocks until the DAO
     * returns; only the delivery is posted to the main thread. isLoadMore is offset > 0, so offset
     * 0 gives false and offset 20 gives true.
     */
    internal fun getAccountsPages(offset: Long, pageSize: Int = 20, callback: OnAccountTableListener? = null) {
        // While the query runs, the listener can be collected; get() then returns null and the
        // result is dropped.
        val reference = WeakReference(callback)
        try {
            val list = dataSource.getAccountsPages(offset, pageSize)

            appExecutors.mainThread().execute {
                reference.get()?.onLoadAccounts(list, offset > 0)
            }
        } catch (e: Exception) {
            Logger.warn(TAG,"logout account failed!", e)
            appExecutors.mainThread().execute {
                reference.get()?.onLoadAccounts(emptyList(), offset > 0)
            }
        }
    }

    /**
     * The listener gets null both when no account is stored and when the query throws, so the two
     * cases cannot be told apart.
     */
    internal fun getLastLoginAccount(callback: OnAccountTableListener? = null) {
        val reference = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val lastLoginAccount = dataSource.getLastLoginAccount()

                appExecutors.mainThread().execute {
                    reference.get()?.onLoadLastLoginAccount(lastLoginAccount)
                }

            } catch (e: Exception) {
                Logger.error(TAG, "getLastLoginAccount error!", e)
                appExecutors.mainThread().execute {
                    reference.get()?.onLoadLastLoginAccount(null)
                }
            }
        }
    }

    internal fun insertAccount(accountInfo: AccountInfo, callback: OnAccountTableListener? = null) {

        val reference = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                // The returned object is the same instance that was passed in, now carrying the
                // stamped times.
                val account = dataSource.insertAccount(accountInfo)

                appExecutors.mainThread().execute {
                    reference.get()?.onInsert(true, account)
                }

            } catch (e: Exception) {
                Logger.warn(TAG,"insert accountInfo failed!", e)
                appExecutors.mainThread().execute {
                    // The caller's object may already have a changed lastLoginTime, because the
                    // times are stamped before the DAO insert can throw.
                    reference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }

    /**
     * Logout reports through onInsert, as update does; success means the cleared token was saved.
     */
    internal fun logoutAccount(accountInfo: AccountInfo, callback: OnAccountTableListener? = null) {

        val reference = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val account = dataSource.logoutAccount(accountInfo)

                appExecutors.mainThread().execute {
                    reference.get()?.onInsert(true, account)
                }

            } catch (e: Exception) {
                Logger.warn(TAG,"logout account failed!", e)
                appExecutors.mainThread().execute {
                    // The token is set to null before the DAO call, so even after a failed logout
                    // it stays null in memory.
                    reference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }

    internal fun updateAccount(accountInfo: AccountInfo, callback: OnAccountTableListener? = null) {
        val reference = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val account = dataSource.updateAccount(accountInfo)

                appExecutors.mainThread().execute {
                    reference.get()?.onInsert(true, account)
                }
            } catch (e: Exception) {
                Logger.warn(TAG,"update accountInfo failed!", e)
                appExecutors.mainThread().execute {
                    reference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }
}
