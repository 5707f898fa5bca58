package com.lorvirio.alarmmobile.barcode;

import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

/**
 * The message dialogs of the barcode scanner; the result goes to the {@link DialogListener} with
 * the dialog type as request code.
 */
public class BarcodeDialogFragment extends BaseAlarmDialogFragment {

    public static class Builder extends BaseAlarmDialogFragment.Builder<BarcodeDialogFragment.Builder, BarcodeDialogFragment> {

        public Builder(DialogListener dialogListener, int requestCode, int actionColor, int accentColor) {
            super(dialogListener, requestCode, actionColor, accentColor);
        }

        @Override
        protected BarcodeDialogFragment createDialogFragment() {
            return new BarcodeDialogFragment();
        }
    }
}
