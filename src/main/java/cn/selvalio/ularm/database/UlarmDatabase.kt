/*
 * Defines the app's Room database over the accounts and alarms tables, hands out one shared
 * instance and upgrades older database files step by step to version 5. getInstance builds the
 * database lazily under a lock and registers every migration, so Room can chain them in order, for
 * example 2→3→4→5 for a version-2 file. DAOs are reached only through that instance.
 */
package cn.selvalio.ularm.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.database.account.AccountInfoDao
import cn.selvalio.ularm.database.alarm.AlarmInfoDao
import cn.selvalio.ularm.database.alarm.AlarmRecord
import java.util.concurrent.Executor
import log.Logger

@Database(
    entities = [
        AccountInfo::class,
        AlarmRecord::class
    ],
    version = 5,
    exportSchema = true
)
/**
 * Registered at database level, so its conversions apply to all entities and DAOs here.
 */
@TypeConverters(JsonElementConverter::class)
abstract class UlarmDatabase : RoomDatabase() {

    internal abstract fun accountInfoDao(): AccountInfoDao
    internal abstract fun alarmInfoDao(): AlarmInfoDao

    companion object {
        /**
         * Holds the single built database; it stays null until the first getInstance call and is
         * only written inside the lock.
         */
        private var INSTANCE : UlarmDatabase? = null
        private val lock = Any()

        /**
         * SQLite requires a default when adding a NOT NULL column, so existing rows get reissue 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE alarms ADD COLUMN reissue INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val MIGRATION_2_3 = object : Migration(2,3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Clears every stored alarm before the columns are added, so no version-2 alarm
                // survives the upgrade.
                db.execSQL("DELETE FROM alarms")

                db.execSQL("ALTER TABLE alarms ADD COLUMN threshold_compare INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN item_id INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN priority TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE alarms ADD COLUMN priority_int INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN duration INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE alarms ADD COLUMN rule_name TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3,4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing accounts receive an empty user_id, which matches the entity's default.
                db.execSQL("ALTER TABLE accounts ADD COLUMN user_id TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Empties alarms, renames it to old_alarms and creates alarms_2 with the full column set;
         * no rows are copied across.
         */
        private val MIGRATION_4_5 = object : Migration(4,5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.info("Database", "[migrate]:4 ~ 5")
                db.execSQL("DELETE FROM alarms")
                db.execSQL("ALTER TABLE alarms RENAME TO old_alarms")
                db.execSQL("CREATE TABLE IF NOT EXISTS `alarms_2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `receive_time` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, `server_send_time` INTEGER NOT NULL, `threshold_value` INTEGER NOT NULL, `value` REAL NOT NULL, `metric_name` TEXT, `unit` TEXT, `endpoint` TEXT, `status` INTEGER NOT NULL, `tags` TEXT, `alarm_time` INTEGER NOT NULL, `content` TEXT, `threshold_compare` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `priority` TEXT, `priority_int` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `rule_name` TEXT, `read_status` INTEGER NOT NULL, `reissue` INTEGER NOT NULL DEFAULT 0)")
            }
        }

        /**
         * Returns the shared database and builds it on the first call only. queryExecutor takes
         * effect only then, so executors passed on later calls are ignored; null keeps Room's
         * default executor.
         */
        @Synchronized
        internal fun getInstance(context : Context,
                                 queryExecutor : Executor? = null): UlarmDatabase
            = synchronized(lock) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        UlarmDatabase::class.java,
                        "ularms.db"
                    ).apply {
                        // Room applies these in sequence from the file's version up to 5; opening
                        // fails if no path exists.
                        addMigrations(MIGRATION_1_2)
                        addMigrations(MIGRATION_2_3)
                        addMigrations(MIGRATION_3_4)
                        addMigrations(MIGRATION_4_5)

                        if (queryExecutor != null) {
                            this.setQueryExecutor(queryExecutor)
                        }
                    }.build()
                }
                INSTANCE!!
            }
    }
}
