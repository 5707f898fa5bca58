/*
 * Gives typed access to the fragment_wifi_connect layout: a ConstraintLayout root plus fourteen
 * named children, among them the SSID and password fields and labels, the security spinner and its
 * frame, the scroll container, and the cancel and connect buttons. inflate builds the view tree
 * from the layout resource and hands its root to bind, while bind alone can wrap a tree that was
 * inflated elsewhere. bind looks each child up by id in a fixed order and either returns a binding
 * holding all of them or throws, so a returned binding never has a null field. All fields are
 * final, so a binding stays tied to the tree it was built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.BrandedSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentWifiConnectBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts the root it receives to
   * ConstraintLayout, so any other root type throws ClassCastException once all children are
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final ActionButton btnConnect;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextInputEditText passwordText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollableContent;

  @NonNull
  public final TextView securityLabel;

  @NonNull
  public final BrandedSpinner securitySpinner;

  @NonNull
  public final FrameLayout securitySpinnerFrame;

  @NonNull
  public final TextInputLayout ssidInputLayout;

  @NonNull
  public final TextView ssidLabel;

  @NonNull
  public final TextInputEditText ssidText;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor just stores them.
   */
  private FragmentWifiConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton btnCancel, @NonNull ActionButton btnConnect,
      @NonNull LinearLayout buttonsLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView passwordLabel, @NonNull TextInputEditText passwordText,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollableContent,
      @NonNull TextView securityLabel, @NonNull BrandedSpinner securitySpinner,
      @NonNull FrameLayout securitySpinnerFrame, @NonNull TextInputLayout ssidInputLayout,
      @NonNull TextView ssidLabel, @NonNull TextInputEditText ssidText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConnect = btnConnect;
    this.buttonsLayout = buttonsLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordLabel = passwordLabel;
    this.passwordText = passwordText;
    this.scrollView = scrollView;
    this.scrollableContent = scrollableContent;
    this.securityLabel = securityLabel;
    this.securitySpinner = securitySpinner;
    this.securitySpinnerFrame = securitySpinnerFrame;
    this.ssidInputLayout = ssidInputLayout;
    this.ssidLabel = ssidLabel;
    this.ssidText = ssidText;
  }

  /**
   * Returns the view that was passed to bind, the top of the bound tree itself rather than a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root against it, but attach
    // is always false here; attaching is left to the explicit addView below so that bind receives
    // the layout's own root in both cases.
    View root = inflater.inflate(R.layout.fragment_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child when a required id is not found
   * under rootView; the lookup order below decides which name is reported if several are missing,
   * e.g. with both btnConnect and ssidText absent the message names btnConnect.
   */
  @NonNull
  public static FragmentWifiConnectBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // Each step stores its id in id before searching, so a break out of this labelled block leaves
    // id holding the id that was not found; the block cannot end normally because its last
    // statement returns.
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView and yields null when none
      // has this id.
      id = R.id.btnCancel;
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      ActionButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextInputEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      ConstraintLayout scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.securityLabel;
      TextView securityLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityLabel == null) {
        break missingId;
      }

      id = R.id.securitySpinner;
      BrandedSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.securitySpinnerFrame;
      FrameLayout securitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.ssidInputLayout;
      TextInputLayout ssidInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputLayout == null) {
        break missingId;
      }

      id = R.id.ssidLabel;
      TextView ssidLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidLabel == null) {
        break missingId;
      }

      id = R.id.ssidText;
      TextInputEditText ssidText = ViewBindings.findChildViewById(rootView, id);
      if (ssidText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have succeeded.
      return new FragmentWifiConnectBinding((ConstraintLayout) rootView, btnCancel, btnConnect,
          buttonsLayout, passwordInputLayout, passwordLabel, passwordText, scrollView,
          scrollableContent, securityLabel, securitySpinner, securitySpinnerFrame, ssidInputLayout,
          ssidLabel, ssidText);
    }
    // Turns the numeric id into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
