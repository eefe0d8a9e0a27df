/*
 * Runs background work in two ways. post wraps a lambda in a TaskRunnable and queues it on a
 * HandlerThread that is started during construction. executor builds a ThreadPoolExecutor the
 * first time it is used, taking its threads from BackgroundThreadFactory.
 */
package app.timer

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundExecutor {
    var workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()

    val handlerThread = HandlerThread("GGBGThread")
    val handler: Handler
    val executor: Lazy<ThreadPoolExecutor>

    companion object {
        val EMPTY: BackgroundExecutor? = null
        var poolSize = Runtime.getRuntime().availableProcessors()
        val keepAliveUnit = TimeUnit.SECONDS
        var instance = BackgroundExecutor()
    }

    init {
        handlerThread.start()
        // handlerThread.start() must come first, because HandlerThread.getLooper returns null
        // before the thread is started.
        handler = Handler(handlerThread.looper)
        // poolSize and workQueue are read only when executor.value is first accessed, so a change
        // made before that takes effect.
        executor = lazy {
            ThreadPoolExecutor(
                poolSize,
                poolSize * 2, // only call max thread when the workQueue is full
                1L,
                keepAliveUnit,
                workQueue,
                BackgroundThreadFactory
            )
        }
    }

    /**
     * Runs the task on the created background handler thread.
     */
    fun post(task: () -> Unit) {
        handler.post(TaskRunnable(task))
    }
}
