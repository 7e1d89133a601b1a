/*
 * Receives account table results; each method has an empty default, so implementers override only
 * those they need.
 */
package cn.selvalio.rlm.database.account

interface OnAccountTableListener {
    fun onInsert(isSuccess: Boolean, accountInfo: AccountInfoDb) {

    }

    fun onLoadLastLoginAccount(account: AccountInfoDb?) {

    }

    fun onLoadAccounts(accounts: List<AccountInfoDb>, isLoadMore: Boolean = false) {

    }

}
