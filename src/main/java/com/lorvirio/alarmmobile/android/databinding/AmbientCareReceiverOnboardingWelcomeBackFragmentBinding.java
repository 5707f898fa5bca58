/*
 * Gives typed access to the thirteen views of a welcome-back screen with a ScrollView root.
 * inflate builds the layout and calls bind, which looks up every child by id in alphabetical order
 * of field name and casts the root only after all lookups succeed. The first id not found ends the
 * search and is named in a NullPointerException. Fields are assigned once in the private
 * constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

/** * View binding for AmbientCareReceiverOnboardingWelcomeBackFragmentBinding. */
public final class AmbientCareReceiverOnboardingWelcomeBackFragmentBinding implements ViewBinding {

    /**
     * The ScrollView root, cast only at the end of bind, so a missing child is reported before a
     * wrong root type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmTextView chooseOneText;

    @NonNull
    public final ActionButton continueButton;

    /**
     * Typed as plain View because only its presence is required, not any specific subclass.
     */
    @NonNull
    public final View continueUseDeviceDivider;

    @NonNull
    public final BrandedRadioButton continueUseDeviceRadioButton;

    @NonNull
    public final AlarmTextView currentDeviceName;

    @NonNull
    public final View deviceInUseDivider;

    @NonNull
    public final AlarmTextView deviceInUseText;

    /**
     * Found by id like the other views; bind does not check how the radio buttons relate to this
     * group.
     */
    @NonNull
    public final RadioGroup optionsRadioGroup;

    @NonNull
    public final AlarmTextView useAnotherDeviceDisclaimer;

    @NonNull
    public final AlarmTextView useOnlyOneDevice;

    @NonNull
    public final View useThisDeviceDivider;

    @NonNull
    public final BrandedRadioButton useThisDeviceRadioButton;

    @NonNull
    public final AlarmTextView welcomeBackText;

    /**
     * Private, so every instance comes from bind with all thirteen views already confirmed
     * non-null.
     */
    private AmbientCareReceiverOnboardingWelcomeBackFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmTextView chooseOneText,
            @NonNull ActionButton continueButton,
            @NonNull View continueUseDeviceDivider,
            @NonNull BrandedRadioButton continueUseDeviceRadioButton,
            @NonNull AlarmTextView currentDeviceName,
            @NonNull View deviceInUseDivider,
            @NonNull AlarmTextView deviceInUseText,
            @NonNull RadioGroup optionsRadioGroup,
            @NonNull AlarmTextView useAnotherDeviceDisclaimer,
            @NonNull AlarmTextView useOnlyOneDevice,
            @NonNull View useThisDeviceDivider,
            @NonNull BrandedRadioButton useThisDeviceRadioButton,
            @NonNull AlarmTextView welcomeBackText) {
        this.rootView = rootView;
        this.chooseOneText = chooseOneText;
        this.continueButton = continueButton;
        this.continueUseDeviceDivider = continueUseDeviceDivider;
        this.continueUseDeviceRadioButton = continueUseDeviceRadioButton;
        this.currentDeviceName = currentDeviceName;
        this.deviceInUseDivider = deviceInUseDivider;
        this.deviceInUseText = deviceInUseText;
        this.optionsRadioGroup = optionsRadioGroup;
        this.useAnotherDeviceDisclaimer = useAnotherDeviceDisclaimer;
        this.useOnlyOneDevice = useOnlyOneDevice;
        this.useThisDeviceDivider = useThisDeviceDivider;
        this.useThisDeviceRadioButton = useThisDeviceRadioButton;
        this.welcomeBackText = welcomeBackText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareReceiverOnboardingWelcomeBackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that inflate returns the layout root; a parent passed with
        // attachToParent false supplies only layout params.
        View root = inflater.inflate(R.layout.ambient_care_receiver_onboarding_welcome_back_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareReceiverOnboardingWelcomeBackFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups follow alphabetical order of field name, so the order sets which id is
            // reported; for example, if options_radio_group and welcome_back_text are both absent,
            // the message names options_radio_group.
            id = R.id.choose_one_text;
            AlarmTextView chooseOneText = ViewBindings.findChildViewById(rootView, id);
            if (chooseOneText == null) {
                break missingId;
            }

            id = R.id.continue_button;
            ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.continue_use_device_divider;
            View continueUseDeviceDivider = ViewBindings.findChildViewById(rootView, id);
            if (continueUseDeviceDivider == null) {
                break missingId;
            }

            id = R.id.continue_use_device_radio_button;
            BrandedRadioButton continueUseDeviceRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (continueUseDeviceRadioButton == null) {
                break missingId;
            }

            id = R.id.current_device_name;
            AlarmTextView currentDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (currentDeviceName == null) {
                break missingId;
            }

            id = R.id.device_in_use_divider;
            View deviceInUseDivider = ViewBindings.findChildViewById(rootView, id);
            if (deviceInUseDivider == null) {
                break missingId;
            }

            id = R.id.device_in_use_text;
            AlarmTextView deviceInUseText = ViewBindings.findChildViewById(rootView, id);
            if (deviceInUseText == null) {
                break missingId;
            }

            // A view with this id that is not a RadioGroup fails with a ClassCastException in the
            // caller's typed assignment rather than being treated as missing.
            id = R.id.options_radio_group;
            RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionsRadioGroup == null) {
                break missingId;
            }

            id = R.id.use_another_device_disclaimer;
            AlarmTextView useAnotherDeviceDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (useAnotherDeviceDisclaimer == null) {
                break missingId;
            }

            id = R.id.use_only_one_device;
            AlarmTextView useOnlyOneDevice = ViewBindings.findChildViewById(rootView, id);
            if (useOnlyOneDevice == null) {
                break missingId;
            }

            id = R.id.use_this_device_divider;
            View useThisDeviceDivider = ViewBindings.findChildViewById(rootView, id);
            if (useThisDeviceDivider == null) {
                break missingId;
            }

            id = R.id.use_this_device_radio_button;
            BrandedRadioButton useThisDeviceRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (useThisDeviceRadioButton == null) {
                break missingId;
            }

            // Last lookup; passing it means every required view exists.
            id = R.id.welcome_back_text;
            AlarmTextView welcomeBackText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeBackText == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root of the wrong type throws
            // ClassCastException only once every child has been found.
            return new AmbientCareReceiverOnboardingWelcomeBackFragmentBinding((ScrollView) rootView,
                    chooseOneText, continueButton, continueUseDeviceDivider,
                    continueUseDeviceRadioButton, currentDeviceName, deviceInUseDivider,
                    deviceInUseText, optionsRadioGroup, useAnotherDeviceDisclaimer,
                    useOnlyOneDevice, useThisDeviceDivider, useThisDeviceRadioButton,
                    welcomeBackText);
        }
        // id still holds the value from the step that broke out, and getResourceName turns it into
        // a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
