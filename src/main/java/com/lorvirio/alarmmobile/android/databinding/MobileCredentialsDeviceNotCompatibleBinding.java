/*
 * Binds the mobile_credentials_device_not_compatible layout: a ConstraintLayout root with an error
 * icon, an OK button, a title and a subtitle. inflate builds the tree detached, attaches it only
 * when asked, then calls bind. bind finds each child once, so the returned object gives direct
 * typed access to those views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class MobileCredentialsDeviceNotCompatibleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView credentialsErrorIcon;

    @NonNull
    public final DefaultButton credentialsOkButton;

    @NonNull
    public final AlarmTextView credentialsSubtitle;

    @NonNull
    public final AlarmTextView credentialsTitle;

    private MobileCredentialsDeviceNotCompatibleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView credentialsErrorIcon, @NonNull DefaultButton credentialsOkButton,
            @NonNull AlarmTextView credentialsSubtitle,
            @NonNull AlarmTextView credentialsTitle) {
        this.rootView = rootView;
        this.credentialsErrorIcon = credentialsErrorIcon;
        this.credentialsOkButton = credentialsOkButton;
        this.credentialsSubtitle = credentialsSubtitle;
        this.credentialsTitle = credentialsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileCredentialsDeviceNotCompatibleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent supplies layout params while false keeps the inflated root as the
        // return value. A true attachToParent with a null parent makes the addView below throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.mobile_credentials_device_not_compatible, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileCredentialsDeviceNotCompatibleBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup breaks out of this block to the throw below. It leaves the rest
        // unchecked, so only one missing id is ever reported.
        missingId: {
            // Lookups run in this order: icon, button, subtitle, title. If the icon and the title
            // are both absent, the message names only the icon.
            id = R.id.credentials_error_icon;
            ImageView credentialsErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (credentialsErrorIcon == null) {
                break missingId;
            }

            id = R.id.credentials_ok_button;
            DefaultButton credentialsOkButton = ViewBindings.findChildViewById(rootView, id);
            if (credentialsOkButton == null) {
                break missingId;
            }

            id = R.id.credentials_subtitle;
            AlarmTextView credentialsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (credentialsSubtitle == null) {
                break missingId;
            }

            id = R.id.credentials_title;
            AlarmTextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
            if (credentialsTitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens after all four lookups succeed, so a root of
            // the wrong type fails here with ClassCastException.
            return new MobileCredentialsDeviceNotCompatibleBinding((ConstraintLayout) rootView,
                    credentialsErrorIcon, credentialsOkButton, credentialsSubtitle,
                    credentialsTitle);
        }
        // id holds the view that was not found, and it is converted to its resource name so the
        // exception says which layout child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
