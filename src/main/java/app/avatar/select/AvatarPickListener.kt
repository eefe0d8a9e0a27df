/*
 * Keeps the view model's avatar choice in step with the carousel: whenever the centred item
 * changes, the GameData.avatarIcons entry at that position becomes avatarSelection.
 */
package app.avatar.select

import app.data.GameData
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.yarolegovich.discretescrollview.DiscreteScrollView
import androidx.recyclerview.widget.RecyclerView

class AvatarPickListener<T : RecyclerView.ViewHolder>(private val activity: AvatarSelectionActivity) : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    override fun onCurrentItemChanged(data: RecyclerView.ViewHolder?, position: Int) {
        activity.viewModel.avatarSelection = GameData.avatarIcons[position]
    }

}
