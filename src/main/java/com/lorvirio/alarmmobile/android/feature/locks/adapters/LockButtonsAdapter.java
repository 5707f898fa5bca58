/*
 * Holds the lock screen's three command buttons (positions 0, 1 and 2) on top of ButtonsAdapter.
 * enableDisableButtons sets which of them are enabled and visible from the selected locks' common
 * state, the write permission, the safe-mode flag and how many locks are selected.
 */
package com.lorvirio.alarmmobile.android.feature.locks.adapters;

import android.content.Context;
import android.view.View;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.locks.util.LockButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

import java.util.ArrayList;

public class LockButtonsAdapter extends ButtonsAdapter
{
    public LockButtonsAdapter(Context context, CommandButtonsView parent, CommandControlActionListener<CommandButton> listener, boolean shouldDisableButtons)
    {
        super(context, parent, listener, shouldDisableButtons);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        return new LockButtonResourcesCollection(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        return new int[]{ 0, 1, 2 };
    }

    @Override
    protected int buttonTypeFromState(int state)
    {
        // States 13 and 1000000 map to BUTTON_TYPE_NONE; every other state uses the base class
        // mapping.
        if (state == 13 || state == 1000000)
        {
            return BUTTON_TYPE_NONE;
        }

        return super.buttonTypeFromState(state);
    }

    public void enableDisableButtons(int commonState, boolean malfunctionSafeMode, ArrayList<Integer> selectedDevicesIds)
    {
        CommandButton lockButton = getControlByPosition(0);
        CommandButton closeButton = getControlByPosition(1);
        CommandButton openButton = getControlByPosition(2);
        int existingButtonType = buttonTypeFromState(commonState);
        boolean enableButtons = mHasWritePermission && existingButtonType != -1;
        // True only for state 1000000 with exactly one lock selected; the same state with two
        // locks selected leaves it false.
        boolean malfunctionDetected = commonState == 1000000 && selectedDevicesIds.size() == 1;

        // The buttons at positions 0 and 2 are disabled when their control type equals the current
        // state's type. Position 1 is enabled only when malfunctionDetected is true, and position
        // 0 is disabled in that case.
        lockButton.setEnabled(enableButtons && lockButton.getControlType() != existingButtonType && !malfunctionDetected);
        closeButton.setEnabled(enableButtons && malfunctionDetected);
        openButton.setEnabled(enableButtons && openButton.getControlType() != existingButtonType);

        // In safe mode the base class hides the disabled controls. Otherwise exactly one of
        // positions 0 and 1 is shown, and position 2's visibility is left alone.
        if (malfunctionSafeMode)
        {
            hideDisabledControls();
        }
        else
        {
            lockButton.setVisibility(malfunctionDetected ? View.GONE : View.VISIBLE);
            closeButton.setVisibility(malfunctionDetected ? View.VISIBLE : View.GONE);
        }
    }
}
