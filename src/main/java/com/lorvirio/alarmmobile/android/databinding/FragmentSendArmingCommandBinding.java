/*
 * Binds an already-inflated layout with a ConstraintLayout root to typed fields: action, delay and
 * user texts, an arming icon and its label row, a cancel button, a circular progress indicator, an
 * error icon and text with a Flow, a numeric keypad and its frame, an icons frame and two
 * guidelines. Only bind is offered, so callers inflate the layout themselves and pass its root.
 * bind checks sixteen ids in a fixed order and wraps the included command-timeout layout in its
 * own binding. It throws a NullPointerException naming the first absent view; otherwise the
 * private constructor stores everything in final fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypad;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentSendArmingCommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView armingActionText;

  @NonNull
  public final AlarmTextView armingDelayText;

  @NonNull
  public final LinearLayout armingIconLabelLayout;

  @NonNull
  public final ImageView armingImageView;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final CircularProgressIndicator circularView;

  /**
   * Nested binding of the included timeout layout, not that layout's root view.
   */
  @NonNull
  public final ViewDisarmCommandTimeoutBinding commandTimeoutView;

  @NonNull
  public final ImageView errorIcon;

  /**
   * Flow is a ConstraintLayout helper that positions other views, so errorIcon and errorText are
   * bound as separate fields of their own.
   */
  @NonNull
  public final Flow errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Unlike the guidelines in the add/edit place binding, both guidelines here are non-null and
   * required, so a layout without them fails bind.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final FrameLayout iconsFrame;

  @NonNull
  public final NumericKeypad keypad;

  @NonNull
  public final FrameLayout keypadContent;

  @NonNull
  public final AlarmTextView userActionText;

  /**
   * Private, so the only way to get an instance is through bind, after all sixteen lookups have
   * passed.
   */
  private FragmentSendArmingCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView armingActionText, @NonNull AlarmTextView armingDelayText,
      @NonNull LinearLayout armingIconLabelLayout, @NonNull ImageView armingImageView,
      @NonNull AlarmButton btnCancel, @NonNull CircularProgressIndicator circularView,
      @NonNull ViewDisarmCommandTimeoutBinding commandTimeoutView, @NonNull ImageView errorIcon,
      @NonNull Flow errorLayout, @NonNull TextView errorText,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineVertical,
      @NonNull FrameLayout iconsFrame, @NonNull NumericKeypad keypad,
      @NonNull FrameLayout keypadContent, @NonNull AlarmTextView userActionText) {
    this.rootView = rootView;
    this.armingActionText = armingActionText;
    this.armingDelayText = armingDelayText;
    this.armingIconLabelLayout = armingIconLabelLayout;
    this.armingImageView = armingImageView;
    this.btnCancel = btnCancel;
    this.circularView = circularView;
    this.commandTimeoutView = commandTimeoutView;
    this.errorIcon = errorIcon;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.iconsFrame = iconsFrame;
    this.keypad = keypad;
    this.keypadContent = keypadContent;
    this.userActionText = userActionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendArmingCommandBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. For example,
    // if errorText and keypad are both absent, the block stops at errorText, and keypad is never
    // looked up.
    missingId: {
      id = R.id.armingActionText;
      AlarmTextView armingActionText = ViewBindings.findChildViewById(rootView, id);
      if (armingActionText == null) {
        break missingId;
      }

      id = R.id.armingDelayText;
      AlarmTextView armingDelayText = ViewBindings.findChildViewById(rootView, id);
      if (armingDelayText == null) {
        break missingId;
      }

      id = R.id.armingIconLabelLayout;
      LinearLayout armingIconLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (armingIconLabelLayout == null) {
        break missingId;
      }

      id = R.id.armingImageView;
      ImageView armingImageView = ViewBindings.findChildViewById(rootView, id);
      if (armingImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.circularView;
      CircularProgressIndicator circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.commandTimeoutView;
      View commandTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (commandTimeoutView == null) {
        break missingId;
      }
      // The found root of the included layout is bound right away. The nested binding, not the
      // View, goes to the constructor, and the lookups after it run only once this call has
      // returned.
      ViewDisarmCommandTimeoutBinding binding_commandTimeoutView = ViewDisarmCommandTimeoutBinding.bind(commandTimeoutView);

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      Flow errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Required here with the usual break, in contrast to the optional guideline lookups in the
      // add/edit place binding.
      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iconsFrame;
      FrameLayout iconsFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconsFrame == null) {
        break missingId;
      }

      id = R.id.keypad;
      NumericKeypad keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.keypadContent;
      FrameLayout keypadContent = ViewBindings.findChildViewById(rootView, id);
      if (keypadContent == null) {
        break missingId;
      }

      id = R.id.userActionText;
      AlarmTextView userActionText = ViewBindings.findChildViewById(rootView, id);
      if (userActionText == null) {
        break missingId;
      }

      // The cast assumes the view given to bind has a ConstraintLayout root; any other view type
      // throws ClassCastException here.
      return new FragmentSendArmingCommandBinding((ConstraintLayout) rootView, armingActionText,
          armingDelayText, armingIconLabelLayout, armingImageView, btnCancel, circularView,
          binding_commandTimeoutView, errorIcon, errorLayout, errorText, guidelineHorizontal,
          guidelineVertical, iconsFrame, keypad, keypadContent, userActionText);
    }
    // getResourceName gives the id's package:type/entry name, so the exception says which view is
    // missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
