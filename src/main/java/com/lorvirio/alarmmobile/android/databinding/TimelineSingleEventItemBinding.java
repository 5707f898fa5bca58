/*
 * Wraps a card around one nested single-event content binding; bind finds the content view, binds
 * it, and returns the pair, or throws a NullPointerException naming the content id when that view
 * is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineSingleEventItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TimelineSingleEventContentBinding timelineSingleEventContent;

  private TimelineSingleEventItemBinding(@NonNull CardView rootView,
      @NonNull TimelineSingleEventContentBinding timelineSingleEventContent) {
    this.rootView = rootView;
    this.timelineSingleEventContent = timelineSingleEventContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSingleEventItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content's own children are not checked here; the content binding checks them and
      // throws with the id of whichever inner view is missing.
      View timelineSingleEventContent = ViewBindings.findChildViewById(rootView, id = R.id.timeline_single_event_content);
      if (timelineSingleEventContent == null) {
        break missingId;
      }
      TimelineSingleEventContentBinding binding_timelineSingleEventContent = TimelineSingleEventContentBinding.bind(timelineSingleEventContent);

      // The unchecked cast requires the bound root to be a CardView.
      return new TimelineSingleEventItemBinding((CardView) rootView, binding_timelineSingleEventContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
