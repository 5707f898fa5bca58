/*
 * Wraps a layout whose root view is itself a PushTalkImageButton. bind checks for null, casts the
 * view and stores it both as the root and as talkButton.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;

public final class TwaPttButtonHorizontalBinding implements ViewBinding {
  @NonNull
  private final PushTalkImageButton rootView;

  @NonNull
  public final PushTalkImageButton talkButton;

  private TwaPttButtonHorizontalBinding(@NonNull PushTalkImageButton rootView,
      @NonNull PushTalkImageButton talkButton) {
    this.rootView = rootView;
    this.talkButton = talkButton;
  }

  @Override
  @NonNull
  public PushTalkImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TwaPttButtonHorizontalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // talkButton and the root are the same object, so changes made through either reference affect
    // one view.
    PushTalkImageButton talkButton = (PushTalkImageButton) rootView;

    return new TwaPttButtonHorizontalBinding((PushTalkImageButton) rootView, talkButton);
  }
}
