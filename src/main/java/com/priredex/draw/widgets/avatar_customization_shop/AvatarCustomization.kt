/*
 * Lets the player dress an avatar. It shows accessory categories and the items of the chosen
 * category in two RecyclerViews, previews picks on an avatar view, and turns pending picks into a
 * Save or buy-and-save button with a gem total. setAvatarForPlayer loads store data into
 * storeItemsByType, marks the items the current participant already wears, and reopens the
 * remembered category. Item clicks go through onItemClick, which may stop at an XP warning dialog,
 * and then through toggleItemSelection, which rewrites that type's list, records the pick in
 * selectedItems and calls updateSaveButton. Categories and the user's XP are read from shared
 * stores each time they are accessed.
 */
package com.priredex.draw.widgets.avatar_customization_shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.AvatarStoreCategoryModel
import com.priredex.draw.network.ws.models.AvatarStoreData
import com.priredex.draw.network.ws.models.AvatarStoreModelItem
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.utils.db.models.PandaAvatarV2
import com.priredex.draw.widgets.avatar.AvatarCustomisationView
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import app.common.ui.dialog.helpers.showConfirmDialog
import app.draw.core.databinding.WidgetAvatarCustomizationBinding
import app.draw.core.ui.screens.shop.adapters.AvatarCategoryAdapter
import app.draw.core.ui.screens.shop.adapters.AvatarItemAdapter
import app.draw.core.ui.screens.shop.adapters.AvatarShopListener
import app.draw.core.ui.screens.shop.adapters.AvatarStoreItemListener
import app.draw.core.utils.AvatarStore2
import app.draw.core.utils.store.AvatarRepository
import app.draw.core.widgets.avatar.AvatarBuyClickListener
import app.draw.core.widgets.avatar.BuyGemsClickListener
import app.draw.core.widgets.avatar.ConfirmXpPurchaseListener

