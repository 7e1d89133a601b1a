/*
 * Runs account table reads and writes against AccountInfoDataSource on the single-thread executor,
 * then reports each result to an OnAccountTableListener through the main executor. Each method
 * follows the same path: wrap the callback in a WeakReference, call the data source, and post
 * either the result or fallback data to the listener. All methods except the page query share one
 * single-thread executor, so those calls run one at a time in the order they were submitted.
 * Failures are logged and turned into a callback, not thrown.
 */
package cn.selvalio.rlm.database.account

import app.common.AppExecutors
import java.lang.ref.WeakReference
import log.Logger

class AccountInfoRepository(
    private val appExecutors: AppExecutors,
    private val dataSource: AccountInfoDataSource
) {
    private val TAG = AccountInfoRepository::class.java.simpleName

    internal fun updateAccount(
        accountInfo: AccountInfoDb,
        callback: OnAccountTableListener? = null
    ) {
        // Holding the listener weakly lets it be garbage collected while the task waits in the
        // queue; if it is gone, the result is dropped without notice.
        val weakReference = WeakReference(callback)
        appExecutors.singleThreadExecutor.execute {
            try {
                val accountPo = dataSource.updateAccount(accountInfo)
                // The listener gets the value the data source returns, which need not be the same
                // object as the argument passed in.
                appExecutors.mainExecutor.execute {
                    weakReference.get()?.onInsert(true, accountPo)
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "update accountInfo failed!", e)
                appExecutors.mainExecutor.execute {
                    // On failure the listener gets the original argument with isSuccess false, so
                    // it can tell which account failed.
                    weakReference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }

    internal fun logoutAccount(
        accountInfo: AccountInfoDb,
        callback: OnAccountTableListener? = null
    ) {
        val weakReference = WeakReference(callback)
        appExecutors.singleThreadExecutor.execute {
            try {
                val accountPo = dataSource.logoutAccount(accountInfo)
                appExecutors.mainExecutor.execute {
                    // A logout result also arrives through onInsert, so the listener cannot tell
                    // it from an insert or update result by the callback alone.
                    weakReference.get()?.onInsert(true, accountPo)
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "logout account failed!", e)
                appExecutors.mainExecutor.execute {
                    weakReference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }

    internal fun insertAccount(
        accountInfo: AccountInfoDb,
        callback: OnAccountTableListener? = null
    ) {
        val weakReference = WeakReference(callback)
        appExecutors.singleThreadExecutor.execute {
            try {
                val accountPo = dataSource.insertAccount(accountInfo)
                appExecutors.mainExecutor.execute {
                    weakReference.get()?.onInsert(true, accountPo)
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "insert accountInfo failed!", e)
                appExecutors.mainExecutor.execute {
                    weakReference.get()?.onInsert(false, accountInfo)
                }
            }
        }
    }

    internal fun getLastLoginAccount(callback: OnAccountTableListener? = null) {
        val weakReference = WeakReference(callback)
        appExecutors.singleThreadExecutor.execute {
            try {
                val accountPo = dataSource.getLastLoginAccount()
                appExecutors.mainExecutor.execute {
                    // A null from the data source and a thrown exception both reach the listener
                    // as null.
                    weakReference.get()?.onLoadLastLoginAccount(accountPo)
                }
            } catch (e: Exception) {
                Logger.errorWithThrowable(TAG, "getLastLoginAccount error!", e)
                appExecutors.mainExecutor.execute {
                    weakReference.get()?.onLoadLastLoginAccount(null)
                }
            }
        }
    }

    // Queries on the caller's thread; only the callback is posted to the main executor.
    internal fun getAccountsPages(
        offset: Long,
        pageSize: Int = 20,
        callback: OnAccountTableListener? = null
    ) {
        val weakReference = WeakReference(callback)
        try {
            val list = dataSource.getAccountsPages(offset, pageSize)
            appExecutors.mainExecutor.execute {
                // isLoadMore is true for any offset above zero, so offset 0 marks a first page and
                // offset 20 a later page.
                weakReference.get()?.onLoadAccounts(list, offset > 0)
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "logout account failed!", e)
            appExecutors.mainExecutor.execute {
                // A failure yields an empty list, which the listener sees the same way as a page
                // with no rows.
                weakReference.get()?.onLoadAccounts(emptyList(), offset > 0)
            }
        }
    }
}
