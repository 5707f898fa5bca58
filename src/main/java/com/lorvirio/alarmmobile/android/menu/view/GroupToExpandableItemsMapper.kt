/*
 * Turns a system group tree into nested expandable menu items, recursing through subgroups and
 * marking the branch that holds the view model's current group or unit selection. Each group
 * yields a header item containing, in order, an optional summary row, its subgroup headers, then
 * its unit rows.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableParentGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.SummaryItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.UnitItem
import com.lorvirio.alarmmobile.android.moni.R
import java.util.Locale

class GroupToExpandableItemsMapper(
    private val viewModel: SystemSelectionMenuViewModel,
    private val context: Context,
) {
    operator fun invoke(inputModel: SystemGroupSessionInfo) = createExpandableItem(inputModel, viewModel)

    private fun createExpandableItem(
        info: SystemGroupSessionInfo,
        model: SystemSelectionMenuViewModel
    ): ExpandableGroupItem {
        val selectedSystemGroup = model.selectedSystemGroup
        // The group counts as selected when findGroupWithId finds the view model's selected group
        // in it; failing that, a selected unit found through findUnitWithId also counts.
        var selected = selectedSystemGroup?.let { (info.findGroupWithId(it.id) != null) } ?: false
        val selectedSystemUnit = model.selectedSystemUnit
        if (!selected && selectedSystemUnit != null) {
            selected = info.findUnitWithId(selectedSystemUnit.id) != null
        }

        val groupItem = if (info.parentGroupId == null) {
            // Headers take the negated group id, so group 7 gets -7 while its summary row keeps 7.
            // A null groupName throws here, and a group with no parent id gets the parent item
            // type.
            ExpandableParentGroupItem(-info.id, info.groupName!!.uppercase(Locale.ROOT), selected)
        } else {
            ExpandableGroupItem(-info.id, info.groupName!!.uppercase(Locale.ROOT), selected)
        }
        // Only the headers marked selected above start expanded, so the current choice is visible
        // when the menu opens.
        groupItem.isExpanded = selected

        // Only a group without subgroups gets a summary row, and that row is checked only when
        // this exact group is the selected one.
        if (!info.hasSubgroups()) {
            groupItem.addSubItem(
                SummaryItem(
                    id = info.id,
                    title = context.resources.getString(R.string.group_locations_summary, info.groupName),
                    isChecked = selectedSystemGroup?.id == info.id,
                    icon = if (info.isCommercial) MenuIcon.COMMERCIAL_GROUP_ICON else MenuIcon.RESIDENTIAL_GROUP_ICON,
                    parent = groupItem,
                )
            )
        }
        info.subgroups?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    groupItem.addSubItem(createExpandableItem(it, model))
                }
            }
        }

        // Unit rows come after the subgroups and are checked only on an exact unit id match.
        info.units.forEach {
            groupItem.addSubItem(
                UnitItem(
                    it.id,
                    it.name,
                    isChecked = (selectedSystemUnit?.id == it.id),
                    icon = if (it.isCommercial) MenuIcon.COMMERCIAL_UNIT_ICON else MenuIcon.RESIDENTIAL_UNIT_ICON,
                    parent = groupItem
                )
            )
        }

        return groupItem
    }
}
