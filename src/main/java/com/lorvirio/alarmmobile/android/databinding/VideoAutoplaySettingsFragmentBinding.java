/*
 * Wraps a layout whose root is itself a RecyclerView. inflate creates
 * video_autoplay_settings_fragment, and bind casts that root and stores the same object as both
 * the root and rvAutoplaySettings.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;

public final class VideoAutoplaySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAutoplaySettings;

  private VideoAutoplaySettingsFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvAutoplaySettings) {
    this.rootView = rootView;
    this.rvAutoplaySettings = rvAutoplaySettings;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAutoplaySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_autoplay_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAutoplaySettingsFragmentBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so the only checks are this null test and the cast below, which
    // throws ClassCastException for a root that is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvAutoplaySettings = (RecyclerView) rootView;

    return new VideoAutoplaySettingsFragmentBinding((RecyclerView) rootView, rvAutoplaySettings);
  }
}
