/*
 * Common base for list view holders, which keeps the row view as mView.
 */
package app.game.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<SocketMessage> (val mView: View) : RecyclerView.ViewHolder(mView){

}
