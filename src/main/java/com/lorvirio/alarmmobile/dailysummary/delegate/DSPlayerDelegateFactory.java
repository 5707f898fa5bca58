/*
 * Owns one ExoPlayer and one data source factory, both built by init, and hands out delegates that
 * use them. Each getVideoDelegate call points that same player at a new texture view and wraps it
 * in a fresh DSVideoPlayer, so all video delegates share one player; animation delegates use none.
 * init must run before getVideoDelegate, and release frees the player.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.content.Context;
import android.view.TextureView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Makes the delegate that plays an event: a video event plays on the shared ExoPlayer, drawn on
 * the given surface, with the event's animation (if any) over it; an animation event plays on the
 * animation view alone.
 */
public class DSPlayerDelegateFactory {

    private SimpleExoPlayer mExoPlayer;
    private DataSource.Factory mDataSourceFactory;

    public DSPlayerDelegateFactory init(Context context) {
        mExoPlayer = new SimpleExoPlayer.Builder(context).build();
        mDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "DailySummary"));
        // Returning this lets a caller create and initialise the factory in one expression.
        return this;
    }

    public DSPlayerDelegate getVideoDelegate(DSPlayerCallback playerCallback, LottieAnimationView animationView, TextureView textureView) {
        // Replaces the surface set by any earlier call, so only the newest video delegate's view
        // shows video.
        mExoPlayer.setVideoTextureView(textureView);
        DSVideoPlayer videoPlayer = new DSVideoPlayer(mExoPlayer, mDataSourceFactory);
        videoPlayer.setPlayerCallback(playerCallback);
        return new DSVideoPlayerDelegate(videoPlayer, animationView);
    }

    public DSPlayerDelegate getAnimDelegate(DSPlayerCallback playerCallback, LottieAnimationView animationView) {
        // Needs neither the player nor init.
        return new DSAnimPlayerDelegate(playerCallback, animationView);
    }

    public void release() {
        // The null check makes a second release a no-op; init must run again before another video
        // delegate is made.
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    /**
     * The video player reports to the view; the animation over it only follows play and pause.
     */
    static class DSVideoPlayerDelegate extends DSBasePlayerDelegate {
        private DSVideoPlayer mVideoPlayer;

        DSVideoPlayerDelegate(DSVideoPlayer videoPlayer, LottieAnimationView animationView) {
            super(animationView);
            mVideoPlayer = videoPlayer;
        }

        @Override
        public void delegateCueEvent(DSEvent event) {
            // The base delegate cues first and the video second; every other call below runs the
            // video first and the base second.
            super.delegateCueEvent(event);
            mVideoPlayer.cueEvent(event);
        }

        @Override
        public void delegateClear() {
            mVideoPlayer.clear();
            super.delegateClear();
        }

        @Override
        public void delegateResume() {
            mVideoPlayer.resume();
            super.delegateResume();
        }

        @Override
        public void delegatePlay() {
            mVideoPlayer.play();
            super.delegatePlay();
        }

        @Override
        public void delegatePause() {
            mVideoPlayer.pause();
            super.delegatePause();
        }

        @Override
        public boolean delegateIsPlaying() {
            // Only the video player decides; the animation's state is not consulted.
            return mVideoPlayer.isPlaying();
        }

        @Override
        public void delegateStop() {
            mVideoPlayer.stop();
            super.delegateStop();
        }
    }
}
