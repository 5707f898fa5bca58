/*
 * Button row for a light group. It takes its icons and labels from the light-group set in
 * ItemResourceUtils and offers two controls, ids 0 and 1. LightGroupDialogFragment treats control
 * position 0 as all lights off and any other position as on.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

public class LightGroupButtonsAdapter extends ButtonsAdapter {

    public LightGroupButtonsAdapter(Context context, CommandButtonsView layout, CommandControlActionListener<CommandButton> listener, boolean enabled) {
        super(context, layout, listener, enabled);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context) {
        return ItemResourceUtils.getLightGroupButtonResources(context);
    }

    @Override
    protected int[] getControlIdsList() {
        // The order of this list sets the buttons; changing it changes which action each button
        // sends in the dialog's handler.
        return new int[]{
                0,
                1
        };
    }

    @Override
    protected int buttonTypeFromState(int state) {
        // Every state maps to BUTTON_TYPE_NONE, so the shown buttons never depend on device state.
        return BUTTON_TYPE_NONE;
    }
}
