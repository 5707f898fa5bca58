/*
 * Wraps a layout whose root is a single AlarmTextView, so bind does no child lookup and the root
 * and cardHeaderInnerExtraText fields refer to the very same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CardHeaderInnerExtraTextBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  @NonNull
  public final AlarmTextView cardHeaderInnerExtraText;

  private CardHeaderInnerExtraTextBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView cardHeaderInnerExtraText) {
    this.rootView = rootView;
    this.cardHeaderInnerExtraText = cardHeaderInnerExtraText;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderInnerExtraTextBinding bind(@NonNull View rootView) {
    // A null argument is turned into an exception whose message names the parameter, before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AlarmTextView fails here with a ClassCastException instead of a
    // missing-id message.
    AlarmTextView cardHeaderInnerExtraText = (AlarmTextView) rootView;

    return new CardHeaderInnerExtraTextBinding((AlarmTextView) rootView, cardHeaderInnerExtraText);
  }
}
