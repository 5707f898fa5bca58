/*
 * Binds a layout whose root is an AlarmSwipeRefreshLayout containing a tiles RecyclerView, a
 * title, a nested user-info card and two spacer-like views to typed fields. inflate creates the
 * layout and passes it to bind. bind checks each child by ID, wraps the user-info view in its own
 * binding class, and throws a NullPointerException naming the first missing ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverDetailInfoFragmentBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; swipeRefreshLayout holds this same object.
     */
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    /**
     * Not found by a lookup: bind casts the root into this field, so it is the same instance
     * getRoot() returns.
     */
    @NonNull
    public final AlarmSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView tilesRecyclerView;

    @NonNull
    public final AlarmTextView titleHeader;

    /**
     * Exposed as a binding, so callers reach the card's inner views through its typed fields.
     */
    @NonNull
    public final AmbientCardCareGiverUserInfoBinding userInfoContainer;

    /**
     * Plain View references with no specific type; only their presence is checked when binding.
     */
    @NonNull
    public final View userInfoContainerBackground;

    @NonNull
    public final View userInfoContainerBottomPadding;

    private AmbientCareGiverDetailInfoFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
            @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
            @NonNull RecyclerView tilesRecyclerView, @NonNull AlarmTextView titleHeader,
            @NonNull AmbientCardCareGiverUserInfoBinding userInfoContainer,
            @NonNull View userInfoContainerBackground,
            @NonNull View userInfoContainerBottomPadding) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tilesRecyclerView = tilesRecyclerView;
        this.titleHeader = titleHeader;
        this.userInfoContainer = userInfoContainer;
        this.userInfoContainerBackground = userInfoContainerBackground;
        this.userInfoContainerBottomPadding = userInfoContainerBottomPadding;
    }

    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent; otherwise the caller must attach getRoot()
     * itself.
     */
    @NonNull
    public static AmbientCareGiverDetailInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_detail_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverDetailInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting the root comes first, so a root of the wrong type fails with
            // ClassCastException before any child lookup runs.
            AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

            // From here on id is set before each lookup, so a break leaves id naming the missing
            // view.
            id = R.id.tiles_recycler_view;
            RecyclerView tilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tilesRecyclerView == null) {
                break missingId;
            }

            id = R.id.title_header;
            AlarmTextView titleHeader = ViewBindings.findChildViewById(rootView, id);
            if (titleHeader == null) {
                break missingId;
            }

            id = R.id.user_info_container;
            // Looked up as a plain View first so that a missing card is reported with its ID like
            // the other views.
            View userInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainer == null) {
                break missingId;
            }
            // The card's own bind runs before the two remaining lookups, so any failure it raises
            // surfaces first.
            AmbientCardCareGiverUserInfoBinding binding_userInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(userInfoContainer);

            id = R.id.user_info_container_background;
            View userInfoContainerBackground = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainerBackground == null) {
                break missingId;
            }

            id = R.id.user_info_container_bottom_padding;
            View userInfoContainerBottomPadding = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContainerBottomPadding == null) {
                break missingId;
            }

            // Receives the nested card binding in place of the raw container view.
            return new AmbientCareGiverDetailInfoFragmentBinding((AlarmSwipeRefreshLayout) rootView,
                    swipeRefreshLayout, tilesRecyclerView, titleHeader, binding_userInfoContainer,
                    userInfoContainerBackground, userInfoContainerBottomPadding);
        }
        // Converts the failing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
