package com.lorvirio.alarmmobile.android.util;

/**
 * A row that a header's "all" and "none" buttons check or uncheck.
 */
public interface MasterButtonClickListener {

    void itemClickedListener(boolean isChecked);
}
