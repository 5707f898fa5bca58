/*
 * Binds the informative entry among the document settings bottom items. inflate creates it from
 * its layout, and bind requires one TextView beneath the LinearLayout root. When that text view is
 * absent, bind throws a NullPointerException naming its id instead of returning a binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DocumentSettingsInformativeBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Any TextView subclass under this id is accepted; another view class throws ClassCastException
   * during bind.
   */
  @NonNull
  public final TextView bottomGroupInformativeTextView;

  private DocumentSettingsInformativeBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomGroupInformativeTextView) {
    this.rootView = rootView;
    this.bottomGroupInformativeTextView = bottomGroupInformativeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsInformativeBottomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout parameters.
    View root = inflater.inflate(R.layout.document_settings_informative_bottom_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsInformativeBottomItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // Only one lookup runs, so any break here means bottom_group_informative_text_view was
    // missing.
    missingId: {
      id = R.id.bottom_group_informative_text_view;
      TextView bottomGroupInformativeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroupInformativeTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast even though the child exists.
      return new DocumentSettingsInformativeBottomItemBinding((LinearLayout) rootView,
          bottomGroupInformativeTextView);
    }
    // The message holds the full resource name of bottom_group_informative_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
