/*
 * Shows a String as a short toast and tells whether a PandaAvatar has an avatar picked.
 */
package app.draw.core.auth

import android.content.Context
import app.auth.ViewUtils
import app.common.core.auth.isAvatarSet
import com.priredex.draw.utils.db.models.PandaAvatar

fun String.showToast(context: Context) = ViewUtils.showToast(this, context)

val PandaAvatar.isSelected: Boolean
    get() = isAvatarSet()
