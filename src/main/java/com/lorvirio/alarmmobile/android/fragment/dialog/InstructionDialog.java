/*
 * Shows a message with a single OK button. When a positive dismiss delay is stored, the dialog
 * also closes itself after that delay with the positive result, as the button would.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * A short instruction with a single button. With a dismiss delay above 0 (in seconds), the dialog
 * also closes itself after that time.
 */
public class InstructionDialog extends AlarmDialogFragmentNew {

    private static final String ARG_DISMISS_SECONDS = "dismiss_seconds";

    /**
     * The handler is bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoDismiss = () -> {
        // Skips the dismissal if the fragment is no longer added when the delay ends.
        if (isAdded()) {
            sendResultAndDismiss(RESULT_POSITIVE);
        }
    };

    public static InstructionDialog newInstance(String tag, int requestCode, int messageResourceId, int dismissSeconds) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_MESSAGE_RESOURCE_ID, messageResourceId);
        args.putInt(POSITIVE_BUTTON_RESOURCE_ID, R.string.okay);
        args.putInt(ARG_DISMISS_SECONDS, dismissSeconds);
        InstructionDialog dialog = new InstructionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        int seconds = args != null ? args.getInt(ARG_DISMISS_SECONDS) : 0;
        if (seconds > 0) {
            // The delay is converted to milliseconds as a long, e.g. 5 seconds becomes 5000. The
            // timer is posted on every resume, so after a pause the full delay starts again.
            mHandler.postDelayed(mAutoDismiss, seconds * 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback on pause stops it from firing while the dialog is paused, and it
        // means a resume never leaves two runnables pending.
        mHandler.removeCallbacks(mAutoDismiss);
    }
}
