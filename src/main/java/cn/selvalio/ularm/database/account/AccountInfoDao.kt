/*
 * Room data-access interface for the accounts table. It has two reads, a page and the latest
 * login, both ordered by last_login_time descending. It can also insert or update one AccountInfo.
 * For example, offset 20 with the default size returns the 21st to 40th most recently logged-in
 * accounts.
 */
package cn.selvalio.ularm.database.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AccountInfoDao {
    /**
     * 获取分页数据
     * @param offset [offset**, offset + pageSize[
     * @param pageSize [默认每页数据 = 20]
     */
    @Query("SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT :pageSize OFFSET :offset")
    fun getAccountsPages(offset: Long, pageSize: Int = 20) : List<AccountInfo>

    /**
     * 获取最后登录的账号
     */
    @Query("SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT 1")
    fun getLastLoginAccount() : AccountInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccount(account: AccountInfo)

    /**
     * Update matches the row by primary key, so an account with no stored row changes nothing.
     * insertAccount, by contrast, replaces a row that has the same key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAccount(account: AccountInfo)
}
