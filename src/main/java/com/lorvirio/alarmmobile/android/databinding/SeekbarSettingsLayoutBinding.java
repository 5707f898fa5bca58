/*
 * Holds an ImageView, a BrandedSeekBar and an AlarmTextView from one layout rooted in a
 * ConstraintLayout. The view can come from inflate, which inflates the layout resource, optionally
 * adds it to a parent and then binds it. It can also come straight from bind, for a view inflated
 * elsewhere. bind checks the three IDs in order and either returns a complete binding or throws
 * for the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSeekBar;

public final class SeekbarSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final BrandedSeekBar settingsSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  private SeekbarSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsImageView, @NonNull BrandedSeekBar settingsSeekbar,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.settingsImageView = settingsImageView;
    this.settingsSeekbar = settingsSeekbar;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the view reaches parent only through the explicit addView below and is
    // never added twice.
    View root = inflater.inflate(R.layout.seekbar_settings_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException, before any ID
      // is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settings_image_view;
      ImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.settings_seekbar;
      BrandedSeekBar settingsSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // Reached only when the image, seek bar and title were all found. The root cast can still
      // fail if rootView is not a ConstraintLayout.
      return new SeekbarSettingsLayoutBinding((ConstraintLayout) rootView, settingsImageView,
          settingsSeekbar, settingsTitle);
    }
    // If settings_seekbar is missing, id was last set to that ID, so the message names it and
    // settings_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
