/*
 * Binds the wifi_card_share_wifi layout, a ConstraintLayout root holding a scan icon and a share
 * button. Inflating and binding follow one path: inflate creates the view tree, and bind resolves
 * the two required children by id, throwing if either is absent. networkCardLayout and the private
 * root field are the same object, cast once from the view passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;

public final class WifiCardShareWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout networkCardLayout;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final AlarmButton shareNetworkBtn;

  private WifiCardShareWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout networkCardLayout, @NonNull ImageView scanIcon,
      @NonNull AlarmButton shareNetworkBtn) {
    this.rootView = rootView;
    this.networkCardLayout = networkCardLayout;
    this.scanIcon = scanIcon;
    this.shareNetworkBtn = shareNetworkBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCardShareWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCardShareWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done below so that
    // root stays the layout's own root view.
    View root = inflater.inflate(R.layout.wifi_card_share_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCardShareWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before a missing child can be reported.
      ConstraintLayout networkCardLayout = (ConstraintLayout) rootView;

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.share_network_btn;
      AlarmButton shareNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareNetworkBtn == null) {
        break missingId;
      }

      return new WifiCardShareWifiBinding((ConstraintLayout) rootView, networkCardLayout, scanIcon,
          shareNetworkBtn);
    }
    // Only reached by break, when id holds the resource id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
