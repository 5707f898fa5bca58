/*
 * Binds one ambient settings row layout to typed fields for its divider, expand arrow, main and
 * secondary text and switch. inflate builds the row and passes the root to bind, and bind resolves
 * each child by id under that root. If any child is missing, bind throws naming the first absent
 * id instead of returning a partial binding.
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

public final class AmbientSettingsRowBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the received view to ConstraintLayout, so another root type raises
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView expandArrow;

  @NonNull
  public final AlarmTextView mainText;

  @NonNull
  public final AlarmTextView secondaryText;

  /**
   * Typed as BrandedSwitch, so the view found under switch_item must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final BrandedSwitch switchItem;

  private AmbientSettingsRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RtlImageView expandArrow, @NonNull AlarmTextView mainText,
      @NonNull AlarmTextView secondaryText, @NonNull BrandedSwitch switchItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.expandArrow = expandArrow;
    this.mainText = mainText;
    this.secondaryText = secondaryText;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row root itself; when
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsRowBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means that after a break, id identifies the first view not
    // found, in the order divider, arrow, main text, secondary text, switch.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      RtlImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.main_text;
      AlarmTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AlarmTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.switch_item;
      BrandedSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      return new AmbientSettingsRowBinding((ConstraintLayout) rootView, divider, expandArrow,
          mainText, secondaryText, switchItem);
    }
    // Resource name of the missing id, used in the exception message so the failing view is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
