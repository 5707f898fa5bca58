/*
 * Binds the alarm_time_picker_view layout, a ConstraintLayout root with a TimePicker and a title
 * text. inflate creates the tree detached and can add it to a parent. bind resolves the two
 * children in order and throws a NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AlarmTimePickerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimePicker alarmTimePicker;

  @NonNull
  public final AlarmTextView alarmTimePickerTitle;

  /**
   * Not a child lookup: bind sets this to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout timePickerLayout;

  private AlarmTimePickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimePicker alarmTimePicker, @NonNull AlarmTextView alarmTimePickerTitle,
      @NonNull ConstraintLayout timePickerLayout) {
    this.rootView = rootView;
    this.alarmTimePicker = alarmTimePicker;
    this.alarmTimePickerTitle = alarmTimePickerTitle;
    this.timePickerLayout = timePickerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmTimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone view with no parent, so no container layout params are applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmTimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the inflated root, not the parent.
    // Attaching is done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alarm_time_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmTimePickerViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alarm_time_picker;
      TimePicker alarmTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimePicker == null) {
        break missingId;
      }

      id = R.id.alarm_time_picker_title;
      AlarmTextView alarmTimePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimePickerTitle == null) {
        break missingId;
      }

      // Casting the root here and again at construction throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout timePickerLayout = (ConstraintLayout) rootView;

      return new AlarmTimePickerViewBinding((ConstraintLayout) rootView, alarmTimePicker,
          alarmTimePickerTitle, timePickerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
