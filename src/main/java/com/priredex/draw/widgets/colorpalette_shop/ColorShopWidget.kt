/*
 * Shows an editable palette of colors in a RecyclerView, keeps a hex field, color picker, preview
 * and drawing stroke in step with the chosen color, and drives a save or buy button through
 * ColorShopCallback. setData stores a baseline snapshot in savedColors and a working list in
 * colors, which the adapter shares. Selecting, dragging, removing and hex edits change the working
 * list, then updateSaveButton compares it with the snapshot by hex to pick the button label and
 * enabled state. selectedPosition indexes into colors, is -1 when nothing is selected, and each
 * change to the list adjusts it. Button updates are dropped until setListener supplies a callback.
 */
package com.priredex.draw.widgets.colorpalette_shop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.ColorPalettesModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.common.ui.view.extensions.colorToHex
import app.common.ui.view.extensions.focusAndShowKeyboard
import app.common.ui.view.extensions.showSnackbar
import app.draw.core.databinding.ColorShopViewBinding
import app.draw.core.ui.shop.palette.adapter.ColorPaletteAdapter
import app.draw.core.ui.shop.palette.adapter.ColorPaletteListener
import app.draw.core.widgets.colorshop.ColorCodeCallback
import app.draw.core.widgets.colorshop.ColorPaletteTouchCallback
import app.draw.core.widgets.colorshop.ColorShopCallback
import app.draw.core.widgets.colorshop.EditColorsCheckedListener
import app.draw.core.widgets.colorshop.HexTextWatcher
import app.draw.core.widgets.colorshop.InitialColorAttachListener
import app.draw.core.widgets.colorshop.ResetDrawingClickListener
import java.util.Collections
import java.util.Random

