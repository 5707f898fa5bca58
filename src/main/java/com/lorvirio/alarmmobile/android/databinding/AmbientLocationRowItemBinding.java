/*
 * Binds a location row that holds one primary-fence radio button under a LinearLayout root.
 * inflate builds the row, and bind looks the button up and throws if it is absent.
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
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

public final class AmbientLocationRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedRadioButton primaryFenceRadioButton;

  private AmbientLocationRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedRadioButton primaryFenceRadioButton) {
    this.rootView = rootView;
    this.primaryFenceRadioButton = primaryFenceRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. With no parent, the root's layout
   * attributes from the XML are not turned into layout params.
   */
  @NonNull
  public static AmbientLocationRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientLocationRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation with addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ambient_location_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLocationRowItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out, skipping construction, and the exception names that ID.
    missingId: {
      id = R.id.primary_fence_radio_button;
      BrandedRadioButton primaryFenceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryFenceRadioButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AmbientLocationRowItemBinding((LinearLayout) rootView, primaryFenceRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
