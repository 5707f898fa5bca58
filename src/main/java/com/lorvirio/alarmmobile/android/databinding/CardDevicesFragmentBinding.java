/*
 * Binds a FrameLayout root whose single required child is a RecyclerView; with only one lookup,
 * bind checks it inline instead of using a labeled block.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout object that getRoot returns.
   */
  @NonNull
  public final FrameLayout tileLayout;

  @NonNull
  public final RecyclerView tileRecyclerView;

  private CardDevicesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tileLayout, @NonNull RecyclerView tileRecyclerView) {
    this.rootView = rootView;
    this.tileLayout = tileLayout;
    this.tileRecyclerView = tileRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDevicesFragmentBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root that is not a FrameLayout fails with ClassCastException
    // before a missing tile_recycler_view is reported.
    FrameLayout tileLayout = (FrameLayout) rootView;

    int id = R.id.tile_recycler_view;
    RecyclerView tileRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (tileRecyclerView == null) {
      // getResourceName turns the id into its package:id/tile_recycler_view name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardDevicesFragmentBinding((FrameLayout) rootView, tileLayout, tileRecyclerView);
  }
}
