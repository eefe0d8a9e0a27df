/*
 * Narrows ColorAdapter's palette by removing pure white and black and appending a grey. It lets
 * callers select a colour by value, repainting the old and new items.
 */
package app.avatar.select.adapter

import app.ui.selection.ColorAdapter

class ColorPickerAdapter(
    onColorChanged: (String) -> Unit,
) : ColorAdapter(onColorChanged) {

    init {
        selectedIndex = 0
        val colors = colors.filter { it != "#FFFFFF" && it != "#000000" }.toMutableList()
        colors.add("#B4B4B4")
        this.colors = colors.toTypedArray()
    }

    fun selectColor(color: String) {
        val index = colors.indexOf(color)
        val old = selectedIndex
        selectedIndex = index
        notifyItemChanged(old)
        notifyItemChanged(selectedIndex)
        onColorChanged(color)
    }
}
