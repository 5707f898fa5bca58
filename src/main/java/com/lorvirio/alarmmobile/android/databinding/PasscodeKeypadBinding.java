/*
 * Holds typed references to the eleven keys of a passcode keypad layout, ten digit keys and a back
 * key, all under a LinearLayout root. A caller can inflate the keypad through inflate, which hands
 * the new view to bind, or can pass a view that is already inflated straight to bind. bind looks
 * up each key by resource ID in a fixed order and builds the object only once every key is found.
 * The first missing key stops the search and raises a NullPointerException that names its ID.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class PasscodeKeypadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView passcodeNumpad0;

  @NonNull
  public final AlarmTextView passcodeNumpad1;

  @NonNull
  public final AlarmTextView passcodeNumpad2;

  @NonNull
  public final AlarmTextView passcodeNumpad3;

  @NonNull
  public final AlarmTextView passcodeNumpad4;

  @NonNull
  public final AlarmTextView passcodeNumpad5;

  @NonNull
  public final AlarmTextView passcodeNumpad6;

  @NonNull
  public final AlarmTextView passcodeNumpad7;

  @NonNull
  public final AlarmTextView passcodeNumpad8;

  @NonNull
  public final AlarmTextView passcodeNumpad9;

  /**
   * The back key is looked up last in bind, so the error names this key only when all ten digit
   * keys were found.
   */
  @NonNull
  public final AlarmTextView passcodeNumpadBack;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private PasscodeKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView passcodeNumpad0, @NonNull AlarmTextView passcodeNumpad1,
      @NonNull AlarmTextView passcodeNumpad2, @NonNull AlarmTextView passcodeNumpad3,
      @NonNull AlarmTextView passcodeNumpad4, @NonNull AlarmTextView passcodeNumpad5,
      @NonNull AlarmTextView passcodeNumpad6, @NonNull AlarmTextView passcodeNumpad7,
      @NonNull AlarmTextView passcodeNumpad8, @NonNull AlarmTextView passcodeNumpad9,
      @NonNull AlarmTextView passcodeNumpadBack) {
    this.rootView = rootView;
    this.passcodeNumpad0 = passcodeNumpad0;
    this.passcodeNumpad1 = passcodeNumpad1;
    this.passcodeNumpad2 = passcodeNumpad2;
    this.passcodeNumpad3 = passcodeNumpad3;
    this.passcodeNumpad4 = passcodeNumpad4;
    this.passcodeNumpad5 = passcodeNumpad5;
    this.passcodeNumpad6 = passcodeNumpad6;
    this.passcodeNumpad7 = passcodeNumpad7;
    this.passcodeNumpad8 = passcodeNumpad8;
    this.passcodeNumpad9 = passcodeNumpad9;
    this.passcodeNumpadBack = passcodeNumpadBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when the caller asked to attach, and the
    // parent is passed only so its layout parameters apply to the new root.
    View root = inflater.inflate(R.layout.passcode_keypad, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check; attaching after inflation means bind always receives the keypad root and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeKeypadBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // The labelled block lets each failed lookup jump past the constructor to the error code
    // below, so the return inside runs only when all eleven lookups succeed.
    missingId: {
      id = R.id.passcode_numpad_0;
      AlarmTextView passcodeNumpad0 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad0 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_1;
      AlarmTextView passcodeNumpad1 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad1 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_2;
      AlarmTextView passcodeNumpad2 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad2 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_3;
      AlarmTextView passcodeNumpad3 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad3 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_4;
      AlarmTextView passcodeNumpad4 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad4 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_5;
      AlarmTextView passcodeNumpad5 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad5 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_6;
      AlarmTextView passcodeNumpad6 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad6 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_7;
      AlarmTextView passcodeNumpad7 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad7 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_8;
      AlarmTextView passcodeNumpad8 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad8 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_9;
      AlarmTextView passcodeNumpad9 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad9 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_back;
      AlarmTextView passcodeNumpadBack = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpadBack == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new PasscodeKeypadBinding((LinearLayout) rootView, passcodeNumpad0, passcodeNumpad1,
          passcodeNumpad2, passcodeNumpad3, passcodeNumpad4, passcodeNumpad5, passcodeNumpad6,
          passcodeNumpad7, passcodeNumpad8, passcodeNumpad9, passcodeNumpadBack);
    }
    // getResourceName turns the numeric ID into its full resource name, so if key 5 is the first
    // one missing, the message ends in id/passcode_numpad_5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
