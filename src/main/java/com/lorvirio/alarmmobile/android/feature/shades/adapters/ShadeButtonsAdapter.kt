/*
 * Supplies the shades screen's command buttons to the shared ButtonsAdapter: resource tuples come
 * from ShadeButtonResourcesCollection, and the control ids 0 and 1 pick that collection's slots 0
 * and 1. Click handling and permission gating are passed straight to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.shades.adapters

import android.content.Context
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadeButtonResourcesCollection
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

/**
 * Open (position 0) and close (position 1) buttons of the shades screen.
 */
class ShadeButtonsAdapter(
    context: Context,
    buttonsWidget: CommandButtonsView,
    clickListener: CommandControlActionListener<CommandButton>,
    hasWritePermission: Boolean
) : ButtonsAdapter(context, buttonsWidget, clickListener, hasWritePermission) {

    override fun getResourcesCollection(context: Context): BaseResourcesCollection<CommandControlResTuple> {
        return ShadeButtonResourcesCollection(context)
    }

    /**
     * These ids must match the two slots ShadeButtonResourcesCollection fills; ShadesFragment
     * treats position 0 as open and any other position as close.
     */
    override fun getControlIdsList(): IntArray = intArrayOf(0, 1)
}
