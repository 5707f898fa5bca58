/*
 * Wraps a layout whose root is itself the only view, an ImageView, so bind needs no child lookups
 * and both rootView and cardHeaderIcon hold the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardHeaderIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView cardHeaderIcon;

  private CardHeaderIconBinding(@NonNull ImageView rootView, @NonNull ImageView cardHeaderIcon) {
    this.rootView = rootView;
    this.cardHeaderIcon = cardHeaderIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderIconBinding bind(@NonNull View rootView) {
    // A null view is reported at once with a message naming the parameter; otherwise the cast
    // below would be the first step to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView cardHeaderIcon = (ImageView) rootView;

    return new CardHeaderIconBinding((ImageView) rootView, cardHeaderIcon);
  }
}
