/*
 * Builds the body of the real-time updates drop-down: it inflates the contents without attaching
 * them, links the toggle to the feature flag and to the item's clear-session state, shows the
 * socket token pair, then appends the view to the parent.
 */
package com.lorvirio.alarmmobile.android.debug

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureRealTimeUpdatesContentsBinding
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer

val buildRealTimeUpdatesDropDown = { parent: LinearLayout, statusTextView: AlarmTextView, dropDownItem: DebugFeatureDropDownItem ->
    val viewBinding = DebugFeatureRealTimeUpdatesContentsBinding.inflate(LayoutInflater.from(parent.context)).apply {
        // The initial state is set before the listener is attached, so setting it doesn't fire the
        // listener and flip the clear-session flag.
        realTimeUpdatesToggle.isChecked = DebugFeatureFlags.useRealTimeUpdates
        realTimeUpdatesToggle.setOnCheckedChangeListener { _, isChecked ->
            DebugFeatureFlags.useRealTimeUpdates = isChecked
            // Each toggle flips whether the session must be cleared on leaving
            dropDownItem.shouldClearSession = !dropDownItem.shouldClearSession
            // The status text is recomputed after both values change, so it reflects the new
            // state.
            statusTextView.text = dropDownItem.getStatusTextFunc.invoke()
        }

        val tokenPair = SocketSessionInitializer.getInstance().getTokenPair()

        realTimeUpdatesTokenVersion.text = tokenPair.second ?: "-"
        realTimeUpdatesToken.text = tokenPair.first ?: "N/A"
    }

    parent.addView(viewBinding.root)
    Unit
}
