/*
 * Binds the wifi card container layout, whose root LinearLayout is itself the one exposed
 * container, so no child lookup is needed. inflate creates the view from card_wifi_container and
 * bind wraps it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardWifiContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wifiCardContainer;

  private CardWifiContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wifiCardContainer) {
    this.rootView = rootView;
    this.wifiCardContainer = wifiCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWifiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_wifi_container, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, but when attachToParent is true it must be non-null, because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWifiContainerBinding bind(@NonNull View rootView) {
    // With no child lookup, this test is the only place a null root is rejected; the casts below
    // would pass null straight through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field and rootView end up as the same object; both refer to the root after the
    // cast.
    LinearLayout wifiCardContainer = (LinearLayout) rootView;

    return new CardWifiContainerBinding((LinearLayout) rootView, wifiCardContainer);
  }
}
