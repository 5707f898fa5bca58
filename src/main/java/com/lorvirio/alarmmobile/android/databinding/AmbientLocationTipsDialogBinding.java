/*
 * Binds the location-tips dialog. inflate builds R.layout.ambient_location_tips_dialog, and bind
 * gathers a close button, a title and three tip views, wrapping each tip in its own
 * AmbientCareGiverHistoryScreenTipViewBinding. The nested bindings are created in the same pass,
 * so one dialog binding reaches every tip through tip1, tip2 and tip3.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientLocationTipsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView closeButton;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout locationTips;

  /**
   * Holds a nested binding for the first tip, not the raw view; tip2 and tip3 follow the same
   * pattern.
   */
  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip1;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip2;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip3;

  @NonNull
  public final AlarmTextView tipsTitle;

  private AmbientLocationTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView closeButton, @NonNull ConstraintLayout locationTips,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip1,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip2,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip3,
      @NonNull AlarmTextView tipsTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.locationTips = locationTips;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLocationTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_location_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLocationTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // locationTips is the root itself, cast directly. findChildViewById searches beneath the
      // root, so it could not return this view.
      ConstraintLayout locationTips = (ConstraintLayout) rootView;

      id = R.id.tip1;
      // Found as a plain View and then handed to the nested type's bind to build its binding.
      View tip1;
      tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }
      // Built right after the tip is found and before tip2 is searched. If this call throws, tip2,
      // tip3 and the title are never looked up.
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip1 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip1);

      id = R.id.tip2;
      View tip2;
      tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip2 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip2);

      id = R.id.tip3;
      View tip3;
      tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip3 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip3);

      // The title is checked last, so a dialog missing both tip3 and tips_title reports tip3.
      id = R.id.tips_title;
      AlarmTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      return new AmbientLocationTipsDialogBinding((ConstraintLayout) rootView, closeButton,
          locationTips, binding_tip1, binding_tip2, binding_tip3, tipsTitle);
    }
    // Reached only by a break; names the ID of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
