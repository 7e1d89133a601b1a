/*
 * Defines the Room database stored in ularms.db, which hands out the account and alarm DAOs, along
 * with the schema steps that take an older file from version 1 up to 6. getInstance builds one
 * shared instance under a lock and registers every migration so Room can chain them; for example,
 * a file at version 3 runs 3→4, then 4→5, then 5→6. Several steps delete all alarm rows before
 * changing the table, so stored alarms are lost on those upgrades.
 */
package cn.selvalio.rlm.database

import android.content.Context

import cn.selvalio.rlm.database.account.AccountInfoDao
import cn.selvalio.rlm.database.alarm.AlarmInfoDao

import java.util.concurrent.Executor

import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class UlarmDatabase : RoomDatabase() {

    internal abstract fun accountInfoDao(): AccountInfoDao

    internal abstract fun alarmInfoDao(): AlarmInfoDao

    companion object {
        private val lock = Any()
        /**
         * Set once by getInstance and only read or written inside synchronized(lock).
         */
        private var INSTANCE: UlarmDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing alarm rows get reissue 0 from the DEFAULT, since SQLite requires a
                // default when adding a NOT NULL column.
                db.execSQL("ALTER TABLE alarms ADD COLUMN reissue INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every alarm is removed first, so old rows never need real values for the new
                // columns; the NOT NULL columns still carry defaults because ALTER TABLE demands
                // them.
                db.execSQL("DELETE FROM alarms")
                db.execSQL("ALTER TABLE alarms ADD COLUMN threshold_compare INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN item_id INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN priority TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE alarms ADD COLUMN priority_int INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN duration INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN rule_name TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing accounts get an empty user_id rather than NULL, which matches the
                // non-null userId field in AccountInfoDb.
                db.execSQL("ALTER TABLE accounts ADD COLUMN user_id TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // After this step the old table only exists as old_alarms, and it is empty;
                // alarms_2 takes its place, and MIGRATION_5_6 then works on it.
                db.execSQL("DELETE FROM alarms")
                db.execSQL("ALTER TABLE alarms RENAME TO old_alarms")
                db.execSQL("CREATE TABLE IF NOT EXISTS `alarms_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `receive_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, `server_send_time` INTEGER NOT NULL, `threshold_value` INTEGER NOT NULL, `value` REAL NOT NULL, `metric_name` TEXT, `unit` TEXT, `endpoint` TEXT, `status` INTEGER NOT NULL, `tags` TEXT, `alarm_time` INTEGER NOT NULL, `content` TEXT, `threshold_compare` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `priority` TEXT, `priority_int` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `rule_name` TEXT, `read_status` INTEGER NOT NULL, `reissue` INTEGER NOT NULL DEFAULT 0)")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // alarms_2 is cleared again before user_id is added, so rows written while at
                // version 5 are dropped as well.
                db.execSQL("DELETE FROM alarms_2")
                db.execSQL("ALTER TABLE alarms_2 ADD COLUMN user_id TEXT NOT NULL DEFAULT ''")
            }
        }

        @Synchronized
        internal fun getInstance(
            context: Context, executor: Executor? = null
        ): UlarmDatabase {
            synchronized(lock) {
                if (INSTANCE == null) {
                    // applicationContext keeps the singleton from holding on to an Activity or
                    // another short-lived context.
                    val databaseBuilder = Room.databaseBuilder(
                        context.applicationContext, UlarmDatabase::class.java, "ularms.db"
                    )
                    databaseBuilder.addMigrations(MIGRATION_1_2)
                    databaseBuilder.addMigrations(MIGRATION_2_3)
                    databaseBuilder.addMigrations(MIGRATION_3_4)
                    databaseBuilder.addMigrations(MIGRATION_4_5)
                    databaseBuilder.addMigrations(MIGRATION_5_6)
                    // With no executor given, Room keeps its default query executor.
                    executor?.run {
                        databaseBuilder.setQueryExecutor(this)
                    }
                    INSTANCE = databaseBuilder.build()
                }
                return INSTANCE!!
            }
        }
    }
}
