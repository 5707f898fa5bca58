/*
 * Gives typed access to the activity tile: a header section, a steps progress bar, a steps summary
 * text with its icon, and an icon shown when there is no activity data. inflate builds the tree
 * from the layout resource and passes it to bind. bind searches the root's descendants by ID,
 * stopping at the first missing view. It wraps the included header in its own
 * AmbientCareGiverTileHeaderBinding. Callers reach the header's contents through tileHeader rather
 * than through the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientProgressBarView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCareGiverActivityTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView noActivityDataIcon;

  @NonNull
  public final AmbientProgressBarView stepsProgressBar;

  @NonNull
  public final AlarmTextView stepsSummary;

  @NonNull
  public final RtlImageView stepsSummaryIcon;

  /**
   * This field is a binding for the included header, not a view, and is built by the header's own
   * bind.
   */
  @NonNull
  public final AmbientCareGiverTileHeaderBinding tileHeader;

  private AmbientCareGiverActivityTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView noActivityDataIcon,
      @NonNull AmbientProgressBarView stepsProgressBar, @NonNull AlarmTextView stepsSummary,
      @NonNull RtlImageView stepsSummaryIcon, @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
    this.rootView = rootView;
    this.noActivityDataIcon = noActivityDataIcon;
    this.stepsProgressBar = stepsProgressBar;
    this.stepsSummary = stepsSummary;
    this.stepsSummaryIcon = stepsSummaryIcon;
    this.tileHeader = tileHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverActivityTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but kept detached, and is added only when
    // attachToParent is true. A true flag with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.ambient_care_giver_activity_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverActivityTileViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one writes its ID to id before searching. If, for
    // example, the progress bar is missing, the block breaks with id set to steps_progress_bar,
    // and that name appears in the exception.
    missingId: {
      id = R.id.no_activity_data_icon;
      RtlImageView noActivityDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noActivityDataIcon == null) {
        break missingId;
      }

      id = R.id.steps_progress_bar;
      AmbientProgressBarView stepsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stepsProgressBar == null) {
        break missingId;
      }

      id = R.id.steps_summary;
      AlarmTextView stepsSummary = ViewBindings.findChildViewById(rootView, id);
      if (stepsSummary == null) {
        break missingId;
      }

      id = R.id.steps_summary_icon;
      RtlImageView stepsSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsSummaryIcon == null) {
        break missingId;
      }

      id = R.id.tile_header;
      // The header is fetched as a plain View, because only its nested binding needs to know its
      // inner views.
      View tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }
      // This nested bind can throw its own exception if a view inside the header is missing, so a
      // failure may name an ID from the header's layout.
      AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even after every child was found.
      return new AmbientCareGiverActivityTileViewBinding((ConstraintLayout) rootView,
          noActivityDataIcon, stepsProgressBar, stepsSummary, stepsSummaryIcon,
          binding_tileHeader);
    }
    // This line is reached only by a break, and id then holds the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
