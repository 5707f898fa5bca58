/*
 * Binds a network list row that shows a network name and state, several status images, a
 * connecting progress bar and an included divider. Only bind is offered, so callers pass a view
 * that is already inflated. bind resolves the eleven children in a fixed order, wraps the divider
 * in a HorizontalDividerLineBinding, and builds the binding only after every lookup has returned a
 * view. The first lookup that returns null stops binding with a NullPointerException naming that
 * id, so a layout change that removes or renames any of these ids breaks binding for every row
 * built from this layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class WifiNetworkListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar connectingProgressBar;

  /**
   * Nested binding of the included divider layout; its own children are resolved when this binding
   * is built.
   */
  @NonNull
  public final HorizontalDividerLineBinding divider;

  @NonNull
  public final LinearLayout endIconsLayout;

  @NonNull
  public final TextView networkNameText;

  @NonNull
  public final TextView networkStateText;

  @NonNull
  public final ImageView securityImage;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView wifiImage;

  @NonNull
  public final ImageView wifiIssueImage;

  @NonNull
  public final ImageView wifiOverlayImage;

  private WifiNetworkListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar connectingProgressBar,
      @NonNull HorizontalDividerLineBinding divider, @NonNull LinearLayout endIconsLayout,
      @NonNull TextView networkNameText, @NonNull TextView networkStateText,
      @NonNull ImageView securityImage, @NonNull ImageView settingsImage,
      @NonNull Guideline startGuideline, @NonNull LinearLayout textLayout,
      @NonNull ImageView wifiImage, @NonNull ImageView wifiIssueImage,
      @NonNull ImageView wifiOverlayImage) {
    this.rootView = rootView;
    this.connectingProgressBar = connectingProgressBar;
    this.divider = divider;
    this.endIconsLayout = endIconsLayout;
    this.networkNameText = networkNameText;
    this.networkStateText = networkStateText;
    this.securityImage = securityImage;
    this.settingsImage = settingsImage;
    this.startGuideline = startGuideline;
    this.textLayout = textLayout;
    this.wifiImage = wifiImage;
    this.wifiIssueImage = wifiIssueImage;
    this.wifiOverlayImage = wifiOverlayImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each call repeats all the lookups, so a caller that binds the same row repeatedly pays for the
   * full search every time.
   */
  @NonNull
  public static WifiNetworkListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup; reordering these steps changes which id is reported when more than one
      // view is missing.
      id = R.id.connectingProgressBar;
      BrandedProgressBar connectingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgressBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Binding the divider here means a failure inside the divider layout surfaces from that
      // nested bind, before the later ids of this row are checked.
      HorizontalDividerLineBinding binding_divider = HorizontalDividerLineBinding.bind(divider);

      id = R.id.endIconsLayout;
      LinearLayout endIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (endIconsLayout == null) {
        break missingId;
      }

      id = R.id.networkNameText;
      TextView networkNameText = ViewBindings.findChildViewById(rootView, id);
      if (networkNameText == null) {
        break missingId;
      }

      id = R.id.networkStateText;
      TextView networkStateText = ViewBindings.findChildViewById(rootView, id);
      if (networkStateText == null) {
        break missingId;
      }

      id = R.id.securityImage;
      ImageView securityImage = ViewBindings.findChildViewById(rootView, id);
      if (securityImage == null) {
        break missingId;
      }

      id = R.id.settingsImage;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      // A Guideline only positions other views, yet it is still required: if it is absent, binding
      // fails like any other missing view.
      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.wifiImage;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      id = R.id.wifiIssueImage;
      ImageView wifiIssueImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiIssueImage == null) {
        break missingId;
      }

      id = R.id.wifiOverlayImage;
      ImageView wifiOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiOverlayImage == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all eleven lookups, so a wrong root type is
      // detected last.
      return new WifiNetworkListItemBinding((ConstraintLayout) rootView, connectingProgressBar,
          binding_divider, endIconsLayout, networkNameText, networkStateText, securityImage,
          settingsImage, startGuideline, textLayout, wifiImage, wifiIssueImage, wifiOverlayImage);
    }
    // Gives the exception a readable resource name instead of a bare number; only reached through
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
