/*
 * Shows a String as a toast. The short form does nothing when the context is null.
 */
package app.draw.core.common

import android.content.Context
import android.widget.Toast

fun String.showToast(context: Context?) {
    if (context != null) showInToast(context, Toast.LENGTH_SHORT)
}

fun String.showInToast(context: Context, duration: Int) {
    Toast.makeText(context, this, duration).show()
}
