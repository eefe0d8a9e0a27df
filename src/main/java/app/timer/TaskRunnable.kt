/*
 * Adapts a Kotlin lambda to Runnable, as BackgroundExecutor.post needs for Handler.post.
 */
package app.timer

class TaskRunnable(
    val task: () -> Unit
) : Runnable {

    override fun run() = task()
}
