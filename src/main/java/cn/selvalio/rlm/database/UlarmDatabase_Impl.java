package cn.selvalio.rlm.database;

import android.content.Context;

import cn.selvalio.rlm.database.account.AccountInfoDao;
import cn.selvalio.rlm.database.account.AccountInfoDao_Impl;
import cn.selvalio.rlm.database.alarm.AlarmInfoDao;
import cn.selvalio.rlm.database.alarm.AlarmInfoDao_Impl;
import x0.i_2;
import x0.l_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UlarmDatabase_Impl extends UlarmDatabase {
    private volatile AlarmInfoDao _alarmInfoDao;

    private volatile AccountInfoDao _accountInfoDao;

    @Override
    public b1.c_2 createOpenHelper(x0.c_2 config) {
        // Schema version 6. The two hash strings after the callback are compared against the
        // identity stored in the database file, so they must change whenever a table definition
        // changes.
        final l_2 _openCallback = new l_2(config, new l_2.a(6) {
            // Checks that the stored tables match the expected schema; the last column argument 1 marks columns created from the entity.
            @Override
            public l_2.b_2 a(b1.b_2 db) {
                final HashMap<String, z0.c_2.a> _columnsAccounts = new HashMap<String, z0.c_2.a>(6);
                // account is the only primary key column (position 1), so rows are unique per
                // account string and the insert and update statements below key on it.
                _columnsAccounts.put("account", new z0.c_2.a("account", "TEXT", true, 1, "''", 1));
                _columnsAccounts.put("password", new z0.c_2.a("password", "TEXT", true, 0, "''", 1));
                _columnsAccounts.put("user_id", new z0.c_2.a("user_id", "TEXT", true, 0, "''", 1));
                _columnsAccounts.put("create_time", new z0.c_2.a("create_time", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("last_login_time", new z0.c_2.a("last_login_time", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("token", new z0.c_2.a("token", "TEXT", false, 0, null, 1));
                final HashSet<z0.c_2.b_2> _foreignKeysAccounts = new HashSet<z0.c_2.b_2>(0);
                final HashSet<z0.c_2.d_2> _indicesAccounts = new HashSet<z0.c_2.d_2>(0);
                final z0.c_2 _infoAccounts = new z0.c_2("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
                // Reads the live table shape from the opened file; any difference in type,
                // nullability, default or key position fails validation with both shapes in the
                // message.
                final z0.c_2 _existingAccounts = z0.c_2.a(db, "accounts");
                if (!_infoAccounts.equals(_existingAccounts)) {
                    return new l_2.b_2(false, "accounts(cn.selvalio.rlm.database.account.AccountInfoDb).\n"
                            + " Expected:\n" + _infoAccounts + "\n"
                            + " Found:\n" + _existingAccounts);
                }
                final HashMap<String, z0.c_2.a> _columnsAlarms2 = new HashMap<String, z0.c_2.a>(22);
                // id is the primary key but declared not-null false, so SQLite assigns a rowid
                // when none is given.
                _columnsAlarms2.put("id", new z0.c_2.a("id", "INTEGER", false, 1, null, 1));
                _columnsAlarms2.put("user_id", new z0.c_2.a("user_id", "TEXT", true, 0, null, 1));
                _columnsAlarms2.put("receive_time", new z0.c_2.a("receive_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("insert_time", new z0.c_2.a("insert_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("server_send_time", new z0.c_2.a("server_send_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("threshold_value", new z0.c_2.a("threshold_value", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("value", new z0.c_2.a("value", "REAL", true, 0, null, 1));
                _columnsAlarms2.put("metric_name", new z0.c_2.a("metric_name", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("unit", new z0.c_2.a("unit", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("endpoint", new z0.c_2.a("endpoint", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("status", new z0.c_2.a("status", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("tags", new z0.c_2.a("tags", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("alarm_time", new z0.c_2.a("alarm_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("content", new z0.c_2.a("content", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("threshold_compare", new z0.c_2.a("threshold_compare", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("item_id", new z0.c_2.a("item_id", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("priority", new z0.c_2.a("priority", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("priority_int", new z0.c_2.a("priority_int", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("duration", new z0.c_2.a("duration", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("rule_name", new z0.c_2.a("rule_name", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("read_status", new z0.c_2.a("read_status", "INTEGER", true, 0, null, 1));
                // reissue is the only alarms_2 column with a default, "0", so rows written without
                // it read back as 0.
                _columnsAlarms2.put("reissue", new z0.c_2.a("reissue", "INTEGER", true, 0, "0", 1));
                final HashSet<z0.c_2.b_2> _foreignKeysAlarms2 = new HashSet<z0.c_2.b_2>(0);
                final HashSet<z0.c_2.d_2> _indicesAlarms2 = new HashSet<z0.c_2.d_2>(0);
                final z0.c_2 _infoAlarms2 = new z0.c_2("alarms_2", _columnsAlarms2, _foreignKeysAlarms2, _indicesAlarms2);
                final z0.c_2 _existingAlarms2 = z0.c_2.a(db, "alarms_2");
                if (!_infoAlarms2.equals(_existingAlarms2)) {
                    return new l_2.b_2(false, "alarms_2(cn.selvalio.rlm.database.alarm.AlarmInfo).\n"
                            + " Expected:\n" + _infoAlarms2 + "\n"
                            + " Found:\n" + _existingAlarms2);
                }
                // Both tables matched; a failure in either returns early, so the alarms_2 check
                // never runs when accounts already failed.
                return new l_2.b_2(true, null);
            }
        }, "7d5e9409759c8badaf5dbc530ffc1ce2", "65cb2f37169141a0a36615f46bb2ceb8");
        final Context context = config.b;
        final String name = config.c;
        // Checked after the callback is built but before the helper is created; a null context
        // fails here rather than on first query.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final c1.c_2 factory = (c1.c_2) config.a;
        // The factory cast from config.a is never passed on; the helper is built directly from
        // context, name and the callback.
        return new c1.b_2(context, name, _openCallback, false);
    }

    @Override
    public i_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed; a table added to the schema but left out here will
        // not notify observers on change.
        return new i_2(this, _shadowTablesMap, _viewTables, "accounts","alarms_2");
    }

    @Override
    public void clearAllTables() {
        // Deletes and VACUUM block, so calling on the main thread is rejected up front.
        super.assertNotMainThread();
        final b1.b_2 _db = super.getOpenHelper().H();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            _db.k("DELETE FROM `accounts`");
            _db.k("DELETE FROM `alarms_2`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a delete threw, since it sits in finally; the full checkpoint writes
            // WAL pages back so the following VACUUM can shrink the file.
            _db.K("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.u()) {
                // VACUUM cannot run inside a transaction, so it is skipped while one is still open
                // on this connection.
                _db.k("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO uses type converters; both entries map to empty lists.
        _typeConvertersMap.put(AlarmInfoDao.class, AlarmInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AccountInfoDao.class, AccountInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public AlarmInfoDao alarmInfoDao$app_app_storeRelease() {
        if (_alarmInfoDao != null) {
            return _alarmInfoDao;
        } else {
            synchronized(this) {
                if(_alarmInfoDao == null) {
                    _alarmInfoDao = new AlarmInfoDao_Impl(this);
                }
                return _alarmInfoDao;
            }
        }
    }

    @Override
    public AccountInfoDao accountInfoDao$app_app_storeRelease() {
        if (_accountInfoDao != null) {
            return _accountInfoDao;
        } else {
            synchronized(this) {
                if(_accountInfoDao == null) {
                    _accountInfoDao = new AccountInfoDao_Impl(this);
                }
                return _accountInfoDao;
            }
        }
    }
}
