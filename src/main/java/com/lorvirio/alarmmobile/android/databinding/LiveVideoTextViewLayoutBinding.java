/*
 * Binds a layout with one text view under tv_not_supported. bind is the only entry point and
 * expects an already inflated tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class LiveVideoTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmTextView tvNotSupported;

  private LiveVideoTextViewLayoutBinding(@NonNull View rootView,
      @NonNull AlarmTextView tvNotSupported) {
    this.rootView = rootView;
    this.tvNotSupported = tvNotSupported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoTextViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing tv_not_supported leaves id set to it and jumps to the shared error path, so the
    // binding is never built with a null field.
    missingId: {
      id = R.id.tv_not_supported;
      AlarmTextView tvNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupported == null) {
        break missingId;
      }

      // rootView is stored as passed, uncast, so getRoot returns a plain View.
      return new LiveVideoTextViewLayoutBinding(rootView, tvNotSupported);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
