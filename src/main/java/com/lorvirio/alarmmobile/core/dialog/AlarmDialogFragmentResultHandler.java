package com.lorvirio.alarmmobile.core.dialog;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
     * Looks in the activity's fragments and, below them, in their child fragments at any depth. A
     * pager's page is added under the pager's own tag, so it is found by its listener tag.
     */
    private static Fragment findFragmentByTag(FragmentActivity activity, String tag) {
        return findFragmentByTag(activity.getSupportFragmentManager(), tag);
    }

    private static Fragment findFragmentByTag(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        for (Fragment parent : manager.getFragments()) {
            if (parent.isAdded()) {
                if (parent instanceof DialogListener && tag.equals(((DialogListener) parent).getListenerTag())) {
                    return parent;
                }
                Fragment child = findFragmentByTag(parent.getChildFragmentManager(), tag);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
