/*
 * Binds a layout whose single view is its root, a text view showing a message. inflate builds it,
 * with or without a parent, and bind wraps that root, checking only that it is non-null. No child
 * lookups take place, so the message field and the root are the same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/** * View binding for AmbientCareReceiverInviteDialogLayoutBinding. */
public final class AmbientCareReceiverInviteDialogLayoutBinding implements ViewBinding {

    /**
     * The same object as resendInviteMessage, because bind uses the root for both.
     */
    @NonNull
    private final AlarmTextView rootView;

    @NonNull
    public final AlarmTextView resendInviteMessage;

    private AmbientCareReceiverInviteDialogLayoutBinding(@NonNull AlarmTextView rootView,
            @NonNull AlarmTextView resendInviteMessage) {
        this.rootView = rootView;
        this.resendInviteMessage = resendInviteMessage;
    }

    @Override
    @NonNull
    public AlarmTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareReceiverInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmbientCareReceiverInviteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_receiver_invite_dialog_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException from addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareReceiverInviteDialogLayoutBinding bind(@NonNull View rootView) {
        // An explicit check is needed because no id lookup happens that could fail on a null root,
        // and a null would otherwise pass through the cast unchanged.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AlarmTextView throws ClassCastException here.
        AlarmTextView resendInviteMessage = (AlarmTextView) rootView;

        return new AmbientCareReceiverInviteDialogLayoutBinding((AlarmTextView) rootView,
                resendInviteMessage);
    }
}
