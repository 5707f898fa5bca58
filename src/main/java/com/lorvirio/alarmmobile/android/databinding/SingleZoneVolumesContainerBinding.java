/*
 * Wraps a ConstraintLayout root that holds an all-zones volume control, a RecyclerView of per-zone
 * volumes and a divider view. bind takes an already inflated root and finds the three children by
 * id. It returns them as typed fields or throws, naming the first one not found, and getRoot
 * returns the same root. No adapter is set on the RecyclerView here; the caller has to attach one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class SingleZoneVolumesContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultipleZonesVolumeView audioAllZonesVolume;

  @NonNull
  public final RecyclerView audioSingleZoneVolumesRecyclerView;

  @NonNull
  public final View audioVolumeDivider;

  private SingleZoneVolumesContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultipleZonesVolumeView audioAllZonesVolume,
      @NonNull RecyclerView audioSingleZoneVolumesRecyclerView,
      @NonNull View audioVolumeDivider) {
    this.rootView = rootView;
    this.audioAllZonesVolume = audioAllZonesVolume;
    this.audioSingleZoneVolumesRecyclerView = audioSingleZoneVolumesRecyclerView;
    this.audioVolumeDivider = audioVolumeDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleZoneVolumesContainerBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView, not rootView itself, so all three ids must sit on
    // descendants. The lookup order (all-zones volume, recycler view, divider) decides which id a
    // failure names.
    missingId: {
      MultipleZonesVolumeView audioAllZonesVolume = ViewBindings.findChildViewById(rootView, R.id.audio_all_zones_volume);
      if (audioAllZonesVolume == null) {
        id = R.id.audio_all_zones_volume;
        break missingId;
      }

      RecyclerView audioSingleZoneVolumesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.audio_single_zone_volumes_recycler_view);
      if (audioSingleZoneVolumesRecyclerView == null) {
        id = R.id.audio_single_zone_volumes_recycler_view;
        break missingId;
      }

      View audioVolumeDivider = ViewBindings.findChildViewById(rootView, R.id.audio_volume_divider);
      if (audioVolumeDivider == null) {
        id = R.id.audio_volume_divider;
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new SingleZoneVolumesContainerBinding((ConstraintLayout) rootView,
          audioAllZonesVolume, audioSingleZoneVolumesRecyclerView, audioVolumeDivider);
    }
    // The resource name of the recorded id, not the raw int, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
