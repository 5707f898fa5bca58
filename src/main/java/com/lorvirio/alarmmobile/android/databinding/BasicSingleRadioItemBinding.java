/*
 * Binds a layout with a LinearLayout root holding a radio button and two text views. inflate
 * detaches the layout, optionally attaches it, then calls bind, which checks the three children in
 * order and throws naming the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

public final class BasicSingleRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedRadioButton radioButton;

  @NonNull
  public final AlarmTextView secondaryText;

  @NonNull
  public final AlarmTextView text;

  /**
   * Only bind calls this, after all three lookups succeed; the root has no public field of its own
   * and is reachable only through getRoot().
   */
  private BasicSingleRadioItemBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedRadioButton radioButton, @NonNull AlarmTextView secondaryText,
      @NonNull AlarmTextView text) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.secondaryText = secondaryText;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSingleRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_single_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSingleRadioItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.radio_button;
      BrandedRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AlarmTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Unlike the two ids above, this one is read from a library's R class; the lookup matches
      // only if the layout's view carries that same id value.
      id = com.flurry.android.analytics.sdk.R.id.text;
      AlarmTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another class throws ClassCastException
      // even though all three children were found.
      return new BasicSingleRadioItemBinding((LinearLayout) rootView, radioButton, secondaryText,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
