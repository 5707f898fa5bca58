/*
 * Holds the header text view found inside a constraint layout root; bind looks the text view up
 * once and either returns a binding or throws a NullPointerException naming the missing resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineDateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineDateHeaderText;

  private TimelineDateHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineDateHeaderText) {
    this.rootView = rootView;
    this.timelineDateHeaderText = timelineDateHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDateHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned inside the call so that, on failure, the throw below can turn that same
      // identifier into its resource name.
      TextView timelineDateHeaderText = ViewBindings.findChildViewById(rootView, id = R.id.timeline_date_header_text);
      if (timelineDateHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new TimelineDateHeaderItemBinding((ConstraintLayout) rootView, timelineDateHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
