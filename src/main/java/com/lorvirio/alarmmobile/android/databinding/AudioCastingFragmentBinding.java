/*
 * Binds audio_casting_fragment, a ConstraintLayout root, to typed references. These cover its
 * select and deselect buttons, footer, inactivity-tracking container, pager icons, the sources
 * view pager and its card container, the zones RecyclerView, a progress bar and a divider. Two
 * included sub-layouts are found as plain views and then wrapped by
 * AudioPollingOverlayBinding.bind, so this binding holds nested bindings rather than raw views for
 * them. inflate builds the tree and delegates to bind, which checks each required id in order and
 * throws a NullPointerException naming the first missing view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.InactivityTrackingFrameLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.android.view.ViewPagerIconsLayout;
import com.lorvirio.alarmmobile.android.view.WrappedViewPager;

/** A view binding class for the layout '{@code audio_casting_fragment}' */
public final class AudioCastingFragmentBinding implements ViewBinding {
    /**
     * getRoot returns this typed as ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button audioDeselectAllButton;
    @NonNull public final FrameLayout audioFooter;
    @NonNull public final LinearLayout audioFooterButtons;
    @NonNull public final InactivityTrackingFrameLayout audioInactivityTrackingContainer;
    @NonNull public final ViewPagerIconsLayout audioPagerIconsLayout;
    /**
     * Nested binding, built from the view found under audio_polling_buttons_overlay; the views
     * inside that include are reached through its fields.
     */
    @NonNull public final AudioPollingOverlayBinding audioPollingButtonsOverlay;
    /**
     * A second instance of the same binding class, built from a separate view, so the two overlays
     * hold distinct view references.
     */
    @NonNull public final AudioPollingOverlayBinding audioPollingOverlay;
    @NonNull public final IndeterminateProgressBarView audioPollingProgressBar;
    @NonNull public final Button audioSelectAllButton;
    @NonNull public final WrappedViewPager audioSourcesViewPager;
    @NonNull public final CardView audioSourcesViewPagerContainer;
    @NonNull public final RecyclerView audioZonesRecyclerView;
    /**
     * Kept as a plain View because bind looks it up without a more specific type.
     */
    @NonNull public final View divider;

    /**
     * Private and positional. The two Button and two AudioPollingOverlayBinding parameters could
     * be swapped without a compile error, so the argument order in bind must match exactly.
     */
    private AudioCastingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button audioDeselectAllButton, @NonNull FrameLayout audioFooter, @NonNull LinearLayout audioFooterButtons, @NonNull InactivityTrackingFrameLayout audioInactivityTrackingContainer, @NonNull ViewPagerIconsLayout audioPagerIconsLayout, @NonNull AudioPollingOverlayBinding audioPollingButtonsOverlay, @NonNull AudioPollingOverlayBinding audioPollingOverlay, @NonNull IndeterminateProgressBarView audioPollingProgressBar, @NonNull Button audioSelectAllButton, @NonNull WrappedViewPager audioSourcesViewPager, @NonNull CardView audioSourcesViewPagerContainer, @NonNull RecyclerView audioZonesRecyclerView, @NonNull View divider) {
        this.rootView = rootView;
        this.audioDeselectAllButton = audioDeselectAllButton;
        this.audioFooter = audioFooter;
        this.audioFooterButtons = audioFooterButtons;
        this.audioInactivityTrackingContainer = audioInactivityTrackingContainer;
        this.audioPagerIconsLayout = audioPagerIconsLayout;
        this.audioPollingButtonsOverlay = audioPollingButtonsOverlay;
        this.audioPollingOverlay = audioPollingOverlay;
        this.audioPollingProgressBar = audioPollingProgressBar;
        this.audioSelectAllButton = audioSelectAllButton;
        this.audioSourcesViewPager = audioSourcesViewPager;
        this.audioSourcesViewPagerContainer = audioSourcesViewPagerContainer;
        this.audioZonesRecyclerView = audioZonesRecyclerView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioCastingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the ConstraintLayout root, not parent, is returned; it is
        // attached manually when attachToParent is true.
        View root = inflater.inflate(R.layout.audio_casting_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioCastingFragmentBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so a break reports the id that failed.
        int id;
        missingId: {
            id = R.id.audio_deselect_all_button;
            Button audioDeselectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (audioDeselectAllButton == null) {
                break missingId;
            }

            id = R.id.audio_footer;
            FrameLayout audioFooter = ViewBindings.findChildViewById(rootView, id);
            if (audioFooter == null) {
                break missingId;
            }

            id = R.id.audio_footer_buttons;
            LinearLayout audioFooterButtons = ViewBindings.findChildViewById(rootView, id);
            if (audioFooterButtons == null) {
                break missingId;
            }

            id = R.id.audio_inactivity_tracking_container;
            InactivityTrackingFrameLayout audioInactivityTrackingContainer = ViewBindings.findChildViewById(rootView, id);
            if (audioInactivityTrackingContainer == null) {
                break missingId;
            }

            id = R.id.audio_pager_icons_layout;
            ViewPagerIconsLayout audioPagerIconsLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioPagerIconsLayout == null) {
                break missingId;
            }

            id = R.id.audio_polling_buttons_overlay;
            // Looked up as a plain View because the included layout is bound separately below.
            // This null check covers only the include's own view.
            View audioPollingButtonsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (audioPollingButtonsOverlay == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates out of this method unchanged and
            // bypasses the missingId block, so its message refers to the nested layout's views.
            AudioPollingOverlayBinding binding_audioPollingButtonsOverlay = AudioPollingOverlayBinding.bind(audioPollingButtonsOverlay);

            id = R.id.audio_polling_overlay;
            View audioPollingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (audioPollingOverlay == null) {
                break missingId;
            }
            // Bound only after the buttons overlay has fully resolved, so a fault in the first
            // include is reported before this one is examined.
            AudioPollingOverlayBinding binding_audioPollingOverlay = AudioPollingOverlayBinding.bind(audioPollingOverlay);

            id = R.id.audio_polling_progress_bar;
            IndeterminateProgressBarView audioPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (audioPollingProgressBar == null) {
                break missingId;
            }

            id = R.id.audio_select_all_button;
            Button audioSelectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (audioSelectAllButton == null) {
                break missingId;
            }

            id = R.id.audio_sources_view_pager;
            WrappedViewPager audioSourcesViewPager = ViewBindings.findChildViewById(rootView, id);
            if (audioSourcesViewPager == null) {
                break missingId;
            }

            id = R.id.audio_sources_view_pager_container;
            CardView audioSourcesViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (audioSourcesViewPagerContainer == null) {
                break missingId;
            }

            id = R.id.audio_zones_recycler_view;
            RecyclerView audioZonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (audioZonesRecyclerView == null) {
                break missingId;
            }

            id = R.id.divider;
            // As the last lookup, this is reached only after every other child has resolved.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Passes the nested bindings, not the raw overlay views, to the constructor. The root
            // cast to ConstraintLayout throws ClassCastException if the layout root is another
            // type.
            return new AudioCastingFragmentBinding((ConstraintLayout) rootView, audioDeselectAllButton,
                    audioFooter, audioFooterButtons, audioInactivityTrackingContainer, audioPagerIconsLayout,
                    binding_audioPollingButtonsOverlay, binding_audioPollingOverlay, audioPollingProgressBar,
                    audioSelectAllButton, audioSourcesViewPager, audioSourcesViewPagerContainer,
                    audioZonesRecyclerView, divider);
        }
        // Reached only by a break. The name reported is that of the lookup that returned null,
        // never of a failure inside the nested overlay binds.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
