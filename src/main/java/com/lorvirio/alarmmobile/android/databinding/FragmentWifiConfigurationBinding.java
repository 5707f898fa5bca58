/*
 * Wraps the wifi configuration layout, whose root is a ConstraintLayout, in typed fields for a
 * continue button and its container, a swipe-to-refresh layout, a RecyclerView, two title texts
 * and an included error layout. inflate inflates the layout and passes the root to bind. bind
 * finds the seven ids in a fixed order and wraps the error layout in its own binding. It then
 * either builds the object or throws a NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;

public final class FragmentWifiConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnContinue;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Nested binding of the included error layout, so its inner views are reached through this
   * object instead of by separate lookups.
   */
  @NonNull
  public final ViewWifiConfigErrorBinding errorLayout;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final TextView titleSecondaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView wifiRecyclerView;

  private FragmentWifiConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnContinue, @NonNull LinearLayout buttonsLayout,
      @NonNull ViewWifiConfigErrorBinding errorLayout,
      @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout, @NonNull TextView titleSecondaryText,
      @NonNull TextView titleText, @NonNull RecyclerView wifiRecyclerView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.buttonsLayout = buttonsLayout;
    this.errorLayout = errorLayout;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.titleSecondaryText = titleSecondaryText;
    this.titleText = titleText;
    this.wifiRecyclerView = wifiRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here because inflate would otherwise return parent instead of the
    // new root, which bind needs. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_wifi_configuration, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiConfigurationBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    // Lookups run in this order and stop at the first null, so the reported id is the earliest
    // missing one. For example, if buttonsLayout is absent, the error layout and the views after
    // it are never looked up.
    missingId: {
      id = R.id.btnContinue;
      ActionButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Runs only once the error layout root is found, before the swipe-to-refresh lookup.
      ViewWifiConfigErrorBinding binding_errorLayout = ViewWifiConfigErrorBinding.bind(errorLayout);

      id = R.id.swipeToRefreshLayout;
      AlarmSwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleSecondaryText;
      TextView titleSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wifiRecyclerView;
      RecyclerView wifiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wifiRecyclerView == null) {
        break missingId;
      }

      // Reached when all seven lookups succeed; the cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentWifiConfigurationBinding((ConstraintLayout) rootView, btnContinue,
          buttonsLayout, binding_errorLayout, swipeToRefreshLayout, titleSecondaryText, titleText,
          wifiRecyclerView);
    }
    // Turns the leftover id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
