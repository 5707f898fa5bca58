/*
 * Gives typed access to the six required views of the new_user_setup_add_devices_layout layout,
 * whose root is a LinearLayout. inflate inflates the layout, optionally adds it to the parent, and
 * passes it to bind. bind checks each child id in turn and builds the holder only when all are
 * found. A missing child stops the checks at that id and raises a NullPointerException carrying
 * its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NewUserSetupAddDevicesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's children, so it is a separate container from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout addDeviceButtons;

  @NonNull
  public final ActionButton addDevicesButton;

  @NonNull
  public final AlarmTextView addDevicesDescription;

  @NonNull
  public final ImageView deviceIcons;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final AlarmButton userEngagementNoThanksButton;

  private NewUserSetupAddDevicesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceButtons, @NonNull ActionButton addDevicesButton,
      @NonNull AlarmTextView addDevicesDescription, @NonNull ImageView deviceIcons,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull AlarmButton userEngagementNoThanksButton) {
    this.rootView = rootView;
    this.addDeviceButtons = addDeviceButtons;
    this.addDevicesButton = addDevicesButton;
    this.addDevicesDescription = addDevicesDescription;
    this.deviceIcons = deviceIcons;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.userEngagementNoThanksButton = userEngagementNoThanksButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Here parent is marked non-null. It supplies layout params during inflation and, when
   * attachToParent is true, is also the target of addView.
   */
  @NonNull
  public static NewUserSetupAddDevicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_setup_add_devices_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupAddDevicesLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Checks run in alphabetical order of id name and stop at the first null. For example, if
    // device_icons is missing, the first three lookups succeed, id stays R.id.device_icons, and
    // the later header and button are never searched.
    missingId: {
      id = R.id.add_device_buttons;
      LinearLayout addDeviceButtons = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButtons == null) {
        break missingId;
      }

      id = R.id.add_devices_button;
      ActionButton addDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (addDevicesButton == null) {
        break missingId;
      }

      id = R.id.add_devices_description;
      AlarmTextView addDevicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (addDevicesDescription == null) {
        break missingId;
      }

      id = R.id.device_icons;
      ImageView deviceIcons = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcons == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_no_thanks_button;
      AlarmButton userEngagementNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementNoThanksButton == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast needs the root to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new NewUserSetupAddDevicesLayoutBinding((LinearLayout) rootView, addDeviceButtons,
          addDevicesButton, addDevicesDescription, deviceIcons, newUserSetupPageHeader,
          userEngagementNoThanksButton);
    }
    // getResourceName converts the failing id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
