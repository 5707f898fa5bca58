/*
 * Binds a LinearLayout card shell whose root is also cardContainer, together with a FrameLayout
 * child and a nested header. The view with id card_main_layer is handed to
 * DashboardCardHeaderBinding.bind, so its own children are resolved too.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DashboardCardStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final FrameLayout cardFrameLayout;

  @NonNull
  public final DashboardCardHeaderBinding cardMainLayer;

  private DashboardCardStubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainer, @NonNull FrameLayout cardFrameLayout,
      @NonNull DashboardCardHeaderBinding cardMainLayer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardFrameLayout = cardFrameLayout;
    this.cardMainLayer = cardMainLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardStubBinding bind(@NonNull View rootView) {
    // The cast is outside the labeled block, so a wrong root class throws ClassCastException
    // before any id lookup.
    LinearLayout cardContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.card_frame_layout;
      FrameLayout cardFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFrameLayout == null) {
        break missingId;
      }

      id = R.id.card_main_layer;
      // Kept as a plain View because its type check and child lookups belong to the header binding
      // called next.
      View cardMainLayer = ViewBindings.findChildViewById(rootView, id);
      if (cardMainLayer == null) {
        break missingId;
      }
      // A failure here comes from the header's own bind. Its NullPointerException names a header
      // child id such as card_text, not an id checked in this method.
      DashboardCardHeaderBinding binding_cardMainLayer = DashboardCardHeaderBinding.bind(cardMainLayer);

      return new DashboardCardStubBinding((LinearLayout) rootView, cardContainer, cardFrameLayout,
          binding_cardMainLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
