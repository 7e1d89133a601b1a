/*
 * Bundles a serial single-thread executor, a five-thread pool for concurrent work and an executor
 * that runs tasks on the main thread.
 */
package app.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors {
    val singleThreadExecutor: Executor = Executors.newSingleThreadExecutor()
    val fixedThreadPool: Executor = Executors.newFixedThreadPool(THREAD_COUNT)
    val mainExecutor: Executor = MainThreadExecutor()

    private class MainThreadExecutor : Executor {
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // post queues the command on the main looper, so it runs later on the UI thread even
            // when execute is called from that thread.
            mainHandler.post(command)
        }
    }

    companion object {
        private const val THREAD_COUNT = 5
    }
}
