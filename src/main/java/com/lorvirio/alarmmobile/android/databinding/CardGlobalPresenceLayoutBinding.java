/*
 * Gives typed access to the views of a card whose root is a ConstraintLayout and which shows a
 * carrot image, a mode icon and a mode text. The static bind method looks up each child by
 * resource id in a fixed order. Only when all three are found does it pass them, with the cast
 * root, to the private constructor, so a built instance never holds a null view. Callers read the
 * public fields after bind and use getRoot to place the card in a layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CardGlobalPresenceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView globalPresenceCardCarrot;

  @NonNull
  public final ImageView globalPresenceCardModeIcon;

  @NonNull
  public final AlarmTextView globalPresenceCardModeText;

  private CardGlobalPresenceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView globalPresenceCardCarrot, @NonNull ImageView globalPresenceCardModeIcon,
      @NonNull AlarmTextView globalPresenceCardModeText) {
    this.rootView = rootView;
    this.globalPresenceCardCarrot = globalPresenceCardCarrot;
    this.globalPresenceCardModeIcon = globalPresenceCardModeIcon;
    this.globalPresenceCardModeText = globalPresenceCardModeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGlobalPresenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, and id still
    // holds the id that was just tried.
    missingId: {
      id = R.id.global_presence_card_carrot;
      ImageView globalPresenceCardCarrot = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardCarrot == null) {
        break missingId;
      }

      id = R.id.global_presence_card_mode_icon;
      ImageView globalPresenceCardModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardModeIcon == null) {
        break missingId;
      }

      id = R.id.global_presence_card_mode_text;
      AlarmTextView globalPresenceCardModeText = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceCardModeText == null) {
        break missingId;
      }

      // The cast expects the view passed in to be a ConstraintLayout; a root of any other type
      // fails here with a ClassCastException, after all three children were found.
      return new CardGlobalPresenceLayoutBinding((ConstraintLayout) rootView,
          globalPresenceCardCarrot, globalPresenceCardModeIcon, globalPresenceCardModeText);
    }
    // For example, if the carrot and the mode icon are found but the mode text is not, id is
    // R.id.global_presence_card_mode_text, so the exception message names that resource rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
