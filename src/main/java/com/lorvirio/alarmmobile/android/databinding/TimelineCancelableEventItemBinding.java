/*
 * Wraps a card view and exposes its one required child as a nested
 * TimelineCancelableEventContentBinding, built by bind from a view that is already inflated. bind
 * looks up the child, binds it recursively, and throws a NullPointerException naming the resource
 * if the child is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineCancelableEventItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TimelineCancelableEventContentBinding timelineCancelableEventContent;

  private TimelineCancelableEventItemBinding(@NonNull CardView rootView,
      @NonNull TimelineCancelableEventContentBinding timelineCancelableEventContent) {
    this.rootView = rootView;
    this.timelineCancelableEventContent = timelineCancelableEventContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCancelableEventItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single failure exit: any break skips the return and falls through
    // to the throw below, with id still holding the identifier looked up last.
    missingId: {
      View timelineCancelableEventContent = ViewBindings.findChildViewById(rootView, id = R.id.timeline_cancelable_event_content);
      if (timelineCancelableEventContent == null) {
        break missingId;
      }
      TimelineCancelableEventContentBinding binding_timelineCancelableEventContent = TimelineCancelableEventContentBinding.bind(timelineCancelableEventContent);

      return new TimelineCancelableEventItemBinding((CardView) rootView, binding_timelineCancelableEventContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
