/*
 * Wraps the fragment_wifi_network_details layout, whose ConstraintLayout root must contain a
 * RecyclerView with id detailsRecyclerView. inflate creates the tree without attaching it,
 * optionally adds it to parent, and passes it to bind; bind finds the list or throws a
 * NullPointerException naming the missing id, so the list field of a returned binding is never
 * null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class FragmentWifiNetworkDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  private FragmentWifiNetworkDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailsRecyclerView) {
    this.rootView = rootView;
    this.detailsRecyclerView = detailsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_wifi_network_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiNetworkDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // With a single lookup, the block either returns or breaks with id set to
    // detailsRecyclerView's id for the message below.
    missingId: {
      id = R.id.detailsRecyclerView;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      return new FragmentWifiNetworkDetailsBinding((ConstraintLayout) rootView,
          detailsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
