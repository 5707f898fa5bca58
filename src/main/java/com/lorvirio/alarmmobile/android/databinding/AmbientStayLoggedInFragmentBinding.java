/*
 * Binds the stay-logged-in screen to typed fields for its title, passcode prompt text, passcode
 * input field and its surrounding input layout, an underline view and the login button. inflate
 * creates the layout and passes the root to bind, and bind may also run on an existing root. bind
 * resolves six children by id and throws on the first one it cannot find, so a returned binding
 * never holds a missing view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AmbientStayLoggedInFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ScrollView, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton passcodeLoginButton;

  /**
   * Text field typed as TextInputEditText; it and the TextInputLayout below are looked up
   * separately by their own ids, so both must be present in the layout.
   */
  @NonNull
  public final TextInputEditText passcodeLoginPassword;

  @NonNull
  public final AlarmTextView passcodeLoginText;

  @NonNull
  public final TextInputLayout passcodeTextInputLayout;

  /**
   * Plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View passcodeUnderline;

  @NonNull
  public final AlarmTextView titleText;

  /**
   * Private constructor reached only from bind once all six lookups have returned non-null views.
   */
  private AmbientStayLoggedInFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton passcodeLoginButton, @NonNull TextInputEditText passcodeLoginPassword,
      @NonNull AlarmTextView passcodeLoginText, @NonNull TextInputLayout passcodeTextInputLayout,
      @NonNull View passcodeUnderline, @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.passcodeLoginButton = passcodeLoginButton;
    this.passcodeLoginPassword = passcodeLoginPassword;
    this.passcodeLoginText = passcodeLoginText;
    this.passcodeTextInputLayout = passcodeTextInputLayout;
    this.passcodeUnderline = passcodeUnderline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientStayLoggedInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; attaching is
    // done afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_stay_logged_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientStayLoggedInFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: any null lookup breaks to the throw below with id still
    // set to the missing view's id.
    missingId: {
      // Order here decides which id is reported when several views are missing, e.g. a layout
      // lacking both the password field and the title reports the password field.
      id = R.id.passcode_login_button;
      ActionButton passcodeLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginButton == null) {
        break missingId;
      }

      id = R.id.passcode_login_password;
      TextInputEditText passcodeLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginPassword == null) {
        break missingId;
      }

      id = R.id.passcode_login_text;
      AlarmTextView passcodeLoginText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginText == null) {
        break missingId;
      }

      id = R.id.passcode_textInputLayout;
      TextInputLayout passcodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.passcode_underline;
      View passcodeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (passcodeUnderline == null) {
        break missingId;
      }

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only if all six lookups succeed; the cast root is stored alongside its children.
      return new AmbientStayLoggedInFragmentBinding((ScrollView) rootView, passcodeLoginButton,
          passcodeLoginPassword, passcodeLoginText, passcodeTextInputLayout, passcodeUnderline,
          titleText);
    }
    // Resolves the missing id to its resource name so the NullPointerException message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
