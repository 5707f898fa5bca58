/*
 * Wraps a layout whose root LinearLayout is also the container field, so a caller can add card
 * pages to it. The inflate method builds the layout from R.layout.card_page_container and then
 * calls bind, which only casts the root because no child lookup is needed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardPageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private CardPageContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the new view gets its layout parameters, while attachToRoot is
    // false so that the view is added only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.card_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPageContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and container are the same LinearLayout; adding views through either field changes the
    // same hierarchy.
    LinearLayout container = (LinearLayout) rootView;

    return new CardPageContainerBinding((LinearLayout) rootView, container);
  }
}
