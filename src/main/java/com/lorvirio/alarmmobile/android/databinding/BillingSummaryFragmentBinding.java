/*
 * Binds a layout with a FrameLayout root to 28 typed view fields. inflate builds the layout
 * detached, optionally adds it to the parent, and passes its root to bind. bind walks 27 id
 * lookups in alphabetical order of the field names, taking the root itself as billingSummaryLayout
 * at its alphabetical place. It either returns a binding whose every field is non-null or throws
 * naming the first id that was not found. Callers reach views through the public final fields and
 * the root through getRoot().
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * views found when bind ran; a re-inflated layout needs a new binding.
 */
public final class BillingSummaryFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot(); billingSummaryLayout holds the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Thirteen fields are AlarmTextView, so the compiler cannot catch two of them being swapped in
   * the constructor call; only the argument order ties each to its id.
   */
  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentConst;

  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentDateText;

  @NonNull
  public final ImageView billingSummaryAutoPaymentGlyph;

  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentToggleText;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueAmountText;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueDateText;

  @NonNull
  public final ImageView billingSummaryBalanceDueGlyph;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueTitle;

  @NonNull
  public final LinearLayout billingSummaryContainerView;

  /**
   * Not found by id but taken from the root, so getRoot() == billingSummaryLayout; setting
   * visibility or padding on either affects the whole layout.
   */
  @NonNull
  public final FrameLayout billingSummaryLayout;

  @NonNull
  public final AlarmTextView billingSummaryNextPaymentConst;

  @NonNull
  public final CardView billingSummaryNoPaymentMethodButton;

  @NonNull
  public final AlarmTextView billingSummaryNoPaymentMethodConst;

  @NonNull
  public final ImageView billingSummaryNoPaymentMethodConstGlyph;

  @NonNull
  public final CardView billingSummaryPayButton;

  @NonNull
  public final AlarmTextView billingSummaryPayConst;

  @NonNull
  public final CardView billingSummaryPaymentMethodButton;

  @NonNull
  public final ImageView billingSummaryPaymentMethodGlyph;

  @NonNull
  public final RelativeLayout billingSummaryPaymentMethodLayout;

  @NonNull
  public final AlarmTextView billingSummaryPaymentMethodNumberText;

  @NonNull
  public final AlarmTextView billingSummaryPaymentMethodText;

  @NonNull
  public final AlarmTextView billingSummaryPaymentSettingsConst;

  @NonNull
  public final AlarmTextView billingSummaryPaymentsConst;

  @NonNull
  public final ImageView billingSummaryPaymentsConstGlyph;

  /**
   * The progress bar, scroll view and swipe refresh layout are required like every other child; a
   * layout without any one of them cannot be bound at all.
   */
  @NonNull
  public final BrandedProgressBar billingSummaryProgressBar;

  /**
   * Found by id anywhere below the FrameLayout root, not necessarily as a direct child.
   */
  @NonNull
  public final ScrollView billingSummaryScrollView;

  @NonNull
  public final CardView billingSummaryTransactionHistoryButton;

  /**
   * The lookup only requires the view with swipe_refresh_layout to be this class or a subclass of
   * it.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow the field order exactly; the single call in bind passes 29 arguments
   * positionally, so adding or removing a view means editing the field, this list, the assignments
   * and that call together.
   */
  private BillingSummaryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView billingSummaryAutoPaymentConst,
      @NonNull AlarmTextView billingSummaryAutoPaymentDateText,
      @NonNull ImageView billingSummaryAutoPaymentGlyph,
      @NonNull AlarmTextView billingSummaryAutoPaymentToggleText,
      @NonNull AlarmTextView billingSummaryBalanceDueAmountText,
      @NonNull AlarmTextView billingSummaryBalanceDueDateText,
      @NonNull ImageView billingSummaryBalanceDueGlyph,
      @NonNull AlarmTextView billingSummaryBalanceDueTitle,
      @NonNull LinearLayout billingSummaryContainerView, @NonNull FrameLayout billingSummaryLayout,
      @NonNull AlarmTextView billingSummaryNextPaymentConst,
      @NonNull CardView billingSummaryNoPaymentMethodButton,
      @NonNull AlarmTextView billingSummaryNoPaymentMethodConst,
      @NonNull ImageView billingSummaryNoPaymentMethodConstGlyph,
      @NonNull CardView billingSummaryPayButton, @NonNull AlarmTextView billingSummaryPayConst,
      @NonNull CardView billingSummaryPaymentMethodButton,
      @NonNull ImageView billingSummaryPaymentMethodGlyph,
      @NonNull RelativeLayout billingSummaryPaymentMethodLayout,
      @NonNull AlarmTextView billingSummaryPaymentMethodNumberText,
      @NonNull AlarmTextView billingSummaryPaymentMethodText,
      @NonNull AlarmTextView billingSummaryPaymentSettingsConst,
      @NonNull AlarmTextView billingSummaryPaymentsConst,
      @NonNull ImageView billingSummaryPaymentsConstGlyph,
      @NonNull BrandedProgressBar billingSummaryProgressBar,
      @NonNull ScrollView billingSummaryScrollView,
      @NonNull CardView billingSummaryTransactionHistoryButton,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    // Plain assignments; no view is touched or configured here, so any setup belongs to the caller
    // after bind returns.
    this.rootView = rootView;
    this.billingSummaryAutoPaymentConst = billingSummaryAutoPaymentConst;
    this.billingSummaryAutoPaymentDateText = billingSummaryAutoPaymentDateText;
    this.billingSummaryAutoPaymentGlyph = billingSummaryAutoPaymentGlyph;
    this.billingSummaryAutoPaymentToggleText = billingSummaryAutoPaymentToggleText;
    this.billingSummaryBalanceDueAmountText = billingSummaryBalanceDueAmountText;
    this.billingSummaryBalanceDueDateText = billingSummaryBalanceDueDateText;
    this.billingSummaryBalanceDueGlyph = billingSummaryBalanceDueGlyph;
    this.billingSummaryBalanceDueTitle = billingSummaryBalanceDueTitle;
    this.billingSummaryContainerView = billingSummaryContainerView;
    this.billingSummaryLayout = billingSummaryLayout;
    this.billingSummaryNextPaymentConst = billingSummaryNextPaymentConst;
    this.billingSummaryNoPaymentMethodButton = billingSummaryNoPaymentMethodButton;
    this.billingSummaryNoPaymentMethodConst = billingSummaryNoPaymentMethodConst;
    this.billingSummaryNoPaymentMethodConstGlyph = billingSummaryNoPaymentMethodConstGlyph;
    this.billingSummaryPayButton = billingSummaryPayButton;
    this.billingSummaryPayConst = billingSummaryPayConst;
    this.billingSummaryPaymentMethodButton = billingSummaryPaymentMethodButton;
    this.billingSummaryPaymentMethodGlyph = billingSummaryPaymentMethodGlyph;
    this.billingSummaryPaymentMethodLayout = billingSummaryPaymentMethodLayout;
    this.billingSummaryPaymentMethodNumberText = billingSummaryPaymentMethodNumberText;
    this.billingSummaryPaymentMethodText = billingSummaryPaymentMethodText;
    this.billingSummaryPaymentSettingsConst = billingSummaryPaymentSettingsConst;
    this.billingSummaryPaymentsConst = billingSummaryPaymentsConst;
    this.billingSummaryPaymentsConstGlyph = billingSummaryPaymentsConstGlyph;
    this.billingSummaryProgressBar = billingSummaryProgressBar;
    this.billingSummaryScrollView = billingSummaryScrollView;
    this.billingSummaryTransactionHistoryButton = billingSummaryTransactionHistoryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers can use frame-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.billing_summary_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since the @Nullable parameter is
      // dereferenced here.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static BillingSummaryFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field names; id is reassigned before each so a break
      // leaves it on the view that failed. With both auto_payment_glyph and balance_due_title
      // missing, for example, the message names auto_payment_glyph, the earlier one.
      id = R.id.billing_summary_auto_payment_const;
      // findChildViewById is generic, so assigning its result inserts a cast; a view that has this
      // id but a different class throws ClassCastException here instead of breaking out.
      AlarmTextView billingSummaryAutoPaymentConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_date_text;
      AlarmTextView billingSummaryAutoPaymentDateText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentDateText == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_glyph;
      ImageView billingSummaryAutoPaymentGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_toggle_text;
      AlarmTextView billingSummaryAutoPaymentToggleText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentToggleText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_amount_text;
      AlarmTextView billingSummaryBalanceDueAmountText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueAmountText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_date_text;
      AlarmTextView billingSummaryBalanceDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueDateText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_glyph;
      ImageView billingSummaryBalanceDueGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_title;
      AlarmTextView billingSummaryBalanceDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueTitle == null) {
        break missingId;
      }

      id = R.id.billing_summary_container_view;
      LinearLayout billingSummaryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryContainerView == null) {
        break missingId;
      }

      // Placed at its alphabetical spot, this cast runs after nine lookups: if the root is not a
      // FrameLayout and next_payment_const is also absent, the ClassCastException wins, but an
      // absent container_view is still reported first.
      FrameLayout billingSummaryLayout = (FrameLayout) rootView;

      // From here the lookups resume; all 18 remaining must succeed before anything is built.
      id = R.id.billing_summary_next_payment_const;
      AlarmTextView billingSummaryNextPaymentConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNextPaymentConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_button;
      CardView billingSummaryNoPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_const;
      AlarmTextView billingSummaryNoPaymentMethodConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_const_glyph;
      ImageView billingSummaryNoPaymentMethodConstGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodConstGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_pay_button;
      CardView billingSummaryPayButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPayButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_pay_const;
      AlarmTextView billingSummaryPayConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPayConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_button;
      CardView billingSummaryPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_glyph;
      ImageView billingSummaryPaymentMethodGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_layout;
      RelativeLayout billingSummaryPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_number_text;
      AlarmTextView billingSummaryPaymentMethodNumberText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodNumberText == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_text;
      AlarmTextView billingSummaryPaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodText == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_settings_const;
      AlarmTextView billingSummaryPaymentSettingsConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentSettingsConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payments_const;
      AlarmTextView billingSummaryPaymentsConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentsConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payments_const_glyph;
      ImageView billingSummaryPaymentsConstGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentsConstGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_progress_bar;
      BrandedProgressBar billingSummaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryProgressBar == null) {
        break missingId;
      }

      id = R.id.billing_summary_scroll_view;
      ScrollView billingSummaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryScrollView == null) {
        break missingId;
      }

      // Each lookup searches the tree below the root again, so the cost grows with both the number
      // of ids and the size of the tree.
      id = R.id.billing_summary_transaction_history_button;
      CardView billingSummaryTransactionHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryTransactionHistoryButton == null) {
        break missingId;
      }

      // swipe_refresh_layout sorts last because its field name does not start with billingSummary;
      // as the final check, its absence is reported only when all 26 earlier lookups succeeded.
      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument here is non-null; the root is cast
      // again for the rootView parameter and refers to the same object as billingSummaryLayout.
      return new BillingSummaryFragmentBinding((FrameLayout) rootView, billingSummaryAutoPaymentConst,
          billingSummaryAutoPaymentDateText, billingSummaryAutoPaymentGlyph,
          billingSummaryAutoPaymentToggleText, billingSummaryBalanceDueAmountText,
          billingSummaryBalanceDueDateText, billingSummaryBalanceDueGlyph,
          billingSummaryBalanceDueTitle, billingSummaryContainerView, billingSummaryLayout,
          billingSummaryNextPaymentConst, billingSummaryNoPaymentMethodButton,
          billingSummaryNoPaymentMethodConst, billingSummaryNoPaymentMethodConstGlyph,
          billingSummaryPayButton, billingSummaryPayConst, billingSummaryPaymentMethodButton,
          billingSummaryPaymentMethodGlyph, billingSummaryPaymentMethodLayout,
          billingSummaryPaymentMethodNumberText, billingSummaryPaymentMethodText,
          billingSummaryPaymentSettingsConst, billingSummaryPaymentsConst,
          billingSummaryPaymentsConstGlyph, billingSummaryProgressBar, billingSummaryScrollView,
          billingSummaryTransactionHistoryButton, swipeRefreshLayout);
    }
    // Runs only after a break, with id holding the failed lookup's id; getResourceName turns it
    // into a package:id/entry name, for example ending in id/billing_summary_pay_button when that
    // card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // half-bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
