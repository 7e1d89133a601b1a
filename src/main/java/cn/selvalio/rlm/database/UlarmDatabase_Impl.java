/*
 * Sets up the Room database that holds the `accounts` and `alarms_2` tables at schema version 6.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates both tables.
 * On open, the delegate hands the connection to the base class and starts invalidation tracking
 * over the same two tables that createInvalidationTracker names. clearAllTables empties both
 * tables in one transaction, then checkpoints the write-ahead log and vacuums. The two DAO getters
 * each build their DAO once, on first use, and return that same instance to every later caller,
 * passing this object in as the DAO's RoomDatabase.
 */
package cn.selvalio.rlm.database;

import android.content.Context;

import cn.selvalio.rlm.database.account.AccountInfoDao;
import cn.selvalio.rlm.database.account.AccountInfoDao_Impl;
import cn.selvalio.rlm.database.alarm.AlarmInfoDao;
import cn.selvalio.rlm.database.alarm.AlarmInfoDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UlarmDatabase_Impl extends UlarmDatabase {
    /**
     * Cached DAO instance. It is volatile so that a value stored under the lock in
     * alarmInfoDao$rlm is visible to threads that read it on the unlocked fast path.
     */
    private volatile AlarmInfoDao _alarmInfoDao;

    /**
     * Cached DAO instance, published the same way as _alarmInfoDao, here by accountInfoDao$rlm.
     */
    private volatile AccountInfoDao _accountInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 6 goes to the delegate. Of the two hash strings that follow it, the first must
        // be identical to the one that createAllTables inserts into room_master_table, because
        // RoomOpenHelper compares the stored hash with these strings when it opens an existing
        // file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            // The tables as the checks below expect them; the identity hash goes to
            // room_master_table so later opens pass the identity check.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `account` is the primary key, so each account has at most one row. `token` is
                // the only nullable column. The three text columns default to '' and the two time
                // columns have no default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`account` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `user_id` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `last_login_time` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`account`))");
                // `id` is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting it as NULL assigns the
                // next id. `reissue` is the only column in this table with a DEFAULT, and its '0'
                // must appear again in the validation map below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarms_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `receive_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, `server_send_time` INTEGER NOT NULL, `threshold_value` INTEGER NOT NULL, `value` REAL NOT NULL, `metric_name` TEXT, `unit` TEXT, `endpoint` TEXT, `status` INTEGER NOT NULL, `tags` TEXT, `alarm_time` INTEGER NOT NULL, `content` TEXT, `threshold_compare` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `priority` TEXT, `priority_int` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `rule_name` TEXT, `read_status` INTEGER NOT NULL, `reissue` INTEGER NOT NULL DEFAULT 0, `user_id` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at the fixed id, so running this again
                // overwrites the hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d5e9409759c8badaf5dbc530ffc1ce2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped here. Its row is replaced later by the INSERT
                // OR REPLACE in createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `accounts`");
                _db.execSQL("DROP TABLE IF EXISTS `alarms_2`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // No RoomDatabase.Callback is registered, so there is nothing to tell.
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Storing the connection in the base class's mDatabase gives the base class's
                // transaction and query methods this open database. Invalidation tracking is then
                // initialised on this same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            // Checks that the stored tables match the expected schema; the last column argument 1 marks columns created from the entity.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column is given by name, declared type, NOT NULL flag, primary-key position
                // (1 for the key, 0 otherwise) and default text. The "''" defaults must match the
                // DEFAULT clauses in createAllTables, or the equals check below fails.
                final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(6);
                _columnsAccounts.put("account", new TableInfo.Column("account", "TEXT", true, 1, "''", 1));
                _columnsAccounts.put("password", new TableInfo.Column("password", "TEXT", true, 0, "''", 1));
                _columnsAccounts.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, "''", 1));
                _columnsAccounts.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("last_login_time", new TableInfo.Column("last_login_time", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
                // TableInfo.read loads the real columns, foreign keys and indices of the opened
                // table. The expected and found descriptions both go into the failure message.
                final TableInfo _existingAccounts = TableInfo.read(db, "accounts");
                // The method returns on the first mismatch, so alarms_2 is not checked at all when
                // accounts already differs.
                if (!_infoAccounts.equals(_existingAccounts)) {
                    return new RoomOpenHelper.ValidationResult(false, "accounts(cn.selvalio.rlm.database.account.AccountInfoDb).\n"
                            + " Expected:\n" + _infoAccounts + "\n"
                            + " Found:\n" + _existingAccounts);
                }
                final HashMap<String, TableInfo.Column> _columnsAlarms2 = new HashMap<String, TableInfo.Column>(22);
                // `id` is expected as nullable (false) even though it is the key, because its
                // CREATE clause has no NOT NULL. Entries are keyed by name, so the order of
                // columns here, which differs from the CREATE statement, does not matter.
                _columnsAlarms2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsAlarms2.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                _columnsAlarms2.put("receive_time", new TableInfo.Column("receive_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("server_send_time", new TableInfo.Column("server_send_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("threshold_value", new TableInfo.Column("threshold_value", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                _columnsAlarms2.put("metric_name", new TableInfo.Column("metric_name", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("alarm_time", new TableInfo.Column("alarm_time", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("threshold_compare", new TableInfo.Column("threshold_compare", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("priority_int", new TableInfo.Column("priority_int", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsAlarms2.put("rule_name", new TableInfo.Column("rule_name", "TEXT", false, 0, null, 1));
                _columnsAlarms2.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
                // The default text "0" corresponds to `DEFAULT 0` in the CREATE statement. No
                // other alarms_2 column lists a default.
                _columnsAlarms2.put("reissue", new TableInfo.Column("reissue", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlarms2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlarms2 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlarms2 = new TableInfo("alarms_2", _columnsAlarms2, _foreignKeysAlarms2, _indicesAlarms2);
                final TableInfo _existingAlarms2 = TableInfo.read(db, "alarms_2");
                if (!_infoAlarms2.equals(_existingAlarms2)) {
                    return new RoomOpenHelper.ValidationResult(false, "alarms_2(cn.selvalio.rlm.database.alarm.AlarmInfo).\n"
                            + " Expected:\n" + _infoAlarms2 + "\n"
                            + " Found:\n" + _existingAlarms2);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7d5e9409759c8badaf5dbc530ffc1ce2", "65cb2f37169141a0a36615f46bb2ceb8");
        final Context context = config.context;
        final String name = config.name;
        // A configuration without a Context cannot open a file-backed helper, so this fails before
        // any factory call.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast expects the configured factory to be a FrameworkSQLiteOpenHelperFactory. Any
        // other factory class makes it throw ClassCastException.
        final FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
        // The framework helper is built by the factory from context, name and the callback.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so writes to `accounts` and `alarms_2` are the
        // only changes reported to observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts","alarms_2");
    }

    @Override
    public void clearAllTables() {
        // The deletes, the checkpoint and VACUUM all touch disk, so calling this on the main
        // thread throws before any work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so a failure in either one rolls back both.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `accounts`");
            _db.execSQL("DELETE FROM `alarms_2`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so that the deletions are copied from the
            // write-ahead log into the main file. VACUUM is skipped while an outer transaction is
            // still open, because SQLite does not allow VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. For
     * AccountInfoDao that list is empty.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AlarmInfoDao.class, AlarmInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AccountInfoDao.class, AccountInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking. The unlocked read serves every call after the first, and the second
     * null check inside synchronized(this) stops two threads that both saw null from building two
     * DAOs.
     */
    @Override
    public AlarmInfoDao alarmInfoDao$rlm() {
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

    /**
     * Uses the same double-checked locking as alarmInfoDao$rlm, on the same lock object (this).
     */
    @Override
    public AccountInfoDao accountInfoDao$rlm() {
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
