/*
 * Binds the ambient settings screen to typed fields: four settings row items, a caregiver list,
 * several text views, a divider and a button. inflate builds the layout and hands its root to
 * bind, while bind can also be called on an existing root. bind looks up each required child under
 * the root, stops at the first one that is missing and throws, so a returned binding never holds
 * an absent view. All fields are final and set once in the private constructor, which only bind
 * calls.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientSettingsFragmentBinding implements ViewBinding {
  /**
   * Scrolling root of the layout; bind casts the given view to NestedScrollView, so a root of
   * another type throws ClassCastException instead of binding.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * All four row item fields share the AmbientSettingsRowItem type, so each is told apart only by
   * the id bind uses to find it.
   */
  @NonNull
  public final AmbientSettingsRowItem activitySharingRowItem;

  @NonNull
  public final RecyclerView caregiverRecyclerView;

  @NonNull
  public final AlarmTextView changeDeviceInstruction;

  @NonNull
  public final AmbientSettingsRowItem locationSharingRowItem;

  @NonNull
  public final AmbientSettingsRowItem myDeviceItem;

  @NonNull
  public final AmbientSettingsRowItem shareAmbientDataRowItem;

  @NonNull
  public final AlarmTextView sharingCareGiversMessage;

  @NonNull
  public final AlarmTextView sharingDescription;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View sharingInfoDivider;

  @NonNull
  public final AlarmTextView sharingInfoText;

  @NonNull
  public final ActionButton useThisDeviceButton;

  /**
   * Private, so every instance comes from bind after all eleven children have been found and
   * checked.
   */
  private AmbientSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AmbientSettingsRowItem activitySharingRowItem,
      @NonNull RecyclerView caregiverRecyclerView, @NonNull AlarmTextView changeDeviceInstruction,
      @NonNull AmbientSettingsRowItem locationSharingRowItem,
      @NonNull AmbientSettingsRowItem myDeviceItem,
      @NonNull AmbientSettingsRowItem shareAmbientDataRowItem,
      @NonNull AlarmTextView sharingCareGiversMessage, @NonNull AlarmTextView sharingDescription,
      @NonNull View sharingInfoDivider, @NonNull AlarmTextView sharingInfoText,
      @NonNull ActionButton useThisDeviceButton) {
    this.rootView = rootView;
    this.activitySharingRowItem = activitySharingRowItem;
    this.caregiverRecyclerView = caregiverRecyclerView;
    this.changeDeviceInstruction = changeDeviceInstruction;
    this.locationSharingRowItem = locationSharingRowItem;
    this.myDeviceItem = myDeviceItem;
    this.shareAmbientDataRowItem = shareAmbientDataRowItem;
    this.sharingCareGiversMessage = sharingCareGiversMessage;
    this.sharingDescription = sharingDescription;
    this.sharingInfoDivider = sharingInfoDivider;
    this.sharingInfoText = sharingInfoText;
    this.useThisDeviceButton = useThisDeviceButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root itself rather than parent;
    // the manual addView then does the attaching, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks straight to the exception below, skipping the
    // constructor, and id still holds the id of the view that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the first one in this
      // sequence is the one reported, e.g. a layout lacking both the caregiver list and the
      // divider reports the caregiver list.
      id = R.id.activity_sharing_row_item;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view has the id.
      AmbientSettingsRowItem activitySharingRowItem = ViewBindings.findChildViewById(rootView, id);
      if (activitySharingRowItem == null) {
        break missingId;
      }

      id = R.id.caregiver_recycler_view;
      RecyclerView caregiverRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (caregiverRecyclerView == null) {
        break missingId;
      }

      id = R.id.change_device_instruction;
      AlarmTextView changeDeviceInstruction = ViewBindings.findChildViewById(rootView, id);
      if (changeDeviceInstruction == null) {
        break missingId;
      }

      id = R.id.location_sharing_row_item;
      AmbientSettingsRowItem locationSharingRowItem = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingRowItem == null) {
        break missingId;
      }

      id = R.id.my_device_item;
      AmbientSettingsRowItem myDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceItem == null) {
        break missingId;
      }

      id = R.id.share_ambient_data_row_item;
      AmbientSettingsRowItem shareAmbientDataRowItem = ViewBindings.findChildViewById(rootView, id);
      if (shareAmbientDataRowItem == null) {
        break missingId;
      }

      id = R.id.sharing_care_givers_message;
      AlarmTextView sharingCareGiversMessage = ViewBindings.findChildViewById(rootView, id);
      if (sharingCareGiversMessage == null) {
        break missingId;
      }

      id = R.id.sharing_description;
      AlarmTextView sharingDescription = ViewBindings.findChildViewById(rootView, id);
      if (sharingDescription == null) {
        break missingId;
      }

      id = R.id.sharing_info_divider;
      View sharingInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (sharingInfoDivider == null) {
        break missingId;
      }

      id = R.id.sharing_info_text;
      AlarmTextView sharingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sharingInfoText == null) {
        break missingId;
      }

      id = R.id.use_this_device_button;
      ActionButton useThisDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (useThisDeviceButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is passed in as the cast
      // NestedScrollView next to its children.
      return new AmbientSettingsFragmentBinding((NestedScrollView) rootView,
          activitySharingRowItem, caregiverRecyclerView, changeDeviceInstruction,
          locationSharingRowItem, myDeviceItem, shareAmbientDataRowItem, sharingCareGiversMessage,
          sharingDescription, sharingInfoDivider, sharingInfoText, useThisDeviceButton);
    }
    // Turns the stored id into its resource name for the message; the result is raised as a
    // NullPointerException, not a checked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
