/*
 * Wraps a layout made of one ImageView that serves as both the root and cardHeaderInnerImage, so
 * binding is just a null check and a cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardHeaderInnerImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView cardHeaderInnerImage;

  private CardHeaderInnerImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView cardHeaderInnerImage) {
    this.rootView = rootView;
    this.cardHeaderInnerImage = cardHeaderInnerImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderInnerImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is the only type check; a view of another class passed to bind fails here with a
    // ClassCastException.
    ImageView cardHeaderInnerImage = (ImageView) rootView;

    return new CardHeaderInnerImageBinding((ImageView) rootView, cardHeaderInnerImage);
  }
}
