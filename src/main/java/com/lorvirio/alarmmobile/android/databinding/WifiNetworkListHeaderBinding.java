/*
 * Binds a list header view made of a header text and a progress bar under a ConstraintLayout root.
 * Only bind is offered, so the view must already be inflated; bind looks up both children, in that
 * order, and throws a NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class WifiNetworkListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final BrandedProgressBar progressBar;

  private WifiNetworkListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText, @NonNull BrandedProgressBar progressBar) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNetworkListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The progress bar is a BrandedProgressBar, so a plain progress bar with this id fails the
      // generic lookup's typed assignment with ClassCastException rather than returning null.
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here only after both lookups succeed; a root of another type fails with
      // ClassCastException.
      return new WifiNetworkListHeaderBinding((ConstraintLayout) rootView, headerText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
