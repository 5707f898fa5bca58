/*
 * Binds the wifi_list_item_row layout: a name text, three image views and an included divider.
 * inflate creates the row under an optional parent and passes it to bind, which looks up each
 * child in a fixed order, wraps the included divider in a ListDividerBinding and builds the
 * binding only when every lookup has succeeded. When a lookup returns null, bind reports that
 * view's resource name in a NullPointerException. getRoot returns the same ConstraintLayout that
 * bind received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class WifiListItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included divider layout, reached through this object rather than as a
   * bare view.
   */
  @NonNull
  public final ListDividerBinding include2;

  @NonNull
  public final ImageView networkSecurityIcon;

  @NonNull
  public final ImageView networkStrengthImage;

  @NonNull
  public final ImageView networkStrengthOverlayImage;

  @NonNull
  public final TextView wifiNameText;

  private WifiListItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListDividerBinding include2, @NonNull ImageView networkSecurityIcon,
      @NonNull ImageView networkStrengthImage, @NonNull ImageView networkStrengthOverlayImage,
      @NonNull TextView wifiNameText) {
    this.rootView = rootView;
    this.include2 = include2;
    this.networkSecurityIcon = networkSecurityIcon;
    this.networkStrengthImage = networkStrengthImage;
    this.networkStrengthOverlayImage = networkStrengthOverlayImage;
    this.wifiNameText = wifiNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the row its parent's layout params while
    // still returning the row root, which bind needs.
    View root = inflater.inflate(R.layout.wifi_list_item_row, parent, false);
    // A null parent with this flag set fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiListItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The include is looked up as a plain View and then bound, so its inner views are resolved
      // here before the remaining lookups run.
      ListDividerBinding binding_include2 = ListDividerBinding.bind(include2);

      id = R.id.network_security_icon;
      ImageView networkSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkSecurityIcon == null) {
        break missingId;
      }

      id = R.id.network_strength_image;
      ImageView networkStrengthImage = ViewBindings.findChildViewById(rootView, id);
      if (networkStrengthImage == null) {
        break missingId;
      }

      id = R.id.network_strength_overlay_image;
      ImageView networkStrengthOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (networkStrengthOverlayImage == null) {
        break missingId;
      }

      id = R.id.wifi_name_text;
      TextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameText == null) {
        break missingId;
      }

      return new WifiListItemRowBinding((ConstraintLayout) rootView, binding_include2,
          networkSecurityIcon, networkStrengthImage, networkStrengthOverlayImage, wifiNameText);
    }
    // id still holds the last id assigned before the break, which is the one whose view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
