/*
 * Gives typed access to the views of a passcode login screen under a ScrollView root: a button, a
 * Material password field and its TextInputLayout wrapper, a text label and a plain underline
 * view. inflate creates the layout and passes it to bind, and bind can also take a view inflated
 * elsewhere. bind finds the five views in a fixed order and builds the binding only when all of
 * them are present. Otherwise it throws a NullPointerException that names the first ID it could
 * not find.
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
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasscodeLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmButton passcodeLoginButton;

  /**
   * Looked up by its own ID and not through the wrapper below, so callers reach the edit text
   * directly.
   */
  @NonNull
  public final TextInputEditText passcodeLoginPassword;

  @NonNull
  public final AlarmTextView passcodeLoginText;

  @NonNull
  public final TextInputLayout passcodeTextInputLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View passcodeUnderline;

  private PasscodeLoginFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton passcodeLoginButton, @NonNull TextInputEditText passcodeLoginPassword,
      @NonNull AlarmTextView passcodeLoginText, @NonNull TextInputLayout passcodeTextInputLayout,
      @NonNull View passcodeUnderline) {
    this.rootView = rootView;
    this.passcodeLoginButton = passcodeLoginButton;
    this.passcodeLoginPassword = passcodeLoginPassword;
    this.passcodeLoginText = passcodeLoginText;
    this.passcodeTextInputLayout = passcodeTextInputLayout;
    this.passcodeUnderline = passcodeUnderline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, root stays the new ScrollView that bind later casts, and the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.passcode_login_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLoginFragmentBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.passcode_login_button;
      AlarmButton passcodeLoginButton = ViewBindings.findChildViewById(rootView, id);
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
      // Because this lookup is typed as View, any view with this ID satisfies it, whatever its
      // class.
      View passcodeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (passcodeUnderline == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root must be a ScrollView, or
      // this cast throws a ClassCastException.
      return new PasscodeLoginFragmentBinding((ScrollView) rootView, passcodeLoginButton,
          passcodeLoginPassword, passcodeLoginText, passcodeTextInputLayout, passcodeUnderline);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. For example, if
    // the button and password field are found but the label is not, the message names
    // passcode_login_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
