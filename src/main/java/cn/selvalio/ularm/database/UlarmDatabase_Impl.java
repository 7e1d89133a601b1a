/*
 * Opens, checks and empties an SQLite store of two tables, accounts and alarms_2, through
 * RoomOpenHelper. createOpenHelper supplies a delegate whose a() creates both tables and writes an
 * identity string into room_master_table, and whose b() compares each table's live schema with an
 * expected column map and stops at the first mismatch. The same identity string is also passed to
 * RoomOpenHelper, so a schema change must update it together with the CREATE statements and the
 * column maps. The two DAOs are built lazily and then shared by every caller.
 */
package cn.selvalio.ularm.database;

import android.content.Context;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;
import roomutil.TableInfo;
import sqlite.SimpleSQLiteQuery;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;
import sqliteframework.FrameworkSQLiteDatabase;
import sqliteframework.FrameworkSQLiteOpenHelper;
import sqliteframework.FrameworkSQLiteOpenHelperFactory;

import cn.selvalio.ularm.database.account.AccountInfoDao;
import cn.selvalio.ularm.database.account.AccountInfoDao_Impl;
import cn.selvalio.ularm.database.alarm.AlarmInfoDao;
import cn.selvalio.ularm.database.alarm.AlarmInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class UlarmDatabase_Impl extends UlarmDatabase {
    /**
     * Written once under the lock in the accessor below; volatile so a thread taking the unlocked
     * fast path sees a fully built DAO.
     */
    private volatile AccountInfoDao _accountInfoDao;
    private volatile AlarmInfoDao _alarmInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void a(SupportSQLiteDatabase db) {
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                // IF NOT EXISTS lets these statements run without error on a file that already
                // holds the tables, and INSERT OR REPLACE overwrites any earlier identity row.
                database.d.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`account` TEXT NOT NULL DEFAULT '', `password` TEXT NOT NULL DEFAULT '', `user_id` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `last_login_time` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`account`))");
                database.d.execSQL("CREATE TABLE IF NOT EXISTS `alarms_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `receive_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, `server_send_time` INTEGER NOT NULL, `threshold_value` INTEGER NOT NULL, `value` REAL NOT NULL, `metric_name` TEXT, `unit` TEXT, `endpoint` TEXT, `status` INTEGER NOT NULL, `tags` TEXT, `alarm_time` INTEGER NOT NULL, `content` TEXT, `threshold_compare` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `priority` TEXT, `priority_int` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `rule_name` TEXT, `read_status` INTEGER NOT NULL, `reissue` INTEGER NOT NULL DEFAULT 0)");
                database.d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity string must equal the first string passed to RoomOpenHelper below.
                database.d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfbe5eb1423ce4fb1c61e518aa3d4e9b')");
            }

            @Override
            public RoomOpenHelper.ValidationResult b(SupportSQLiteDatabase db) {
                // Each expected column mirrors the CREATE statement in a(): the boolean is true
                // exactly for NOT NULL columns, the fourth argument is 1 only for the PRIMARY KEY
                // column, and the default string matches the DEFAULT clause.
                HashMap hashMap = new HashMap(6);
                hashMap.put("account", new TableInfo.Column("account", "TEXT", true, 1, "''", 1));
                hashMap.put("password", new TableInfo.Column("password", "TEXT", true, 0, "''", 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, "''", 1));
                hashMap.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                hashMap.put("last_login_time", new TableInfo.Column("last_login_time", "INTEGER", true, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expectedAccounts = new TableInfo("accounts", hashMap, hashSet, hashSet2);
                TableInfo existingAccounts = TableInfo.a(db, "accounts");
                // A mismatch on accounts returns at once, so alarms_2 is checked only after
                // accounts matches; the message names the entity class and prints both schemas.
                if (!expectedAccounts.equals(existingAccounts)) {
                    return new RoomOpenHelper.ValidationResult(false, "accounts(cn.selvalio.ularm.database.account.AccountInfo).\n Expected:\n" + expectedAccounts + "\n Found:\n" + existingAccounts);
                }
                HashMap hashMap2 = new HashMap(21);
                // id has no NOT NULL in the CREATE statement, so it is expected as nullable even
                // though it is the key.
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("receive_time", new TableInfo.Column("receive_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("server_send_time", new TableInfo.Column("server_send_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("threshold_value", new TableInfo.Column("threshold_value", "INTEGER", true, 0, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                hashMap2.put("metric_name", new TableInfo.Column("metric_name", "TEXT", false, 0, null, 1));
                hashMap2.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
                hashMap2.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                hashMap2.put("alarm_time", new TableInfo.Column("alarm_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap2.put("threshold_compare", new TableInfo.Column("threshold_compare", "INTEGER", true, 0, null, 1));
                hashMap2.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, 1));
                hashMap2.put("priority_int", new TableInfo.Column("priority_int", "INTEGER", true, 0, null, 1));
                hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap2.put("rule_name", new TableInfo.Column("rule_name", "TEXT", false, 0, null, 1));
                hashMap2.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
                // reissue is the only alarms_2 column with a default, "0", matching DEFAULT 0; a
                // reissue column without that default fails validation.
                hashMap2.put("reissue", new TableInfo.Column("reissue", "INTEGER", true, 0, "0", 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo expectedAlarms = new TableInfo("alarms_2", hashMap2, hashSet3, hashSet4);
                TableInfo existingAlarms = TableInfo.a(db, "alarms_2");
                // Success is returned only when both tables match.
                if (expectedAlarms.equals(existingAlarms)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "alarms_2(cn.selvalio.ularm.database.alarm.AlarmInfo).\n Expected:\n" + expectedAlarms + "\n Found:\n" + existingAlarms);
            }
        }, "bfbe5eb1423ce4fb1c61e518aa3d4e9b", "f4decd93102549a4ad36a4b6b0759d23");
        Context context = configuration.b;
        String name = configuration.c;
        if (context != null) {
            // A configuration without a FrameworkSQLiteOpenHelperFactory fails here with
            // ClassCastException or NullPointerException instead of building a helper.
            Objects.requireNonNull((FrameworkSQLiteOpenHelperFactory) configuration.a);
            return new FrameworkSQLiteOpenHelper(context, name, openHelper);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These table names must match those created in a() so that changes to either table are
        // tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "accounts", "alarms_2");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the deletes and VACUUM below block on disk
        // work.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().b();
        try {
            // Both tables are emptied in one transaction, so both deletes commit or neither does.
            super.beginTransaction();
            ((FrameworkSQLiteDatabase) db).d.execSQL("DELETE FROM `accounts`");
            ((FrameworkSQLiteDatabase) db).d.execSQL("DELETE FROM `alarms_2`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction must come first because SQLite refuses VACUUM inside an open
            // transaction; the FULL checkpoint then writes the log back into the main file, and
            // its cursor is closed at once.
            super.endTransaction();
            ((FrameworkSQLiteDatabase) db).j(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
            // VACUUM rebuilds the file to give back space freed by the deletes; it is skipped when
            // database.c() returns true.
            if (!database.c()) {
                database.d.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AccountInfoDao accountInfoDao$app_release() {
        AccountInfoDao accountInfoDao;
        // Unlocked fast path once the DAO exists; the second null check under the lock keeps two
        // racing threads from creating two instances, so every caller gets the same
        // AccountInfoDao_Impl.
        if (this._accountInfoDao != null) {
            return this._accountInfoDao;
        }
        synchronized (this) {
            if (this._accountInfoDao == null) {
                this._accountInfoDao = new AccountInfoDao_Impl(this);
            }
            accountInfoDao = (AccountInfoDao) this._accountInfoDao;
        }
        return accountInfoDao;
    }

    @Override
    public AlarmInfoDao alarmInfoDao$app_release() {
        AlarmInfoDao alarmInfoDao;
        // Same double-checked pattern as accountInfoDao$app_release, for the alarms DAO.
        if (this._alarmInfoDao != null) {
            return this._alarmInfoDao;
        }
        synchronized (this) {
            if (this._alarmInfoDao == null) {
                this._alarmInfoDao = new AlarmInfoDao_Impl(this);
            }
            alarmInfoDao = (AlarmInfoDao) this._alarmInfoDao;
        }
        return alarmInfoDao;
    }
}
