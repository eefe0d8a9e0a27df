/*
 * Creates threads for the pool, each named from a running threadCount, at maximum priority, and
 * logged. Each thread also gets a ThreadErrorHandler, which logs any uncaught exception under the
 * creating thread's name.
 */
package app.timer

import android.util.Log
import java.util.concurrent.ThreadFactory

object BackgroundThreadFactory : ThreadFactory {
    var threadCount = 1

    override fun newThread(runnable: Runnable?): Thread {
        val thread = Thread(runnable)
        thread.name = "GGBackground${threadCount}"
        thread.priority = Thread.MAX_PRIORITY
        Log.d("BckThFa", "${thread.name} created")

        // Set an Exception handler
        thread.uncaughtExceptionHandler = ThreadErrorHandler(thread)

        // The counter goes up after naming, so the names run GGBackground1, GGBackground2 and so
        // on.
        threadCount++
        return thread
    }

    class ThreadErrorHandler(
        val createdThread: Thread
    ) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            val errorMessage = "${createdThread.name} encountered an error: "
            Log.e("BckThFa", errorMessage, ex)
        }
    }
}
