/*
 * Shows a horizontal RecyclerView pager with a play/pause control that, while playing, advances
 * one page every 500 ms and wraps back to the first page. initViewPager installs the layout
 * manager and adapter, records the item count, and starts playing only when there are more than
 * two items. playPauseOnClick toggles mStatus, and autoPager then posts or cancels the shared
 * mRunnable on mHandler. Snap callbacks from ImagesListenablePageSnapHelper and each timer step
 * update mCurrentPageIndex and notify the AutoPagingListener, and user swiping is turned off while
 * playing and on while paused.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration;
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector;
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public class AutoPagingViewPagerOverlay extends FrameLayout implements ImagesListenablePageSnapHelper.TargetSnapPositionListener {

    // region Member Variables
    protected RecyclerView mViewPagerPage;
    /**
     * Created in initViewPager and null until then; enableSwiping does nothing while it is null.
     */
    private PrefetchedLinearLayoutManager mPrefetchedLayoutManager;
    private FrameLayout mPlayPause;
    private TintableImageView mPlayPauseImageView;
    /**
     * Index of the page shown, kept in step by snap callbacks, timer steps, setCurrentFrame and
     * setCurrentPage.
     */
    private int mCurrentPageIndex = 0;
    /**
     * 1 while auto-paging runs and 0 while paused; no other value is ever assigned.
     */
    private int mStatus = 0;
    /**
     * Read once from the adapter in initViewPager and used for wrapping and for the accessibility
     * text.
     */
    private int mNumberOfItems;
    /**
     * Bound to the looper of the thread that constructs the view, so timer steps touch the pager
     * on that thread.
     */
    private Handler mHandler = new Handler();
    private AutoPagingListener mAutoPagingListener;
    // endregion

    public AutoPagingViewPagerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public void disablePlayPause() {
        mPlayPauseImageView.setVisibility(GONE);
        mPlayPause.setVisibility(GONE);
    }

    public void enablePlayPause() {
        mPlayPauseImageView.setVisibility(INVISIBLE);
        mPlayPause.setVisibility(VISIBLE);
    }

    private void init(Context context) {
        mAutoPagingListener = null;

        View rootView = FrameLayout.inflate(context, R.layout.auto_paging_view_pager_overlay, this);
        mViewPagerPage = (RecyclerView) rootView.findViewById(R.id.image_pager);
        mPlayPauseImageView = (TintableImageView) rootView.findViewById(R.id.image_viewer_play_pause_glyph);
        mPlayPause = (FrameLayout) rootView.findViewById(R.id.play_pause);
        // The glyph starts hidden; playPauseOnClick swaps its image and passes it to
        // ViewUtils.show.
        mPlayPauseImageView.setVisibility(INVISIBLE);

        // this creates our custom snap helper
        ImagesListenablePageSnapHelper snapHelper = new ImagesListenablePageSnapHelper(this);
        // call attachToRecyclerView() on our SnapHelper to which our RecyclerView
        // is now listening for scrolling states and positions
        snapHelper.attachToRecyclerView(mViewPagerPage);
    }

    @Override
    public void onTargetSnapPosition(int position) {
        // The snap helper reports the page a drag or fling will settle on. The text is formatted
        // from the 1-based index, so position 2 of 5 items passes 3 and 5.
        mCurrentPageIndex = position;

        if (mAutoPagingListener != null)
            mAutoPagingListener.onFrameChanged(position);

        mViewPagerPage.setContentDescription(getResources().getString(R.string.accessibility_swipe_to_switch_image, mCurrentPageIndex + 1, mNumberOfItems));
    }

    private void infiniteLoopForward() {
        // Wraps around. With 5 items, index 4 or beyond goes to 0 and any lower index goes up by one.
        if (mCurrentPageIndex >= mNumberOfItems - 1) {
            mCurrentPageIndex = 0;
        } else {
            mCurrentPageIndex++;
        }
        // scrollToPosition jumps without animation and does not consult canScrollHorizontally, so
        // the timer moves pages even while swiping is off.
        mViewPagerPage.scrollToPosition(mCurrentPageIndex);

        if (mAutoPagingListener != null)
            mAutoPagingListener.onFrameChanged(mCurrentPageIndex);
    }

    /**
     * Pauses auto-paging first if it is running, so the timer cannot move away from the requested
     * frame; that pause also sends onPlayPauseClick to the listener.
     */
    public void setCurrentFrame(int currentFrame) {
        if (mStatus == 1)
            playPauseOnClick();

        mCurrentPageIndex = currentFrame;
        mViewPagerPage.scrollToPosition(currentFrame);
    }

    public int getPlayPauseStatus() {
        return mStatus;
    }

    /**
     * With more than two items, this flips mStatus and swaps the glyph. With two or fewer the
     * state stays as it is, but the listener is still told of the click and autoPager re-applies
     * the current state.
     */
    public void playPauseOnClick() {
        if (mNumberOfItems > 2) {
            if (mStatus == 1){
                mPlayPauseImageView.setImageResource(R.drawable.icn_pause);
                mStatus = 0;

            }
            else if(mStatus == 0){
                mPlayPauseImageView.setImageResource(R.drawable.icn_play);
                mStatus = 1;
            }
            ViewUtils.show(mPlayPauseImageView, 900, 0);
        }

        if (mAutoPagingListener != null)
            mAutoPagingListener.onPlayPauseClick();

        autoPager();
    }

    public void setAutoPagingListener(AutoPagingListener listener) {
        mAutoPagingListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resume auto-paging that was running when the view was detached.
        if (mStatus == 1) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stop the paging timer while detached.
        mHandler.removeCallbacks(mRunnable);

        // Remove listeners to prevent any later callbacks.
        mAutoPagingListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void autoPager() {
        if (mStatus == 1) {
            // The first step runs after 1 ms, and mRunnable then re-posts itself every 500 ms.
            mHandler.postDelayed(mRunnable, 1);
            enableSwiping(false);
        } else {
            mHandler.removeCallbacks(mRunnable);
            enableSwiping(true);
        }
    }

    /**
     * Enables or disables horizontal user scrolling of the pager.
     * @param enabled If we should enable the recyclerview user touch events.
     */
    private void enableSwiping(boolean enabled)
    {
        if(mPrefetchedLayoutManager != null)
        {
            mPrefetchedLayoutManager.setCanScrollHorizontally(enabled);
        }
    }

    /**
     * Lays out one extra page beyond the visible area, and lets user horizontal scrolling be
     * switched off independently of orientation.
     */
    private static class PrefetchedLinearLayoutManager extends LinearLayoutManager
    {
        /**
         * Starts false, so swiping stays off until autoPager, run from initViewPager, sets it.
         */
        private boolean canScrollHorizontally;

        public PrefetchedLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            int prefetchItemCount = 1;
            // Uses one page's worth of extra space along the scroll axis; for example, a 1080 px
            // wide horizontal pager keeps 1080 px more laid out, so the next page is ready before
            // it scrolls in.
            int prefetchOffSet = getOrientation() ==  RecyclerView.HORIZONTAL ? getWidth() * prefetchItemCount: getHeight() * prefetchItemCount;
            return prefetchOffSet;
        }

        @Override
        public boolean canScrollHorizontally() {
            // Both the superclass orientation check and the flag must allow it, and RecyclerView
            // consults this before it handles a drag.
            return super.canScrollHorizontally() && this.canScrollHorizontally;
        }

        public void setCanScrollHorizontally(boolean canScrollHorizontally) {
            this.canScrollHorizontally = canScrollHorizontally;
        }

    }

    public void initViewPager(RecyclerView.Adapter adapter, boolean includeDivider) {
        //stop anything still running
        clearTimer();
        // A new layout manager replaces any earlier one, so its swipe flag starts false until
        // autoPager runs below.
        mPrefetchedLayoutManager = new PrefetchedLinearLayoutManager(mViewPagerPage.getContext(), RecyclerView.HORIZONTAL, false);
        mViewPagerPage.setLayoutManager(mPrefetchedLayoutManager);
        mViewPagerPage.setAdapter(adapter);
        mNumberOfItems = adapter.getItemCount();

        if (includeDivider) {
            PagingColorSelector colorSelector = new VideoFeedPagingSelector(getContext());
            mViewPagerPage.addItemDecoration(new LinePagerDecoration(colorSelector.getActiveColor(), colorSelector.getInactiveColor()));
        }
        // Auto-paging starts only with three or more items; for example, 2 items stay paused with
        // swiping on.
        mStatus = (mNumberOfItems > 2 ? 1 : 0);
        mPlayPause.setOnClickListener(view -> playPauseOnClick());
        mViewPagerPage.setContentDescription(getResources().getString(R.string.accessibility_swipe_to_switch_image, mCurrentPageIndex + 1, mNumberOfItems));
        AccessibilityExtensionsKt.removeTalkBackActionDescription(mViewPagerPage);


        autoPager();
    }

    public RecyclerView getViewPager() {
        return mViewPagerPage;
    }

    private void clearTimer() {
        // Clears only while playing. removeCallbacksAndMessages(null) drops everything queued on
        // mHandler, including mRunnable.
        if (mStatus == 1) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops the timer without calling autoPager, so the swipe setting and the glyph stay as they
     * were.
     */
    public void stopAutoPager() {
        mStatus = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Updates only the stored index: unlike setCurrentFrame, it neither scrolls nor pauses. Later
     * timer steps continue from it.
     */
    public void setCurrentPage(int page) {
        mCurrentPageIndex = page;
    }

    public int getCurrentPage() {
        return mCurrentPageIndex;
    }

    // region Timer Task
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            infiniteLoopForward();
            // Re-posting from inside run keeps a 500 ms cadence until removeCallbacks cancels it.
            mHandler.postDelayed(this, 500);
        }
    };
    // endregion

    public interface AutoPagingListener {
        /**
         * Receives the new page index from both snap callbacks and timer steps.
         */
        void onFrameChanged(int frameNumber);
        /**
         * Fires on every playPauseOnClick, even when the item count is too small for the state to
         * change.
         */
        void onPlayPauseClick();

    }

}
