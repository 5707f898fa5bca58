/*
 * Binds a LinearLayout card that holds a text view and an ImageView: bind looks up those two
 * children, uses the root itself as the third field, and throws a NullPointerException naming the
 * first child not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CardContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cardContactUsText;

  @NonNull
  public final ImageView logoContactUs;

  /**
   * Same LinearLayout object as the root; bind fills both from one cast of the root view.
   */
  @NonNull
  public final LinearLayout parentContactusLayout;

  private CardContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView cardContactUsText, @NonNull ImageView logoContactUs,
      @NonNull LinearLayout parentContactusLayout) {
    this.rootView = rootView;
    this.cardContactUsText = cardContactUsText;
    this.logoContactUs = logoContactUs;
    this.parentContactusLayout = parentContactusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContactUsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing child's id for the message
    // below.
    missingId: {
      id = R.id.card_contact_us_text;
      AlarmTextView cardContactUsText = ViewBindings.findChildViewById(rootView, id);
      if (cardContactUsText == null) {
        break missingId;
      }

      id = R.id.logo_contact_us;
      ImageView logoContactUs = ViewBindings.findChildViewById(rootView, id);
      if (logoContactUs == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after both children have been found.
      LinearLayout parentContactusLayout = (LinearLayout) rootView;

      return new CardContactUsBinding((LinearLayout) rootView, cardContactUsText, logoContactUs,
          parentContactusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
