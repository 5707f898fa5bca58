/*
 * Binds one contact entry row. It shows a mobile or email icon, the category and value texts, and
 * a checkbox that mirrors the item's isItemChecked flag. Tapping the row flips the checkbox. The
 * checkbox change then writes the new state into the item and reports the item to the listener.
 * The item object therefore carries the selection between the row and the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter

import android.view.View
import android.widget.ImageView

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.IconTypeEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox

class ImportContactViewHolder(itemView: View) : BaseRecyclableItemViewHolder<ClickableRecyclableListItemPresentable<ContactInfoItem>, OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>>(itemView) {

    private val itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)
    private val itemCategory: AlarmTextView = itemView.findViewById(R.id.itemCategory)
    private val itemValue: AlarmTextView = itemView.findViewById(R.id.itemValue)
    /**
     * Left public, unlike the other views of the row.
     */
    val itemCheckbox: BrandedCheckBox = itemView.findViewById(R.id.itemCheckbox)

    override fun onBind(clickableItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>, listener: OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>?) {

        // The old listeners are cleared before isChecked is set below. Otherwise, on a recycled
        // holder, the listener of the previous item would fire: it would write into that item and
        // report a click the user never made.
        itemView.setOnClickListener(null)
        itemCheckbox.setOnCheckedChangeListener(null)

        itemIcon.apply {
            // Any type other than MOBILE gets the email icon.
            if (clickableItemPresentable.item.itemType == IconTypeEnum.MOBILE) {
                setImageResource(R.drawable.icn_mobile)
            } else {
                setImageResource(R.drawable.icn_email)
            }
        }

        itemCategory.text = clickableItemPresentable.item.itemCategory
        itemValue.text = clickableItemPresentable.item.itemValue
        itemCheckbox.isChecked = clickableItemPresentable.item.isItemChecked

        // Joins the category and value with " \n " so accessibility services read both, for
        // example "Mobile \n 555".
        val itemRowContentDescription = clickableItemPresentable.item.itemCategory + " \n " + clickableItemPresentable.item.itemValue
        itemView.contentDescription = itemRowContentDescription
        // With no listener, the row tap does nothing and the checkbox can still be toggled, but
        // the item's flag is not updated.
        listener?.run {

            // Flipping the checkbox fires the change listener below, so a tap on the row and a tap
            // on the checkbox take the same path.
            itemView.setOnClickListener { itemCheckbox.isChecked = !itemCheckbox.isChecked }

            itemCheckbox.setOnCheckedChangeListener { _, checked ->
                clickableItemPresentable.item.isItemChecked = checked
                // Called on both check and uncheck, after the item already holds the new state.
                onItemClicked(clickableItemPresentable)
            }

        }
    }
}
