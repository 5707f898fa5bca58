package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler;

/**
 * A bottom sheet of the app. It shows the subclass's view and hands its result, like the app's
 * dialogs do, to the fragment with the target tag (or else to the activity) as
 * onDialogFinished(requestCode, resultCode, data).
 */
public abstract class AlarmBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public AlarmBottomSheetDialogFragment() {
        super();
    }

    /**
     * The sheet's content.
     */
    protected abstract View getCustomView();

    /**
     * The tag of the fragment that receives the result; null sends it to the activity.
     */
    protected abstract String getTargetFragmentTag();

    protected abstract int getRequestCode();

    /**
     * Lets the subclass put its result data into the intent sent with the result.
     */
    protected void prepareIntent(Intent intent) {
    }

    /**
     * Called once the sheet is shown, with its container and behavior; by default the sheet opens
     * fully expanded.
     */
    protected void setBottomSheet(FrameLayout bottomSheetLayout, BottomSheetDialog bottomSheetDialog,
                                  BottomSheetBehavior<View> behavior) {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getCustomView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                setBottomSheet(bottomSheet, dialog, BottomSheetBehavior.from(bottomSheet));
            }
        }
    }

    protected void sendResult(int resultCode) {
        Intent data = new Intent();
        prepareIntent(data);
        new AlarmDialogFragmentResultHandler(this, getRequestCode(), getTargetFragmentTag()).sendResult(data, resultCode);
    }

    protected void sendResultAndDismiss(int resultCode) {
        sendResult(resultCode);
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
