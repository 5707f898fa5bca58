/*
 * Builds the three kinds of row for the emergency contacts list by passing its arguments unchanged
 * to each row's constructor; it holds no state.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSAddContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSHeaderPresentable

/**
 * Makes the rows of the emergency contacts list.
 */
class CSItemPresentableFactory {

    /**
     * A caller that leaves out isPriorToDispatch gets false.
     */
    fun makeCSContactPresentable(contactId: String, fullName: String, order: String, isMoveable: Boolean,
                                 isPriorToDispatch: Boolean = false) =
        CSContactPresentable(contactId, fullName, order, isMoveable, isPriorToDispatch)

    /**
     * headerTitle is a string resource id, not text.
     */
    fun makeCSHeaderPresentable(@StringRes headerTitle: Int, isHeaderExpanded: Boolean, isContactsVisible: Boolean) =
        CSHeaderPresentable(headerTitle, isHeaderExpanded, isContactsVisible)

    /**
     * Of the three flags, only isAddEnabled can change later on the built row.
     */
    fun makeCSAddContactPresentable(isEcv: Boolean, isAddEnabled: Boolean, isEnabled: Boolean) =
        CSAddContactPresentable(isEcv, isAddEnabled, isEnabled)
}
