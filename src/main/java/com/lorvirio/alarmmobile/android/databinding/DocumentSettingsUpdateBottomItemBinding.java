/*
 * Wraps the view tree of the document-settings update row so callers get its single update button
 * as a typed field instead of searching for it. inflate builds the tree from the layout resource
 * and passes the root to bind. bind finds the button under that root, casts the root to
 * LinearLayout, and either returns a binding holding both or throws naming the missing id.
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
import com.lorvirio.alarmmobile.android.view.ActionButton;

public final class DocumentSettingsUpdateBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton bottomItemUpdateButton;

  private DocumentSettingsUpdateBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton bottomItemUpdateButton) {
    this.rootView = rootView;
    this.bottomItemUpdateButton = bottomItemUpdateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsUpdateBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but it returns the new root rather
    // than parent, which is what bind needs. Attaching is done by hand on the next line, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.document_settings_update_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsUpdateBottomItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bottom_item_update_button;
      ActionButton bottomItemUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemUpdateButton == null) {
        break missingId;
      }

      return new DocumentSettingsUpdateBottomItemBinding((LinearLayout) rootView,
          bottomItemUpdateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
