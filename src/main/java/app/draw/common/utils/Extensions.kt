/*
 * Adds a long toast on String and a keyboard-action hook on EditText, both forwarding to shared
 * helpers.
 */
package app.draw.common.utils

import android.content.Context
import android.widget.EditText
import app.auth.ViewUtils
import app.draw.core.utils.setDoOnEnterFireAction

fun String.longToast(context: Context) = ViewUtils.showMessage(this, context)

fun EditText.onDone(action: () -> Unit) = setDoOnEnterFireAction(action)
