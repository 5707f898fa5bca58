/*
 * Holds typed references to the care recipients screen: a ConstraintLayout root with an add
 * button, its progress bar, a RecyclerView, the noDevicesDetected text and a swipe refresh
 * container. inflate builds care_recipients_fragment without attaching, optionally adds it to the
 * parent, and passes it to bind. bind resolves the five children in the order the fields are
 * declared. It builds the holder only after every lookup succeeds, so a caller never receives a
 * partly filled binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class CareRecipientsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton addCareRecipientButton;

  @NonNull
  public final BrandedProgressBar addCareRecipientProgressBar;

  @NonNull
  public final RecyclerView careRecipientsRecyclerView;

  @NonNull
  public final AlarmTextView noDevicesDetected;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private CareRecipientsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton addCareRecipientButton,
      @NonNull BrandedProgressBar addCareRecipientProgressBar,
      @NonNull RecyclerView careRecipientsRecyclerView, @NonNull AlarmTextView noDevicesDetected,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addCareRecipientButton = addCareRecipientButton;
    this.addCareRecipientProgressBar = addCareRecipientProgressBar;
    this.careRecipientsRecyclerView = careRecipientsRecyclerView;
    this.noDevicesDetected = noDevicesDetected;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CareRecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater compute layout params from the parent
    // while the view stays detached. Attaching is left to the branch below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.care_recipients_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CareRecipientsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on the first null the break leaves id pointing at
    // the view that was not found. For example, if only no_devices_detected is absent, the first
    // three lookups pass and id becomes R.id.no_devices_detected. The exception names it, and
    // swipe_refresh_layout is never searched.
    missingId: {
      id = R.id.add_care_recipient_button;
      AlarmButton addCareRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (addCareRecipientButton == null) {
        break missingId;
      }

      id = R.id.add_care_recipient_progress_bar;
      BrandedProgressBar addCareRecipientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addCareRecipientProgressBar == null) {
        break missingId;
      }

      id = R.id.care_recipients_recycler_view;
      RecyclerView careRecipientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (careRecipientsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_devices_detected;
      AlarmTextView noDevicesDetected = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesDetected == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new CareRecipientsFragmentBinding((ConstraintLayout) rootView, addCareRecipientButton,
          addCareRecipientProgressBar, careRecipientsRecyclerView, noDevicesDetected,
          swipeRefreshLayout);
    }
    // getResourceName resolves the id through the root's Resources to the package-qualified name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
