package com.lorvirio.alarmmobile.core.dialog;

import android.content.Intent;

/**
 * Receives the button a dialog was closed with. The request code tells the dialogs apart; the
 * data holds the "extra_args" given to the dialog and what the user picked or typed.
 */
public interface DialogListener {

    void onDialogFinished(int requestCode, int resultCode, Intent data);

    /**
     * The tag a dialog keeps to find this listener again after it was recreated.
     */
    default String getListenerTag() {
        return getClass().getCanonicalName();
    }
}
