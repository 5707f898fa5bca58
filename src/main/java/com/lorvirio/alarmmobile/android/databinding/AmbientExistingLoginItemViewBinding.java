/*
 * Binds one existing-login list row. inflate creates the row from
 * R.layout.ambient_existing_login_item_view, and bind collects its email text, name text and
 * selection radio button into public final fields over a ConstraintLayout root. Because bind
 * throws rather than return a partial binding, code holding an instance can use all three views
 * without null checks.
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
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

public final class AmbientExistingLoginItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView loginEmail;

  @NonNull
  public final AlarmTextView loginName;

  @NonNull
  public final BrandedRadioButton selectedLoginRadioButton;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private AmbientExistingLoginItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView loginEmail, @NonNull AlarmTextView loginName,
      @NonNull BrandedRadioButton selectedLoginRadioButton) {
    this.rootView = rootView;
    this.loginEmail = loginEmail;
    this.loginName = loginName;
    this.selectedLoginRadioButton = selectedLoginRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientExistingLoginItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only shapes layout params; with attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.ambient_existing_login_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientExistingLoginItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is email, name, radio button, and the first null breaks out, leaving its ID in
    // id for the message. For example, a row lacking both the name and the radio button reports
    // login_name.
    missingId: {
      id = R.id.login_email;
      AlarmTextView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_name;
      AlarmTextView loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.selected_login_radio_button;
      BrandedRadioButton selectedLoginRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedLoginRadioButton == null) {
        break missingId;
      }

      return new AmbientExistingLoginItemViewBinding((ConstraintLayout) rootView, loginEmail,
          loginName, selectedLoginRadioButton);
    }
    // Only reached through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
