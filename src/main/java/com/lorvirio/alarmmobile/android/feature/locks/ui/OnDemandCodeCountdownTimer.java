package com.lorvirio.alarmmobile.android.feature.locks.ui;

import android.content.Context;
import android.os.CountDownTimer;

import com.lorvirio.alarmmobile.android.feature.locks.ui.dialog.OnDemandCodeDialog;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Hides the temporary access code dialog again after it has been shown for a while, so the code
 * is not left on screen. Cancelled when the user dismisses the dialog first.
 */
public class OnDemandCodeCountdownTimer extends CountDownTimer
{
    private final OnDemandCodeDialog mDialog;

    public OnDemandCodeCountdownTimer(OnDemandCodeDialog dialog, Context context)
    {
        super(context.getResources().getInteger(R.integer.odc_dialog_display_seconds) * 1000L, 1000L);
        mDialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }

    @Override
    public void onFinish()
    {
        if (mDialog.isAdded())
        {
            mDialog.dismissAllowingStateLoss();
        }
    }
}