class AvatarCustomization @JvmOverloads constructor(
    context: Context, attributes: AttributeSet?
) : ConstraintLayout(context, attributes, 0), AvatarStoreItemListener, AvatarShopListener {
    var avatarBuyClickListener: AvatarBuyClickListener? = null
    /**
     * Stops the buy button's loading state.
     */
    fun hideBuyLoading() {
        binding.buyGems.setLoading(false)
    }

    private val categoryAdapter = AvatarCategoryAdapter(this)
    private val itemAdapter = AvatarItemAdapter(this)

    /**
     * Read from AvatarRepository on every access; onCategoryClick writes selection copies back
     * into the list this returns.
     */
    private val avatarStoreCategoryModelList: ArrayList<AvatarStoreCategoryModel>
        get() = AvatarRepository.instance.categories
    /**
     * Pending changes keyed by item code; updateSaveButton prices these, and toggleItemSelection
     * adds, removes or blanks entries.
     */
    private val selectedItems = HashMap<String, AvatarStoreModelItem>()

    private val pandaAvatarV2: PandaAvatarV2
        get() {
            return AvatarStore2.pandaAvatar
        }

    private val userCurrentGems: Long
        get() {
            return AvatarStore2.userGems
        }

    /**
     * Read from AvatarStore2 on each access, so the XP checks in onItemClick and updateSaveButton
     * see the current value.
     */
    private val userCurrentXp: Long
        get() {
            return AvatarStore2.userXp
        }

    /**
     * Finds the index already selected in the clicked item's type: -1 if none is selected, null if
     * the type has no list. A click on a different item that needs more XP than the user has opens
     * a warning dialog and stops. For example, xpRequired 500 with 300 XP shows the dialog, which
     * is handed ConfirmXpPurchaseListener with both positions and the item. Any other click,
     * including a re-click of the selected item, goes straight to toggleItemSelection.
     */
    override fun onItemClick(position: Int, avatarStoreModelItem: AvatarStoreModelItem) {
        val list = storeItemsByType[avatarStoreModelItem.accessoryType]
        val selectedPosition = list?.indexOfFirst { it.isSelected }

        if (selectedPosition != position) {

            // Items with an empty code or no XP requirement skip the check.
            if (avatarStoreModelItem.code.isNotEmpty() && avatarStoreModelItem.xpRequired > 0) {

                val userXp = userCurrentXp

                if (userXp < avatarStoreModelItem.xpRequired) {

                    context?.apply {
                        showConfirmDialog(context,
                            getString(R.string.warning),
                            getString(
                                R.string.show_not_enough_xp,
                                avatarStoreModelItem.xpRequired,
                                avatarStoreModelItem.costWithoutXp
                            ),
                            getString(R.string.yes),
                            getString(R.string.no),
                            ConfirmXpPurchaseListener(
                                this@AvatarCustomization,
                                position,
                                selectedPosition,
                                avatarStoreModelItem
                            )
                        )
                    }
                    // Returning here leaves the item lists and selectedItems untouched.
                    return
                }
            }
        }
        toggleItemSelection(position, selectedPosition, avatarStoreModelItem)
    }

    /**
     * Marks the clicked category as the only selected one and loads its items into itemAdapter.
     * Categories are data copies, so each change replaces the entry and notifies just that row.
     * The position is remembered so setAvatarForPlayer can reopen it. If the type has no item
     * list, the item adapter keeps its current contents.
     */
    override fun onCategoryClick(position: Int) {
        val type = avatarStoreCategoryModelList[position].accessoryType
        val categoryItemList = storeItemsByType[type]

        // unselect previous selected category
        avatarStoreCategoryModelList.forEachIndexed { index, avatarStoreCategoryModel ->
            if (avatarStoreCategoryModel.isSelected) {
                avatarStoreCategoryModelList[index] =
                    avatarStoreCategoryModelList[index].copy(isSelected = false)
                categoryAdapter.notifyItemChanged(index)
            }
        }

        // select the current clicked category
        avatarStoreCategoryModelList[position] =
            avatarStoreCategoryModelList[position].copy(isSelected = true)
        categoryAdapter.notifyItemChanged(position)
        selectedCategoryPosition = position
        if (categoryItemList != null) {
            itemAdapter.items.clear()
            itemAdapter.items.addAll(categoryItemList)
            itemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Loads a fresh store snapshot. The item lists must be marked before onCategoryClick runs,
     * because that call copies the chosen category's items into the adapter. Pending selections
     * are cleared last, so the button starts disabled.
     */
    fun setAvatarForPlayer(data: AvatarStoreData) {
        binding.avatar.setAvatarStoreModel(data)
        storeItemsByType.apply {
            clear()
            putAll(data.avatarStoreWithCategories)
        }
        categoryAdapter.categories = avatarStoreCategoryModelList
        categoryAdapter.notifyDataSetChanged()

        val participant = Participant.fromCurrentUser()

        // Codes the participant currently wears; an unset avatar means no item is marked as
        // equipped.
        val userEquiped = if (participant.pandaAvatarV2.set) {
            setOf(
                participant.pandaAvatarV2.bgColor,
                participant.pandaAvatarV2.sprite,
                participant.pandaAvatarV2.mouthWear,
                participant.pandaAvatarV2.headWear,
                participant.pandaAvatarV2.eyeWear
            )
        } else {
            setOf()
        }
        // Each list is rewritten in place: every item whose code is worn becomes selected and
        // equipped, and the rest are cleared. A category with no list gets a null entry.
        avatarStoreCategoryModelList.forEach { category ->
            storeItemsByType[category.accessoryType] =
                storeItemsByType[category.accessoryType]?.apply {
                    // Mapping happens before clear, because clearing first would leave nothing to
                    // map.
                    val markedItems = map { item ->
                        if (userEquiped.contains(item.code)) {
                            item.copy(isSelected = true, equiped = true)
                        } else {
                            item.copy(isSelected = false, equiped = false)
                        }
                    }
                    clear()
                    addAll(markedItems)
                }
        }
        // Reopens the last viewed category, or position 0 on first load.
        onCategoryClick(selectedCategoryPosition)
        selectedItems.clear()
        updateSaveButton()
    }

    private lateinit var binding: WidgetAvatarCustomizationBinding
    /**
     * Items per accessory type; setAvatarForPlayer fills it, and toggleItemSelection replaces a
     * type's list after each pick. Values may be null.
     */
    private val storeItemsByType = hashMapOf<String, ArrayList<AvatarStoreModelItem>?>()

    /**
     * Applies a pick within one accessory type. With a different position, the old index is
     * unselected and dropped from selectedItems, the new one is selected and added, the list is
     * rebuilt and stored, and the avatar previews the item. A selectedPosition of -1 or null
     * matches no index, so only the new item changes. Re-clicking the selected item deselects it,
     * except for sprite and bg_color, which keep their choice.
     */
    fun toggleItemSelection(position: Int, selectedPosition: Int?, item: AvatarStoreModelItem) {
        val categoryItemList = storeItemsByType[item.accessoryType]
        if (selectedPosition != position) {
            val list = arrayListOf<AvatarStoreModelItem>()
            categoryItemList?.forEachIndexed { index, avatarStoreModelItem ->
                when {
                    selectedPosition != null && selectedPosition == index -> {
                        val unselectedItem = avatarStoreModelItem.copy(isSelected = false)
                        itemAdapter.updateItem(index, unselectedItem)
                        list.add(unselectedItem)
                        // Dropping the old code stops updateSaveButton from pricing it.
                        selectedItems.remove(unselectedItem.code)
                    }
                    position == index -> {
                        val selectedItem = avatarStoreModelItem.copy(isSelected = true)
                        itemAdapter.updateItem(index, selectedItem)
                        list.add(selectedItem)
                        selectedItems[selectedItem.code] = selectedItem
                    }
                    else -> {
                        list.add(avatarStoreModelItem)
                    }
                }
            }

            storeItemsByType[item.accessoryType] = list
            updateSaveButton()


            // Previews the newly picked item on the avatar.
            binding.avatar.setOverlayView(item)

        } else if (item.accessoryType != "sprite" &&
            item.accessoryType != "bg_color") {
            // a selected sprite or background colour cannot be deselected
            val list = storeItemsByType[item.accessoryType]

            // This branch runs only when position equals selectedPosition, so both refer to the
            // same row.
            list?.apply {
                val previousType = item.copy(isSelected = false)
                this[position] = previousType
                itemAdapter.updateItem(selectedPosition, previousType)
                // The entry stays in selectedItems under the old code but with an empty code, so
                // updateSaveButton charges nothing for it while still enabling the button.
                selectedItems[previousType.code] = previousType.copy(code = "")
            }

            storeItemsByType[item.accessoryType] = list

            // Removes the accessory from the preview.
            binding.avatar.clearAccessory(item)

            updateSaveButton()
        }
    }

    /**
     * Index of the open category; it starts at DEFAULT_POSITION and is updated by onCategoryClick.
     */
    private var selectedCategoryPosition = DEFAULT_POSITION


    /**
     * Sums the gem price of the pending items the user doesn't own and sets the button label. For
     * example, an unowned item costing 50, plus an unowned item that needs 100 XP when the user
     * has 40 and has costWithoutXp 80, shows 130 with the buy-and-save text. If every pending item
     * is owned, the count is 0 and the label is Save.
     */
    fun updateSaveButton() {
        // no items selected
        if (selectedItems.isEmpty()) {
            binding.buyGems.isEnabled = false
            binding.buyGems.text = context.getString(R.string.save_button)
            binding.gemsCount.text = context.getString(R.string.text_0)

            return
        }

        var gems = 0

        selectedItems.forEach { entry ->
            val item = entry.value

            // Owned items and blanked deselections cost nothing.
            if (item.quantityOwned == 0 && item.code.isNotEmpty()) {
                // Without enough XP the item is priced at costWithoutXp instead of cost.
                if (item.xpRequired > 0 &&
                    userCurrentXp < item.xpRequired) {
                    gems += (item.costWithoutXp)
                } else {
                    gems += (item.cost)
                }
            }
        }
        binding.gemsCount.text = "$gems"

        // Any pending item with quantityOwned 0 switches the label to the buy-and-save text.
        val isUnlocked =
            selectedItems.values.all { it.quantityOwned > 0 }
        binding.buyGems.isEnabled = true


        binding.buyGems.text = if (isUnlocked)
            context.getString(R.string.save_button)
        else
            context.getString(R.string.buy_and_save)
    }

    /**
     * Kotlin runs initializers in source order, so this block runs after the properties above it,
     * and the adapters, selectedItems and storeItemsByType already exist when it calls
     * updateSaveButton. The layout is inflated without attaching and then added. Each required
     * child is looked up, and a missing one throws with its resource name; otherwise the binding
     * is built by hand from those views.
     */
    init {
        val widget = LayoutInflater.from(context).inflate(
            R.layout.widget_avatar_customization,
            this,
            false
        )
        addView(widget)

        val avatar = widget.findViewById<AvatarCustomisationView?>(R.id.avatar)
        val buyGems = widget.findViewById<PrimaryActionButton?>(R.id.buy_gems)
        val recyclerViewStoreCategories = widget.findViewById<RecyclerView?>(R.id.recycler_view_store_categories)
        val recyclerViewStoreItems = widget.findViewById<RecyclerView?>(R.id.recycler_View_store_items)
        val textViewBuyGemsCount = widget.findViewById<AppCompatTextView?>(R.id.text_view_buy_gems_count)
        if (avatar == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    widget.resources.getResourceName(R.id.avatar)
                )
            )
        } else if (buyGems == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    widget.resources.getResourceName(R.id.buy_gems)
                )
            )
        } else if (recyclerViewStoreCategories == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    widget.resources.getResourceName(R.id.recycler_view_store_categories)
                )
            )
        } else if (recyclerViewStoreItems == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    widget.resources.getResourceName(R.id.recycler_View_store_items)
                )
            )
        } else if (textViewBuyGemsCount == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    widget.resources.getResourceName(R.id.text_view_buy_gems_count)
                )
            )
        } else {
            // The binding must exist before the adapters, the click listener and updateSaveButton
            // touch it.
            binding = WidgetAvatarCustomizationBinding(
                widget as ConstraintLayout,
                avatar,
                buyGems,
                recyclerViewStoreCategories,
                recyclerViewStoreItems,
                textViewBuyGemsCount
            )
            binding.recyclerCategories.adapter = categoryAdapter

            binding.recyclerItems.adapter = itemAdapter
            binding.buyGems.setOnClickListener(BuyGemsClickListener(this))

            // With no pending items, this shows a disabled Save button and the zero count text.
            updateSaveButton()
        }
    }

    companion object {
        /**
         * The first category opened when no other has been chosen.
         */
        const val DEFAULT_POSITION = 0
    }

}
