/*
 * Binds the configure camera screen, whose root is an AlarmSwipeRefreshLayout wrapping one
 * RecyclerView. inflate builds configure_camera_fragment and hands the root to bind. bind finds
 * installing_recycler_view by id and reuses the root as the swipeRefreshLayout field, so rootView
 * and swipeRefreshLayout always refer to the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;

public final class ConfigureCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView installingRecyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private ConfigureCameraFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull RecyclerView installingRecyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.installingRecyclerView = installingRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params; the branch below
    // adds it only when attachToParent is true.
    View root = inflater.inflate(R.layout.configure_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureCameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.installing_recycler_view;
      RecyclerView installingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (installingRecyclerView == null) {
        break missingId;
      }

      // The swipe refresh field needs no lookup because it is the root; only the recycler lookup
      // can send control to the error path.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      // The root is cast without a check. A root of another type throws ClassCastException instead
      // of the id-naming exception.
      return new ConfigureCameraFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          installingRecyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
