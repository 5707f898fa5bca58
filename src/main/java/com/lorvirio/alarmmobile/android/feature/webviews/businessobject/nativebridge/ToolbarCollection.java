/*
 * Bundles one toolbar setup: a list of ordinary buttons, a Runnable for back navigation, and click
 * listeners for cancel and add. The has flags are computed once in the constructor from the
 * arguments, so the object is a snapshot built in a single step. The no-argument form yields a
 * collection in which every flag is false; SetToolbarButtons uses it to clear the toolbar.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

import android.view.View;

import com.lorvirio.alarmmobile.android.util.CollectionUtils;

import java.util.ArrayList;

public class ToolbarCollection {

    private ArrayList<ToolbarButton> mContextButtons;

    private Runnable mBackButtonCall;

    private View.OnClickListener mCancelButtonOnClickListener;

    private View.OnClickListener mAddItemOnClickListener;

    /**
     * These flags are set only by the constructor. The list is kept by reference, so buttons the
     * caller adds to it later appear in getContextButtons, but hasContextButtons does not change.
     */
    private boolean hasBackButtonCall = false;

    private boolean hasCancelButtonOnClickListener = false;

    private boolean hasAddItemOnClickListener = false;

    private boolean hasContextButtons = false;

    public ToolbarCollection(ArrayList<ToolbarButton> contextButtons, Runnable backButtonCall, View.OnClickListener cancelButtonOnClickListener, View.OnClickListener addItemOnClickListener) {
        mContextButtons = contextButtons;
        mBackButtonCall = backButtonCall;
        mCancelButtonOnClickListener = cancelButtonOnClickListener;
        mAddItemOnClickListener = addItemOnClickListener;

        hasBackButtonCall = (backButtonCall != null);
        hasCancelButtonOnClickListener = (cancelButtonOnClickListener != null);
        hasAddItemOnClickListener = (addItemOnClickListener != null);
        // An empty list counts the same as null. For example, passing new ArrayList<>() gives
        // hasContextButtons() == false.
        hasContextButtons = (contextButtons != null && !contextButtons.isEmpty());
    }

    public ToolbarCollection() {
        this(null, null, null, null);
    }

    public Runnable getBackButtonCall() {
        return mBackButtonCall;
    }

    public View.OnClickListener getCancelButtonOnClickListener() {
        return mCancelButtonOnClickListener;
    }

    public View.OnClickListener getAddItemOnClickListener() {
        return mAddItemOnClickListener;
    }

    public ArrayList<ToolbarButton> getContextButtons() {
        return mContextButtons;
    }

    public boolean hasBackButtonCall() {
        return hasBackButtonCall;
    }

    public boolean hasCancelButtonOnClickListener() {
        return hasCancelButtonOnClickListener;
    }

    public boolean hasAddItemOnClickListener() {
        return hasAddItemOnClickListener;
    }

    public boolean hasContextButtons() {
        return hasContextButtons;
    }

    @Override
    public String toString() {
        // Describes only the ordinary buttons, ending each one with ";". The back, cancel and add
        // handlers never appear, so a collection that has only a back Runnable still prints
        // "ToolbarCollection empty".
        if (CollectionUtils.isNullOrEmpty(mContextButtons))
            return "ToolbarCollection empty";

        StringBuilder sb = new StringBuilder();
        for (ToolbarButton button : mContextButtons) {
            sb.append(button.toString())
                    .append(";");
        }
        return sb.toString();
    }
}
