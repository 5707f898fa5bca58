/*
 * Binds the enable-location screen's layout to four typed views: two text views, a DefaultButton
 * and an ActionButton. inflate creates the tree and delegates to bind, which finds each child by
 * ID in a fixed order. It builds the binding only once all four are found, and getRoot returns the
 * ScrollView root.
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
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class AmbientEnableLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DefaultButton dismissButton;

  @NonNull
  public final AlarmTextView messageText;

  @NonNull
  public final ActionButton resolveButton;

  @NonNull
  public final AlarmTextView titleText;

  /**
   * Reached only from bind, so every field is non-null for the life of the binding.
   */
  private AmbientEnableLocationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull DefaultButton dismissButton, @NonNull AlarmTextView messageText,
      @NonNull ActionButton resolveButton, @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.messageText = messageText;
    this.resolveButton = resolveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientEnableLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent contributes layout params only. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.ambient_enable_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientEnableLocationFragmentBinding bind(@NonNull View rootView) {
    // Holds the last ID assigned before a failed lookup; that is the ID the error message reports.
    int id;
    // Lookups go dismiss, message, resolve, title, and the first null one breaks out. If
    // message_text and title_text are both missing, only message_text is named.
    missingId: {
      id = R.id.dismiss_button;
      DefaultButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      AlarmTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.resolve_button;
      ActionButton resolveButton = ViewBindings.findChildViewById(rootView, id);
      if (resolveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AmbientEnableLocationFragmentBinding((ScrollView) rootView, dismissButton,
          messageText, resolveButton, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
