/*
 * Configures the shared ButtonsAdapter for the garage doors screen. The constructor passes the
 * context, parent view, click listener and write permission straight to the base class. The two
 * overrides supply the button resources from a GarageButtonResourcesCollection and the control ids
 * whose slots that collection fills.
 */
package com.lorvirio.alarmmobile.android.feature.garage.adapters;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

/**
 * Open (position 0) and close (position 1) buttons of the garage doors screen.
 */
public class GarageButtonsAdapter extends ButtonsAdapter
{
    public GarageButtonsAdapter(Context context, CommandButtonsView parent, CommandControlActionListener<CommandButton> listener, boolean hasWritePermission)
    {
        super(context, parent, listener, hasWritePermission);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        return new GarageButtonResourcesCollection(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        // The ids 0 and 1 are the slot keys filled in GarageButtonResourcesCollection, so the two
        // must be changed together.
        return new int[]{ 0, 1 };
    }
}
