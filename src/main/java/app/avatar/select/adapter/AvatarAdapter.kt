/*
 * Shows every avatar in GameData.avatarIcons as an image item. Each row is inflated from
 * rv_item_avatar_base and displays the drawable resource held in the pair's second element.
 */
package app.avatar.select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.GameData
import com.priredex.draw.R

class AvatarAdapter : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
  override fun getItemCount(): Int = GameData.avatarIcons.size

  override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
    val avatar = GameData.avatarIcons[position]
    // The item count and the binding both read the same shared list, so the list must not change
    // size without notifying the adapter.
    holder.avatarImageView.setImageDrawable(ContextCompat.getDrawable(holder.avatarImageView.context, avatar.second))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder = AvatarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_avatar_base, parent,false))

  class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatarImageView: ImageView = view.findViewById(R.id.avatarBaseView)
  }
}
