/*
 * Turns a flat list of switches into display rows plus section headers for a sectioned recycler
 * adapter. Each item goes through SwitchItemMapper. Each switch type gets one header, placed at
 * the index where that type first appears and titled by SwitchTypeNameMapper.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType

class SectionedSwitchesMapper(
    private val itemMapper: SwitchItemMapper,
    private val typeNameMapper: SwitchTypeNameMapper
) {

    operator fun invoke(inputModel: List<SwitchItem>): SectionedSwitchesPresentable {
        if (inputModel.isEmpty()) return SectionedSwitchesPresentable(emptyList(), emptyList())

        val switchesList = inputModel.map { itemMapper(it) }
        val sectionsMap =
            LinkedHashMap<SwitchType, SimpleSectionedRecyclerViewAdapter.Section>()
        // The LinkedHashMap keeps the order in which types are first seen, so types [SIRENS,
        // SIRENS, GENERIC] give headers at 0 and 2. Items should arrive grouped by type, because a
        // type that appears again later gets no new header.
        inputModel.forEachIndexed { index, switchItem ->
            if (!sectionsMap.containsKey(switchItem.type)) {
                sectionsMap[switchItem.type] = SimpleSectionedRecyclerViewAdapter.Section(
                    index,
                    typeNameMapper(switchItem.type)
                )
            }
        }

        return SectionedSwitchesPresentable(switchesList, ArrayList(sectionsMap.values))
    }
}
