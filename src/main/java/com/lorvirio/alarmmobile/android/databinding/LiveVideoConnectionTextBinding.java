/*
 * Binds a layout holding one text view for a slow live-video connection message. bind is the only
 * entry point and expects an already inflated tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class LiveVideoConnectionTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoSlowConnectionText;

  private LiveVideoConnectionTextBinding(@NonNull View rootView,
      @NonNull TextView videoSlowConnectionText) {
    this.rootView = rootView;
    this.videoSlowConnectionText = videoSlowConnectionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoConnectionTextBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block still routes a failure to the shared error path
    // below, where id is video_slow_connection_text.
    missingId: {
      id = R.id.video_slow_connection_text;
      TextView videoSlowConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (videoSlowConnectionText == null) {
        break missingId;
      }

      // The root is stored uncast, so any view that contains this id can be bound.
      return new LiveVideoConnectionTextBinding(rootView, videoSlowConnectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
