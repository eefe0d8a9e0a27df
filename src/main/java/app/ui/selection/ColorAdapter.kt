/*
 * Shows a fixed palette of hex color strings as tinted swatches, each with a checkbox, and on bind
 * checks only the row at selectedIndex. Binding parses each string into a tint and attaches a
 * ColorClickListener carrying that row's position and string. The listener moves selectedIndex,
 * rebinds the old and new rows and reports the string through onColorChanged.
 */
package app.ui.selection

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R

open class ColorAdapter(
    val onColorChanged: (String) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    /**
     * Starts at 0, so the first palette entry is checked before any click.
     */
    var selectedIndex = 0
    var colors = arrayOf(
        "#000000",
        "#83E346",
        "#F5E73C",
        "#FFB745",
        "#EB4839",
        "#FFFFFF",
        "#17C1FF",
        "#4955AF",
        "#8144D3",
        "#FF64B7"
    )

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val selection = colors[position]
        holder.checkBox.isChecked = selectedIndex == position
        // Color.parseColor throws on a string it cannot read, so every palette entry must be in a
        // form it accepts.
        val tint = Color.parseColor(colors[position])
        ImageViewCompat.setImageTintList(holder.colorView, ColorStateList.valueOf(tint))
        holder.checkBox.setOnClickListener(
            ColorClickListener(holder, this, position, selection)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val context = parent.context
        return ColorViewHolder(
            LayoutInflater.from(context).inflate(R.layout.color_selection_item, parent, false)
        )
    }

    val selectedColor: String get() = colors[selectedIndex]

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val checkBox: CheckBox = itemView.findViewById(R.id.colorCb)
        val colorView: ImageView = itemView.findViewById(R.id.colorView)
    }
}
