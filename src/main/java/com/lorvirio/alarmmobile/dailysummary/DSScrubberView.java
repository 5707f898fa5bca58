/*
 * Shows the playlist's events as a horizontal strip of thumbnails that snaps to the start, and
 * keeps each thumbnail's progress in step with playback. The DSEvent list is shared with the
 * adapter, so each method sets progress on the events and then tells the adapter which range
 * changed. seekTo brings a position into view. Taps on items and drag and idle scroll states go
 * out to a DSScrubberListener, and XML attributes set a fading-edge color and length.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.dailysummary.adapter.DSScrubberAdapter;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSScrubberListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;
import com.lorvirio.alarmmobile.dailysummary.view.DSScrollCalcHelper;
import com.lorvirio.alarmmobile.dailysummary.view.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple Scrubber :)
 */
public class DSScrubberView extends FrameLayout implements DSScrubberAdapter.OnItemClicked {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created in init before any listener exists; setScrubberListener passes the listener on to it
     * later.
     */
    private DSScrubberScrollListener mScrubberScrollListener;
    private DSScrubberAdapter mScrubberAdapter;
    /**
     * The same list instance the adapter reads, so it is changed in place and never replaced after
     * init.
     */
    private ArrayList<DSEvent> mEvents;
    private DSScrubberListener mScrubberListener;

    private int mFadingEdgeColor;
    private int mFadingEdgeLength;

    /**
     * Replaces the contents in place and redraws every item, because the adapter holds this list.
     */
    void setScrubberEvents(List<DSEvent> dsEvents) {
        mEvents.clear();
        mEvents.addAll(dsEvents);
        mScrubberAdapter.notifyDataSetChanged();
    }

