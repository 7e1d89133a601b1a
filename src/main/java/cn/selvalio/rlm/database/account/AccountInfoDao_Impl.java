/*
 * Stores and loads AccountInfoDb objects in the `accounts` table through the RoomDatabase passed
 * to the constructor. The constructor builds two reusable statement adapters, one insert and one
 * update keyed on `account`, and each binds the six fields in column order. insertAccount and
 * updateAccount run those adapters inside their own transaction. Both queries sort accounts by
 * last_login_time, newest first, and map each cursor row to a new AccountInfoDb, turning SQL NULL
 * into null for the string fields. Each query takes a RoomSQLiteQuery from the pool and returns
 * it, along with closing its cursor, in a finally block.
 */
package cn.selvalio.rlm.database.account;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class AccountInfoDao_Impl implements AccountInfoDao {
    /**
     * The database that every adapter, transaction and query in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Binds an AccountInfoDb to the six placeholders of an INSERT OR REPLACE. Because `account` is
     * the primary key, inserting an account that already exists replaces its row instead of
     * failing.
     */
    private final EntityInsertionAdapter<AccountInfoDb> __insertionAdapterOfAccountInfoDb;

    private final EntityDeletionOrUpdateAdapter<AccountInfoDb> __updateAdapterOfAccountInfoDb;

    public AccountInfoDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountInfoDb = new EntityInsertionAdapter<AccountInfoDb>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final AccountInfoDb value) {
                // Under INSERT OR REPLACE, SQLite replaces a NULL bound to a NOT NULL column that
                // has a default with that default. A null account, password or userId is therefore
                // stored as '' rather than rejected.
                if (value.getAccount() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccount());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPassword());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                // The two time fields are primitive longs, so they are bound directly with no null
                // branch.
                stmt.bindLong(4, value.getCreateTime());
                stmt.bindLong(5, value.getLastLoginTime());
                if (value.getToken() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getToken());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `accounts` (`account`,`password`,`user_id`,`create_time`,`last_login_time`,`token`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Binds the six SET values plus the WHERE key. Position 7 receives the same account as
        // position 1, so the row is found by its current account and its other columns are
        // overwritten.
        this.__updateAdapterOfAccountInfoDb = new EntityDeletionOrUpdateAdapter<AccountInfoDb>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final AccountInfoDb value) {
                if (value.getAccount() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccount());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPassword());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                stmt.bindLong(4, value.getCreateTime());
                stmt.bindLong(5, value.getLastLoginTime());
                if (value.getToken() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getToken());
                }
                if (value.getAccount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAccount());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a constraint conflict during the update is resolved by SQLite's
                // REPLACE rules instead of aborting the statement.
                return "UPDATE OR REPLACE `accounts` SET `account` = ?,`password` = ?,`user_id` = ?,`create_time` = ?,`last_login_time` = ?,`token` = ? WHERE `account` = ?";
            }
        };
    }

    @Override
    public void insertAccount(final AccountInfoDb account) {
        // The assertion runs before beginTransaction, so a disallowed call fails without opening a
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            this.__insertionAdapterOfAccountInfoDb.insert(account);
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
            // handle returns the number of rows affected, which is discarded here. An account that
            // matches no row changes nothing and raises no error.
            this.__updateAdapterOfAccountInfoDb.handle(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<AccountInfoDb> getAccountsPages(final long offset, final int limit) {
        // LIMIT takes index 1 and OFFSET index 2, following their order in the SQL rather than the
        // parameter order. For example, offset 20 with limit 10 returns the 21st to 30th most
        // recently logged-in accounts.
        final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // here instead of letting the loop read the wrong column.
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            // The list is presized from the row count. No matching rows gives an empty list, never
            // null.
            final List<AccountInfoDb> _result = new ArrayList<AccountInfoDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccountInfoDb _item;
                _item = new AccountInfoDb();
                final String _tmpAccount;
                // Every string column is null-checked, even the NOT NULL ones, so a NULL read back
                // becomes null instead of causing an error.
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
                // Time columns are read as long with no null check, matching their NOT NULL
                // declaration in the schema.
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
            // Closing the cursor and releasing the statement in finally returns the statement to
            // the pool even when mapping throws. _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AccountInfoDb getLastLoginAccount() {
        // Same ordering as getAccountsPages, but with LIMIT 1 it yields at most the one account
        // with the largest last_login_time.
        final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final AccountInfoDb _result;
            // A false result means the table has no rows, and the method returns null, so callers
            // must handle a null account.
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
            _statement.release();
        }
    }

    /**
     * This DAO uses no type converters, so the database registers an empty list for
     * AccountInfoDao.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
