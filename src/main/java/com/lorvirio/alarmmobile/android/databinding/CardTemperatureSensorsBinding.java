/*
 * Gives typed access to a temperature sensor card, a LinearLayout holding one RecyclerView. The
 * bind method finds the list by id and, only if it exists, builds the binding with the cast root.
 * Callers then attach an adapter through the public field and add the card through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardTemperatureSensorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView temperatureSensorRecyclerView;

  private CardTemperatureSensorsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView temperatureSensorRecyclerView) {
    this.rootView = rootView;
    this.temperatureSensorRecyclerView = temperatureSensorRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemperatureSensorsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives this single lookup the same failure path used elsewhere: a miss
    // jumps below with id holding the id tried.
    missingId: {
      id = R.id.temperature_sensor_recycler_view;
      RecyclerView temperatureSensorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSensorRecyclerView == null) {
        break missingId;
      }

      return new CardTemperatureSensorsBinding((LinearLayout) rootView,
          temperatureSensorRecyclerView);
    }
    // Example: when the list is absent, id is R.id.temperature_sensor_recycler_view, and the
    // thrown message shows that name instead of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
