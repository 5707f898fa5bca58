/*
 * Binds the new_user_setup_fragment_mvp layout, which has a LinearLayout root and one required
 * LinearLayout child, layoutHolder. Both inflate and bind route through bind. bind throws a
 * NullPointerException naming layout_holder when that child is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class NewUserSetupFragmentMvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up among the root's children, so it is a different view from rootView, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout layoutHolder;

  private NewUserSetupFragmentMvpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHolder) {
    this.rootView = rootView;
    this.layoutHolder = layoutHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupFragmentMvpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_setup_fragment_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupFragmentMvpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As the only lookup, R.id.layout_holder is the one id the error path can report.
      id = R.id.layout_holder;
      LinearLayout layoutHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutHolder == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout and throws ClassCastException otherwise.
      return new NewUserSetupFragmentMvpBinding((LinearLayout) rootView, layoutHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
