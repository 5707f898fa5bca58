package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapters;

import android.content.Context;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.security.util.ReaderButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

import java.util.ArrayList;

/**
 * Unlock (0), buzz open (1) and lock (2) buttons of the access control screen. Every button is
 * offered (access type 1); which are enabled follows the selected readers' common state.
 */
public class ReaderButtonsAdapter extends com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderButtonsAdapter
{
    private final UberPollingManager mUberPollingManager;

    public ReaderButtonsAdapter(Context context, CommandButtonsView commandButtonsView, UberPollingManager uberPollingManager,
                                CommandControlActionListener<CommandButton> clickListener)
    {
        super(context, commandButtonsView, clickListener, 1, false);
        mUberPollingManager = uberPollingManager;
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        return new ReaderButtonResourcesCollection(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        return new int[]{ 0, 1, 2 };
    }

    /**
     * A locked selection (2) offers unlock and, for one reader, buzz open; an unlocked one (3)
     * offers lock. A mixed selection offers lock and unlock. Readers still buzzing disable all.
     */
    public void updateCommandButtons(ArrayList<Integer> selectedDeviceIds, int selectedDeviceState, boolean isAllOpenOrClosed, boolean hideDisabledButtons)
    {
        updateCommandButtons(selectedDeviceIds, selectedDeviceState, isAllOpenOrClosed, hideDisabledButtons,
                new ArrayList<>(mUberPollingManager.getPollingBuzzOpenReaderIds()));
    }
}
