/*
 * Wraps a ScrollView layout that holds five text inputs, each paired with a label text, plus a
 * button and two informational texts, and exposes each of these views as a typed final field.
 * inflate builds the layout from its resource and passes the root to bind. bind looks up every
 * required child by ID in a fixed order and builds the binding only when all of them are found.
 * The first missing view stops the lookups and is reported by resource name in a
 * NullPointerException. Once constructed, the binding keeps no state beyond these references into
 * a single view hierarchy.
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

public final class AmbientCareGiverAddLoginLocationFragmentBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot; bind stores this same object in
     * careReceiverScrollView as well.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BrandedEditText careReceiverAddressField;

    @NonNull
    public final AlarmTextView careReceiverAddressFieldText;

    @NonNull
    public final BrandedEditText careReceiverCityField;

    @NonNull
    public final AlarmTextView careReceiverCityFieldText;

    @NonNull
    public final BrandedEditText careReceiverLocationNameField;

    @NonNull
    public final AlarmTextView careReceiverLocationNameFieldText;

    /**
     * Not found by a child lookup: bind casts the root itself into this field, so it and getRoot()
     * refer to the same ScrollView instance.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final BrandedEditText careReceiverStateField;

    @NonNull
    public final AlarmTextView careReceiverStateFieldText;

    @NonNull
    public final BrandedEditText careReceiverZipCodeField;

    @NonNull
    public final AlarmTextView careReceiverZipFieldText;

    @NonNull
    public final AlarmButton createLoginButton;

    @NonNull
    public final AlarmTextView locationInfoText;

    @NonNull
    public final AlarmTextView locationInfoTitle;

    /**
     * Private, so instances come only from bind, which passes an argument only after its lookup
     * returned non-null.
     */
    private AmbientCareGiverAddLoginLocationFragmentBinding(@NonNull ScrollView rootView,
            @NonNull BrandedEditText careReceiverAddressField,
            @NonNull AlarmTextView careReceiverAddressFieldText,
            @NonNull BrandedEditText careReceiverCityField,
            @NonNull AlarmTextView careReceiverCityFieldText,
            @NonNull BrandedEditText careReceiverLocationNameField,
            @NonNull AlarmTextView careReceiverLocationNameFieldText,
            @NonNull ScrollView careReceiverScrollView,
            @NonNull BrandedEditText careReceiverStateField,
            @NonNull AlarmTextView careReceiverStateFieldText,
            @NonNull BrandedEditText careReceiverZipCodeField,
            @NonNull AlarmTextView careReceiverZipFieldText, @NonNull AlarmButton createLoginButton,
            @NonNull AlarmTextView locationInfoText, @NonNull AlarmTextView locationInfoTitle) {
        this.rootView = rootView;
        this.careReceiverAddressField = careReceiverAddressField;
        this.careReceiverAddressFieldText = careReceiverAddressFieldText;
        this.careReceiverCityField = careReceiverCityField;
        this.careReceiverCityFieldText = careReceiverCityFieldText;
        this.careReceiverLocationNameField = careReceiverLocationNameField;
        this.careReceiverLocationNameFieldText = careReceiverLocationNameFieldText;
        this.careReceiverScrollView = careReceiverScrollView;
        this.careReceiverStateField = careReceiverStateField;
        this.careReceiverStateFieldText = careReceiverStateFieldText;
        this.careReceiverZipCodeField = careReceiverZipCodeField;
        this.careReceiverZipFieldText = careReceiverZipFieldText;
        this.createLoginButton = createLoginButton;
        this.locationInfoText = locationInfoText;
        this.locationInfoTitle = locationInfoTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout resource and then binds it; when attachToParent is false, the caller
     * must add getRoot() to a container itself.
     */
    @NonNull
    public static AmbientCareGiverAddLoginLocationFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to that container, while
        // false leaves attaching to the explicit step below.
        View root = inflater.inflate(R.layout.ambient_care_giver_add_login_location_fragment, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout; rootView must be a ScrollView or the casts
     * below throw ClassCastException.
     */
    @NonNull
    public static AmbientCareGiverAddLoginLocationFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw only when a required view is absent.
        missingId: {
            // id is set before each lookup so that after a break it still names the missing view;
            // if the city field is absent, id holds R.id.care_receiver_city_field when the throw
            // runs.
            id = R.id.care_receiver_address_field;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, and casts the result to the declared type, so a view of the wrong class
            // fails with ClassCastException rather than null.
            BrandedEditText careReceiverAddressField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverAddressField == null) {
                break missingId;
            }

            id = R.id.care_receiver_address_field_text;
            AlarmTextView careReceiverAddressFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverAddressFieldText == null) {
                break missingId;
            }

            id = R.id.care_receiver_city_field;
            BrandedEditText careReceiverCityField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverCityField == null) {
                break missingId;
            }

            id = R.id.care_receiver_city_field_text;
            AlarmTextView careReceiverCityFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverCityFieldText == null) {
                break missingId;
            }

            id = R.id.care_receiver_location_name_field;
            BrandedEditText careReceiverLocationNameField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverLocationNameField == null) {
                break missingId;
            }

            id = R.id.care_receiver_location_name_field_text;
            AlarmTextView careReceiverLocationNameFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverLocationNameFieldText == null) {
                break missingId;
            }

            // The root is reused instead of looked up, so this step cannot fail through a missing
            // ID; a root of the wrong type fails here, only after the six lookups above have
            // succeeded.
            ScrollView careReceiverScrollView = (ScrollView) rootView;

            id = R.id.care_receiver_state_field;
            BrandedEditText careReceiverStateField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverStateField == null) {
                break missingId;
            }

            id = R.id.care_receiver_state_field_text;
            AlarmTextView careReceiverStateFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverStateFieldText == null) {
                break missingId;
            }

            id = R.id.care_receiver_zip_code_field;
            BrandedEditText careReceiverZipCodeField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverZipCodeField == null) {
                break missingId;
            }

            id = R.id.care_receiver_zip_field_text;
            AlarmTextView careReceiverZipFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverZipFieldText == null) {
                break missingId;
            }

            id = R.id.create_login_button;
            AlarmButton createLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (createLoginButton == null) {
                break missingId;
            }

            id = R.id.location_info_text;
            AlarmTextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
            if (locationInfoText == null) {
                break missingId;
            }

            id = R.id.location_info_title;
            AlarmTextView locationInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (locationInfoTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so every constructor argument is non-null.
            return new AmbientCareGiverAddLoginLocationFragmentBinding((ScrollView) rootView,
                    careReceiverAddressField, careReceiverAddressFieldText, careReceiverCityField,
                    careReceiverCityFieldText, careReceiverLocationNameField,
                    careReceiverLocationNameFieldText, careReceiverScrollView,
                    careReceiverStateField, careReceiverStateFieldText, careReceiverZipCodeField,
                    careReceiverZipFieldText, createLoginButton, locationInfoText, locationInfoTitle);
        }
        // Converts the integer ID into its resource name so the message names the view, for
        // example the zip label's ID when only that label is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
