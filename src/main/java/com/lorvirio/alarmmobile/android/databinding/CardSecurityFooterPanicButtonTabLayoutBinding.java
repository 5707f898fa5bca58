/*
 * Binds the header of a panic button footer tab, a RelativeLayout holding a frame layout, an open
 * or closed glyph, a title text and a panic icon. The inflate method builds
 * R.layout.card_security_footer_panic_button_tab_layout and passes the result to bind. Bind then
 * finds the four children in a fixed order and throws on the first one missing. The root view is
 * exposed twice, as getRoot and as panicTabHeader, so the two always refer to one object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardSecurityFooterPanicButtonTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout footerHeaderFrameLayout;

  @NonNull
  public final ImageView footerHeaderOpenClosedGlyph;

  @NonNull
  public final TextView panicButtonFooterTabTitleText;

  @NonNull
  public final ImageView panicIcon;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout panicTabHeader;

  private CardSecurityFooterPanicButtonTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout footerHeaderFrameLayout,
      @NonNull ImageView footerHeaderOpenClosedGlyph,
      @NonNull TextView panicButtonFooterTabTitleText, @NonNull ImageView panicIcon,
      @NonNull RelativeLayout panicTabHeader) {
    this.rootView = rootView;
    this.footerHeaderFrameLayout = footerHeaderFrameLayout;
    this.footerHeaderOpenClosedGlyph = footerHeaderOpenClosedGlyph;
    this.panicButtonFooterTabTitleText = panicButtonFooterTabTitleText;
    this.panicIcon = panicIcon;
    this.panicTabHeader = panicTabHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityFooterPanicButtonTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout parameters, and the view
    // is added by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.card_security_footer_panic_button_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecurityFooterPanicButtonTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so if both the glyph and the panic icon are missing, only
    // the glyph, which is checked first, is named in the exception.
    missingId: {
      id = R.id.footer_header_frame_layout;
      FrameLayout footerHeaderFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerHeaderFrameLayout == null) {
        break missingId;
      }

      id = R.id.footer_header_open_closed_glyph;
      ImageView footerHeaderOpenClosedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (footerHeaderOpenClosedGlyph == null) {
        break missingId;
      }

      id = R.id.panic_button_footer_tab_title_text;
      TextView panicButtonFooterTabTitleText = ViewBindings.findChildViewById(rootView, id);
      if (panicButtonFooterTabTitleText == null) {
        break missingId;
      }

      id = R.id.panic_icon;
      ImageView panicIcon = ViewBindings.findChildViewById(rootView, id);
      if (panicIcon == null) {
        break missingId;
      }

      // No lookup is needed for the header because it is the root itself; this cast fails with a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout panicTabHeader = (RelativeLayout) rootView;

      return new CardSecurityFooterPanicButtonTabLayoutBinding((RelativeLayout) rootView,
          footerHeaderFrameLayout, footerHeaderOpenClosedGlyph, panicButtonFooterTabTitleText,
          panicIcon, panicTabHeader);
    }
    // On failure id is the last id tried; for example, a missing title text gives the name of
    // R.id.panic_button_footer_tab_title_text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
