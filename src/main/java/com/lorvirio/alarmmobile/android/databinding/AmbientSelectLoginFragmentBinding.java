/*
 * Binds the select-login layout to typed fields so callers reach its action button,
 * existing-logins list and error message without repeated lookups. Callers either call inflate,
 * which builds the layout and passes the new root to bind, or call bind on a root they already
 * hold. bind must find every required view or it throws, so a returned object always has all three
 * children set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientSelectLoginFragmentBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts the view it receives to this type, so
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final RecyclerView existingLoginsRecyclerView;

  @NonNull
  public final AlarmTextView noEligibleLoginsErrorMessage;

  private AmbientSelectLoginFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ActionButton actionButton, @NonNull RecyclerView existingLoginsRecyclerView,
      @NonNull AlarmTextView noEligibleLoginsErrorMessage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.existingLoginsRecyclerView = existingLoginsRecyclerView;
    this.noEligibleLoginsErrorMessage = noEligibleLoginsErrorMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSelectLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, because passing true would make
    // the inflater return parent instead of the new root that bind needs; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_select_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSelectLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id naming the
    // first view not found, checked in this order.
    missingId: {
      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.existing_logins_recycler_view;
      RecyclerView existingLoginsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (existingLoginsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_eligible_logins_error_message;
      AlarmTextView noEligibleLoginsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (noEligibleLoginsErrorMessage == null) {
        break missingId;
      }

      return new AmbientSelectLoginFragmentBinding((NestedScrollView) rootView, actionButton,
          existingLoginsRecyclerView, noEligibleLoginsErrorMessage);
    }
    // Resolves the missing id to its resource name so the exception message names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
