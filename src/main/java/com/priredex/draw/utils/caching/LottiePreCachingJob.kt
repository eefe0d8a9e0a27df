/*
 * WorkManager job that asks Lottie to load each input entry's asset, using the entry key as the
 * cache key. Entries whose value is not a String are skipped, and any thrown error is reported to
 * Crashlytics and fails the job.
 */
package com.priredex.draw.utils.caching

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priredex.draw.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background job to cache lottie files from @input map to memory cache
 * @input map of "identifier" to "lottie asset file name"
 */
class LottiePreCachingJob(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            inputData.keyValueMap.forEach { (identifier, fileName) ->
                (fileName as? String)?.let {
                    // The returned task is not awaited, so success means every load was requested,
                    // not that it finished.
                    LottieCompositionFactory.fromAsset(
                        BaseApplication.getApplicationContext(),
                        it,
                        identifier
                    )
                }
            }
            Result.success()
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            Result.failure()
        }
    }
}