    /**
     * Three cases. Position 0 scrolls back to the start unless item 0 is already fully shown. The
     * last partly visible item gets a custom offset. Any other position scrolls only if it lies
     * outside the fully visible range.
     */
    void seekTo(int position) {
        if (position < 0 || mEvents == null || mEvents.get(position) == null) { return; }

        if (position == 0
                && mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if (position == mLayoutManager.findLastVisibleItemPosition()) {
            // The item's height, its end margin and the list width feed DSScrollCalcHelper, which
            // returns a horizontal offset counted from the first visible position.
            int height = mLayoutManager.findViewByPosition(position).getHeight();
            int margin = ((RecyclerView.LayoutParams)mLayoutManager.findViewByPosition(position).getLayoutParams()).getMarginEnd();
            int offset = new DSScrollCalcHelper(height, margin, mRecyclerView.getWidth(), mEvents)
                    .scrollBy(mLayoutManager.findFirstVisibleItemPosition(), position);
            mRecyclerView.smoothScrollBy(offset, 0);
        } else {
            int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int last = mLayoutManager.findLastCompletelyVisibleItemPosition();

            // For example, with items 3 to 6 fully visible, seeking to 5 does nothing and seeking
            // to 8 scrolls.
            if (position < first || position > last) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Sets every thumbnail between the previous and current positions as finished or unplayed; the
     * current item's own progress comes from the other updateProgress.
     */
    void updateProgress(int currentPosition, int lastPosition) {
        if (currentPosition < 0 || mEvents == null || mEvents.get(currentPosition) == null) { return; }

        // -1 means there was no previous position, so filling starts from item 0.
        lastPosition = lastPosition == -1 ? 0 : lastPosition;
        // Moving forward marks the skipped items as done: last 2, current 5 sets items 2, 3 and 4
        // to 100. Moving back or staying resets: last 5, current 2 sets items 2 to 5 to 0, and
        // last 3, current 3 sets item 3 to 0.
        if (lastPosition < currentPosition) {
            resetScrubberThumbnails(lastPosition, currentPosition - 1, 100.0f);
        } else if (lastPosition >= currentPosition) {
            resetScrubberThumbnails(currentPosition, lastPosition, 0.0f);
        }
    }

    private void resetScrubberThumbnails(int startPosition, int endPosition, float progress) {
        for (int i = startPosition; i <= endPosition; i++) {
            DSEvent item = mEvents.get(i);
            if (item != null) {
                item.setProgress(progress);
            }
        }
        // The count is inclusive of both ends; for a range from 2 to 4 that is 3 items.
        mScrubberAdapter.notifyItemRangeChanged(startPosition, 1 + (endPosition - startPosition));
    }

    private void setProgress(int position, float progress) {
        if (position < 0) { return; }
        DSEvent dsEvent = mEvents.get(position);
        if (dsEvent != null) {
            dsEvent.setProgress(progress);
        }
    }

    /**
     * Passes progress as a change payload so the adapter can bind a partial update for that one
     * item; position -1 changes nothing.
     */
    void updateProgress(int position, float progress) {
        setProgress(position,progress);
        if (position > -1) {
            mScrubberAdapter.notifyItemChanged(position, progress);
        }
    }

    void setScrubberListener(DSScrubberListener listener) {
        mScrubberListener = listener;
        if (mScrubberScrollListener != null) {
            mScrubberScrollListener.setScrubberListener(listener);
        }
    }

    public DSScrubberView(Context context) {
        super(context);
        init(context, null);
    }

    public DSScrubberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DSScrubberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setFadingEdgeLength(int length) {
        mFadingEdgeLength = length;
        invalidateFadingEdge();
    }

    @Override
    public int getFadingEdgeLength() {
        return mFadingEdgeLength;
    }

    /**
     * The color is applied as the list background, which the fading edges fade toward.
     */
    public void setFadingEdgeColor(int color) {
        mFadingEdgeColor = color;
        mRecyclerView.setBackgroundColor(mFadingEdgeColor);
    }

    public int getFadingEdgeColor() {
        return mFadingEdgeColor;
    }

    private void init(Context mContext, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mView = mInflater.inflate(R.layout.scrubber_view, this, true);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.scrubber_recycler_view);
        mScrubberScrollListener = new DSScrubberScrollListener(mScrubberListener);

        mEvents = new ArrayList<>();
        // The adapter gets mEvents itself, so later changes to the list reach it without a new
        // adapter.
        mScrubberAdapter = new DSScrubberAdapter(mEvents, this, new GlideRequestBuilderFactory());
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mScrubberScrollListener);
        mRecyclerView.setAdapter(mScrubberAdapter);
        mRecyclerView.setHasFixedSize(true);
        // No item animator, so frequent progress notifications redraw in place without change
        // animations; up to 20 off-screen item views stay cached.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setItemAnimator(null);

        // Snaps so that the first visible thumbnail settles against the start edge after a scroll.
        GravitySnapHelper snapHelper = new GravitySnapHelper(GravityCompat.START);
        snapHelper.attachToRecyclerView(mRecyclerView);

        if (attrs != null) {
            TypedArray ta = mContext.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.DSScrubberView, 0, 0);
            try {
                mFadingEdgeColor = ta.getColor(R.styleable.DSScrubberView_fadingEdgeColor, Color.WHITE);
                mFadingEdgeLength = ta.getDimensionPixelSize(R.styleable.DSScrubberView_fadingEdgeLength, 0);
            } finally {
                ta.recycle();
            }
        } else {
            mFadingEdgeColor = Color.WHITE;
            mFadingEdgeLength = 0;
        }

        // The white default leaves the layout's own background untouched.
        if (mFadingEdgeColor != Color.WHITE) {
            mRecyclerView.setBackgroundColor(mFadingEdgeColor);
        }

        invalidateFadingEdge();
    }

    /**
     * A length of 0 or less turns the horizontal fading edge off instead of setting a zero length.
     */
    private void invalidateFadingEdge() {
        if (mFadingEdgeLength > 0) {
            mRecyclerView.setHorizontalFadingEdgeEnabled(true);
            mRecyclerView.setFadingEdgeLength(mFadingEdgeLength);
        } else {
            mRecyclerView.setHorizontalFadingEdgeEnabled(false);
        }
    }

    /**
     * Forwards the tapped adapter position; taps are ignored while no listener is set.
     */
    @Override
    public void onItemClick(int position) {
        if (mScrubberListener != null) {
            mScrubberListener.onEventSelected(position);
        }
    }

    /**
     * Reports DRAGGING as scroll started and IDLE as scroll stopped; SETTLING is not reported.
     */
    private static class DSScrubberScrollListener extends RecyclerView.OnScrollListener {
        private DSScrubberListener mScrubberListener;



        private DSScrubberScrollListener(DSScrubberListener listener) {
            super();
            mScrubberListener = listener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (mScrubberListener != null) {
                    mScrubberListener.onScrollStarted();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScrubberListener != null) {
                    mScrubberListener.onScrollStopped();
                }
            }
        }

        private void setScrubberListener(DSScrubberListener listener) {
            mScrubberListener = listener;
        }

    }
}
