/*
 * Shows a list of bottom-group rows, each of which can be a delete, informative, update or
 * reminder row, and picks a view holder for each row from the row's own view type. The view type
 * travels as an Int from getItemViewType to onCreateViewHolder, where it is turned back into an
 * enum to choose the layout binding and holder. Every holder except the informative one receives
 * the shared callback, so user actions on rows go back to whoever owns the adapter. Rows are
 * supplied through ListAdapter, which diffs each new list with the item callback and updates only
 * rows that changed.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsDeleteBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsInformativeBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsReminderBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsUpdateBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.BottomGroupItemsViewTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItemDiffUtilItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.BaseBottomGroupViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.DeleteButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.InformativeTextViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.ReminderButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.UpdateButtonViewHolder

/**
 * The callback is held for the adapter's lifetime and handed to each action holder as it is
 * created, so every row of a given kind reports to the same listener.
 */
class BottomGroupItemsAdapter(private val callback: BottomItemActionCallback) :
    ListAdapter<BottomGroupItem, BaseBottomGroupViewHolder>(BottomGroupItemDiffUtilItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBottomGroupViewHolder {
        // The Int received here is the value that getItemViewType produced, so the two methods
        // must stay in step. This when is used as an expression over the enum, so the compiler
        // requires a branch for every constant.
        return when (BottomGroupItemsViewTypeEnum.fromInt(viewType)) {
            BottomGroupItemsViewTypeEnum.DELETE_BUTTON -> DeleteButtonViewHolder(
                DocumentSettingsDeleteBottomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), callback
            )
            // The informative row gets no callback, so it can display text but cannot report a
            // user action.
            BottomGroupItemsViewTypeEnum.INFORMATIVE -> InformativeTextViewHolder(
                DocumentSettingsInformativeBottomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            BottomGroupItemsViewTypeEnum.UPDATE_BUTTON -> UpdateButtonViewHolder(
                DocumentSettingsUpdateBottomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), callback
            )
            BottomGroupItemsViewTypeEnum.SET_REMINDER_BUTTON -> ReminderButtonViewHolder(
                DocumentSettingsReminderBottomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), callback)
        }
    }

    /**
     * A holder may be recycled from another position, so bind must overwrite everything that the
     * previous item set.
     */
    override fun onBindViewHolder(holder: BaseBottomGroupViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * For example, a row whose viewType has value 3 is created by whichever branch fromInt(3)
     * selects.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }
}
