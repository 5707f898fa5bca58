package com.lorvirio.alarmmobile.android.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An abstract class responsible for implementing listeners in order to detect the end of a swipe on an HSV
 */
public abstract class OnPageSnappedListener extends RecyclerView.OnScrollListener
{
    /** Used to track which page the last swipe last landed on (so we can avoid duplicate callbacks) **/

    private int mLastSnappedViewPosition = -1;
    
    /** used to track if the user is still currently swiping **/
    private boolean mIsSwiping;
    /** 
     * Used as part of a debounce timer. The idea is that scroll events (like onScrolled) can happen
     * in very rapid succession. Consequently, we need to debounce those events (only choose to respond to them if they've settled)
     */
    private final Debouncer<RecyclerView> mDebouncer;
    
    /**
     * Constructs a new OnPageSnappedListener that handles callbacks from
     * a scroll listener passed into this instance's onScrolled() method.
     */
    public OnPageSnappedListener(final MVPHandler handler)
    {
        // The 200 is the settle delay handed to Debouncer. The rest of this class only reacts to
        // its two callbacks: scheduled means scrolling, fired means the scroll settled.
        mDebouncer = new Debouncer<>(handler, new Debouncer.DebouncerListener<RecyclerView>()
        {
            /**
             * When a debounce is queued = swipe started
             */
            @Override
            public void onDebounceValueScheduled(RecyclerView view)
            {
                // Every onScrolled schedules again, so this flag makes onPageSwipeStarted fire
                // once per gesture, not once per scroll event.
                if (!mIsSwiping)
                {
                    onPageSwipeStarted();

                    mIsSwiping = true;
                }
            }

            /**
             * When a debounce is fired = swipe finished.
             */
            @Override
            public void onDebounced(RecyclerView view)
            {
                // Child 0 is the first attached child, which may only be partly visible. The
                // alignment check below makes sure it is the page that was found before it is
                // reported.
                View child = view.getChildAt(0);

                // Assumes a LinearLayoutManager or a subclass of it; any other layout manager
                // throws ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();

                if (layoutManager != null)
                {
                    int snappedViewPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    
                    // -1 means no item is fully visible yet. In that case neither callback fires
                    // and mIsSwiping stays true, so the next scroll will not report a second
                    // start.
                    if (snappedViewPosition != -1)
                    {
                        // onPageSwipeEnded always runs before onPageSnapped for the same settle.
                        onPageSwipeEnded();
            
                        mIsSwiping = false;
                        
                        // if the user swipes to the same page they are on twice, or if we can't find the view we do not update the page snapped with new child
                        if (mLastSnappedViewPosition != snappedViewPosition && childAlignsWithParent(view, child))
                        {
                            // Stored before the callback, so a repeat settle on this page is
                            // ignored until resetPosition().
                            mLastSnappedViewPosition = snappedViewPosition;
                            
                            onPageSnapped(child, snappedViewPosition);
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * Returns true if the child and parent align
     * 
     * @param parent - the parent view that the children need to align with
     * @param child - the view that needs to be checked to see if it aligns with the parent
     * 
     * @return - true if the child aligns with it's parent
     */
    private boolean childAlignsWithParent(View parent, View child)
    {
        boolean alignsWithParent = false;
        
        // if the view we get is null, assume we are in transition and no alignment exists
        if (child != null && parent != null)
        {
            Rect parentRect = ViewUtils.getRect(parent);
            Rect childRect = ViewUtils.getRect(child);
            
            // Only the left and top edges are compared, so a child of a different size still
            // counts as aligned.
            if (parentRect.left == childRect.left &&
                parentRect.top == childRect.top)
            {
                alignsWithParent = true;
            }
        }
        
        return alignsWithParent;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        super.onScrolled(view, dx, dy);

        mDebouncer.debounce(view);
    }

    /**
     * Triggers a debounced call to onPageSnapped for any scroll event not handled via onScrolled (ex. when
     * the user switches the filter to an item where no scrolling can occur)
     * 
     * @param view
     */
    public void scheduleOnPageSnappedCallback(RecyclerView view)
    {
        mDebouncer.debounce(view);
    }
    
    /**
     * Resets the last snapped view position
     */
    public void resetPosition()
    {
        // -1 matches no adapter position, so the next settle reports onPageSnapped even if it
        // lands on the same page again.
        mLastSnappedViewPosition = -1;
    }

    /**
     * Cancel callback events on the debounce to avoid hanging onto old references
     * if the owner of this listener is going to be recycled
     */
    public void clearDebouncer()
    {
        // Drops any pending settle, so neither onPageSwipeEnded nor onPageSnapped fires for it.
        mDebouncer.cancel();
    }

    /**
     * Called when a swipe on the HSV has finished AND the page being looked at differs from the previous page
     * 
     * @param newView
     * @param position
     */
    public abstract void onPageSnapped(View newView, int position);
    
    /**
     * called when the user starts to swipe on the HSV
     */
    public abstract void onPageSwipeStarted();
    
    /**
     * called when the user has finished swiping on the HSV
     */
    public abstract void onPageSwipeEnded();
}
