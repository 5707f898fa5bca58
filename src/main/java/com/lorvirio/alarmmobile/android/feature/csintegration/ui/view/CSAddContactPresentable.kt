package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

/**
 * The "add contact" row at the end of a contacts section (isEcv: the before-dispatch section). It
 * shows only while more contacts may be added, and hides while contacts are dragged.
 */
class CSAddContactPresentable(
    val isEcv: Boolean,
    var isAddEnabled: Boolean,
    val isEnabled: Boolean
) : UpdatablePresentable {

    var visible: Boolean = true

    /**
     * Type 2 makes the adapter build an add-contact row.
     */
    override val presentableType: Int
        get() = 2
}
