/*
 * Holds typed references to one explainer row under a ConstraintLayout root: a text view and an
 * ImageView glyph. inflate builds the row from the solar_efficiency_explainer_item layout and
 * binds it. bind checks both children in order and throws, naming the id, at the first one that is
 * absent.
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

public final class SolarEfficiencyExplainerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView solarContributor;

  @NonNull
  public final ImageView solarContributorGlyph;

  private SolarEfficiencyExplainerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView solarContributor, @NonNull ImageView solarContributorGlyph) {
    this.rootView = rootView;
    this.solarContributor = solarContributor;
    this.solarContributorGlyph = solarContributorGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always state the parent and whether to attach.
   * If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SolarEfficiencyExplainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater only borrows layout params from parent;
    // attaching happens next, by hand.
    View root = inflater.inflate(R.layout.solar_efficiency_explainer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarEfficiencyExplainerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // If solar_contributor is missing, the glyph is never looked up and the error names
    // solar_contributor.
    missingId: {
      id = R.id.solar_contributor;
      AlarmTextView solarContributor = ViewBindings.findChildViewById(rootView, id);
      if (solarContributor == null) {
        break missingId;
      }

      id = R.id.solar_contributor_glyph;
      ImageView solarContributorGlyph = ViewBindings.findChildViewById(rootView, id);
      if (solarContributorGlyph == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new SolarEfficiencyExplainerItemBinding((ConstraintLayout) rootView,
          solarContributor, solarContributorGlyph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
