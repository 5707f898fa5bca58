/*
 * Keeps exactly one of two views visible and records which as a BottomSheetBehavior state
 * constant. expand and collapse both go through apply, which swaps visibility, fades in the view
 * now shown, asks the container to lay out again and then tells the listener. The constructor
 * applies the start state without animation before any listener can be set, so that first state is
 * never reported.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.view;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Switches the audio screen's sheet between its expanded content (what plays and its controls)
 * and its collapsed bar (over the sources list). Tapping the collapsed bar expands it. States are
 * reported as BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED.
 */
public class BottomSheetTransitionManager {

    public interface Listener {
        void onExpanded();

        void onCollapsed();
    }

    private static final int FADE_DURATION_MS = 200;

    private final View mContainer;
    private final View mExpandedView;
    private final View mCollapsedView;
    private int mState;
    private Listener mListener;

    public BottomSheetTransitionManager(View container, View expandedView, View collapsedView, boolean startExpanded) {
        mContainer = container;
        mExpandedView = expandedView;
        mCollapsedView = collapsedView;
        // Tapping the collapsed bar expands the sheet; once expanded, the bar is GONE and gets no
        // taps.
        mCollapsedView.setOnClickListener(v -> expand());
        apply(startExpanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED, false);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public int getState() {
        return mState;
    }

    public void expand() {
        // Only a real change is applied, so a repeated call neither restarts the fade nor reports
        // to the listener again.
        if (mState != BottomSheetBehavior.STATE_EXPANDED) {
            apply(BottomSheetBehavior.STATE_EXPANDED, true);
        }
    }

    public void collapse() {
        if (mState != BottomSheetBehavior.STATE_COLLAPSED) {
            apply(BottomSheetBehavior.STATE_COLLAPSED, true);
        }
    }

    private void apply(int state, boolean animate) {
        // Stored before the listener is called, so getState inside a callback already returns the
        // new state.
        mState = state;
        boolean expanded = state == BottomSheetBehavior.STATE_EXPANDED;
        show(mExpandedView, expanded, animate);
        show(mCollapsedView, !expanded, animate);
        // Switching views between VISIBLE and GONE changes what the container must hold, so it is
        // measured again.
        mContainer.requestLayout();
        if (mListener != null) {
            if (expanded) {
                mListener.onExpanded();
            } else {
                mListener.onCollapsed();
            }
        }
    }

    private static void show(View view, boolean visible, boolean animate) {
        // Stops a fade still running from an earlier switch, so it cannot go on changing the alpha
        // set below.
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            if (animate) {
                // Starting from fully transparent means every animated show runs the whole 200 ms
                // fade; hidden views vanish at once with no fade.
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
            } else {
                view.setAlpha(1f);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
