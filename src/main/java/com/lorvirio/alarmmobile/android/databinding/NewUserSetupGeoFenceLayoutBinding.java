/*
 * Holds typed references to the fifteen required views of the new_user_setup_geo_fence_layout
 * layout, under a LinearLayout root. The views include a map view, a pin image, radius controls,
 * an address area and a continue button. inflate inflates the layout, optionally attaches it, then
 * delegates to bind. bind finds each child by id in a fixed order and builds the holder only when
 * none is missing. A missing child aborts binding with a NullPointerException that names its
 * resource id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.SquareLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NewUserSetupGeoFenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView newUserSetupAddress;

  @NonNull
  public final AlarmTextView newUserSetupAddressDescriptionText;

  /**
   * Material Components floating action button; the binding only locates it and sets no behaviour.
   */
  @NonNull
  public final FloatingActionButton newUserSetupCurrentLocation;

  /**
   * Typed as AlarmTextView rather than a button class, so callers reach it through that type's
   * methods.
   */
  @NonNull
  public final AlarmTextView newUserSetupDecreaseRadiusButton;

  @NonNull
  public final SquareLayout newUserSetupFenceCircle;

  @NonNull
  public final AlarmMapView newUserSetupFenceMap;

  @NonNull
  public final ImageView newUserSetupFencePin;

  @NonNull
  public final AlarmTextView newUserSetupIncreaseRadiusButton;

  @NonNull
  public final AlarmTextView newUserSetupPageDescription;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final AlarmTextView newUserSetupPropertyGeoFence;

  /**
   * An EditText, so its text is user-editable; the binding neither reads nor checks its content.
   */
  @NonNull
  public final EditText newUserSetupRadiusText;

  @NonNull
  public final LinearLayout newUserSetupReturnSavedAddress;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View plusMinusDivider;

  @NonNull
  public final ActionButton userEngagementContinueButton;

  private NewUserSetupGeoFenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView newUserSetupAddress,
      @NonNull AlarmTextView newUserSetupAddressDescriptionText,
      @NonNull FloatingActionButton newUserSetupCurrentLocation,
      @NonNull AlarmTextView newUserSetupDecreaseRadiusButton,
      @NonNull SquareLayout newUserSetupFenceCircle, @NonNull AlarmMapView newUserSetupFenceMap,
      @NonNull ImageView newUserSetupFencePin,
      @NonNull AlarmTextView newUserSetupIncreaseRadiusButton,
      @NonNull AlarmTextView newUserSetupPageDescription,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull AlarmTextView newUserSetupPropertyGeoFence, @NonNull EditText newUserSetupRadiusText,
      @NonNull LinearLayout newUserSetupReturnSavedAddress, @NonNull View plusMinusDivider,
      @NonNull ActionButton userEngagementContinueButton) {
    this.rootView = rootView;
    this.newUserSetupAddress = newUserSetupAddress;
    this.newUserSetupAddressDescriptionText = newUserSetupAddressDescriptionText;
    this.newUserSetupCurrentLocation = newUserSetupCurrentLocation;
    this.newUserSetupDecreaseRadiusButton = newUserSetupDecreaseRadiusButton;
    this.newUserSetupFenceCircle = newUserSetupFenceCircle;
    this.newUserSetupFenceMap = newUserSetupFenceMap;
    this.newUserSetupFencePin = newUserSetupFencePin;
    this.newUserSetupIncreaseRadiusButton = newUserSetupIncreaseRadiusButton;
    this.newUserSetupPageDescription = newUserSetupPageDescription;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.newUserSetupPropertyGeoFence = newUserSetupPropertyGeoFence;
    this.newUserSetupRadiusText = newUserSetupRadiusText;
    this.newUserSetupReturnSavedAddress = newUserSetupReturnSavedAddress;
    this.plusMinusDivider = plusMinusDivider;
    this.userEngagementContinueButton = userEngagementContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is required non-null here. It supplies layout params during inflation and receives the
   * root through addView when attachToParent is true.
   */
  @NonNull
  public static NewUserSetupGeoFenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_setup_geo_fence_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupGeoFenceLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the error path below can name the exact view that
    // failed.
    int id;
    // Lookups follow alphabetical order of id name, and the first null ends the block. For
    // example, if both new_user_setup_fence_map and plus_minus_divider are missing, the check
    // stops at the map, and only new_user_setup_fence_map appears in the message.
    missingId: {
      id = R.id.new_user_setup_address;
      // findChildViewById returns null when no child has this id. For typed results, a view of a
      // different class makes the assignment throw ClassCastException instead.
      AlarmTextView newUserSetupAddress = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupAddress == null) {
        break missingId;
      }

      id = R.id.new_user_setup_address_description_text;
      AlarmTextView newUserSetupAddressDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupAddressDescriptionText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_current_location;
      FloatingActionButton newUserSetupCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupCurrentLocation == null) {
        break missingId;
      }

      id = R.id.new_user_setup_decrease_radius_button;
      AlarmTextView newUserSetupDecreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupDecreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_circle;
      SquareLayout newUserSetupFenceCircle = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFenceCircle == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_map;
      AlarmMapView newUserSetupFenceMap = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFenceMap == null) {
        break missingId;
      }

      id = R.id.new_user_setup_fence_pin;
      ImageView newUserSetupFencePin = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFencePin == null) {
        break missingId;
      }

      id = R.id.new_user_setup_increase_radius_button;
      AlarmTextView newUserSetupIncreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupIncreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_description;
      AlarmTextView newUserSetupPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageDescription == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.new_user_setup_property_geo_fence;
      AlarmTextView newUserSetupPropertyGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPropertyGeoFence == null) {
        break missingId;
      }

      id = R.id.new_user_setup_radius_text;
      EditText newUserSetupRadiusText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupRadiusText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_return_saved_address;
      LinearLayout newUserSetupReturnSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupReturnSavedAddress == null) {
        break missingId;
      }

      id = R.id.plus_minus_divider;
      // Because the target type is plain View, any view class carrying this id satisfies the
      // lookup.
      View plusMinusDivider = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusDivider == null) {
        break missingId;
      }

      id = R.id.user_engagement_continue_button;
      ActionButton userEngagementContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementContinueButton == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast needs the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new NewUserSetupGeoFenceLayoutBinding((LinearLayout) rootView, newUserSetupAddress,
          newUserSetupAddressDescriptionText, newUserSetupCurrentLocation,
          newUserSetupDecreaseRadiusButton, newUserSetupFenceCircle, newUserSetupFenceMap,
          newUserSetupFencePin, newUserSetupIncreaseRadiusButton, newUserSetupPageDescription,
          newUserSetupPageHeader, newUserSetupPropertyGeoFence, newUserSetupRadiusText,
          newUserSetupReturnSavedAddress, plusMinusDivider, userEngagementContinueButton);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
