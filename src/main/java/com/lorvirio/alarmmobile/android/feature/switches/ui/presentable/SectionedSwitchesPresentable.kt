package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter

/**
 * The switch rows and the section headers over them; each section starts at a row position.
 */
data class SectionedSwitchesPresentable(
    val switchItems: List<SwitchItemPresentable>,
    val switchSections: List<SimpleSectionedRecyclerViewAdapter.Section>
)
