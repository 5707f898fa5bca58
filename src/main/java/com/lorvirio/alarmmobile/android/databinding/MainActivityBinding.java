/*
 * Binds the views of the main_activity layout to typed fields. Either inflate method builds the
 * tree from the layout resource and hands the root to bind. bind looks up each child by id, wraps
 * the toolbar_layout child in a MainActivityToolbarBinding, and passes the results to the private
 * constructor. Most lookups are required, and a null result throws a NullPointerException naming
 * the id. bottom_navigation_view, drawer_layout and fragment_container are looked up without a
 * check and stored even when null, so callers must null-check those three fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root, so a layout with any root view class
   * is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionBarShadow;

  /**
   * Null when the inflated layout has no bottom_navigation_view, because bind stores the lookup
   * result unchecked; drawerLayout and fragmentContainer follow the same rule.
   */
  @Nullable
  public final BottomNavigationView bottomNavigationView;

  @Nullable
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout footerImageLayout;

  @Nullable
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout fragmentHistory;

  @NonNull
  public final LinearLayout fragmentLoadingBar;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryButton;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryText;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  @NonNull
  public final FrameLayout fragmentMenu;

  @NonNull
  public final IndeterminateProgressBarView fragmentProgressBar;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * Holds a nested binding for the toolbar's own views, built by bind from the view found under
   * toolbar_layout.
   */
  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  @NonNull
  public final View viewOverlay;

  private MainActivityBinding(@NonNull View rootView, @NonNull View actionBarShadow,
      @Nullable BottomNavigationView bottomNavigationView, @Nullable DrawerLayout drawerLayout,
      @NonNull ImageView footerImage, @NonNull LinearLayout footerImageLayout,
      @Nullable FragmentContainerView fragmentContainer, @NonNull FrameLayout fragmentHistory,
      @NonNull LinearLayout fragmentLoadingBar,
      @NonNull AlarmTextView fragmentLoadingRetryButton,
      @NonNull AlarmTextView fragmentLoadingRetryText,
      @NonNull BrandedProgressBar fragmentLoadingSpinner, @NonNull FrameLayout fragmentMenu,
      @NonNull IndeterminateProgressBarView fragmentProgressBar,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull MainActivityToolbarBinding toolbarLayout,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.actionBarShadow = actionBarShadow;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.footerImage = footerImage;
    this.footerImageLayout = footerImageLayout;
    this.fragmentContainer = fragmentContainer;
    this.fragmentHistory = fragmentHistory;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingRetryButton = fragmentLoadingRetryButton;
    this.fragmentLoadingRetryText = fragmentLoadingRetryText;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.fragmentMenu = fragmentMenu;
    this.fragmentProgressBar = fragmentProgressBar;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, while parent still
    // supplies its layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The id of each required lookup is kept so a missing view can be named in the exception.
    int id;
    // A failed required lookup breaks out of this labeled block and falls through to the throw,
    // with id holding the id that failed.
    missingId: {
      id = R.id.action_bar_shadow;
      View actionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShadow == null) {
        break missingId;
      }

      // These views exist only in some layout variants and may be null.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView,
          R.id.bottom_navigation_view);

      // No id assignment comes before these optional lookups, so id keeps the last required id and
      // a null result here can never reach the throw.
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, R.id.drawer_layout);

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.footer_image_layout;
      LinearLayout footerImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerImageLayout == null) {
        break missingId;
      }

      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_container);

      id = R.id.fragment_history;
      FrameLayout fragmentHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistory == null) {
        break missingId;
      }

      id = R.id.fragment_loading_bar;
      LinearLayout fragmentLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingBar == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_button;
      AlarmTextView fragmentLoadingRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryButton == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_text;
      AlarmTextView fragmentLoadingRetryText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryText == null) {
        break missingId;
      }

      id = R.id.fragment_loading_spinner;
      BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_menu;
      FrameLayout fragmentMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenu == null) {
        break missingId;
      }

      id = R.id.fragment_progress_bar;
      IndeterminateProgressBarView fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding through MainActivityToolbarBinding.bind, so
      // the field exposes that binding rather than the raw view.
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded; the three optional views are passed as
      // found, possibly null.
      return new MainActivityBinding(rootView, actionBarShadow, bottomNavigationView, drawerLayout,
          footerImage, footerImageLayout, fragmentContainer, fragmentHistory, fragmentLoadingBar,
          fragmentLoadingRetryButton, fragmentLoadingRetryText, fragmentLoadingSpinner,
          fragmentMenu, fragmentProgressBar, snackbarContainer, binding_toolbarLayout, viewOverlay);
    }
    // Example: if snackbar_container is absent, id is R.id.snackbar_container at the break, and
    // getResourceName turns it into a name ending in id/snackbar_container for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
