/*
 * Acts on the result code of a finished dialog. A cancelled result carries arguments that may name
 * a target customer, which triggers an analytics event and a system switch, or else a target
 * system group, which triggers a group switch. Any other result collapses the spinner swipe view.
 * The switchers and the collapser are optional and are skipped when null.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate

import android.app.Activity
import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.BundleUtils

/**
 * An extracted delegate class meant to facilitate the isolation of code that handles behavior for
 * when a swipe view is collapsed and whether it should be collapsed.
 */
class OnDialogFinishedDelegate {
    /**
     * Reads both target ids from the "EXTRA_ARGS" bundle of the intent, and each id falls back to
     * INVALID_CUSTOMER_ID when absent.
     */
    fun handleResultCode(
            resultCode: Int,
            intent: Intent,
            switcher: SystemSwitcher?,
            systemGroupSwitcher: SystemGroupSwitcher?,
            collapser: SpinnerSwipeViewCollapser?) {
        // Only a cancelled result is treated as a switch request, and every other result code
        // collapses the view instead.
        if (resultCode == Activity.RESULT_CANCELED) {
            val arguments = intent.getBundleExtra("EXTRA_ARGS")
            val customerId = BundleUtils.getInt(
                arguments,
                ARG_TARGET_CUSTOMER_ID,
                TransitionToNativeView.INVALID_CUSTOMER_ID
            )

            // A valid customer id takes precedence over a group id. When a customer id is valid,
            // the group id is never read.
            if (customerId != TransitionToNativeView.INVALID_CUSTOMER_ID) {
                ADCAnalyticsUtilsActions.feature(
                    "Multi_System_Access",
                    "Dashboard",
                    "Switch_Systems_Dropdown"
                )

                // The analytics event above is logged even when switcher is null and no switch
                // happens.
                switcher?.switchSystem(
                    customerId,
                    BundleUtils.newBundle(
                        "KEY_SWITCHING_SYSTEM_FROM",
                        SwitchingSystemFrom.BOTTOM_SHEET_MENU
                    )
                )

                // Returning here keeps a customer switch from also triggering a group switch.
                return
            }

            // The group id uses the customer-id sentinel as its "not set" value.
            val systemGroupId = BundleUtils.getInt(
                arguments,
                ARG_TARGET_SYSTEM_GROUP_ID,
                TransitionToNativeView.INVALID_CUSTOMER_ID
            )

            // If neither id is valid, a cancelled result does nothing: no switch and no collapse.
            if (systemGroupId != TransitionToNativeView.INVALID_CUSTOMER_ID) {
                systemGroupSwitcher?.switchSystemGroup(systemGroupId)
            }
        } else {
            // Reached for every non-cancelled result, whatever the intent holds.
            collapser?.collapseSpinnerSwipeView()
        }
    }

    companion object {
        private const val ARG_TARGET_CUSTOMER_ID = "TARGET_CUSTOMER_ID"
        private const val ARG_TARGET_SYSTEM_GROUP_ID = "TARGET_SYSTEM_GROUP_ID"
    }
}
