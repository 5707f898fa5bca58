/*
 * Binds the numeric keypad layout: a ConstraintLayout root holding ten digit keys, a delete key, a
 * dots text view, a disarm button and two nested containers. inflate builds the view hierarchy
 * from the layout resource and hands its root to bind. bind looks up each child by id in a fixed
 * order and constructs the binding only once all fifteen are found. A missing child ends the
 * lookup at the first gap, which is reported by its resource name. The resulting object holds
 * final references that callers use to wire up the keys and the button.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypadKey;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;

public final class ViewNumericKeypadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnDisarm;

  @NonNull
  public final TextView dotsTextView;

  @NonNull
  public final FrameLayout keypadDelete;

  @NonNull
  public final NumericKeypadKey keypadKey0;

  @NonNull
  public final NumericKeypadKey keypadKey1;

  @NonNull
  public final NumericKeypadKey keypadKey2;

  @NonNull
  public final NumericKeypadKey keypadKey3;

  @NonNull
  public final NumericKeypadKey keypadKey4;

  @NonNull
  public final NumericKeypadKey keypadKey5;

  @NonNull
  public final NumericKeypadKey keypadKey6;

  @NonNull
  public final NumericKeypadKey keypadKey7;

  @NonNull
  public final NumericKeypadKey keypadKey8;

  @NonNull
  public final NumericKeypadKey keypadKey9;

  @NonNull
  public final LinearLayout keypadLayout;

  @NonNull
  public final ConstraintLayout keypadsContent;

  /**
   * Private so that instances come only from bind, where every argument has already been found and
   * checked non-null.
   */
  private ViewNumericKeypadBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton btnDisarm,
      @NonNull TextView dotsTextView, @NonNull FrameLayout keypadDelete,
      @NonNull NumericKeypadKey keypadKey0, @NonNull NumericKeypadKey keypadKey1,
      @NonNull NumericKeypadKey keypadKey2, @NonNull NumericKeypadKey keypadKey3,
      @NonNull NumericKeypadKey keypadKey4, @NonNull NumericKeypadKey keypadKey5,
      @NonNull NumericKeypadKey keypadKey6, @NonNull NumericKeypadKey keypadKey7,
      @NonNull NumericKeypadKey keypadKey8, @NonNull NumericKeypadKey keypadKey9,
      @NonNull LinearLayout keypadLayout, @NonNull ConstraintLayout keypadsContent) {
    this.rootView = rootView;
    this.btnDisarm = btnDisarm;
    this.dotsTextView = dotsTextView;
    this.keypadDelete = keypadDelete;
    this.keypadKey0 = keypadKey0;
    this.keypadKey1 = keypadKey1;
    this.keypadKey2 = keypadKey2;
    this.keypadKey3 = keypadKey3;
    this.keypadKey4 = keypadKey4;
    this.keypadKey5 = keypadKey5;
    this.keypadKey6 = keypadKey6;
    this.keypadKey7 = keypadKey7;
    this.keypadKey8 = keypadKey8;
    this.keypadKey9 = keypadKey9;
    this.keypadLayout = keypadLayout;
    this.keypadsContent = keypadsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from the parent while still
    // returning the layout's own root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.view_numeric_keypad, parent, false);
    // A true flag with a null parent fails at addView, so callers that ask to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumericKeypadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.btnDisarm;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // a null result means this id is absent below the root.
      ActionButton btnDisarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDisarm == null) {
        break missingId;
      }

      id = R.id.dotsTextView;
      TextView dotsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dotsTextView == null) {
        break missingId;
      }

      id = R.id.keypadDelete;
      FrameLayout keypadDelete = ViewBindings.findChildViewById(rootView, id);
      if (keypadDelete == null) {
        break missingId;
      }

      // The ten digit keys are checked in order from 0 to 9; if several are missing, only the
      // first in this order is reported.
      id = R.id.keypadKey0;
      NumericKeypadKey keypadKey0 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey0 == null) {
        break missingId;
      }

      id = R.id.keypadKey1;
      NumericKeypadKey keypadKey1 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey1 == null) {
        break missingId;
      }

      id = R.id.keypadKey2;
      NumericKeypadKey keypadKey2 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey2 == null) {
        break missingId;
      }

      id = R.id.keypadKey3;
      NumericKeypadKey keypadKey3 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey3 == null) {
        break missingId;
      }

      id = R.id.keypadKey4;
      NumericKeypadKey keypadKey4 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey4 == null) {
        break missingId;
      }

      id = R.id.keypadKey5;
      NumericKeypadKey keypadKey5 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey5 == null) {
        break missingId;
      }

      id = R.id.keypadKey6;
      NumericKeypadKey keypadKey6 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey6 == null) {
        break missingId;
      }

      id = R.id.keypadKey7;
      NumericKeypadKey keypadKey7 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey7 == null) {
        break missingId;
      }

      id = R.id.keypadKey8;
      NumericKeypadKey keypadKey8 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey8 == null) {
        break missingId;
      }

      id = R.id.keypadKey9;
      NumericKeypadKey keypadKey9 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey9 == null) {
        break missingId;
      }

      id = R.id.keypadLayout;
      LinearLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.keypadsContent;
      ConstraintLayout keypadsContent = ViewBindings.findChildViewById(rootView, id);
      if (keypadsContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the root is another view type, even though every child was found.
      return new ViewNumericKeypadBinding((ConstraintLayout) rootView, btnDisarm, dotsTextView,
          keypadDelete, keypadKey0, keypadKey1, keypadKey2, keypadKey3, keypadKey4, keypadKey5,
          keypadKey6, keypadKey7, keypadKey8, keypadKey9, keypadLayout, keypadsContent);
    }
    // For example, if keypadKey5 is absent, id still holds R.id.keypadKey5 here, and
    // getResourceName yields its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
