/*
 * Wraps a layout whose root is the AlarmTextView itself, exposed both as the root and as
 * cardExtraText, so bind does no lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CardExtraTextBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  @NonNull
  public final AlarmTextView cardExtraText;

  private CardExtraTextBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView cardExtraText) {
    this.rootView = rootView;
    this.cardExtraText = cardExtraText;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExtraTextBinding bind(@NonNull View rootView) {
    // No lookup dereferences a null root, so without this check the casts below would produce a
    // binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AlarmTextView cardExtraText = (AlarmTextView) rootView;

    return new CardExtraTextBinding((AlarmTextView) rootView, cardExtraText);
  }
}
