package cn.selvalio.rlm.database.account;

import android.database.Cursor;

import h.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x0.e_2;
import x0.f_2;
import x0.k_2;
import x0.m_2;

import z0.b_2;

@SuppressWarnings("unchecked")
public final class AccountInfoDao_Impl implements AccountInfoDao {
    private final k_2 __db;

    private final f_2<AccountInfoDb> __insertionAdapterOfAccountInfoDb;

    private final e_2<AccountInfoDb> __updateAdapterOfAccountInfoDb;

    public AccountInfoDao_Impl(final k_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountInfoDb = new f_2<AccountInfoDb>(__db) {
            @Override
            public void d(final b1.f_2 stmt,
                    final AccountInfoDb value) {
                // Null strings are bound as SQL NULL; since account, password and user_id are NOT
                // NULL in the schema, binding null there makes the insert fail instead of using
                // the '' default.
                if (value.getAccount() == null) {
                    stmt.q(1);
                } else {
                    stmt.l(1, value.getAccount());
                }
                if (value.getPassword() == null) {
                    stmt.q(2);
                } else {
                    stmt.l(2, value.getPassword());
                }
                if (value.getUserId() == null) {
                    stmt.q(3);
                } else {
                    stmt.l(3, value.getUserId());
                }
                // Times are primitive longs, so they are always bound and never NULL.
                stmt.A(4, value.getCreateTime());
                stmt.A(5, value.getLastLoginTime());
                if (value.getToken() == null) {
                    stmt.q(6);
                } else {
                    stmt.l(6, value.getToken());
                }
            }

            @Override
            public String b() {
                // REPLACE means inserting an existing account deletes the old row and writes the
                // new one, so this is also the way to overwrite a stored account.
                return "INSERT OR REPLACE INTO `accounts` (`account`,`password`,`user_id`,`create_time`,`last_login_time`,`token`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfAccountInfoDb = new e_2<AccountInfoDb>(__db) {
            @Override
            public void d(final b1.f_2 stmt,
                    final AccountInfoDb value) {
                if (value.getAccount() == null) {
                    stmt.q(1);
                } else {
                    stmt.l(1, value.getAccount());
                }
                if (value.getPassword() == null) {
                    stmt.q(2);
                } else {
                    stmt.l(2, value.getPassword());
                }
                if (value.getUserId() == null) {
                    stmt.q(3);
                } else {
                    stmt.l(3, value.getUserId());
                }
                stmt.A(4, value.getCreateTime());
                stmt.A(5, value.getLastLoginTime());
                if (value.getToken() == null) {
                    stmt.q(6);
                } else {
                    stmt.l(6, value.getToken());
                }
                // Parameter 7 repeats the account as the WHERE key, so an update can only target
                // the row whose account equals the new value; the account itself cannot be renamed
                // through this call.
                if (value.getAccount() == null) {
                    stmt.q(7);
                } else {
                    stmt.l(7, value.getAccount());
                }
            }

            @Override
            public String b() {
                // OR REPLACE lets the update overwrite a conflicting row instead of aborting; if
                // no row has this account, nothing changes.
                return "UPDATE OR REPLACE `accounts` SET `account` = ?,`password` = ?,`user_id` = ?,`create_time` = ?,`last_login_time` = ?,`token` = ? WHERE `account` = ?";
            }
        };
    }

    @Override
    public void insertAccount(final AccountInfoDb account) {
        // Rejects being called from inside a coroutine transaction, which would otherwise deadlock
        // on this blocking write.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If binding or execution throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the write back.
            this.__insertionAdapterOfAccountInfoDb.e(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAccount(final AccountInfoDb account) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfAccountInfoDb.e(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<AccountInfoDb> getAccountsPages(final long offset, final int limit) {
        // Newest login first. LIMIT is bound before OFFSET to match placeholder order; offset 20
        // with limit 10 returns the 21st to 30th most recent accounts.
        final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT ? OFFSET ?";
        final m_2 _statement = m_2.v(_sql, 2);
        int _argIndex = 1;
        _statement.A(_argIndex, limit);
        _argIndex = 2;
        _statement.A(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is opened without cancellation support, so this query cannot be interrupted
        // once started.
        final Cursor _cursor = b_2.a(this.__db, _statement, false, null);
        try {
            // Columns are found by name rather than position, so SELECT * stays correct if column
            // order in the table changes.
            final int _cursorIndexOfAccount = h_2.e_2.u(_cursor, "account");
            final int _cursorIndexOfPassword = h_2.e_2.u(_cursor, "password");
            final int _cursorIndexOfUserId = h_2.e_2.u(_cursor, "user_id");
            final int _cursorIndexOfCreateTime = h_2.e_2.u(_cursor, "create_time");
            final int _cursorIndexOfLastLoginTime = h_2.e_2.u(_cursor, "last_login_time");
            final int _cursorIndexOfToken = h_2.e_2.u(_cursor, "token");
            // getCount sizes the list exactly; an empty page yields an empty list, never null.
            final List<AccountInfoDb> _result = new ArrayList<AccountInfoDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountInfoDb _item;
                _item = new AccountInfoDb();
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _item.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final long _tmpCreateTime;
                // create_time and last_login_time are NOT NULL, so reading them without a null
                // check is safe for rows that pass validation.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpLastLoginTime;
                _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                _item.setLastLoginTime(_tmpLastLoginTime);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _item.setToken(_tmpToken);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled statement after the cursor is closed; both run even when mapping
            // throws.
            _statement.w();
        }
    }

    @Override
    public AccountInfoDb getLastLoginAccount() {
        // The most recent login wins; ties on last_login_time leave the chosen row up to SQLite.
        final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT 1";
        final m_2 _statement = m_2.v(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = b_2.a(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccount = h_2.e_2.u(_cursor, "account");
            final int _cursorIndexOfPassword = h_2.e_2.u(_cursor, "password");
            final int _cursorIndexOfUserId = h_2.e_2.u(_cursor, "user_id");
            final int _cursorIndexOfCreateTime = h_2.e_2.u(_cursor, "create_time");
            final int _cursorIndexOfLastLoginTime = h_2.e_2.u(_cursor, "last_login_time");
            final int _cursorIndexOfToken = h_2.e_2.u(_cursor, "token");
            final AccountInfoDb _result;
            // Returns null when the table is empty, so callers must handle having no saved
            // account.
            if (_cursor.moveToFirst()) {
                _result = new AccountInfoDb();
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _result.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _result.setPassword(_tmpPassword);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpLastLoginTime;
                _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
                _result.setLastLoginTime(_tmpLastLoginTime);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result.setToken(_tmpToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.w();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
