/*
 * WorkManager job that warms Glide's cache with the image sources in the "AVATAR_ACCESSORIES"
 * input array. doWork only starts the chain, so success can be reported before every load has
 * finished.
 */
package com.priredex.draw.utils.caching

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.priredex.draw.utils.ImageCacheListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImagesPreCachingJob(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // A missing key gives null, which ends the chain at once.
            val accessories: MutableList<String>? = inputData.getStringArray("AVATAR_ACCESSORIES")?.toMutableList()
            cacheImagesRecursively(accessories)
            Result.success()
        } catch (t: Throwable) {
            Result.failure()
        }
    }

    // Preloads one image at a time; the next one starts once the previous load has finished.
    fun cacheImagesRecursively(accessories: MutableList<String>?) {
        if (accessories.isNullOrEmpty()) return
        val accessory = accessories.first()

        // Removing the head first means each callback resumes with only the remaining tail, so
        // every source is requested once.
        accessories.removeAt(0)

        Glide.with(applicationContext)
            .load(accessory)
            .listener(ImageCacheListener {
                cacheImagesRecursively(accessories)
            })
            .preload()
    }
}
