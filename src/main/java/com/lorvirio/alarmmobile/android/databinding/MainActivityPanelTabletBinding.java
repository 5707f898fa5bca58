/*
 * Holds typed references to the views that the tablet main-activity panel layout requires, so
 * callers need no ID lookups of their own. A caller can inflate
 * R.layout.main_activity_panel_tablet through either inflate overload, or pass an already inflated
 * root to bind. Both paths end in bind, which finds each required view, wraps the toolbar subtree
 * in its own MainActivityToolbarPanelTabletBinding, and only then calls the private constructor.
 * Every field is final and assigned once. A missing view stops construction with a
 * NullPointerException, so a partly filled binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;

public final class MainActivityPanelTabletBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot;
   * tabletLandscapeLayout points at this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarShadow;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout footerImageLayout;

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
   * Not a child view: bind assigns the root itself here, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout tabletLandscapeLayout;

  /**
   * A nested binding rather than a view; the toolbar's own views are reached through its fields,
   * built from the subtree under R.id.toolbar_layout.
   */
  @NonNull
  public final MainActivityToolbarPanelTabletBinding toolbarLayout;

  @NonNull
  public final View viewOverlay;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MainActivityPanelTabletBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarShadow, @NonNull ImageView footerImage,
      @NonNull LinearLayout footerImageLayout, @NonNull FrameLayout fragmentHistory,
      @NonNull LinearLayout fragmentLoadingBar, @NonNull AlarmTextView fragmentLoadingRetryButton,
      @NonNull AlarmTextView fragmentLoadingRetryText,
      @NonNull BrandedProgressBar fragmentLoadingSpinner, @NonNull FrameLayout fragmentMenu,
      @NonNull IndeterminateProgressBarView fragmentProgressBar,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull LinearLayout tabletLandscapeLayout,
      @NonNull MainActivityToolbarPanelTabletBinding toolbarLayout, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.actionBarShadow = actionBarShadow;
    this.footerImage = footerImage;
    this.footerImageLayout = footerImageLayout;
    this.fragmentHistory = fragmentHistory;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingRetryButton = fragmentLoadingRetryButton;
    this.fragmentLoadingRetryText = fragmentLoadingRetryText;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.fragmentMenu = fragmentMenu;
    this.fragmentProgressBar = fragmentProgressBar;
    this.snackbarContainer = snackbarContainer;
    this.tabletLandscapeLayout = tabletLandscapeLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is attached nowhere and layout parameters on the
   * layout's root element have no parent to resolve against.
   */
  @NonNull
  public static MainActivityPanelTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityPanelTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand afterwards, so bind receives the inflated root itself
    // rather than the parent; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.main_activity_panel_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and fails on the first one not
   * found; rootView must be a LinearLayout, or the cast near the end throws ClassCastException.
   */
  @NonNull
  public static MainActivityPanelTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and the only normal
    // exit is the return at its end.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed and the
      // message can name it.
      id = R.id.action_bar_shadow;
      View actionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShadow == null) {
        break missingId;
      }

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

      // The root is cast rather than searched for, because findChildViewById looks only among its
      // descendants and would not match the root view itself.
      LinearLayout tabletLandscapeLayout = (LinearLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the nested toolbar can throw its own NullPointerException for a view missing
      // inside that subtree; this happens before view_overlay is checked.
      MainActivityToolbarPanelTabletBinding binding_toolbarLayout = MainActivityToolbarPanelTabletBinding.bind(toolbarLayout);

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new MainActivityPanelTabletBinding((LinearLayout) rootView, actionBarShadow,
          footerImage, footerImageLayout, fragmentHistory, fragmentLoadingBar,
          fragmentLoadingRetryButton, fragmentLoadingRetryText, fragmentLoadingSpinner,
          fragmentMenu, fragmentProgressBar, snackbarContainer, tabletLandscapeLayout,
          binding_toolbarLayout, viewOverlay);
    }
    // Turns the failed numeric ID into its full resource name, of the form package:id/entry.
    // Example: if footer_image and view_overlay are both absent, the break comes at footer_image
    // first, so the message ends in id/footer_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
