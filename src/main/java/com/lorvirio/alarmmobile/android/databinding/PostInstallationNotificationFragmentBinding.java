/*
 * Binds the post_installation_notification_fragment layout, which holds two BrandedSwitch views, a
 * footer text, an image and two included layouts. For each include, bind finds the include's root
 * by id and wraps it in the matching nested binding, so those fields hold bindings rather than raw
 * views. Lookups run in field order, and the first required id found absent is named in a
 * NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class PostInstallationNotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedSwitch callNotificationSwitch;

  @NonNull
  public final BrandedSwitch lowBatteryNotificationSwitch;

  @NonNull
  public final TextView notificationPageFooter;

  /**
   * A nested binding, not a view; reach the header's own views through it.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding notificationPageHeader;

  @NonNull
  public final ImageView notificationPageImage;

  /**
   * Also a nested binding, wrapping the included layout found under toggle_divider.
   */
  @NonNull
  public final HorizontalDividerLineBinding toggleDivider;

  private PostInstallationNotificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedSwitch callNotificationSwitch,
      @NonNull BrandedSwitch lowBatteryNotificationSwitch,
      @NonNull TextView notificationPageFooter,
      @NonNull CameraInstallationsHeaderBinding notificationPageHeader,
      @NonNull ImageView notificationPageImage,
      @NonNull HorizontalDividerLineBinding toggleDivider) {
    this.rootView = rootView;
    this.callNotificationSwitch = callNotificationSwitch;
    this.lowBatteryNotificationSwitch = lowBatteryNotificationSwitch;
    this.notificationPageFooter = notificationPageFooter;
    this.notificationPageHeader = notificationPageHeader;
    this.notificationPageImage = notificationPageImage;
    this.toggleDivider = toggleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationNotificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; parent is non-null here and is
    // added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.post_installation_notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInstallationNotificationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.call_notification_switch;
      BrandedSwitch callNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.low_battery_notification_switch;
      BrandedSwitch lowBatteryNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_page_footer;
      TextView notificationPageFooter = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageFooter == null) {
        break missingId;
      }

      id = R.id.notification_page_header;
      // Fetched as a plain View because it is only passed on to the nested binding below.
      View notificationPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageHeader == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so a missing include is reported under
      // notification_page_header. Anything the nested bind throws propagates out of this bind
      // uncaught, and it does so before the later lookups run.
      CameraInstallationsHeaderBinding binding_notificationPageHeader = CameraInstallationsHeaderBinding.bind(notificationPageHeader);

      id = R.id.notification_page_image;
      ImageView notificationPageImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationPageImage == null) {
        break missingId;
      }

      id = R.id.toggle_divider;
      View toggleDivider = ViewBindings.findChildViewById(rootView, id);
      if (toggleDivider == null) {
        break missingId;
      }
      // Bound last, so this happens only after every other required view has been found.
      HorizontalDividerLineBinding binding_toggleDivider = HorizontalDividerLineBinding.bind(toggleDivider);

      return new PostInstallationNotificationFragmentBinding((ConstraintLayout) rootView,
          callNotificationSwitch, lowBatteryNotificationSwitch, notificationPageFooter,
          binding_notificationPageHeader, notificationPageImage, binding_toggleDivider);
    }
    // id still holds the id of the failing lookup, because each required step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
