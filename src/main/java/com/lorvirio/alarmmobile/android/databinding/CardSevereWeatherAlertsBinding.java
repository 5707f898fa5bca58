/*
 * Binds a LinearLayout card with a divider, mute and silence icons, a silence status container
 * with its text, and a warning text. The bind method looks up the six children one after another
 * by id, stops at the first one missing, and builds the binding only when every lookup succeeds.
 * After bind, callers change these views through the public fields and use getRoot to place the
 * card.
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

public final class CardSevereWeatherAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the divider can be any view class and needs no cast.
   */
  @NonNull
  public final View cardDivider;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView silenceIcon;

  @NonNull
  public final LinearLayout silenceStatusContainer;

  @NonNull
  public final AlarmTextView silenceStatusText;

  @NonNull
  public final AlarmTextView swaCardWarning;

  private CardSevereWeatherAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull View cardDivider, @NonNull ImageView muteIcon, @NonNull ImageView silenceIcon,
      @NonNull LinearLayout silenceStatusContainer, @NonNull AlarmTextView silenceStatusText,
      @NonNull AlarmTextView swaCardWarning) {
    this.rootView = rootView;
    this.cardDivider = cardDivider;
    this.muteIcon = muteIcon;
    this.silenceIcon = silenceIcon;
    this.silenceStatusContainer = silenceStatusContainer;
    this.silenceStatusText = silenceStatusText;
    this.swaCardWarning = swaCardWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSevereWeatherAlertsBinding bind(@NonNull View rootView) {
    int id;
    // The order of the six lookups below decides which id the error message names when more than
    // one view is missing.
    missingId: {
      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.silence_icon;
      ImageView silenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (silenceIcon == null) {
        break missingId;
      }

      // The status container is looked up as a child of the root like the others; its text is
      // found by its own id, not through the container.
      id = R.id.silence_status_container;
      LinearLayout silenceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (silenceStatusContainer == null) {
        break missingId;
      }

      id = R.id.silence_status_text;
      AlarmTextView silenceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (silenceStatusText == null) {
        break missingId;
      }

      id = R.id.swa_card_warning;
      AlarmTextView swaCardWarning = ViewBindings.findChildViewById(rootView, id);
      if (swaCardWarning == null) {
        break missingId;
      }

      return new CardSevereWeatherAlertsBinding((LinearLayout) rootView, cardDivider, muteIcon,
          silenceIcon, silenceStatusContainer, silenceStatusText, swaCardWarning);
    }
    // Example: if all views except swa_card_warning are found, the last value set in id is
    // R.id.swa_card_warning, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
