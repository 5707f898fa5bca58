/*
 * Binds the Wi-Fi share container layout to typed fields: inflate turns the layout resource into a
 * view tree, and bind looks up each required child under that root, failing fast with the missing
 * id's resource name. The wifi_groups child is handed to WifiShareNetworkLayoutBinding.bind, so
 * the nested layout's own required views are checked in the same call. The root itself must be a
 * ConstraintLayout and is exposed both through getRoot and as shareContainer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class WifiShareNetworkContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView closeButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final AlarmTextView shareWifiTitle;

  @NonNull
  public final WifiShareNetworkLayoutBinding wifiGroups;

  private WifiShareNetworkContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView closeButton, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout shareContainer, @NonNull AlarmTextView shareWifiTitle,
      @NonNull WifiShareNetworkLayoutBinding wifiGroups) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
    this.shareContainer = shareContainer;
    this.shareWifiTitle = shareWifiTitle;
    this.wifiGroups = wifiGroups;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareNetworkContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiShareNetworkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so the binding wraps the
    // inflated layout root rather than the parent, while a non-null parent still supplies layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_share_network_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiShareNetworkContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first required view that was not found.
    missingId: {
      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root doubles as shareContainer; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout shareContainer = (ConstraintLayout) rootView;

      id = R.id.share_wifi_title;
      AlarmTextView shareWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareWifiTitle == null) {
        break missingId;
      }

      id = R.id.wifi_groups;
      View wifiGroups = ViewBindings.findChildViewById(rootView, id);
      if (wifiGroups == null) {
        break missingId;
      }
      // Binding the nested layout can throw its own missing-view error for views inside
      // wifi_groups.
      WifiShareNetworkLayoutBinding binding_wifiGroups = WifiShareNetworkLayoutBinding.bind(wifiGroups);

      return new WifiShareNetworkContainerBinding((ConstraintLayout) rootView, closeButton,
          fragmentContainer, shareContainer, shareWifiTitle, binding_wifiGroups);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package, type and name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
