/*
 * Shows a String as a short toast through ViewUtils.
 */
package com.app.core.utils

import android.content.Context
import app.auth.ViewUtils

fun String.showToast(context: Context) = ViewUtils.showToast(this, context)
