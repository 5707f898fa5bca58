/*
 * Binds a layout whose only named view is its root FrameLayout, so the root and
 * sendCommandsLayoutHolder are the same object. inflate builds the tree from
 * R.layout.send_installation_commands_fragment, and bind stores the root twice without any lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;

import java.util.Objects;

public final class SendInstallationCommandsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sendCommandsLayoutHolder;

  private SendInstallationCommandsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sendCommandsLayoutHolder) {
    this.rootView = rootView;
    this.sendCommandsLayoutHolder = sendCommandsLayoutHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendInstallationCommandsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout root itself. It is added to
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.send_installation_commands_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendInstallationCommandsFragmentBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup happens: the holder is the root view cast to FrameLayout, so a root of
    // another type throws ClassCastException.
    FrameLayout sendCommandsLayoutHolder = (FrameLayout) rootView;

    return new SendInstallationCommandsFragmentBinding((FrameLayout) rootView,
        sendCommandsLayoutHolder);
  }
}
