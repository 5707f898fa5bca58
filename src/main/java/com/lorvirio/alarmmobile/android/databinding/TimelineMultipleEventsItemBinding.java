/*
 * Binds a card that holds two nested content layouts, one collapsed and one expanded, and exposes
 * each as its own binding. bind finds and binds the collapsed child first, then the expanded one;
 * a missing child throws a NullPointerException naming it, while a view missing inside either
 * child is reported by that child's own bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineMultipleEventsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TimelineMultipleEventsContentCollapsedBinding collapsed;

  @NonNull
  public final TimelineMultipleEventsContentExpandedBinding expanded;

  private TimelineMultipleEventsItemBinding(@NonNull CardView rootView,
      @NonNull TimelineMultipleEventsContentCollapsedBinding collapsed,
      @NonNull TimelineMultipleEventsContentExpandedBinding expanded) {
    this.rootView = rootView;
    this.collapsed = collapsed;
    this.expanded = expanded;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMultipleEventsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View collapsed = ViewBindings.findChildViewById(rootView, id = R.id.collapsed);
      if (collapsed == null) {
        break missingId;
      }
      // The collapsed content is bound before expanded is even looked up, so its failures are the
      // ones reported when both parts are broken.
      TimelineMultipleEventsContentCollapsedBinding binding_collapsed = TimelineMultipleEventsContentCollapsedBinding.bind(collapsed);

      View expanded = ViewBindings.findChildViewById(rootView, id = R.id.expanded);
      if (expanded == null) {
        break missingId;
      }
      TimelineMultipleEventsContentExpandedBinding binding_expanded = TimelineMultipleEventsContentExpandedBinding.bind(expanded);

      // Constructed only after both nested binds return, so callers never receive a binding with
      // one half missing.
      return new TimelineMultipleEventsItemBinding((CardView) rootView, binding_collapsed,
          binding_expanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
