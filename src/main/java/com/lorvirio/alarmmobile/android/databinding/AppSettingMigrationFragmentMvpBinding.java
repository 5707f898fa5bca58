/*
 * Binds a small layout whose root holds a single required child, the layout holder, to typed
 * fields. inflate creates the layout and passes its root to bind, and bind finds the holder among
 * the root's descendants or throws naming its id.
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

public final class AppSettingMigrationFragmentMvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate view from rootView even though both are LinearLayout: it is looked up under the root
   * by id, so the root itself never matches.
   */
  @NonNull
  public final LinearLayout layoutHolder;

  private AppSettingMigrationFragmentMvpBinding(@NonNull LinearLayout rootView,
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
  public static AppSettingMigrationFragmentMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attaching is not requested here; addView
    // attaches it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_setting_migration_fragment_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingMigrationFragmentMvpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here always reports this id in the exception below.
      id = R.id.layout_holder;
      LinearLayout layoutHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutHolder == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new AppSettingMigrationFragmentMvpBinding((LinearLayout) rootView, layoutHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
