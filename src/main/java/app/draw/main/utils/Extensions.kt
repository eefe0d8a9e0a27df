/*
 * Shows a String as a short toast and runs an action on an EditText's keyboard action key.
 */
package app.draw.main.utils

import android.content.Context
import android.widget.EditText
import app.auth.ViewUtils
import app.draw.core.utils.setDoOnEnterFireAction

fun String.showToast(context: Context) = ViewUtils.showToast(this, context)

fun EditText.setOnEnterListener(action: () -> Unit) = setDoOnEnterFireAction(action)
