/*
 * Wraps an already inflated LinearLayout that must contain one EditText, which bind finds by its
 * ID. bind throws NullPointerException naming that ID when it is absent, so a built binding always
 * holds the edit text.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Because of this cast, the view passed to bind must itself be a LinearLayout, not merely
      // contain one.
      return new SearchBarBinding((LinearLayout) rootView, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
