/*
 * Binds the debug_feature_drop_down_item layout to typed fields: inflate builds the view tree
 * under an optional parent and hands it to bind. bind looks up five child views by resource id. It
 * then either wraps them with the root in a new instance or throws, naming the first view it could
 * not find. All fields are final and set once in the constructor, so callers read the public
 * fields to update the row's title, status text, chevron and contents.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class DebugFeatureDropDownItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final RtlImageView debugFeatureDropdownChevron;

  @NonNull
  public final LinearLayout debugFeatureDropdownClickableRow;

  @NonNull
  public final AlarmTextView debugFeatureDropdownStatusText;

  @NonNull
  public final AlarmTextView debugFeatureItemTitle;

  private DebugFeatureDropDownItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contents, @NonNull RtlImageView debugFeatureDropdownChevron,
      @NonNull LinearLayout debugFeatureDropdownClickableRow,
      @NonNull AlarmTextView debugFeatureDropdownStatusText,
      @NonNull AlarmTextView debugFeatureItemTitle) {
    this.rootView = rootView;
    this.contents = contents;
    this.debugFeatureDropdownChevron = debugFeatureDropdownChevron;
    this.debugFeatureDropdownClickableRow = debugFeatureDropdownClickableRow;
    this.debugFeatureDropdownStatusText = debugFeatureDropdownStatusText;
    this.debugFeatureItemTitle = debugFeatureItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the new root rather than the parent, while
    // parent still supplies the layout params. Attaching is done by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_feature_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureDropDownItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup runs in a fixed order, and a null result breaks out of this block. For example,
    // if both the chevron and the title are absent, id still holds the chevron's id at the break,
    // so only the chevron is named.
    missingId: {
      id = R.id.contents;
      LinearLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.debug_feature_dropdown_chevron;
      RtlImageView debugFeatureDropdownChevron = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureDropdownChevron == null) {
        break missingId;
      }

      id = R.id.debug_feature_dropdown_clickable_row;
      LinearLayout debugFeatureDropdownClickableRow = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureDropdownClickableRow == null) {
        break missingId;
      }

      id = R.id.debug_feature_dropdown_status_text;
      AlarmTextView debugFeatureDropdownStatusText = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureDropdownStatusText == null) {
        break missingId;
      }

      id = R.id.debug_feature_item_title;
      AlarmTextView debugFeatureItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DebugFeatureDropDownItemBinding((LinearLayout) rootView, contents,
          debugFeatureDropdownChevron, debugFeatureDropdownClickableRow,
          debugFeatureDropdownStatusText, debugFeatureItemTitle);
    }
    // Resources.getResourceName turns the saved id into a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
