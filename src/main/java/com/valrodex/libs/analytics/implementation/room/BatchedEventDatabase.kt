/*
 * Keeps one shared Room database named batched_events that holds EventEntity rows and is reached
 * through eventDao. The first getInstance call builds it on the application context with the given
 * callback. Later calls return that instance and ignore their own callback.
 */
package com.valrodex.libs.analytics.implementation.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.lib.events.core.storage.EventDao
import app.analytics.lib.events.core.storage.EventEntity

@Database(entities = [EventEntity::class], version = 1, exportSchema = false)
abstract class BatchedEventDatabase : RoomDatabase() {
    abstract val eventDao: EventDao

    companion object {
        /**
         * Volatile lets the unlocked read in getInstance see an instance written by another
         * thread.
         */
        @Volatile
        private var instance: BatchedEventDatabase? = null

        fun getInstance(context: Context, callback: RoomDatabase.Callback): BatchedEventDatabase {
            return instance ?: synchronized(this) {
                // A second check inside the lock means two threads that both saw null build only
                // one database.
                instance?.let { return it }
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    BatchedEventDatabase::class.java,
                    "batched_events"
                ).addCallback(callback).build()
                instance = db
                db
            }
        }
    }
}
