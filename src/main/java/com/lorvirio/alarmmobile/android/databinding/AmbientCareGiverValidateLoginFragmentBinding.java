/*
 * Gives typed access to the views of a login-validation screen whose root is a ScrollView. inflate
 * builds the layout, optionally adds it to a parent, and calls bind. bind treats the root itself
 * as the scroll view and then looks up four children by id in order. If one is missing, the
 * exception names the first missing id, and the constructor runs only when every view has been
 * found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;

/** * View binding for AmbientCareGiverValidateLoginFragmentBinding. */
public final class AmbientCareGiverValidateLoginFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same object as careReceiverScrollView, because bind uses the
     * root for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Not found by id: it is rootView itself, cast in bind, so changes made through this field and
     * through getRoot affect one view.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final BrandedEditText careReceiverUsernameField;

    @NonNull
    public final AlarmTextView careReceiverUsernameFieldText;

    @NonNull
    public final AlarmTextView existingEmailText;

    @NonNull
    public final AlarmButton nextButton;

    private AmbientCareGiverValidateLoginFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView careReceiverScrollView,
            @NonNull BrandedEditText careReceiverUsernameField,
            @NonNull AlarmTextView careReceiverUsernameFieldText,
            @NonNull AlarmTextView existingEmailText,
            @NonNull AlarmButton nextButton) {
        this.rootView = rootView;
        this.careReceiverScrollView = careReceiverScrollView;
        this.careReceiverUsernameField = careReceiverUsernameField;
        this.careReceiverUsernameFieldText = careReceiverUsernameFieldText;
        this.existingEmailText = existingEmailText;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverValidateLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards ensures the view bind
        // receives is the layout's root, not the parent.
        View root = inflater.inflate(R.layout.ambient_care_giver_validate_login_fragment, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverValidateLoginFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast comes before any id is set; a root that is not a ScrollView throws
            // ClassCastException here, not the missing-view exception, and no break can occur
            // before id is first assigned.
            ScrollView careReceiverScrollView = (ScrollView) rootView;

            // If both the username field and its label text are missing, the message names
            // care_receiver_username_field, since it is checked first.
            id = R.id.care_receiver_username_field;
            BrandedEditText careReceiverUsernameField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverUsernameField == null) {
                break missingId;
            }

            id = R.id.care_receiver_username_field_text;
            AlarmTextView careReceiverUsernameFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverUsernameFieldText == null) {
                break missingId;
            }

            id = R.id.existing_email_text;
            AlarmTextView existingEmailText = ViewBindings.findChildViewById(rootView, id);
            if (existingEmailText == null) {
                break missingId;
            }

            // next_button is also used by other layouts, but the lookup is limited to the tree
            // under rootView, so this finds only this screen's button.
            id = R.id.next_button;
            AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            return new AmbientCareGiverValidateLoginFragmentBinding((ScrollView) rootView,
                    careReceiverScrollView, careReceiverUsernameField, careReceiverUsernameFieldText,
                    existingEmailText, nextButton);
        }
        // Reached only through a break, so id holds the last id tried, which is the one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
