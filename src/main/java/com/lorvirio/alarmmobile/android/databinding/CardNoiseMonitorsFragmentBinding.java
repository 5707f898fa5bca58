/*
 * Binds a card whose root is a ConstraintLayout holding one RecyclerView for noise sensors. The
 * bind method looks up that list by resource id, throws if it is absent, and otherwise hands both
 * views to the private constructor, so the public field is never null once an instance exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardNoiseMonitorsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView noiseSensorsRecyclerView;

  private CardNoiseMonitorsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView noiseSensorsRecyclerView) {
    this.rootView = rootView;
    this.noiseSensorsRecyclerView = noiseSensorsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoiseMonitorsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block exists so that a miss skips the return and reaches
    // the shared error path with id set.
    missingId: {
      id = R.id.noise_sensors_recycler_view;
      RecyclerView noiseSensorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noiseSensorsRecyclerView == null) {
        break missingId;
      }

      return new CardNoiseMonitorsFragmentBinding((ConstraintLayout) rootView,
          noiseSensorsRecyclerView);
    }
    // The resource name is looked up only on failure, so the message reads as the resource name
    // rather than the number R.id.noise_sensors_recycler_view holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
