/*
 * Checks that a database file left at an older schema version is upgraded to version 6 when the
 * app opens it, and that the upgraded tables still read and write. Each test writes the old tables
 * with a plain SQLiteDatabase handle and stamps the file's version. Only then does it ask
 * UlarmDatabase for its instance, so the app's migrations run against that prepared file. The
 * checks run inside TestDb.onWorker on the migrated database. The order matters: the file must
 * hold the old tables and version before getInstance opens it.
 */
package cn.selvalio.rlm.database

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UlarmDatabaseMigrationTest {

    /** Writes a database at [version] with the accounts table and [statements], then opens it through the app. */
    private fun openFrom(version: Int, vararg statements: String): UlarmDatabase {
        TestDb.reset()
        val context = RuntimeEnvironment.getApplication()
        // getDatabasePath gives the location the app's database uses for this name; the parent
        // folder is created because openOrCreateDatabase does not create missing directories.
        val file = context.getDatabasePath("ularms.db").apply { parentFile!!.mkdirs() }
        // use closes this raw handle before the app opens the same file, so the two connections
        // never overlap.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE accounts (account TEXT NOT NULL DEFAULT '', password TEXT NOT NULL DEFAULT '', user_id TEXT NOT NULL DEFAULT '', create_time INTEGER NOT NULL, last_login_time INTEGER NOT NULL, token TEXT, PRIMARY KEY(account))")
            statements.forEach { db.execSQL(it) }
            // This sets SQLite's user_version, which the open helper compares with the app's
            // version to choose the migrations to run.
            db.version = version
        }
        return UlarmDatabase.getInstance(context)
    }

    @Test
    fun versionFiveDatabaseIsMigratedToSix() {
        // the version 5 schema (as the ularm build wrote it), with one account and one alarm
        val database = openFrom(5,
            "CREATE TABLE alarms_2 (id INTEGER PRIMARY KEY AUTOINCREMENT, receive_time INTEGER NOT NULL, insert_time INTEGER NOT NULL, server_send_time INTEGER NOT NULL, threshold_value INTEGER NOT NULL, value REAL NOT NULL, metric_name TEXT, unit TEXT, endpoint TEXT, status INTEGER NOT NULL, tags TEXT, alarm_time INTEGER NOT NULL, content TEXT, threshold_compare INTEGER NOT NULL, item_id INTEGER NOT NULL, priority TEXT, priority_int INTEGER NOT NULL, duration INTEGER NOT NULL, rule_name TEXT, read_status INTEGER NOT NULL, reissue INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table VALUES(42, 'bfbe5eb1423ce4fb1c61e518aa3d4e9b')",
            "INSERT INTO accounts VALUES('a@example.com', 'pw', 'u1', 1, 2, 'tok')",
            "INSERT INTO alarms_2 VALUES(7, 1, 1, 1, 1, 1.0, 'cpu', '%', 'e', 0, '', 1, 'c', 0, 0, 'P1', 1, 0, 'r', 0, 0)")
        TestDb.onWorker {
            // Reading writableDatabase forces the open; version 6 means the migration chain ran to
            // the end.
            assertEquals(6, database.openHelper.writableDatabase.version)
            // The account row inserted above must come back with all its columns, so the accounts
            // table kept its data; !! fails the test if nothing is returned.
            val account = database.accountInfoDao().getLastLoginAccount()!!
            assertEquals("a@example.com", account.account)
            assertEquals("u1", account.userId)
            assertEquals("tok", account.token)
            // 5 -> 6 empties alarms_2 and adds user_id; new rows carry it
            val alarms = database.alarmInfoDao()
            // A count of 0 shows that the alarm with id 7 inserted above is gone.
            assertEquals(0L, alarms.getTotalCount(""))
            // The insert only succeeds if the migrated table has the user_id column.
            alarms.insertAlarm(cn.selvalio.rlm.database.alarm.AlarmInfo().apply { id = 8; userId = "u1" })
            // Reading the row back by user "u1" shows the column is stored and can be queried.
            assertEquals("u1", alarms.getAlarmsPages("u1", 0L, 20)[0].userId)
        }
    }

    @Test
    fun versionFourDatabaseIsMigratedToSix() {
        // version 4 still keeps the alarms in the table 4 -> 5 renames away
        val database = openFrom(4, "CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, receive_time INTEGER NOT NULL, reissue INTEGER NOT NULL DEFAULT 0)")
        TestDb.onWorker {
            assertEquals(6, database.openHelper.writableDatabase.version)
            database.alarmInfoDao().insertAlarm(cn.selvalio.rlm.database.alarm.AlarmInfo().apply { id = 8; userId = "u1" })
            assertEquals("u1", database.alarmInfoDao().getAlarmsPages("u1", 0L, 20)[0].userId)
        }
    }
}
