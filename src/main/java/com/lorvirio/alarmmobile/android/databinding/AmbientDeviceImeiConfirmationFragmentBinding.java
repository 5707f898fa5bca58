/*
 * Gives typed access to the views of a confirmation screen with a ScrollView root, showing a
 * number, a device image and a next button. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up five children by id in alphabetical order of
 * field name and casts the root only after all are found. If any is missing, a
 * NullPointerException names the first one not found.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/** * View binding for AmbientDeviceImeiConfirmationFragmentBinding. */
public final class AmbientDeviceImeiConfirmationFragmentBinding implements ViewBinding {

    /**
     * The ScrollView root, returned by getRoot; a root of another type makes bind throw
     * ClassCastException after the lookups.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmTextView confirmImeiNumberText;

    @NonNull
    public final RtlImageView deviceImagePlaceholder;

    @NonNull
    public final AlarmTextView imeiNumber;

    @NonNull
    public final AlarmTextView letsGetStartedText;

    @NonNull
    public final AlarmButton nextButton;

    /**
     * Private, so callers must go through bind, which guarantees none of these arguments is null.
     */
    private AmbientDeviceImeiConfirmationFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmTextView confirmImeiNumberText,
            @NonNull RtlImageView deviceImagePlaceholder,
            @NonNull AlarmTextView imeiNumber,
            @NonNull AlarmTextView letsGetStartedText,
            @NonNull AlarmButton nextButton) {
        this.rootView = rootView;
        this.confirmImeiNumberText = confirmImeiNumberText;
        this.deviceImagePlaceholder = deviceImagePlaceholder;
        this.imeiNumber = imeiNumber;
        this.letsGetStartedText = letsGetStartedText;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientDeviceImeiConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so its own root is what bind receives; when a parent
        // is given, it supplies only layout params at this step.
        View root = inflater.inflate(R.layout.ambient_device_imei_confirmation_fragment, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientDeviceImeiConfirmationFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The first lookup; if both this text and imei_number are missing, the message names
            // confirm_imei_number_text, because it comes earlier in the order.
            id = R.id.confirm_imei_number_text;
            AlarmTextView confirmImeiNumberText = ViewBindings.findChildViewById(rootView, id);
            if (confirmImeiNumberText == null) {
                break missingId;
            }

            id = R.id.device_image_placeholder;
            RtlImageView deviceImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (deviceImagePlaceholder == null) {
                break missingId;
            }

            id = R.id.imei_number;
            AlarmTextView imeiNumber = ViewBindings.findChildViewById(rootView, id);
            if (imeiNumber == null) {
                break missingId;
            }

            id = R.id.lets_get_started_text;
            AlarmTextView letsGetStartedText = ViewBindings.findChildViewById(rootView, id);
            if (letsGetStartedText == null) {
                break missingId;
            }

            // next_button also appears in other layouts, but this search covers only the views
            // under rootView, so it cannot pick up another screen's button.
            id = R.id.next_button;
            AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // All five lookups succeeded, so the root cast is the only step left that can fail.
            return new AmbientDeviceImeiConfirmationFragmentBinding((ScrollView) rootView,
                    confirmImeiNumberText, deviceImagePlaceholder, imeiNumber, letsGetStartedText,
                    nextButton);
        }
        // Reached only by a break, with id left at the failed lookup's value, which
        // getResourceName turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
