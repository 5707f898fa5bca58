package com.lorvirio.alarmmobile.android.adapter;

/**
 * The checkbox list of devices of the open/close device screens (see BasicSingleMultiView).
 */
public interface CheckBoxItemRecyclerViewAdapter {

    /**
     * Told when the user checks or unchecks a device of the list.
     */
    interface BasicSingleMultiViewClickListener {
        void onDeviceChecked();
    }
}
