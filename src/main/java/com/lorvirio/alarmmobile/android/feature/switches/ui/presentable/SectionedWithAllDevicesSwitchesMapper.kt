/*
 * Wraps SectionedSwitchesMapper and can put a combined all-devices row, built by
 * SwitchPresentableHelper, at the top of the list. This happens only when writing is allowed and
 * there are at least two switches. Otherwise, or when the helper returns null, the plain sectioned
 * result is returned as it is.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem

class SectionedWithAllDevicesSwitchesMapper(
    private val itemsMapper: SectionedSwitchesMapper,
    private val switchPresentableHelper: SwitchPresentableHelper,
    private val hasWritePermission: Boolean
) {

    operator fun invoke(inputModel: List<SwitchItem>): SectionedSwitchesPresentable {
        val result = itemsMapper(inputModel)

        if (hasWritePermission && inputModel.size > 1) {
            switchPresentableHelper.getAllDevicesPresentable(inputModel)
                ?.let {
                    val switchesList = ArrayList<SwitchItemPresentable>().apply {
                        add(it)
                        addAll(result.switchItems)
                    }
                    // The new row takes position 0, so every header moves down by one: headers at
                    // 0 and 2 become 1 and 3, and each type still starts under its own title.
                    val sectionsList = result.switchSections.map {
                        SimpleSectionedRecyclerViewAdapter.Section(it.firstPosition + 1, it.title)
                    }
                    return SectionedSwitchesPresentable(
                        switchesList, sectionsList
                    )
                }
        }
        return result
    }
}
