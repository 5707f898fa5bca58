/*
 * Holds typed references to an error card's message text and login-information button. The class
 * offers bind alone, so callers inflate or include the layout themselves and pass in a view whose
 * root is a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientErrorCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView errorMsg;

  @NonNull
  public final ActionButton loginInformationButton;

  private AmbientErrorCardBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView errorMsg,
      @NonNull ActionButton loginInformationButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.loginInformationButton = loginInformationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientErrorCardBinding bind(@NonNull View rootView) {
    int id;
    // Looks up error_msg, then login_information_button. A null from either breaks out before
    // construction, and the ID left in id is the one reported.
    missingId: {
      id = R.id.error_msg;
      AlarmTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.login_information_button;
      ActionButton loginInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInformationButton == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout and throws ClassCastException otherwise.
      return new AmbientErrorCardBinding((LinearLayout) rootView, errorMsg, loginInformationButton);
    }
    // Only reached via a break from the block above, never after a successful construction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
