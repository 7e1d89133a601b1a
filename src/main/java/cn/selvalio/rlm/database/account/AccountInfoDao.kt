/*
 * Declares account storage operations: paged listing, the latest login, insert and update.
 */
package cn.selvalio.rlm.database.account

interface AccountInfoDao {

    fun getAccountsPages(offset: Long, pageSize: Int = 20): List<AccountInfoDb>

    fun getLastLoginAccount(): AccountInfoDb?

    fun insertAccount(account: AccountInfoDb)

    fun updateAccount(account: AccountInfoDb)
}
