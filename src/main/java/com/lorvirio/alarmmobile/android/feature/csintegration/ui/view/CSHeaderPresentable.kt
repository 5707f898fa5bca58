package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

/**
 * Header of a contacts section (before or after dispatch). While contacts are dragged, an empty
 * visible section shows a "no contacts" line under its header.
 */
class CSHeaderPresentable(
    @StringRes val titleRes: Int,
    var isHeaderExpanded: Boolean,
    var isContactsVisible: Boolean
) : UpdatablePresentable {

    var isDraggableState: Boolean = false

    var isNoContactsTextVisible: Boolean = false

    val isNoContactsTextEnabled: Boolean
        get() = isContactsVisible

    /**
     * Type 0 makes the adapter build a header row.
     */
    override val presentableType: Int
        get() = 0
}
