/*
 * Plays an event's Lottie animation in one LottieAnimationView and turns the view's animator
 * events into DSPlayerCallback calls. cueEvent stores the event's composition and sets the view to
 * its saved progress. play then sets that composition, restarts from 0 and starts playback in a
 * posted runnable. Progress goes out as 0–100 on every frame, and an end is reported only when the
 * view stopped on its last frame. clear detaches the listeners and drops the callback, so nothing
 * is reported after it.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

class DSAnimPlayer implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    private static final String TAG = "DS_" + DSAnimPlayer.class.getSimpleName();

    private LottieAnimationView mAnimationView;
    private DSPlayerCallback mDSPlayerCallback;

    /**
     * Set through prepareComposition when a cued event has an animation, and nulled when it has
     * none; play does nothing while it is null.
     */
    private LottieComposition mCurrentComposition;

    DSAnimPlayer(LottieAnimationView animationView) {
        mAnimationView = animationView;
    }


    public void cueEvent(DSEvent event) {
        Log.d(TAG, "AnimPlayer#cueEvent(" + event + ")");
        LottieComposition composition = event.getAnimJson();

        if (composition != null) {
            prepareComposition(composition);
            // Set progress to the right place if the event has just been cued
            mAnimationView.setProgress(event.getProgress() / 100f);
            mAnimationView.addAnimatorListener(this);
            mAnimationView.addAnimatorUpdateListener(this);
        } else {
            mCurrentComposition = null;
            mAnimationView.cancelAnimation();
        }
    }

    public void clear() {
        Log.w(TAG, "AnimPlayer#clear()");
        mAnimationView.removeAnimatorListener(this);
        mAnimationView.removeUpdateListener(this);
        mAnimationView.pauseAnimation();
        mDSPlayerCallback = null;
    }

    public void resume() {
        // Checking if the animation reached its end
        if (Float.compare(mAnimationView.getProgress(), 1f) < 0) {
            mAnimationView.resumeAnimation();
        }
    }

    public void play() {
        Log.d(TAG, "AnimPlayer#play()");
        if (mCurrentComposition == null) {
            return;
        }
        mAnimationView.setComposition(mCurrentComposition);
        // Unlike resume, play always restarts from the beginning. playAnimation is posted so it
        // runs after the current message on the view's thread, once the new composition is set.
        mAnimationView.setProgress(0f);
        mAnimationView.post(new Runnable() {
            @Override
            public void run() {
                mAnimationView.playAnimation();
            }
        });
    }

    public void pause() {
        Log.d(TAG, "AnimPlayer#pause()");
        mAnimationView.pauseAnimation();
    }

    public boolean isPlaying() {
        return mAnimationView.isAnimating();
    }

    public void setPlayerCallback(DSPlayerCallback callback) {
        mDSPlayerCallback = callback;
    }

    public void stop() {
        mAnimationView.cancelAnimation();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mDSPlayerCallback != null) {
            // The animated fraction runs 0..1 and is scaled to the callback's 0..100 range; 0.25
            // reports 25.
            mDSPlayerCallback.onProgress(animation.getAnimatedFraction() * 100);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onPlaybackStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An animator also reports an end after a cancel. Comparing the current frame with the max
        // frame means only a natural finish reports 100 and onPlaybackEnd.
        if (mAnimationView.getFrame() == mAnimationView.getMaxFrame()) {
            if (mDSPlayerCallback != null) {
                mDSPlayerCallback.onProgress(100f);
                mDSPlayerCallback.onPlaybackEnd();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // NOOP
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    void prepareComposition(LottieComposition composition) {
        Log.d(TAG, "AnimPlayer#prepareComposition()");
        // A null composition keeps the stored one and reports ERROR_PLAYING; cueEvent never passes
        // null, so from there this branch is not reached.
        if (composition != null) {
            mCurrentComposition = composition;
        } else if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
        }
    }
}
