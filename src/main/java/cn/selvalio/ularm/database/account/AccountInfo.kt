/*
 * Maps one row of the accounts table, keyed by the account string, with defaults that make a fresh
 * instance a complete row.
 */
package cn.selvalio.ularm.database.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import model.BaseModel

@Entity(tableName = "accounts")
class AccountInfo : BaseModel() {
    @PrimaryKey(autoGenerate = false)
    var account : String = ""

    @ColumnInfo(name="user_id")
    var userId : String = ""

    @ColumnInfo(name="password")
    var password : String = ""

    /**
     * No ColumnInfo, so Room names this column token and stores null when unset.
     */
    var token : String? = null

    @ColumnInfo(name="create_time")
    var createTime : Long = 0

    @ColumnInfo(name="last_login_time")
    var lastLoginTime : Long = 0
}
