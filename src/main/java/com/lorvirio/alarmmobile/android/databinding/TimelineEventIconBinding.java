/*
 * Binds a linear layout holding a dash text view and a glyph image view; bind finds both children
 * in order and returns them together, or throws on the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineEventIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dash;

  @NonNull
  public final ImageView glyph;

  private TimelineEventIconBinding(@NonNull LinearLayout rootView, @NonNull TextView dash,
      @NonNull ImageView glyph) {
    this.rootView = rootView;
    this.dash = dash;
    this.glyph = glyph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEventIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error path below reports whichever child was
      // missing; if neither is present, only dash is reported because the search stops at the
      // first null.
      id = R.id.dash;
      TextView dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.glyph;
      ImageView glyph = ViewBindings.findChildViewById(rootView, id);
      if (glyph == null) {
        break missingId;
      }

      return new TimelineEventIconBinding((LinearLayout) rootView, dash, glyph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
