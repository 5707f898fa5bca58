/*
 * Plays one daily-summary event at a time, either a video rendered into one of two TextureViews or
 * a Lottie animation, by handing the work to a delegate from a factory and reacting to that
 * delegate's callbacks. initialize() must run before cueEvent or loadEvent, because both use the
 * factory. cueEvent picks the delegate; play, pause, resume and stop forward to it, and all but
 * resume report INVALID_OPERATION when there is none. A Handler post shows a loading animation if
 * playback has not started 500 ms after play, and onPlaybackStart cancels it and reveals the
 * content. Taps toggle pause and resume and flash a play-state icon.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerCallback;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerDelegate;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerDelegateFactory;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

import java.lang.ref.WeakReference;

public class DSPlayerView extends FrameLayout implements DSPlayerCallback, View.OnClickListener{
    private static final String TAG = "DS_" + DSPlayerView.class.getSimpleName();



    /**
     * Lottie view for animation events; the video delegate also receives it alongside the texture.
     */
    private LottieAnimationView mAnimationView;
    private LottieAnimationView mLoadingAnimationView;

    private DSPlayerDelegateFactory mDSPlayerDelegateFactory;
    private DSPlayerDelegate mDSPlayerDelegate;

    DSPlayerListener mDSPlayerListener;
    DSPlayerErrorListener mDSErrorListener;

    /**
     * Posted on mHandler with a 500 ms delay by play() and showLoading(). It is removed whenever
     * playback starts, pauses or stops, or the player is re-cued or released, so the loading
     * animation appears only when starting takes longer than that.
     */
    private ShowLoadingRunnable mShowLoadingRunnable;
    private Handler mHandler;

    /**
     * Points at whichever of mTextureViewA and mTextureViewB holds the current video; the other is
     * left to fade out.
     */
    private TextureView mTextureView;
    private TextureView mTextureViewA;
    private TextureView mTextureViewB;
    DSEvent mCurrentEvent;

    private ImageView mPlayStateImageView;
    private View mBackgroundView;

    /**
     * -1 means no icon was set; when both stay -1 the play-state image is GONE and
     * animatePlayState does nothing.
     */
    private int mPlayIconId = -1;
    private int mPauseIconId = -1;
    private float mCurrentProgress = 0;

    public DSPlayerView(Context context) {
        super(context);
        init(null);
    }

    public DSPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View v = inflate(getContext(), R.layout.dsplayer_view, this);

        this.mShowLoadingRunnable = new ShowLoadingRunnable(this);
        this.mHandler = new Handler();

        this.mAnimationView = v.findViewById(R.id.animView);
        this.mLoadingAnimationView = findViewById(R.id.loadingAnimation);
        this.mTextureView = this.mTextureViewA = v.findViewById(R.id.videoView);
        this.mTextureViewB = findViewById(R.id.videoView2);
        this.mPlayStateImageView = findViewById(R.id.playStateImage);
        this.mBackgroundView = findViewById(R.id.backgroundView);


        // Without XML attributes there are no icons, so the play-state image is hidden for good.
        if (attrs != null) {
            TypedArray ta = getContext().getTheme().
                    obtainStyledAttributes(attrs, R.styleable.DSPlayerView,
                            0, 0);
            try {
                mPlayIconId = ta.getResourceId(R.styleable.DSPlayerView_playIcon, -1);
                mPauseIconId = ta.getResourceId(R.styleable.DSPlayerView_pauseIcon, -1);

                if (mPauseIconId == -1 && mPlayIconId == -1) {
                    mPlayStateImageView.setVisibility(GONE);
                } else {
                    // Icon size and tint fall back to the default dimension and color resources
                    // when the attributes are absent.
                    int iconDimen = ta.getDimensionPixelSize(R.styleable.DSPlayerView_playPauseIconDimen,
                            getResources().getDimensionPixelSize(R.dimen.defaultPlayPauseIconDimen));
                    mPlayStateImageView.getLayoutParams().width = iconDimen;
                    mPlayStateImageView.getLayoutParams().height = iconDimen;
                    int iconTint = ta.getColor(R.styleable.DSPlayerView_playPauseIconTint,
                            ContextCompat.getColor(getContext(), R.color.defaultPlayPauseIconColor));
                    mPlayStateImageView.setColorFilter(iconTint);
                }

            } finally {
                // The TypedArray must be recycled even if reading an attribute throws.
                ta.recycle();
            }
        } else {
            mPlayStateImageView.setVisibility(GONE);
            mPlayIconId = -1;
            mPauseIconId = -1;
        }

        this.setOnClickListener(this);
    }

    /**
     * Releases any existing factory first, then builds a new one on the application context rather
     * than on the view's own context.
     */
    void initialize() {
        if (getPlayerDelegateFactory() != null) {
            getPlayerDelegateFactory().release();
        }

        mDSPlayerDelegateFactory = new DSPlayerDelegateFactory().init(getContext().getApplicationContext());
    }

    void resume() {
        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegateResume();
        }
    }

    /**
     * Prepares an event without starting it. The previous delegate is cleared, the visible texture
     * fades out and any pending loading display is cancelled before the new delegate is chosen.
     */
    void cueEvent(DSEvent dsEvent) {
        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegateClear();
        }

        mCurrentEvent = dsEvent;

        fadeOut(mTextureView);

        mHandler.removeCallbacks(mShowLoadingRunnable);

        if (!TextUtils.isEmpty(mCurrentEvent.getMediaUrl())) {
            // Alternates between the two textures. For example, while A fades out the new video is
            // bound to B, so the outgoing and incoming videos never share a surface.
            mTextureView = mTextureView.equals(mTextureViewA) ? mTextureViewB : mTextureViewA;
            mDSPlayerDelegate =
                    mDSPlayerDelegateFactory.getVideoDelegate(this, mAnimationView, mTextureView);
        } else {
            // An event with neither a media URL nor animation JSON cannot be played; the delegate
            // is dropped, so a later play() reports INVALID_OPERATION.
            if (mCurrentEvent.getAnimJson() == null) {
                mDSPlayerDelegate = null;
                onError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR);
                return;
            }
            mDSPlayerDelegate = mDSPlayerDelegateFactory.getAnimDelegate(this, mAnimationView);
        }

        // Shows the animation view and keeps the texture invisible until onPlaybackStart fades it
        // in.
        prepareUI(mCurrentEvent, false);
        getPlayerDelegate().delegateCueEvent(dsEvent);
    }

    /**
     * With shouldShowLoading true, every content view is hidden and the loading animation restarts
     * from 0. With false, the loading animation stops and the animation view returns, with the
     * texture still hidden.
     */
    private void prepareUI(DSEvent dsEvent, boolean shouldShowLoading) {
        if (shouldShowLoading) {
            mLoadingAnimationView.setProgress(0f);
            mLoadingAnimationView.playAnimation();

            mTextureView.setVisibility(INVISIBLE);
            mAnimationView.setVisibility(INVISIBLE);
            mLoadingAnimationView.setVisibility(VISIBLE);
        } else {
            mLoadingAnimationView.cancelAnimation();
            mLoadingAnimationView.setVisibility(INVISIBLE);

            mAnimationView.setVisibility(VISIBLE);
            mTextureView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs cueEvent and then play. If cueEvent fails with PLAYLIST_PARSE_ERROR, play then also
     * reports INVALID_OPERATION because the delegate is null.
     */
    void loadEvent(DSEvent dsEvent) {
        cueEvent(dsEvent);
        play();
    }

    /**
     * The loading post goes first so it is already pending when the delegate starts. If
     * onPlaybackStart arrives after 300 ms the post is removed unseen; if it arrives after 800 ms,
     * the spinner shows at 500 ms and is hidden then.
     */
    void play() {
        mHandler.postDelayed(mShowLoadingRunnable, 500);

        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegatePlay();
        } else {
            mHandler.removeCallbacks(mShowLoadingRunnable);
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
        }
    }

    /**
     * Cancelling the pending post keeps a paused player from switching to the loading animation.
     */
    void pause() {
        mHandler.removeCallbacks(mShowLoadingRunnable);

        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegatePause();
        } else {
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mShowLoadingRunnable);

        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegateStop();
        } else {
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
        }
    }

    /**
     * Restarts the 500 ms countdown; removing the post first keeps only one of them pending.
     */
    void showLoading() {
        mHandler.removeCallbacks(mShowLoadingRunnable);

        mHandler.postDelayed(mShowLoadingRunnable, 500);
    }

    /**
     * Clears the delegate, releases the factory and drops both listeners, so later callbacks reach
     * no listener.
     */
    void release() {
        mHandler.removeCallbacks(mShowLoadingRunnable);

        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegateClear();
            mDSPlayerDelegate = null;
        }

        getPlayerDelegateFactory().release();

        mDSErrorListener  = null;
        mDSPlayerListener = null;
    }

    boolean isPlaying() {
        return getPlayerDelegate() != null && getPlayerDelegate().delegateIsPlaying();
    }

    void setPlayerListener(DSPlayerListener listener) {
        mDSPlayerListener = listener;
    }

    void setErrorListener(DSPlayerErrorListener listener) { mDSErrorListener = listener; }

    /**
     * Holds the view through a WeakReference so a queued post does not keep the view reachable; if
     * the view was collected, run does nothing.
     */
    private static class ShowLoadingRunnable implements Runnable {
        private WeakReference<DSPlayerView> dsPlayerView;

        private ShowLoadingRunnable(DSPlayerView dsPlayerView) {
            this.dsPlayerView = new WeakReference<>(dsPlayerView);
        }

        @Override
        public void run() {
            DSPlayerView dsPlayerView = this.dsPlayerView.get();
            if (dsPlayerView != null) {
                dsPlayerView.prepareUI(dsPlayerView.getCurrentEvent(), true);
            }
        }
    }

    /**
     * Fades v from full opacity to 0 over 500 ms and only then marks it INVISIBLE. A view that is
     * already INVISIBLE is left alone.
     */
    void fadeOut(final View v) {
        if (v.getVisibility() == INVISIBLE) { return; }

        v.setAlpha(1);
        v.animate()
                .alpha(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .withLayer()
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(INVISIBLE);
                    }
                });
    }

    /**
     * Makes v VISIBLE as the animation starts, then raises alpha from 0 to 1 over 500 ms; views
     * that are already VISIBLE are skipped even if their alpha is low.
     */
    void fadeIn(final View v) {
        if (v.getVisibility() == VISIBLE) { return; }
        v.setAlpha(0);
        v.animate()
                .alpha(1)
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .withLayer()
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(VISIBLE);
                    }
                });
    }


    /**
     * A tap while playing notifies onPause, flashes the pause icon and pauses. Otherwise it
     * notifies onStart, flashes the play icon and calls resume rather than play, so no loading
     * post is scheduled.
     */
    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            if (mDSPlayerListener != null) {
                mDSPlayerListener.onPause();
            }

            animatePlayState(mPauseIconId);
            pause();
        } else  {
            if (mDSPlayerListener != null) {
                mDSPlayerListener.onStart();
            }

            animatePlayState(mPlayIconId);
            resume();
        }
    }

    /**
     * A -1 id hides the icon at once. Otherwise the icon shows fully opaque, waits 500 ms, fades
     * out over 1000 ms and ends INVISIBLE.
     */
    void animatePlayState(int resourceId){
        if (mPlayStateImageView.getVisibility() == GONE){
            return;
        }
        if (resourceId != -1){
            mPlayStateImageView.setImageResource(resourceId);

            mPlayStateImageView.setVisibility(VISIBLE);
            mPlayStateImageView.setAlpha(1);
            mPlayStateImageView.animate()
                    .alpha(0)
                    .setDuration(1000)
                    .setStartDelay(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .withLayer()
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mPlayStateImageView.setVisibility(INVISIBLE);
                        }
                    })
                    .start();
        } else {
            mPlayStateImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Progress is passed on only while a listener is set and only when the value changed. It is
     * also stored on the current event.
     */
    @Override
    public void onProgress(float progress) {
        if ((mDSPlayerListener != null) & (progress != mCurrentProgress)) {
            mCurrentProgress = progress;
            mCurrentEvent.setProgress(mCurrentProgress);
            mDSPlayerListener.onEventProgressUpdate(mCurrentProgress);
        }
    }

    /**
     * Removing the click listener makes taps inert until onPlaybackStart sets it again.
     */
    @Override
    public void onPlaybackEnd() {
        this.setOnClickListener(null);
        if (mDSPlayerListener != null) {
            mDSPlayerListener.onEventPlaybackEnded();
        }
    }

    /**
     * Cancels the pending loading display and restores the content views. Video events fade in the
     * background and the current texture; animation events fade the background out.
     */
    @Override
    public void onPlaybackStart() {
        mHandler.removeCallbacks(mShowLoadingRunnable);
        prepareUI(mCurrentEvent, false);
        this.setOnClickListener(this);

        if (!TextUtils.isEmpty(mCurrentEvent.getMediaUrl())) {
            fadeIn(mBackgroundView);
            fadeIn(mTextureView);
        }
        else {
            fadeOut(mBackgroundView);
        }

        if (mDSPlayerListener != null) {
            mDSPlayerListener.onEventPlaybackStarted();
        }
    }

    /**
     * Errors are dropped when no error listener is set, for example after release().
     */
    @Override
    public void onError(DSErrorListener.ErrorCode errorCode) {
        if (mDSErrorListener != null) {
            mDSErrorListener.onError(errorCode);
        }
    }

    DSPlayerDelegate getPlayerDelegate() {
        return mDSPlayerDelegate;
    }

    DSPlayerDelegateFactory getPlayerDelegateFactory() { return mDSPlayerDelegateFactory; }

    private DSEvent getCurrentEvent() {
        return mCurrentEvent;
    }
}
