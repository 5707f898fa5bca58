package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of an open/close screen (garage doors, gates, shades, readers), one checkable row
 * each with its name and state. The command buttons act on the checked devices.
 */
public class BasicSingleMultiView<P extends OpenCloseDevicePresentable> extends LinearLayout {

    /** No device is checked: no command applies. */
    private static final int NO_SELECTION_STATE = -1;
    /** The checked devices are in different states: every command applies. */
    private static final int MIXED_STATE = 0;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_OPEN = 3;

    private final List<P> mPresentables = new ArrayList<>();
    private boolean mTalkbackDescriptionEnabled = true;

    public BasicSingleMultiView(Context context) {
        this(context, null);
    }

    public BasicSingleMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the devices, checked as their presentables say; a check change is told to the listener.
     */
    public void updateView(ArrayList<P> presentables, CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener listener) {
        mPresentables.clear();
        mPresentables.addAll(presentables);
        removeAllViews();
        int padding = ScreenUtils.dpToPixels(12);
        for (final P presentable : mPresentables) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            AppCompatCheckBox checkBox = new AppCompatCheckBox(getContext());
            checkBox.setChecked(presentable.isChecked());
            checkBox.setEnabled(presentable.supportsRemoteControl());
            checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                presentable.setChecked(isChecked);
                if (listener != null) {
                    listener.onDeviceChecked();
                }
            });
            row.addView(checkBox);

            TextView name = new TextView(getContext());
            name.setText(presentable.getDeviceDescription());
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            TextView state = new TextView(getContext());
            state.setText(presentable.getDeviceStatusDescription());
            row.addView(state);

            if (mTalkbackDescriptionEnabled) {
                row.setContentDescription(presentable.getDeviceDescription() + " " + presentable.getDeviceStatusDescription());
            }
            row.setOnClickListener(v -> {
                if (checkBox.isEnabled()) {
                    checkBox.toggle();
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public ArrayList<Integer> getSelectedDevicesIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (P presentable : mPresentables) {
            if (presentable.isChecked()) {
                ids.add(presentable.getId());
            }
        }
        return ids;
    }

    /**
     * The state all checked devices are in; 0 when they differ, -1 when none is checked.
     */
    public int getSelectedDeviceState() {
        Integer common = null;
        for (P presentable : mPresentables) {
            if (!presentable.isChecked()) {
                continue;
            }
            Integer state = presentable.getDeviceStatus();
            int value = state == null ? MIXED_STATE : state;
            if (common == null) {
                common = value;
            } else if (common != value) {
                return MIXED_STATE;
            }
        }
        return common == null ? NO_SELECTION_STATE : common;
    }

    public boolean isSelectedDeviceStateAllOpenOrClosed() {
        int state = getSelectedDeviceState();
        return state == STATE_OPEN || state == STATE_CLOSED;
    }

    public void uncheckAllDevices() {
        for (P presentable : mPresentables) {
            presentable.setChecked(false);
        }
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            ((AppCompatCheckBox) row.getChildAt(0)).setChecked(false);
        }
    }

    /**
     * For a launcher shortcut: checks only the device of the shortcut; false when the device is
     * not in the list or cannot be controlled remotely.
     */
    public boolean validateShortcutAction(int deviceId) {
        for (int i = 0; i < mPresentables.size(); i++) {
            P presentable = mPresentables.get(i);
            if (presentable.getId() == deviceId && presentable.supportsRemoteControl()) {
                uncheckAllDevices();
                presentable.setChecked(true);
                ((AppCompatCheckBox) ((LinearLayout) getChildAt(i)).getChildAt(0)).setChecked(true);
                return true;
            }
        }
        return false;
    }

    /**
     * With a single device the buttons it cannot use are hidden rather than greyed.
     */
    public boolean shouldHideDisabledButtons() {
        return mPresentables.size() == 1;
    }

    /**
     * Leaves the rows without spoken descriptions (the screen describes the devices itself).
     */
    public void disableTalkbackDescription() {
        mTalkbackDescriptionEnabled = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setContentDescription(null);
        }
    }
}
