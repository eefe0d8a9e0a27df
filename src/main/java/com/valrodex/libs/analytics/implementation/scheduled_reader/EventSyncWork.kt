/*
 * Runs as a WorkManager job that drains pending events from the shared database and passes each
 * one to an EventProcessor. The result of the job depends on how those events went. For each
 * event, doWork records a start time under the event's name and launches processing. A collector
 * started in init reads EventResults from the channel given to the processor, turns each timed
 * result into an EventReport, and removes its timer. doWork waits until every timer is gone, then
 * returns success unless a Failure arrived.
 */
package com.valrodex.libs.analytics.implementation.scheduled_reader

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valrodex.libs.analytics.implementation.room.BatchedEventDatabase
import app.analytics.lib.events.core.model.EventSource
import app.analytics.lib.events.core.model.EventSyncConfig
import app.analytics.lib.events.core.storage.EventDatabaseCallback
import app.analytics.lib.events.core.storage.EventRepository
import app.analytics.lib.events.core.report.EventReport
import app.analytics.lib.events.core.report.PendingEvent
import app.analytics.lib.events.core.report.processing.EventProcessor
import app.analytics.lib.events.core.report.processing.EventResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class EventSyncWork(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * This scope runs the collector and every processing call, and it is separate from doWork's
     * own coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds up to 100 results before senders suspend.
     */
    private val eventChannel = Channel<EventResult>(100)
    private val batchSize = 20
    /**
     * doWork adds entries and the collector removes them, so an empty map ends doWork's wait.
     * Events that share a name share one entry.
     */
    private val startTimes: MutableMap<String, Long> = ConcurrentHashMap()
    /**
     * The collector sets this flag and doWork reads it, so the two run on different threads.
     */
    @Volatile
    private var hadFailure = false // Track if any event failed
    private val processor by lazy {
        EventProcessor(
            scope,
            batchSize,
            eventChannel
        )
    }

    private val repository: EventRepository

    init {
        val callback = EventDatabaseCallback()
        val db = BatchedEventDatabase.getInstance(context, callback)
        val config = EventSyncConfig()
        repository = EventRepository(db, config)


        scope.launch {
            while (true) {
                val result = eventChannel.receive()
                // Skip results of the health report job
                if (result.name == "event_health_report_job")
                    continue

                if (result is EventResult.Failure) {
                    hadFailure = true
                }

                // Only results with a recorded start are reported. For example, a start at 1000 ms
                // and a result at 1250 ms give a readTimeMs of 250.
                val startTime = startTimes[result.name]
                if (startTime != null) {
                    startTimes.remove(result.name)
                    val readTime = System.currentTimeMillis() - startTime
                    val report = EventReport(
                        source = EventSource.LOCAL,
                        name = result.name,
                        readTimeMs = readTime,
                        result = result
                    )
                    // Processing the report in its own coroutine keeps the collector free to
                    // receive.
                    scope.launch {
                        processor.process(report)
                    }
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        Log.d("EventSyncWork", "doWork: Started")

        return withContext(Dispatchers.Default) {
            // Cleared at the start of each run, so only this run's results decide the outcome.
            hadFailure = false

            var event = repository.database.eventDao.nextPendingEvent()
            while (event != null) {
                // The loop ends only when nextPendingEvent returns null.
                repository.database.eventDao.updateStatus(event.id, 2, System.currentTimeMillis())

                val pendingEvent = PendingEvent(
                    entity = event,
                    source = EventSource.LOCAL,
                    dao = repository.database.eventDao
                )

                // Start timing this local event
                startTimes[pendingEvent.name] = System.currentTimeMillis()

                scope.launch {
                    processor.process(pendingEvent)
                }
                event = repository.database.eventDao.nextPendingEvent()
            }

            // Wait for processing to finish
            while (startTimes.isNotEmpty()) {
                // Wait for pending local events
            }

            if (!hadFailure) {
                return@withContext Result.success()
            }
            // runAttemptCount starts at 0, so after failures attempts 0 through 9 retry and
            // attempt 10 onward fails.
            if (runAttemptCount < 10) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }


}
