/*
 * Holds typed references to the views of one alarm row layout (title, title info, subtitle, glyph,
 * arrow, switch and divider), so callers read fields instead of searching by id. inflate builds
 * the view tree from the layout resource and hands its root to bind. bind looks up the seven child
 * ids in a fixed order and builds the immutable holder only when every lookup succeeds. The first
 * id that cannot be found stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class LayoutAlarmRowSubtitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView rowArrow;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final RtlImageView rowGlyph;

  @NonNull
  public final AlarmTextView rowSubtitle;

  @NonNull
  public final BrandedSwitch rowSwitch;

  @NonNull
  public final AlarmTextView rowTitle;

  @NonNull
  public final AlarmTextView rowTitleInfo;

  private LayoutAlarmRowSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView rowArrow, @NonNull View rowDivider, @NonNull RtlImageView rowGlyph,
      @NonNull AlarmTextView rowSubtitle, @NonNull BrandedSwitch rowSwitch,
      @NonNull AlarmTextView rowTitle, @NonNull AlarmTextView rowTitleInfo) {
    this.rootView = rootView;
    this.rowArrow = rowArrow;
    this.rowDivider = rowDivider;
    this.rowGlyph = rowGlyph;
    this.rowSubtitle = rowSubtitle;
    this.rowSwitch = rowSwitch;
    this.rowTitle = rowTitle;
    this.rowTitleInfo = rowTitleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmRowSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view, and it makes inflate return the layout's own root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_alarm_row_subtitle, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmRowSubtitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Each break leaves this block with id naming the failed lookup and skips the constructor, so
    // a binding with a null field is never returned.
    missingId: {
      id = R.id.row_arrow;
      RtlImageView rowArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowArrow == null) {
        break missingId;
      }

      id = R.id.row_divider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.row_glyph;
      RtlImageView rowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rowGlyph == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      AlarmTextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.row_switch;
      // The generic lookup casts to the declared type on assignment, so a view of another type
      // under row_switch throws ClassCastException instead of taking the break.
      BrandedSwitch rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.row_title;
      AlarmTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.row_title_info;
      AlarmTextView rowTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleInfo == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutAlarmRowSubtitleBinding((ConstraintLayout) rootView, rowArrow, rowDivider,
          rowGlyph, rowSubtitle, rowSwitch, rowTitle, rowTitleInfo);
    }
    // Example: if row_glyph is absent, the first two lookups succeed, id is left at
    // R.id.row_glyph, and the message ends with that id's full name in package:id/row_glyph form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