class ColorShopWidget
    (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), ColorPaletteListener,
    ColorPaletteTouchCallback.Listener {

    // Index into colors of the highlighted item, or -1 for none; hasValidSelection guards each
    // read of colors through it.
    private var selectedPosition: Int = -1
    // The same list instance is handed to the adapter in setData, so changes made here show up
    // once the adapter is notified.
    private val colors = arrayListOf<ColorPalettesModels.Color?>()
    // Filled by setData and only read by setSelectedColor; setData adds to it without clearing it.
    val myColorsList: HashSet<String> = hashSetOf()
    // Ids collected by setData, where a null entry adds 0; generateUniqueColorId draws again on
    // any match.
    val randomColorIds: HashSet<Int> = hashSetOf()
    // Codes that generateUniqueColorCode rejects; nothing in this class adds to it.
    val randomColorCodes: HashSet<String> = hashSetOf()
    // Baseline from the last setData; diffColors measures colors against it.
    private val savedColors = arrayListOf<ColorPalettesModels.Color?>()
    var selectedColor: Int = 0
        private set
    private val binding: ColorShopViewBinding = ColorShopViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: ColorPaletteAdapter = ColorPaletteAdapter(this)
    // Written only when there are new colors, so it keeps its previous value when the label falls
    // back to save.
    var colorTotalAmount = 0
        private set
    private var callback: ColorShopCallback? = null
    // Price per added color, read by updateSaveButton; for example, 3 new colors at cost 10 give a
    // total of 30.
    var colorCost: Int = 0

    init {

        binding.colorPalette.apply {
            setNestedScrollingEnabled(true)
            adapter = this@ColorShopWidget.adapter
            // Drag gestures reach onItemMoved through ColorPaletteTouchCallback.
            ItemTouchHelper(ColorPaletteTouchCallback(this@ColorShopWidget))
                .attachToRecyclerView(this)

        }
        binding.resetDrawingButton.setOnClickListener(ResetDrawingClickListener(binding))
        binding.textViewColor.addTextChangedListener(HexTextWatcher(binding, context))
        binding.editColorsButton.setOnCheckedChangeListener(EditColorsCheckedListener(this))

        // Runs before any setData, so colors is empty and setSelectedColor only updates the field,
        // stroke and preview.
        val color = ContextCompat.getColor(context, R.color.colorPrimary)

        setSelectedColor(color)
        binding.colorPicker.setInitialColor(color)

        // Focus the hex input right away unless the view is currently attached
        if (!ViewCompat.isAttachedToWindow(this))
            binding.textViewColor.focusAndShowKeyboard()
        else
            addOnAttachStateChangeListener(InitialColorAttachListener(this, binding))

    }


    // Both lists are replaced with the same content, so nothing is pending afterwards and the next
    // diff is empty.
    fun setData(colorPalettesModels: ColorPalettesModels){
        colorPalettesModels.forEach { color ->
            randomColorIds.add(color?.colorId ?: 0)
            color?.hex?.let { myColorsList.add(it) }
        }
        savedColors.clear()
        savedColors.addAll(colorPalettesModels)

        colors.clear()
        colors.addAll(colorPalettesModels)

        adapter.data = colors
        adapter.notifyDataSetChanged()
    }

    fun setListener(colorShopCallback: ColorShopCallback){
        callback = colorShopCallback
    }

    // The position and the generated id are not used; only the hex code is passed on to
    // ColorCodeCallback.
    override fun onAddColorClicked(position: Int) {
        generateUniqueColorId { _ ->
            generateUniqueColorCode(ColorCodeCallback(this))
        }
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps carry the item step by step, so moving 1 to 3 swaps (1,2) then (2,3), and
        // the items that were at 2 and 3 each shift down by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(colors, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(colors, i, i - 1)
            }
        }
        // The selection follows the dragged item; a selection between the two positions, or at the
        // target, shifts by one toward the source.
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition
        } else if (fromPosition < toPosition && selectedPosition in fromPosition + 1..toPosition) {
            selectedPosition--
        } else if (fromPosition > toPosition && selectedPosition in toPosition until fromPosition) {
            selectedPosition++
        }
        // Runs after the swaps so the positional check in diffColors sees the new order.
        updateSaveButton()
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onColorSelected(position: Int, color: ColorPalettesModels.Color?) {
        if (color?.isDefault == true) {
            binding.rootLayout.showSnackbar(context.getString(R.string.cant_chnage_default_colors))
        }
        // The previous item loses its flag before the new one gains it, so this method leaves one
        // flagged item.
        if (hasValidSelection()) {
            colors[selectedPosition] = colors[selectedPosition]?.copy(isSelected = false)
            adapter.notifyItemChanged(selectedPosition)
        }

        colors[position] =  color?.copy(isSelected = true)
        adapter.notifyItemChanged(position)

        selectedPosition = position
        // Color.parseColor throws on a malformed string; only a non-empty hex reaches it, and
        // setSelectedColor then sees the new selectedPosition.
        if(color?.hex?.isNotEmpty() == true) {
            setSelectedColor(Color.parseColor(color.hex))
        }
    }

    override fun onColorRemoved(position: Int, color: ColorPalettesModels.Color?) {

        // Removal only works in edit mode, and default colors are never removed.
        if (!adapter.isEditing) return

        if (color?.isDefault == true)  return

        // The index shifts before removal so it still points at the same item; with selection 4,
        // removing 2 leaves it at 3.
        if (selectedPosition == position)
            selectedPosition = -1
        else if (color != null && selectedPosition > position)
            selectedPosition--

        if (color == null) return

        // Entries with an empty hex are dropped without refreshing the save button.
        if (color.hex.isEmpty()) {
            colors.removeAt(position)
            adapter.notifyItemRemoved(position)
            return
        }

        colors.removeAt(position)
        adapter.notifyItemRemoved(position)
        updateSaveButton()
    }

    fun updateSaveButton() {
        val  (newColors, removedColors, changed) = diffColors(savedColors, colors)
        val isChanged = newColors.isNotEmpty() || removedColors.isNotEmpty() || changed
        // With 2 new colors at cost 5 the label shows 10; otherwise the plain save label is shown,
        // still enabled if colors were removed or reordered.
        val buttonLabel = if (newColors.size > 0) {
            colorTotalAmount = newColors.size * colorCost
            context.getString(R.string.buy_with_gems, colorTotalAmount)
        } else {
            context.getString(R.string.save_button)
        }
        callback?.setSaveButton(buttonLabel, isChanged)
    }

    fun resetSaveButton(){
        callback?.setSaveButton(context.getString(R.string.save_button), false)
    }

    fun generateUniqueColorCode(callback: (String) -> Unit) {

        // nextInt(0xffffff + 1) yields 0 through 0xFFFFFF, the full 24-bit RGB range; a repeated
        // code draws again through recursion.
        val colorCode = Random().nextInt(0xffffff + 1).run {
            colorToHex(this)
        }

        if(randomColorCodes.contains(colorCode)){
           return generateUniqueColorCode(callback)
        }
        callback(colorCode)

    }

    fun generateUniqueColorId(callback: (Int) -> Unit) {
        // Any Int may come out, negatives included; a collision draws again.
        val colorId = Random().nextInt()
        if (randomColorIds.contains(colorId)){
            return generateUniqueColorId(callback)
        }
        callback(colorId)
    }

    // Returns the added colors, the removed colors and the change flag
    fun diffColors(savedColorsList: ArrayList<ColorPalettesModels.Color?>, newColorsList: ArrayList<ColorPalettesModels.Color?>): Triple<ArrayList<ColorPalettesModels.Color?>, ArrayList<ColorPalettesModels.Color?>, Boolean> {

        val removedColors = ArrayList<ColorPalettesModels.Color?>()
        val addedColors = ArrayList<ColorPalettesModels.Color?>()

        // Keyed by hex, so membership is decided by hex alone, duplicate hexes collapse and null
        // entries share the null key.
        val savedColorsMap = savedColorsList.associateBy { it?.hex }
        val newColorsMap = newColorsList.associateBy { it?.hex }

        for ((index, color) in savedColorsList.withIndex()) {
            if (!newColorsMap.containsKey(color?.hex)) {
                color?.let { removedColors.add(it) }
            }
        }

        for ((index, color) in newColorsList.withIndex()) {
            if (!savedColorsMap.containsKey(color?.hex)) {
                color?.let { addedColors.add(it) }
            }
        }

        // Counts that differ already mean a change; otherwise a position-by-position pass catches
        // reorders, so saved [A, B] against new [B, A] gives no additions or removals but true.
        var isChanged = addedColors.size != removedColors.size
        if (!isChanged) {
            for (i in savedColorsList.indices) {
                val savedColor = savedColorsList[i]
                val newColor = if (newColorsList.size != i) newColorsList[i] else null
                if (savedColor?.hex != newColor?.hex) {
                    isChanged = true
                    break
                }
            }
        }

        return Triple(addedColors, removedColors, isChanged)
    }

    // True for 0 through size minus one; false for -1 or after the list shrinks below the index.
    fun hasValidSelection(): Boolean {
        return selectedPosition in 0 until colors.size
    }

    // The hex field gets the color without its leading hash string; a selected non-default item
    // whose hex differs, ignoring case, is rewritten with the new hex and the save button is
    // refreshed.
    fun setSelectedColor(color: Int) {

        this.selectedColor = color
        val hexColor = colorToHex(color)

        binding.textViewColor.setText(hexColor.removePrefix(context.getString(R.string.hash)))

        binding.drawingView.setStrokeColor(hexColor)
        if (hasValidSelection() && colors[selectedPosition]?.isDefault != true &&
            !colors[selectedPosition]?.hex.equals(hexColor, ignoreCase = true)) {
            val selectedColor = colors[selectedPosition]?.copy(hex = hexColor)
            colors[selectedPosition] = selectedColor
            adapter.notifyItemChanged(selectedPosition)

            selectedColor?.let {
                if (!myColorsList.contains(hexColor)) {
                    binding.textViewColor.setText(hexColor.removePrefix(context.getString(R.string.hash)))
                }
            }

            updateSaveButton()
        }
        // The preview parses the same formatted hex that was sent to the drawing view.
        binding.imageViewSelectedColor.setImageDrawable(ColorDrawable(Color.parseColor(hexColor)))
    }

    // The host's button goes back to the plain disabled save state before the view leaves the
    // window.
    override fun onDetachedFromWindow() {
        resetSaveButton()
        super.onDetachedFromWindow()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
