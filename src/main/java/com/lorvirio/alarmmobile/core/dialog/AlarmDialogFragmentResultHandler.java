package com.lorvirio.alarmmobile.core.dialog;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Hands a dialog's result to its listener: the fragment with the given tag when there is one and it
 * listens, otherwise the host activity when it listens.
 */
public class AlarmDialogFragmentResultHandler {

    private final Fragment mDialogFragment;
    private final int mRequestCode;
    private final String mTargetFragmentTag;

    public AlarmDialogFragmentResultHandler(Fragment dialogFragment, int requestCode, String targetFragmentTag) {
        mDialogFragment = dialogFragment;
        mRequestCode = requestCode;
        mTargetFragmentTag = targetFragmentTag;
    }

    public void sendResult(Intent data, int resultCode) {
        DialogListener listener = findListener();
        if (listener != null) {
            listener.onDialogFinished(mRequestCode, resultCode, data);
        }
    }

    private DialogListener findListener() {
        FragmentActivity activity = mDialogFragment.getActivity();
        if (mTargetFragmentTag != null && activity != null) {
            Fragment target = findFragmentByTag(activity, mTargetFragmentTag);
            if (target instanceof DialogListener) {
                return (DialogListener) target;
            }
        }
        return activity instanceof DialogListener ? (DialogListener) activity : null;
    }

    /**
     * Looks in the activity's fragments and, below them, in their child fragments.
     */
    private static Fragment findFragmentByTag(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        for (Fragment parent : activity.getSupportFragmentManager().getFragments()) {
            if (parent.isAdded()) {
                Fragment child = parent.getChildFragmentManager().findFragmentByTag(tag);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
