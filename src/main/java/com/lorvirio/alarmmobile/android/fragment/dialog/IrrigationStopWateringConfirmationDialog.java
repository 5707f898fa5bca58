package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Asks before watering is stopped on an irrigation controller. The controller's id comes back in
 * the "extra_args" of the result under CONTROLLER_ID; the positive result means "stop".
 */
public class IrrigationStopWateringConfirmationDialog extends AlarmDialogFragmentNew {

    /**
     * @param tag          the listener's tag, to which the result goes
     * @param requestCode  the request code of the result
     * @param controllerId the controller to stop
     */
    public static IrrigationStopWateringConfirmationDialog newInstance(String tag, int requestCode, int controllerId) {
        Bundle extraArgs = new Bundle();
        extraArgs.putInt("CONTROLLER_ID", controllerId);

        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_MESSAGE_RESOURCE_ID, R.string.irrigation_stop_watering_confirmation);
        args.putInt(POSITIVE_BUTTON_RESOURCE_ID, R.string.irrigation_stop_watering);
        args.putInt(NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel);
        args.putBoolean(ARG_CANCELABLE, true);
        args.putBundle(ARG_EXTRA_ARGS, extraArgs);

        IrrigationStopWateringConfirmationDialog dialog = new IrrigationStopWateringConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
