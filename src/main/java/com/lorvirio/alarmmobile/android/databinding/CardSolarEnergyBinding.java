/*
 * Binds a solar energy card, a LinearLayout holding a footer layout, a setup instructions view and
 * a TwoValueView with today's production. For the footer and the instructions, bind finds each
 * container by id and passes it to that layout's own binding class. This card's binding therefore
 * holds the nested bindings rather than raw views. Any missing view, at this level or inside a
 * nested layout, stops binding with an exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.solar.ui.views.TwoValueView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class CardSolarEnergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding; its fields reach the footer's inner views, and its getRoot returns the view
   * found by R.id.card_solar_footer.
   */
  @NonNull
  public final CardSolarFooterLayoutBinding cardSolarFooter;

  @NonNull
  public final SetupInstructionsViewBinding setupInstructionsView;

  @NonNull
  public final TwoValueView todayProductionView;

  private CardSolarEnergyBinding(@NonNull LinearLayout rootView,
      @NonNull CardSolarFooterLayoutBinding cardSolarFooter,
      @NonNull SetupInstructionsViewBinding setupInstructionsView,
      @NonNull TwoValueView todayProductionView) {
    this.rootView = rootView;
    this.cardSolarFooter = cardSolarFooter;
    this.setupInstructionsView = setupInstructionsView;
    this.todayProductionView = todayProductionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSolarEnergyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_solar_footer;
      View cardSolarFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardSolarFooter == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if the footer lacks one of its own
      // children, its exception is thrown here, naming the inner id, and the checks below never
      // run.
      CardSolarFooterLayoutBinding binding_cardSolarFooter = CardSolarFooterLayoutBinding.bind(cardSolarFooter);

      id = R.id.setup_instructions_view;
      View setupInstructionsView = ViewBindings.findChildViewById(rootView, id);
      if (setupInstructionsView == null) {
        break missingId;
      }
      // As with the footer, a failure inside this nested bind ends the method with that layout's
      // own exception, not the one at the bottom of this method.
      SetupInstructionsViewBinding binding_setupInstructionsView = SetupInstructionsViewBinding.bind(setupInstructionsView);

      id = R.id.today_production_view;
      // The TwoValueView is used directly, with no nested binding, so this lookup only checks that
      // it exists.
      TwoValueView todayProductionView = ViewBindings.findChildViewById(rootView, id);
      if (todayProductionView == null) {
        break missingId;
      }

      return new CardSolarEnergyBinding((LinearLayout) rootView, binding_cardSolarFooter,
          binding_setupInstructionsView, todayProductionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
