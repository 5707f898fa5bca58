/*
 * Binds a LinearLayout-rooted list item holding one AlarmTextView. inflate creates
 * video_saved_clip_date_item, adds it to parent only when attachToParent is true, and passes the
 * root to bind. bind finds the text view by ID or throws a NullPointerException naming that ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class VideoSavedClipDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView videoSavedClipTimestamp;

  private VideoSavedClipDateItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView videoSavedClipTimestamp) {
    this.rootView = rootView;
    this.videoSavedClipTimestamp = videoSavedClipTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSavedClipDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand keeps root pointing at the item layout.
    // Passing parent still gives the item layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.video_saved_clip_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipDateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_saved_clip_timestamp;
      AlarmTextView videoSavedClipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipTimestamp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VideoSavedClipDateItemBinding((LinearLayout) rootView, videoSavedClipTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
