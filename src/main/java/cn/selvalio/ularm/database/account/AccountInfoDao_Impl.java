/*
 * Stores and reads account rows in the `accounts` table. Two statement helpers, each built from an
 * anonymous subclass, supply an SQL string and bind an AccountInfo's fields to its numbered
 * placeholders; insertAccount and updateAccount run them inside a transaction that is marked
 * successful only after the write returns. The two queries order rows by last_login_time, newest
 * first, and copy each column into a new AccountInfo. Each query closes its cursor in a finally
 * block, so this happens on both return and exception paths.
 */
package cn.selvalio.ularm.database.account;

import android.database.Cursor;

import b1.b;
import b1.c;
import b1.h;
import b1.j;

import f1.f;

import g1.e;

import o.j.i;

import java.util.ArrayList;
import java.util.List;

public final class AccountInfoDao_Impl implements AccountInfoDao {
  /**
   * Shared by all four DAO methods for transactions and queries; the constructor also passes it to
   * both statement helpers.
   */
  private final h __db;

  private final c<AccountInfo> __insertionAdapterOfAccountInfo;

  private final b<AccountInfo> __updateAdapterOfAccountInfo;

  public AccountInfoDao_Impl(h __db) {
    this.__db = __db;
    __insertionAdapterOfAccountInfo = new c<AccountInfo>(__db) {
      @Override
      public String b() {
        // In SQLite, INSERT OR REPLACE deletes any existing row that clashes on a unique
        // constraint and then inserts, so saving an existing account overwrites it instead of
        // failing. The column order here fixes the bind indices 1 to 6 used below.
        return "INSERT OR REPLACE INTO `accounts` (`account`,`password`,`user_id`,`create_time`,`last_login_time`,`token`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void d(f stmt, AccountInfo value) {
        // Null strings are bound as SQL NULL rather than passed to bindString; the two time fields
        // at indices 4 and 5 go through bindLong with no null check.
        if (value.getAccount() == null) {
          ((e) stmt).d.bindNull(1);
        } else {
          ((e) stmt).d.bindString(1, value.getAccount());
        }
        if (value.getPassword() == null) {
          ((e) stmt).d.bindNull(2);
        } else {
          ((e) stmt).d.bindString(2, value.getPassword());
        }
        if (value.getUserId() == null) {
          ((e) stmt).d.bindNull(3);
        } else {
          ((e) stmt).d.bindString(3, value.getUserId());
        }
        ((e) stmt).d.bindLong(4, value.getCreateTime());
        ((e) stmt).d.bindLong(5, value.getLastLoginTime());
        if (value.getToken() == null) {
          ((e) stmt).d.bindNull(6);
        } else {
          ((e) stmt).d.bindString(6, value.getToken());
        }
      }
    };
    __updateAdapterOfAccountInfo = new b<AccountInfo>(__db) {
      @Override
      public String b() {
        // The new values fill placeholders 1 to 6 and the WHERE clause is placeholder 7, which
        // receives the object's own account again, so the row updated is the one whose account
        // equals the current value. With OR REPLACE, a new value that clashes with a unique
        // constraint on another row removes that other row.
        return "UPDATE OR REPLACE `accounts` SET `account` = ?,`password` = ?,`user_id` = ?,`create_time` = ?,`last_login_time` = ?,`token` = ? WHERE `account` = ?";
      }

      @Override
      public void d(f stmt, AccountInfo value) {
        if (value.getAccount() == null) {
          ((e) stmt).d.bindNull(1);
        } else {
          ((e) stmt).d.bindString(1, value.getAccount());
        }
        if (value.getPassword() == null) {
          ((e) stmt).d.bindNull(2);
        } else {
          ((e) stmt).d.bindString(2, value.getPassword());
        }
        if (value.getUserId() == null) {
          ((e) stmt).d.bindNull(3);
        } else {
          ((e) stmt).d.bindString(3, value.getUserId());
        }
        ((e) stmt).d.bindLong(4, value.getCreateTime());
        ((e) stmt).d.bindLong(5, value.getLastLoginTime());
        if (value.getToken() == null) {
          ((e) stmt).d.bindNull(6);
        } else {
          ((e) stmt).d.bindString(6, value.getToken());
        }
        // When account is null, the WHERE clause becomes `account = NULL`, which SQL never treats
        // as true, so no row is updated.
        if (value.getAccount() == null) {
          ((e) stmt).d.bindNull(7);
        } else {
          ((e) stmt).d.bindString(7, value.getAccount());
        }
      }
    };
  }

  @Override
  public void insertAccount(AccountInfo account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.e(account);
      // This mark must come before endTransaction; if the write throws, the finally block ends the
      // transaction without the mark and the insert is not committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccount(AccountInfo accountInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccountInfo.e(accountInfo);
      // As in insertAccount, an exception skips this line and the update is not committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AccountInfo getLastLoginAccount() {
    // Descending order with LIMIT 1 returns the row with the largest last_login_time; when several
    // rows share that value, the query does not define which one comes back.
    final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT 1";
    final j _statement = j.j(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = i.B(_cursor, "account");
      final int _cursorIndexOfPassword = i.B(_cursor, "password");
      final int _cursorIndexOfUserId = i.B(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = i.B(_cursor, "create_time");
      final int _cursorIndexOfLastLoginTime = i.B(_cursor, "last_login_time");
      final int _cursorIndexOfToken = i.B(_cursor, "token");
      final AccountInfo _result;
      // An empty table leaves moveToFirst false, so the method returns null and callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        _result = new AccountInfo();
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpLastLoginTime;
        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
        _result.setLastLoginTime(_tmpLastLoginTime);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public List<AccountInfo> getAccountsPages(long offset, int pageSize) {
    // Example: offset 20 and pageSize 10 skip the 20 most recent logins and return rows 21 to 30.
    final String _sql = "SELECT * FROM accounts ORDER BY last_login_time DESC LIMIT ? OFFSET ?";
    final j _statement = j.j(_sql, 2);
    int _argIndex = 1;
    // pageSize must fill placeholder 1 (LIMIT) and offset placeholder 2 (OFFSET); swapping them
    // swaps the page size and the starting row. SQLite treats a negative LIMIT as no upper bound.
    _statement.k(_argIndex, pageSize);
    _argIndex = 2;
    _statement.k(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = d1.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccount = i.B(_cursor, "account");
      final int _cursorIndexOfPassword = i.B(_cursor, "password");
      final int _cursorIndexOfUserId = i.B(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = i.B(_cursor, "create_time");
      final int _cursorIndexOfLastLoginTime = i.B(_cursor, "last_login_time");
      final int _cursorIndexOfToken = i.B(_cursor, "token");
      // With no matching rows, the loop body never runs and the caller gets an empty list, never
      // null.
      final List<AccountInfo> _result = new ArrayList<AccountInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountInfo _item;
        _item = new AccountInfo();
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpLastLoginTime;
        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
        _item.setLastLoginTime(_tmpLastLoginTime);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }
}
