/*
 * Gives one 50 ms vibration at the default strength, and does nothing without a context, a
 * vibrator service or a vibrator.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * A short vibration to confirm a press (for example push-to-talk).
 */
public class AdcVibrator {

    private static final long VIBRATION_MS = 50;

    private final Vibrator mVibrator;

    public AdcVibrator(Context context) {
        // A null context leaves the vibrator null, which vibrate() checks for.
        mVibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
