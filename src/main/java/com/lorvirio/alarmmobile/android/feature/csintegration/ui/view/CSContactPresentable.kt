/*
 * Holds one contact row's data; order and showDragHandle are mutable for in-place updates, and
 * presentableType is always 1.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

class CSContactPresentable(
    val contactId: String,
    val fullName: String,
    var order: String,
    var showDragHandle: Boolean,
    var isPriorToDispatch: Boolean
) : UpdatablePresentable {

    override val presentableType: Int
        get() = 1

}
