/*
 * Builds an alert dialog from three strings passed as fragment arguments. These are a title, a
 * code drawn by OnDemandCodeView, and a centred expiration line below it. The strings travel in a
 * Bundle, so a fragment the framework recreates builds the same dialog again. The listener is a
 * plain field, so a recreated fragment has none until setOnDemandCodeDialogListener is called
 * again. Every dismissal, by button or otherwise, passes through onDismiss.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.feature.locks.ui.view.OnDemandCodeView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * Shows a temporary access code, one character per label, with the time it stays valid.
 */
public class OnDemandCodeDialog extends DialogFragment
{
    public interface OnDemandCodeDialogListener
    {
        void onDialogDismissed(OnDemandCodeDialog dialog);
    }

    /**
     * Stays null until set. onDismiss checks for null before calling it.
     */
    private OnDemandCodeDialogListener mListener;

    /**
     * Use this factory to create the dialog. The three keys written here must match the keys
     * onCreateDialog reads.
     */
    public static OnDemandCodeDialog newInstance(String title, String expirationDescription, String onDemandCode)
    {
        OnDemandCodeDialog dialog = new OnDemandCodeDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", title);
        args.putString("ARG_EXPIRATION_DESCRIPTION", expirationDescription);
        args.putString("ARG_ON_DEMAND_CODE", onDemandCode);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDemandCodeDialogListener(OnDemandCodeDialogListener listener)
    {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // requireArguments throws when no arguments were set, so a dialog created without
        // newInstance fails here.
        Bundle args = requireArguments();

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The same padding is applied on all four sides of the vertical layout holding the code
        // and expiration views.
        int padding = getResources().getDimensionPixelSize(R.dimen.odc_dialog_padding);
        content.setPadding(padding, padding, padding, padding);

        OnDemandCodeView codeView = new OnDemandCodeView(requireContext());
        codeView.setDisplayCode(args.getString("ARG_ON_DEMAND_CODE"));
        content.addView(codeView);

        AlarmTextView expirationView = new AlarmTextView(requireContext());
        expirationView.setGravity(Gravity.CENTER_HORIZONTAL);
        expirationView.setText(args.getString("ARG_EXPIRATION_DESCRIPTION"));
        content.addView(expirationView);

        // The positive button has a null click listener, so pressing it only closes the dialog.
        // That close still reaches onDismiss.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("ARG_TITLE"))
                .setView(content)
                .setPositiveButton(R.string.okay, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Dismissal is reported only when a listener was set, and the dialog passes itself so the
        // listener knows which instance closed.
        if (mListener != null)
        {
            mListener.onDialogDismissed(this);
        }
    }
}
