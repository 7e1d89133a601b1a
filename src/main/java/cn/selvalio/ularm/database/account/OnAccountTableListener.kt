package cn.selvalio.ularm.database.account

/**
 * Account表相关操作回调
 */
interface OnAccountTableListener {
    /**
     * 分页/全查询结果
     */
    fun onLoadAccounts(accounts : List<AccountInfo>, isLoadMore: Boolean = false) {}

    /**
     * 获取最后登录账号结果
     */
    fun onLoadLastLoginAccount(account: AccountInfo?) {}

    /**
     * 插入一条Account数据
     */
    fun onInsert(isSuccess : Boolean, accountInfo: AccountInfo) {}
}
