/*
 * Binds the views of panic_button_content_layout, whose root is a LinearLayout holding a
 * ProgressBar, a TextView, an included layout, a separator View and a Guideline. Both inflate
 * overloads inflate the resource and forward to bind. bind checks each child by ID and wraps the
 * included layout in its own binding. It exposes the root both as rootView and as
 * panicButtonLinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class PanicButtonContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar cardSecurityPanicButtonProgressBar;

  @NonNull
  public final TextView cardSecurityPressHoldText;

  /**
   * A nested binding rather than a view, so callers reach the included layout's children through
   * it.
   */
  @NonNull
  public final CustomArrangeTableLayoutBinding customArrangeTableLayout;

  @NonNull
  public final View footerContentSeparator;

  @NonNull
  public final LinearLayout panicButtonLinearLayout;

  @NonNull
  public final Guideline topGuideline;

  private PanicButtonContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar cardSecurityPanicButtonProgressBar,
      @NonNull TextView cardSecurityPressHoldText,
      @NonNull CustomArrangeTableLayoutBinding customArrangeTableLayout,
      @NonNull View footerContentSeparator, @NonNull LinearLayout panicButtonLinearLayout,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.cardSecurityPanicButtonProgressBar = cardSecurityPanicButtonProgressBar;
    this.cardSecurityPressHoldText = cardSecurityPressHoldText;
    this.customArrangeTableLayout = customArrangeTableLayout;
    this.footerContentSeparator = footerContentSeparator;
    this.panicButtonLinearLayout = panicButtonLinearLayout;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanicButtonContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root gets no parent-derived layout parameters
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanicButtonContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below by addView, not by the inflater.
    View root = inflater.inflate(R.layout.panic_button_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanicButtonContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_security_panic_button_progress_bar;
      ProgressBar cardSecurityPanicButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPanicButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.card_security_press_hold_text;
      TextView cardSecurityPressHoldText = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPressHoldText == null) {
        break missingId;
      }

      id = R.id.custom_arrange_table_layout;
      // Found as a plain View and then handed to CustomArrangeTableLayoutBinding.bind, which
      // builds the nested binding from it.
      View customArrangeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (customArrangeTableLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. Any
      // exception it throws propagates out of this bind.
      CustomArrangeTableLayoutBinding binding_customArrangeTableLayout = CustomArrangeTableLayoutBinding.bind(customArrangeTableLayout);

      id = R.id.footer_content_separator;
      // Kept as a plain View, so a view of any type under this ID is accepted.
      View footerContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerContentSeparator == null) {
        break missingId;
      }

      // The root itself serves as panicButtonLinearLayout. findChildViewById does not check the
      // root, so it is cast instead.
      LinearLayout panicButtonLinearLayout = (LinearLayout) rootView;

      id = R.id.top_guideline;
      // The Guideline is looked up by ID like any other child.
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new PanicButtonContentLayoutBinding((LinearLayout) rootView,
          cardSecurityPanicButtonProgressBar, cardSecurityPressHoldText,
          binding_customArrangeTableLayout, footerContentSeparator, panicButtonLinearLayout,
          topGuideline);
    }
    // Names the first missing ID in check order. For example, it names custom_arrange_table_layout
    // when the progress bar and text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
