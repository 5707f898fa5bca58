/*
 * Gives typed access to a solar footer, a ConstraintLayout with a details text, a glyph and a
 * label. Two inflate overloads build R.layout.card_solar_footer_layout and both end in bind, which
 * is also called on its own when the footer is nested inside another card. Bind finds the three
 * children in order and throws on the first one missing, so a built instance has all of its fields
 * set.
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

public final class CardSolarFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView solarFooterDetails;

  @NonNull
  public final ImageView solarFooterGlyph;

  @NonNull
  public final AlarmTextView solarFooterLabel;

  private CardSolarFooterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView solarFooterDetails, @NonNull ImageView solarFooterGlyph,
      @NonNull AlarmTextView solarFooterLabel) {
    this.rootView = rootView;
    this.solarFooterDetails = solarFooterDetails;
    this.solarFooterGlyph = solarFooterGlyph;
    this.solarFooterLabel = solarFooterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSolarFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the new view has no layout parameters from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSolarFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false only lets the parent supply layout parameters; a
    // null parent is allowed here.
    View root = inflater.inflate(R.layout.card_solar_footer_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSolarFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order details, glyph, label; the first one that returns null decides the
    // id named in the error.
    missingId: {
      id = R.id.solar_footer_details;
      AlarmTextView solarFooterDetails = ViewBindings.findChildViewById(rootView, id);
      if (solarFooterDetails == null) {
        break missingId;
      }

      id = R.id.solar_footer_glyph;
      ImageView solarFooterGlyph = ViewBindings.findChildViewById(rootView, id);
      if (solarFooterGlyph == null) {
        break missingId;
      }

      id = R.id.solar_footer_label;
      AlarmTextView solarFooterLabel = ViewBindings.findChildViewById(rootView, id);
      if (solarFooterLabel == null) {
        break missingId;
      }

      return new CardSolarFooterLayoutBinding((ConstraintLayout) rootView, solarFooterDetails,
          solarFooterGlyph, solarFooterLabel);
    }
    // For example, if only the label is missing, id is R.id.solar_footer_label, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
