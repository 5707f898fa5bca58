/*
 * Binds the views of a card with a ConstraintLayout root that holds a text view, a progress bar,
 * an action button, an extra-space view, a view pager and a ViewPagerIconsLayout. Only bind is
 * offered, so the caller supplies a tree that is already inflated. bind casts the root, looks up
 * the six children in a fixed order, and throws a NullPointerException naming the first absent
 * one. The private constructor stores the results in final fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.ViewPagerIconsLayout;

public final class CardAmbientLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ambientCard;

  @NonNull
  public final AlarmTextView ambientCardText;

  @NonNull
  public final BrandedProgressBar inviteCareRecipientProgressBar;

  @NonNull
  public final ActionButton setupRecipientButton;

  /**
   * Typed as a plain View, so a view of any class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View setupRecipientButtonExtraSpace;

  @NonNull
  public final AlarmRTLViewPager viewPager;

  @NonNull
  public final ViewPagerIconsLayout viewPagerIconsLayout;

  private CardAmbientLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ambientCard, @NonNull AlarmTextView ambientCardText,
      @NonNull BrandedProgressBar inviteCareRecipientProgressBar,
      @NonNull ActionButton setupRecipientButton, @NonNull View setupRecipientButtonExtraSpace,
      @NonNull AlarmRTLViewPager viewPager, @NonNull ViewPagerIconsLayout viewPagerIconsLayout) {
    this.rootView = rootView;
    this.ambientCard = ambientCard;
    this.ambientCardText = ambientCardText;
    this.inviteCareRecipientProgressBar = inviteCareRecipientProgressBar;
    this.setupRecipientButton = setupRecipientButton;
    this.setupRecipientButtonExtraSpace = setupRecipientButtonExtraSpace;
    this.viewPager = viewPager;
    this.viewPagerIconsLayout = viewPagerIconsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAmbientLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break out of the labeled block, it names the
    // child that was missing.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing child is reported.
      ConstraintLayout ambientCard = (ConstraintLayout) rootView;

      id = R.id.ambient_card_text;
      AlarmTextView ambientCardText = ViewBindings.findChildViewById(rootView, id);
      if (ambientCardText == null) {
        break missingId;
      }

      id = R.id.invite_care_recipient_progress_bar;
      BrandedProgressBar inviteCareRecipientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inviteCareRecipientProgressBar == null) {
        break missingId;
      }

      id = R.id.setup_recipient_button;
      ActionButton setupRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (setupRecipientButton == null) {
        break missingId;
      }

      id = R.id.setup_recipient_button_extra_space;
      View setupRecipientButtonExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (setupRecipientButtonExtraSpace == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AlarmRTLViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_icons_layout;
      ViewPagerIconsLayout viewPagerIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIconsLayout == null) {
        break missingId;
      }

      return new CardAmbientLayoutBinding((ConstraintLayout) rootView, ambientCard, ambientCardText,
          inviteCareRecipientProgressBar, setupRecipientButton, setupRecipientButtonExtraSpace,
          viewPager, viewPagerIconsLayout);
    }
    // For example, if view_pager is absent, the first four lookups succeed, id stays at
    // R.id.view_pager, and getResourceName turns it into the package:id/view_pager string used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
