/*
 * Wraps one row layout: a LinearLayout with one text view for a camera name and one for a
 * calibration date. Callers either call inflate, which builds the layout and optionally adds it to
 * a parent before binding, or pass an existing root to bind. bind finds both children by id and
 * throws a NullPointerException if either is absent, so a returned binding always has every field
 * set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CalibrateCameraItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calibrateCameraItemCameraCalibrationDate;

  @NonNull
  public final TextView calibrateCameraItemCameraName;

  private CalibrateCameraItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calibrateCameraItemCameraCalibrationDate,
      @NonNull TextView calibrateCameraItemCameraName) {
    this.rootView = rootView;
    this.calibrateCameraItemCameraCalibrationDate = calibrateCameraItemCameraCalibrationDate;
    this.calibrateCameraItemCameraName = calibrateCameraItemCameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalibrateCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is created detached. If attachToParent is true, it is added to the parent as the
    // last child before bind runs, so it stays attached even when bind throws.
    View root = inflater.inflate(R.layout.calibrate_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrateCameraItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found. A successful walk returns from inside the block.
    missingId: {
      id = R.id.calibrate_camera_item_camera_calibration_date;
      TextView calibrateCameraItemCameraCalibrationDate = ViewBindings.findChildViewById(rootView, id);
      if (calibrateCameraItemCameraCalibrationDate == null) {
        break missingId;
      }

      id = R.id.calibrate_camera_item_camera_name;
      TextView calibrateCameraItemCameraName = ViewBindings.findChildViewById(rootView, id);
      if (calibrateCameraItemCameraName == null) {
        break missingId;
      }

      return new CalibrateCameraItemBinding((LinearLayout) rootView,
          calibrateCameraItemCameraCalibrationDate, calibrateCameraItemCameraName);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string for the message. An
    // id unknown to the resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
