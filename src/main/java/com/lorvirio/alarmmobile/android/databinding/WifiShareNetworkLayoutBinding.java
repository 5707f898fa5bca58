/*
 * Wraps an already inflated Wi-Fi network layout, exposing its two card boxes as nested
 * WifiShareCardBoxBinding objects and the root view as both getRoot and shareContainer. It offers
 * bind only, so it is built from a view that already exists, such as the wifi_groups child found
 * by the container binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class WifiShareNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WifiShareCardBoxBinding guestWifi;

  @NonNull
  public final WifiShareCardBoxBinding primaryWifi;

  @NonNull
  public final View shareContainer;

  private WifiShareNetworkLayoutBinding(@NonNull View rootView,
      @NonNull WifiShareCardBoxBinding guestWifi, @NonNull WifiShareCardBoxBinding primaryWifi,
      @NonNull View shareContainer) {
    this.rootView = rootView;
    this.guestWifi = guestWifi;
    this.primaryWifi = primaryWifi;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareNetworkLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Guest is checked before primary, so when both are missing the error names guest_wifi; each
    // card box binding runs its own required-view checks before the next lookup starts.
    missingId: {
      id = R.id.guest_wifi;
      View guestWifi = ViewBindings.findChildViewById(rootView, id);
      if (guestWifi == null) {
        break missingId;
      }
      WifiShareCardBoxBinding binding_guestWifi = WifiShareCardBoxBinding.bind(guestWifi);

      id = R.id.primary_wifi;
      View primaryWifi = ViewBindings.findChildViewById(rootView, id);
      if (primaryWifi == null) {
        break missingId;
      }
      WifiShareCardBoxBinding binding_primaryWifi = WifiShareCardBoxBinding.bind(primaryWifi);

      // No lookup is needed because the root itself is shareContainer, so it can never be the
      // missing view.
      View shareContainer = rootView;

      return new WifiShareNetworkLayoutBinding(rootView, binding_guestWifi, binding_primaryWifi,
          shareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
