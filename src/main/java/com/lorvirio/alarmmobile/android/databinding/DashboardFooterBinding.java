/*
 * Inflates or binds the dashboard_footer layout, a LinearLayout root with one ImageView child.
 * inflate delegates to bind, which throws if the image id is not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DashboardFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dashboardFooterImage;

  private DashboardFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dashboardFooterImage) {
    this.rootView = rootView;
    this.dashboardFooterImage = dashboardFooterImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false applies the parent's layout params yet returns the new
    // view itself rather than parent. bind needs that view to cast to LinearLayout, so attaching
    // is done by hand afterwards.
    View root = inflater.inflate(R.layout.dashboard_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_footer_image;
      ImageView dashboardFooterImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFooterImage == null) {
        break missingId;
      }

      // Reached only when the image was found. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DashboardFooterBinding((LinearLayout) rootView, dashboardFooterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
