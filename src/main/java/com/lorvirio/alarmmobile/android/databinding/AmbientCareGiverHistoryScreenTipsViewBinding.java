/*
 * Binds a block of three tip views plus a container view and a title, all under a ConstraintLayout
 * root. bind finds each of tip1, tip2 and tip3 by id and immediately wraps it with
 * AmbientCareGiverHistoryScreenTipViewBinding.bind, so each tip's dot and text are resolved as
 * well. Like the single-tip binding, this has no inflate and needs an existing tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverHistoryScreenTipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three tip fields share one binding type. Each points at a different child view, found
   * through its own id.
   */
  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip1;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip2;

  @NonNull
  public final AmbientCareGiverHistoryScreenTipViewBinding tip3;

  @NonNull
  public final View tipsContainer;

  @NonNull
  public final AlarmTextView tipsTitle;

  private AmbientCareGiverHistoryScreenTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip1,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip2,
      @NonNull AmbientCareGiverHistoryScreenTipViewBinding tip3, @NonNull View tipsContainer,
      @NonNull AlarmTextView tipsTitle) {
    this.rootView = rootView;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.tipsContainer = tipsContainer;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverHistoryScreenTipsViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tip1;
      View tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }
      // If a tip lacks tip_dot or tip_text, the nested bind throws before tips_container and
      // tips_title are checked. The message then names the inner id, for example tip_text rather
      // than tip2.
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip1 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip1);

      id = R.id.tip2;
      View tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip2 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip2);

      id = R.id.tip3;
      View tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }
      AmbientCareGiverHistoryScreenTipViewBinding binding_tip3 = AmbientCareGiverHistoryScreenTipViewBinding.bind(tip3);

      id = R.id.tips_container;
      View tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.tips_title;
      AlarmTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      return new AmbientCareGiverHistoryScreenTipsViewBinding((ConstraintLayout) rootView,
          binding_tip1, binding_tip2, binding_tip3, tipsContainer, tipsTitle);
    }
    // id holds the last value assigned before the break. For example, if tip3 is absent it still
    // holds R.id.tip3, because no later assignment ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
