package cn.selvalio.rlm.database

import cn.selvalio.rlm.database.account.AccountInfoDataSource
import cn.selvalio.rlm.database.alarm.LocalAlarmInfoDataSource
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Test support: drops the database singletons left by an earlier test, and runs Room calls off the main thread. */
object TestDb {
    fun reset() {
        // Each class holds its singleton in a static INSTANCE field, reached by reflection.
        for (c in listOf(UlarmDatabase::class.java, AccountInfoDataSource::class.java, LocalAlarmInfoDataSource::class.java)) {
            val f = c.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (f.get(null) as? UlarmDatabase)?.close()
            f.set(null, null)
        }
    }

    fun <T> onWorker(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            // get() rethrows a failed assert, wrapped in ExecutionException.
            return executor.submit(Callable(block)).get()
        } finally {
            executor.shutdown()
        }
    }
}
