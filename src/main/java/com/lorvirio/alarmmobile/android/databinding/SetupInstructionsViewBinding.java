/*
 * Looks up a setup button and an instructions text inside an existing LinearLayout-rooted view and
 * keeps them as typed fields. bind is the only way to get an instance: callers pass it a view that
 * was already inflated elsewhere, and getRoot returns that same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;

public final class SetupInstructionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton setupButton;

  @NonNull
  public final TextView setupInstructions;

  private SetupInstructionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton setupButton, @NonNull TextView setupInstructions) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.setupInstructions = setupInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupInstructionsViewBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup finds nothing, it records its id and leaves the block. The first absent view
    // in this order, button then text, is the one reported.
    missingId: {
      ActionButton setupButton = ViewBindings.findChildViewById(rootView, R.id.setup_button);
      if (setupButton == null) {
        id = R.id.setup_button;
        break missingId;
      }

      TextView setupInstructions = ViewBindings.findChildViewById(rootView, R.id.setup_instructions);
      if (setupInstructions == null) {
        id = R.id.setup_instructions;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SetupInstructionsViewBinding((LinearLayout) rootView, setupButton,
          setupInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
