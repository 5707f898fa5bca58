/*
 * Binds the thank_you_dialog layout, a ConstraintLayout root with one required image view. A
 * one-argument inflate forwards to the three-argument form with no parent, and both paths end in
 * bind, which fails with the missing id if thank_you_dialog_gif is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class ThankYouDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thankYouDialogGif;

  /**
   * Private, so instances come only from bind after the image view has been found.
   */
  private ThankYouDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thankYouDialogGif) {
    this.rootView = rootView;
    this.thankYouDialogGif = thankYouDialogGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards null and false, so this path never reaches addView and the root is left unattached
    // with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThankYouDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater uses it only to build layout params; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.thank_you_dialog, parent, false);
    if (attachToParent) {
      // Reached only when the three-argument form is called with true, which needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankYouDialogBinding bind(@NonNull View rootView) {
    // The required child is looked up; its id is reported if missing.
    int id;
    missingId: {
      id = R.id.thank_you_dialog_gif;
      ImageView thankYouDialogGif = ViewBindings.findChildViewById(rootView, id);
      if (thankYouDialogGif == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type fails with ClassCastException
      // instead of the missing-view error.
      return new ThankYouDialogBinding((ConstraintLayout) rootView, thankYouDialogGif);
    }
    // Only one lookup exists, so the reported name is always that of thank_you_dialog_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
