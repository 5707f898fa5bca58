/*
 * Binds the wifi_profile_layout view: a pause/resume button, a rounded paused indicator, paused
 * and name texts, a thumbnail text and a vertical guideline. inflate builds the view tree under an
 * optional parent and hands the root to bind. bind resolves the six children in a fixed order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id. getRoot returns the ConstraintLayout passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.RoundedImageView;

public final class WifiProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton buttonProfilePauseResume;

  @NonNull
  public final RoundedImageView pausedIndicator;

  @NonNull
  public final AlarmTextView pausedTextView;

  @NonNull
  public final AlarmTextView profileName;

  /**
   * Despite its name this field is an AlarmTextView, so the thumbnail slot holds text rather than
   * an image.
   */
  @NonNull
  public final AlarmTextView profileThumbnail;

  @NonNull
  public final Guideline verticalGuideline;

  private WifiProfileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton buttonProfilePauseResume, @NonNull RoundedImageView pausedIndicator,
      @NonNull AlarmTextView pausedTextView, @NonNull AlarmTextView profileName,
      @NonNull AlarmTextView profileThumbnail, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.buttonProfilePauseResume = buttonProfilePauseResume;
    this.pausedIndicator = pausedIndicator;
    this.pausedTextView = pausedTextView;
    this.profileName = profileName;
    this.profileThumbnail = profileThumbnail;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded, because attaching here would make the inflater
    // return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.wifi_profile_layout, parent, false);
    // Requires a non-null parent when true; a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiProfileLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup either fills its local and falls through to the next one, or breaks out with id
    // set to the failed id; no step is skipped.
    missingId: {
      id = R.id.button_profile_pause_resume;
      AlarmButton buttonProfilePauseResume = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfilePauseResume == null) {
        break missingId;
      }

      id = R.id.paused_indicator;
      RoundedImageView pausedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pausedIndicator == null) {
        break missingId;
      }

      id = R.id.paused_text_view;
      AlarmTextView pausedTextView = ViewBindings.findChildViewById(rootView, id);
      if (pausedTextView == null) {
        break missingId;
      }

      id = R.id.profile_name;
      AlarmTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // A view with this id of a non-text type fails with ClassCastException rather than a
      // missing-view error.
      id = R.id.profile_thumbnail;
      AlarmTextView profileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (profileThumbnail == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast throws ClassCastException otherwise.
      return new WifiProfileLayoutBinding((ConstraintLayout) rootView, buttonProfilePauseResume,
          pausedIndicator, pausedTextView, profileName, profileThumbnail, verticalGuideline);
    }
    // getResourceName can itself throw if the id is not a known resource, so the message relies on
    // ids from the R classes above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
