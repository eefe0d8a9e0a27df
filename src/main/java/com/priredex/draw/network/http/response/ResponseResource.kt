/*
 * Wraps a result as success with optional data, loading with a message, or error with a fallback
 * value.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication

sealed class ResponseResource<T> {
    class Success<T>(val data: T? = null) : ResponseResource<T>()
    /**
     * The default message is read from string resources each time one is built, so it goes through
     * the application context.
     */
    class Loading<T>(val msg: String = BaseApplication.getApplicationContext().getString(R.string.loading)) : ResponseResource<T>()
    class Error<T>(val defaultValue: T? = null, val throwable: Throwable) : ResponseResource<T>()
}
