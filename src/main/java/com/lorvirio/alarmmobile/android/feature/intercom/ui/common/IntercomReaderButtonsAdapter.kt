/*
 * Sets up the reader buttons adapter for the intercom case: a single control, id 1, styled by
 * IntercomReaderButtonResourcesCollection.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context

import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

class IntercomReaderButtonsAdapter(
        context: Context?,
        commandButtons: CommandButtonsView?,
        clickListener: CommandControlActionListener<CommandButton>,
        accessType: Int
) : ReaderButtonsAdapter(
        context,
        commandButtons,
        clickListener,
        accessType
) {

    override fun getResourcesCollection(context: Context): IntercomReaderButtonResourcesCollection {
        return IntercomReaderButtonResourcesCollection(context)
    }

    /**
     * ReaderButtonsAdapter builds every state map over these ids, so the close map and
     * enableAllButBuzzOpenButtons both leave id 1 disabled.
     */
    override fun getControlIdsList(): IntArray {
        // only the buzz open button
        return intArrayOf(1)
    }
}
