/*
 * Binds the views of the login_activity layout to typed fields, so callers reach each login
 * control without their own findViewById calls. Either inflate method builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each required child by id, wraps
 * the credential_spinner child in a SpinnerBinding, and hands all results to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming the missing
 * id instead of returning a partly filled binding. A built binding holds only final references and
 * keeps no other state.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmCheckBox;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object stored in
   * loginScreenRootView, because bind casts the root itself rather than searching for a child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ConstraintLayout clSsoLogin;

  /**
   * Holds a nested binding for the spinner's own views rather than the raw view; bind builds it
   * from the view found under credential_spinner.
   */
  @NonNull
  public final SpinnerBinding credentialSpinner;

  @NonNull
  public final AlarmButton customSetupButton;

  @NonNull
  public final AlarmTextView customSetupTooltip;

  @NonNull
  public final AlarmTextView customerLeadSystemLink;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final AlarmButton loginButtonLogin;

  @NonNull
  public final AlarmButton loginButtonLoginSso;

  @NonNull
  public final AlarmCheckBox loginCheckboxRememberMe;

  @NonNull
  public final SecureTextInputEditText loginEdittextPassword;

  @NonNull
  public final SecureTextInputEditText loginEdittextUsername;

  @NonNull
  public final AlarmTextView loginHelp;

  @NonNull
  public final TextInputLayout loginPasswordTextinputlayout;

  /**
   * An alias of the root LinearLayout, not a separate child, so any change made through this field
   * also affects the view getRoot returns.
   */
  @NonNull
  public final LinearLayout loginScreenRootView;

  @NonNull
  public final ScrollView loginScreenScrollview;

  @NonNull
  public final AlarmTextView loginTextviewPassword;

  @NonNull
  public final AlarmTextView loginTextviewUsername;

  @NonNull
  public final AlarmTextView loginTitle;

  @NonNull
  public final BoundedLinearLayout loginTopContent;

  @NonNull
  public final TextInputLayout loginUsernameTextinputlayout;

  @NonNull
  public final ImageView logoLogin;

  @NonNull
  public final FrameLayout logoLoginContainer;

  @NonNull
  public final ImageView logoLoginSso;

  @NonNull
  public final AlarmButton takeATour;

  @NonNull
  public final AlarmTextView titleLabel;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each stored
   * reference matches its non-null annotation.
   */
  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLogin,
      @NonNull ConstraintLayout clSsoLogin, @NonNull SpinnerBinding credentialSpinner,
      @NonNull AlarmButton customSetupButton, @NonNull AlarmTextView customSetupTooltip,
      @NonNull AlarmTextView customerLeadSystemLink, @NonNull ImageView footerImage,
      @NonNull AlarmButton loginButtonLogin, @NonNull AlarmButton loginButtonLoginSso,
      @NonNull AlarmCheckBox loginCheckboxRememberMe,
      @NonNull SecureTextInputEditText loginEdittextPassword,
      @NonNull SecureTextInputEditText loginEdittextUsername, @NonNull AlarmTextView loginHelp,
      @NonNull TextInputLayout loginPasswordTextinputlayout,
      @NonNull LinearLayout loginScreenRootView, @NonNull ScrollView loginScreenScrollview,
      @NonNull AlarmTextView loginTextviewPassword, @NonNull AlarmTextView loginTextviewUsername,
      @NonNull AlarmTextView loginTitle, @NonNull BoundedLinearLayout loginTopContent,
      @NonNull TextInputLayout loginUsernameTextinputlayout, @NonNull ImageView logoLogin,
      @NonNull FrameLayout logoLoginContainer, @NonNull ImageView logoLoginSso,
      @NonNull AlarmButton takeATour, @NonNull AlarmTextView titleLabel) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.clSsoLogin = clSsoLogin;
    this.credentialSpinner = credentialSpinner;
    this.customSetupButton = customSetupButton;
    this.customSetupTooltip = customSetupTooltip;
    this.customerLeadSystemLink = customerLeadSystemLink;
    this.footerImage = footerImage;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonLoginSso = loginButtonLoginSso;
    this.loginCheckboxRememberMe = loginCheckboxRememberMe;
    this.loginEdittextPassword = loginEdittextPassword;
    this.loginEdittextUsername = loginEdittextUsername;
    this.loginHelp = loginHelp;
    this.loginPasswordTextinputlayout = loginPasswordTextinputlayout;
    this.loginScreenRootView = loginScreenRootView;
    this.loginScreenScrollview = loginScreenScrollview;
    this.loginTextviewPassword = loginTextviewPassword;
    this.loginTextviewUsername = loginTextviewUsername;
    this.loginTitle = loginTitle;
    this.loginTopContent = loginTopContent;
    this.loginUsernameTextinputlayout = loginUsernameTextinputlayout;
    this.logoLogin = logoLogin;
    this.logoLoginContainer = logoLoginContainer;
    this.logoLoginSso = logoLoginSso;
    this.takeATour = takeATour;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; the binding never replaces its root.
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent; passing parent still lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      // The root is attached by hand so the binding still wraps the inflated root; a caller
      // passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, with id still holding the id that failed. Example: if login_help is absent,
    // every lookup before it succeeds, id is R.id.login_help at the break, and the exception names
    // that id.
    missingId: {
      id = R.id.cl_login;
      // findChildViewById searches the views below the root and returns null when none has the id;
      // the declared type acts as a cast, so a view of another class under this id fails with
      // ClassCastException instead of reaching the null check.
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.cl_sso_login;
      ConstraintLayout clSsoLogin = ViewBindings.findChildViewById(rootView, id);
      if (clSsoLogin == null) {
        break missingId;
      }

      id = R.id.credential_spinner;
      View credentialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (credentialSpinner == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding through SpinnerBinding.bind, so the field
      // exposes that binding instead of the raw view.
      SpinnerBinding binding_credentialSpinner = SpinnerBinding.bind(credentialSpinner);

      id = R.id.custom_setup_button;
      AlarmButton customSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (customSetupButton == null) {
        break missingId;
      }

      id = R.id.custom_setup_tooltip;
      AlarmTextView customSetupTooltip = ViewBindings.findChildViewById(rootView, id);
      if (customSetupTooltip == null) {
        break missingId;
      }

      id = R.id.customer_lead_system_link;
      AlarmTextView customerLeadSystemLink = ViewBindings.findChildViewById(rootView, id);
      if (customerLeadSystemLink == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.login_button_login;
      AlarmButton loginButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_button_login_sso;
      AlarmButton loginButtonLoginSso = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLoginSso == null) {
        break missingId;
      }

      id = R.id.login_checkbox_remember_me;
      AlarmCheckBox loginCheckboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckboxRememberMe == null) {
        break missingId;
      }

      id = R.id.login_edittext_password;
      SecureTextInputEditText loginEdittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextPassword == null) {
        break missingId;
      }

      id = R.id.login_edittext_username;
      SecureTextInputEditText loginEdittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextUsername == null) {
        break missingId;
      }

      id = R.id.login_help;
      AlarmTextView loginHelp = ViewBindings.findChildViewById(rootView, id);
      if (loginHelp == null) {
        break missingId;
      }

      id = R.id.login_password_textinputlayout;
      TextInputLayout loginPasswordTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTextinputlayout == null) {
        break missingId;
      }

      // Uses the root itself instead of a child lookup, so no id is set or checked here; the cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout loginScreenRootView = (LinearLayout) rootView;

      id = R.id.login_screen_scrollview;
      ScrollView loginScreenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenScrollview == null) {
        break missingId;
      }

      id = R.id.login_textview_password;
      AlarmTextView loginTextviewPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewPassword == null) {
        break missingId;
      }

      id = R.id.login_textview_username;
      AlarmTextView loginTextviewUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewUsername == null) {
        break missingId;
      }

      id = R.id.login_title;
      AlarmTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_top_content;
      BoundedLinearLayout loginTopContent = ViewBindings.findChildViewById(rootView, id);
      if (loginTopContent == null) {
        break missingId;
      }

      id = R.id.login_username_textinputlayout;
      TextInputLayout loginUsernameTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameTextinputlayout == null) {
        break missingId;
      }

      id = R.id.logo_login;
      ImageView logoLogin = ViewBindings.findChildViewById(rootView, id);
      if (logoLogin == null) {
        break missingId;
      }

      id = R.id.logo_login_container;
      FrameLayout logoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginContainer == null) {
        break missingId;
      }

      id = R.id.logo_login_sso;
      ImageView logoLoginSso = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginSso == null) {
        break missingId;
      }

      id = R.id.take_a_tour;
      AlarmButton takeATour = ViewBindings.findChildViewById(rootView, id);
      if (takeATour == null) {
        break missingId;
      }

      id = R.id.title_label;
      AlarmTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the root and
      // once as loginScreenRootView.
      return new LoginActivityBinding((LinearLayout) rootView, clLogin, clSsoLogin,
          binding_credentialSpinner, customSetupButton, customSetupTooltip, customerLeadSystemLink,
          footerImage, loginButtonLogin, loginButtonLoginSso, loginCheckboxRememberMe,
          loginEdittextPassword, loginEdittextUsername, loginHelp, loginPasswordTextinputlayout,
          loginScreenRootView, loginScreenScrollview, loginTextviewPassword, loginTextviewUsername,
          loginTitle, loginTopContent, loginUsernameTextinputlayout, logoLogin, logoLoginContainer,
          logoLoginSso, takeATour, titleLabel);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows a readable name such as one ending in id/login_help rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
