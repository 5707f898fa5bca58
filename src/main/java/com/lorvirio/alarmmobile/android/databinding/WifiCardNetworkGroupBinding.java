/*
 * Holds direct references to the views of the wifi_card_network_group layout so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and hands the
 * resulting view to bind. bind looks up each required child by id in a fixed order and throws on
 * the first one it cannot find. The finished object keeps the root ConstraintLayout for getRoot,
 * and networkCardLayout refers to that same root object, not to a separate child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class WifiCardNetworkGroupBinding implements ViewBinding {
  /**
   * Same object as networkCardLayout; bind casts the one root view for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView devicesOnline;

  @NonNull
  public final Guideline midline;

  @NonNull
  public final ConstraintLayout networkCardLayout;

  @NonNull
  public final AlarmTextView networkDisabled;

  @NonNull
  public final AlarmTextView networkGroup;

  @NonNull
  public final AlarmTextView numConnected;

  @NonNull
  public final ImageView wifiIcon;

  private WifiCardNetworkGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView devicesOnline, @NonNull Guideline midline,
      @NonNull ConstraintLayout networkCardLayout, @NonNull AlarmTextView networkDisabled,
      @NonNull AlarmTextView networkGroup, @NonNull AlarmTextView numConnected,
      @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.devicesOnline = devicesOnline;
    this.midline = midline;
    this.networkCardLayout = networkCardLayout;
    this.networkDisabled = networkDisabled;
    this.networkGroup = networkGroup;
    this.numConnected = numConnected;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCardNetworkGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCardNetworkGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater would return the parent
    // instead of the new layout root; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.wifi_card_network_group, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so callers that
    // ask for attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCardNetworkGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, so when several views are absent only the first of them in
    // this order is reported.
    missingId: {
      id = R.id.devices_online;
      AlarmTextView devicesOnline = ViewBindings.findChildViewById(rootView, id);
      if (devicesOnline == null) {
        break missingId;
      }

      id = R.id.midline;
      Guideline midline = ViewBindings.findChildViewById(rootView, id);
      if (midline == null) {
        break missingId;
      }

      // The root itself serves as the card layout; the cast throws ClassCastException if the root
      // is not a ConstraintLayout, and it runs only after the first two lookups succeed.
      ConstraintLayout networkCardLayout = (ConstraintLayout) rootView;

      id = R.id.network_disabled;
      AlarmTextView networkDisabled = ViewBindings.findChildViewById(rootView, id);
      if (networkDisabled == null) {
        break missingId;
      }

      id = R.id.network_group;
      AlarmTextView networkGroup = ViewBindings.findChildViewById(rootView, id);
      if (networkGroup == null) {
        break missingId;
      }

      id = R.id.num_connected;
      AlarmTextView numConnected = ViewBindings.findChildViewById(rootView, id);
      if (numConnected == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new WifiCardNetworkGroupBinding((ConstraintLayout) rootView, devicesOnline, midline,
          networkCardLayout, networkDisabled, networkGroup, numConnected, wifiIcon);
    }
    // Turns the numeric id into a readable name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
