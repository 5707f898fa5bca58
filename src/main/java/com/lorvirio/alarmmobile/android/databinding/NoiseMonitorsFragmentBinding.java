/*
 * Binds the views of a layout whose root is an AlarmSwipeRefreshLayout containing an
 * AlarmTextView, a RecyclerView and a ViewSwitcher. Only bind is offered, so the caller inflates
 * the layout itself and hands over the root. bind checks three children by ID and exposes the root
 * twice.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NoiseMonitorsFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmTextView noMonitorsFoundText;

  @NonNull
  public final RecyclerView noiseMonitorsRecyclerView;

  /**
   * The same object as rootView, set from the root cast in bind rather than by a lookup.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout noiseSwipeRefreshLayout;

  @NonNull
  public final ViewSwitcher noiseViewSwitcher;

  private NoiseMonitorsFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView noMonitorsFoundText,
      @NonNull RecyclerView noiseMonitorsRecyclerView,
      @NonNull AlarmSwipeRefreshLayout noiseSwipeRefreshLayout,
      @NonNull ViewSwitcher noiseViewSwitcher) {
    this.rootView = rootView;
    this.noMonitorsFoundText = noMonitorsFoundText;
    this.noiseMonitorsRecyclerView = noiseMonitorsRecyclerView;
    this.noiseSwipeRefreshLayout = noiseSwipeRefreshLayout;
    this.noiseViewSwitcher = noiseViewSwitcher;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_monitors_found_text;
      AlarmTextView noMonitorsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noMonitorsFoundText == null) {
        break missingId;
      }

      id = R.id.noise_monitors_recycler_view;
      RecyclerView noiseMonitorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorsRecyclerView == null) {
        break missingId;
      }

      // No lookup here. findChildViewById searches only below the root, so the root is taken by
      // casting, and this step cannot break out of the block.
      AlarmSwipeRefreshLayout noiseSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      // The ViewSwitcher is checked last, after the root cast above.
      id = R.id.noise_view_switcher;
      ViewSwitcher noiseViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (noiseViewSwitcher == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as noiseSwipeRefreshLayout.
      return new NoiseMonitorsFragmentBinding((AlarmSwipeRefreshLayout) rootView, noMonitorsFoundText,
          noiseMonitorsRecyclerView, noiseSwipeRefreshLayout, noiseViewSwitcher);
    }
    // Reached only when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
