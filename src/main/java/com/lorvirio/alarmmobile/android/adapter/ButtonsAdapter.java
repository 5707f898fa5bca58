package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.view.BaseSingleCommandButtonView;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

import java.util.ArrayList;

/**
 * Fills a {@link CommandButtonsView} with the command buttons of a device type (one per control id,
 * from the subclass's resources) and enables them for the state of the selected devices.
 */
public abstract class ButtonsAdapter {

    /** Button type of the open / unlock action. */
    protected static final int BUTTON_TYPE_OPEN = 0;
    /** Button type of the close / lock action. */
    protected static final int BUTTON_TYPE_CLOSE = 2;
    /** A type no button has: every button stays usable. */
    protected static final int BUTTON_TYPE_NONE = 4;

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_OPEN = 3;

    protected final boolean mHasWritePermission;
    private final CommandButtonsView mView;
    private final ArrayList<CommandButton> mControls = new ArrayList<>();

    public ButtonsAdapter(Context context, CommandButtonsView view, CommandControlActionListener<CommandButton> listener) {
        this(context, view, listener, true);
    }

    public ButtonsAdapter(Context context, CommandButtonsView view, CommandControlActionListener<CommandButton> listener, boolean hasWritePermission) {
        mView = view;
        mHasWritePermission = hasWritePermission;
        if (view == null || context == null) {
            return;
        }
        BaseResourcesCollection<CommandControlResTuple> resources = getResourcesCollection(context);
        int[] controlIds = getControlIdsList();
        view.removeAllViews();
        for (int position = 0; position < controlIds.length; position++) {
            // The button reports its control id as its position: a row of fewer buttons keeps their meaning.
            CommandButton button = new CommandButton(resources.getResTuple(controlIds[position]), controlIds[position]);
            BaseSingleCommandButtonView buttonView = view.getCommandControlView(context);
            buttonView.setButtonDrawable(position, controlIds.length, controlIds.length);
            view.addView(buttonView);
            button.setView(buttonView);
            button.setEnabled(hasWritePermission);
            button.setCommandControlActionListener(listener);
            mControls.add(button);
        }
    }

    protected abstract BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context);

    /**
     * The keys of the resources to show, in button order.
     */
    protected abstract int[] getControlIdsList();

    public CommandButtonsView getView() {
        return mView;
    }

    public CommandButton getControlByPosition(int position) {
        return mControls.get(position);
    }

    /**
     * The type of the button whose action the devices are already in (closed: the close button,
     * open: the open button), BUTTON_TYPE_NONE when any action applies, -1 when none does.
     */
    protected int buttonTypeFromState(int state) {
        switch (state) {
            case STATE_CLOSED:
                return BUTTON_TYPE_CLOSE;
            case STATE_OPEN:
                return BUTTON_TYPE_OPEN;
            case STATE_UNKNOWN:
                return BUTTON_TYPE_NONE;
            default:
                return -1;
        }
    }

    /**
     * Enables every button except the one for the state the devices are already in; without write
     * permission, or in a state no action applies to, all are disabled.
     */
    public void enableDisableButtons(int commonState, boolean hideDisabledControls) {
        int existingButtonType = buttonTypeFromState(commonState);
        boolean enableButtons = mHasWritePermission && existingButtonType != -1;
        for (CommandButton button : mControls) {
            button.setEnabled(enableButtons && button.getControlType() != existingButtonType);
        }
        if (hideDisabledControls) {
            hideDisabledControls();
        } else {
            showAllControls();
        }
    }

    /**
     * Enables the controls whose id maps to true (all disabled without write permission).
     */
    public void enableDisableControls(SparseBooleanArray stateMap, boolean hideDisabledControls) {
        int[] controlIds = getControlIdsList();
        for (int position = 0; position < controlIds.length && position < mControls.size(); position++) {
            mControls.get(position).setEnabled(mHasWritePermission && stateMap.get(controlIds[position], false));
        }
        if (hideDisabledControls) {
            hideDisabledControls();
        } else {
            showAllControls();
        }
    }

    public void enableAllControls() {
        for (CommandButton button : mControls) {
            button.setEnabled(mHasWritePermission);
        }
        showAllControls();
    }

    public void disableAllControls() {
        for (CommandButton button : mControls) {
            button.setEnabled(false);
        }
    }

    public void hideDisabledControls() {
        for (CommandButton button : mControls) {
            button.setVisibility(button.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    private void showAllControls() {
        for (CommandButton button : mControls) {
            button.setVisibility(View.VISIBLE);
        }
    }
}
