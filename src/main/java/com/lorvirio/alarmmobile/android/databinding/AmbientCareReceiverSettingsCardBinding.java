/*
 * Wraps a card laid out as a LinearLayout with a button and a message text. Only bind is provided,
 * so the card's view must already exist, for example inside a larger inflated layout. bind looks
 * up the button first and then the message, and names the first one missing in a
 * NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/** * View binding for AmbientCareReceiverSettingsCardBinding. */
public final class AmbientCareReceiverSettingsCardBinding implements ViewBinding {

    /**
     * The LinearLayout root, returned by getRoot; bind casts to it, so any other root type causes
     * a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionButton ambientSettingsButton;

    @NonNull
    public final AlarmTextView cardMessage;

    private AmbientCareReceiverSettingsCardBinding(@NonNull LinearLayout rootView,
            @NonNull ActionButton ambientSettingsButton,
            @NonNull AlarmTextView cardMessage) {
        this.rootView = rootView;
        this.ambientSettingsButton = ambientSettingsButton;
        this.cardMessage = cardMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareReceiverSettingsCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Setting id before each lookup lets the break report exactly the id that failed.
            id = R.id.ambient_settings_button;
            ActionButton ambientSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (ambientSettingsButton == null) {
                break missingId;
            }

            id = R.id.card_message;
            AlarmTextView cardMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardMessage == null) {
                break missingId;
            }

            // Runs only after both lookups have returned non-null views.
            return new AmbientCareReceiverSettingsCardBinding((LinearLayout) rootView,
                    ambientSettingsButton, cardMessage);
        }
        // The numeric id becomes a resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
