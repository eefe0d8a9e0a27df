/*
 * Holder with no fields of its own, used for rows whose message type has no matching layout.
 */
package app.game.viewmodel

import android.view.View
import app.draw.message.BaseMessage

class BlankMessageHolder(val view: View) : BaseViewHolder<BaseMessage>(view)
