/*
 * Plays an event's media with ExoPlayer, clipped to the event's start and end times, and reports
 * start, progress, end and errors to a DSPlayerCallback. cueEvent prepares a clipped source and
 * adds a one-shot CueEventListener. When the player first becomes ready, that listener seeks to
 * the event's saved progress, reports the start and begins the progress loop. The loop is a
 * runnable on a Handler that reports the position as a 0–100 percentage about every 32 ms until it
 * is paused, stopped, ended or cleared. clear detaches both listeners and nulls the handler, and
 * every posting site checks that handler, so the loop cannot restart.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.concurrent.TimeUnit;

class DSVideoPlayer implements Player.EventListener {

    private static final String TAG = "DS_" + DSVideoPlayer.class.getSimpleName();

    private DSPlayerCallback mDSPlayerCallback;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Listener for the latest cue, kept so the next cue or clear can remove it if it has not fired
     * yet.
     */
    private Player.EventListener mCueEventListener;
    private VideoProgressRunnable mVideoProgressUpdateCallback = new VideoProgressRunnable();
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so progress callbacks run
     * on that thread. It is set to null by clear.
     */
    private Handler mVideoProgressHandler = new Handler();
    private final DataSource.Factory mDataSourceFactory;

    DSVideoPlayer(SimpleExoPlayer exoPlayer, DataSource.Factory dataSourceFactory) {
        mExoPlayer = exoPlayer;
        mDataSourceFactory = dataSourceFactory;
        mExoPlayer.addListener(this);
    }

    public void cueEvent(DSEvent event) {
        Log.d(TAG, "cueEvent: " + event);

        // Stops progress reports for the previous event before switching sources.
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }
        if (!TextUtils.isEmpty(event.getMediaUrl())) {

            Uri mediaUri = Uri.parse(event.getMediaUrl());
            ExtractorMediaSource videoSource =
                    new ExtractorMediaSource(mediaUri, mDataSourceFactory,
                            new DefaultExtractorsFactory(), null, null);

            // Start and end are milliseconds, converted to the microseconds ClippingMediaSource
            // takes, and an end of -1 plays to the end of the source. Start 1500 with end 4000
            // clips to 1,500,000–4,000,000 µs.
            long audioEndTs = event.getMediaEndTs().intValue();
            long clippingStart = TimeUnit.MILLISECONDS.toMicros(event.getMediaStartTs().intValue());
            long clippedEnd =
                    audioEndTs == -1 ? C.TIME_END_OF_SOURCE : TimeUnit.MILLISECONDS.toMicros(audioEndTs);
            ClippingMediaSource clippingSource = new ClippingMediaSource(videoSource, clippingStart, clippedEnd);
            // onPlayerStateChanged removes this listener at each end, so it is re-added here for
            // the new cue's end and errors to be reported.
            mExoPlayer.addListener(this);
            mExoPlayer.prepare(clippingSource);
            // Replaces the previous cue's listener so only the latest event gets the offset seek
            // and start report.
            if (mCueEventListener != null) {
                mExoPlayer.removeListener(mCueEventListener);
            }
            mCueEventListener = new CueEventListener(event);
            mExoPlayer.addListener(mCueEventListener);
        } else if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
        }
    }

    public void clear() {
        Log.d(TAG, "clear() " + this);
        mExoPlayer.removeListener(mCueEventListener);
        mExoPlayer.removeListener(this);
        mExoPlayer.stop();
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
            mVideoProgressHandler = null;
        }
        mDSPlayerCallback = null;

    }

    public void resume() {
        Log.d(TAG, "resume()");
        if (mVideoProgressHandler != null) {
            // Restarts the progress loop at once, then resumes playback.
            mVideoProgressHandler.post(mVideoProgressUpdateCallback);
        }
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Only sets playWhenReady; the progress loop is started by the cue listener once the player is
     * ready, not here.
     */
    public void play() {
        Log.d(TAG, "play()");
        mExoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        Log.d(TAG, "pause()");
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }
        mExoPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        // True only when ready and set to play, so buffering or a cue that is not ready yet
        // reports false.
        return mExoPlayer.getPlaybackState() == Player.STATE_READY && mExoPlayer.getPlayWhenReady();
    }

    public void setPlayerCallback(DSPlayerCallback callback) {
        mDSPlayerCallback = callback;
    }

    public void stop() {
        Log.d(TAG, "stop()");
        mExoPlayer.setPlayWhenReady(false);
        mExoPlayer.stop();
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // NOOP
    }

    /**
     * Progress is forced to 100 before the end is reported. Listening stops here until the next
     * cue, so ends and errors in between are not forwarded.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            if (mVideoProgressHandler != null) {
                mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
            }
            if (mDSPlayerCallback != null) {
                mDSPlayerCallback.onProgress(100f);
                mDSPlayerCallback.onPlaybackEnd();
            }
            mExoPlayer.removeListener(this);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // NOOP
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // NOOP
    }

    private class CueEventListener implements Player.EventListener {
        private final DSEvent dsEvent;

        CueEventListener(DSEvent dsEvent) {
            this.dsEvent = dsEvent;
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY) {
                // apply progress offset
                mExoPlayer.seekTo((long) (mExoPlayer.getDuration() * dsEvent.getProgress() / 100.0f));
                // Removing itself makes the listener fire once, so later ready states after seeks
                // or buffering do not repeat the seek or the start report.
                mExoPlayer.removeListener(this);
                if (mDSPlayerCallback == null) {
                    Log.w(TAG, "Missed onPlaybackStart(), because the callback was null");
                } else {
                    mDSPlayerCallback.onPlaybackStart();
                }
                if (mVideoProgressHandler != null) {
                    // Removing before posting keeps a single loop running even if one was already
                    // scheduled.
                    mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
                    mVideoProgressHandler.post(mVideoProgressUpdateCallback);
                }
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // NOOP
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // NOOP
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // NOOP
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // NOOP
        }
    }

    private class VideoProgressRunnable implements Runnable {

        @Override
        public void run() {
            long currentDuration = mExoPlayer.getCurrentPosition();
            long totalDuration = mExoPlayer.getDuration();
            // A zero duration is skipped to avoid dividing by zero, but the loop still
            // reschedules. Progress is clamped to 0–100, so position 9000 of 8000 gives 112.5 and
            // reports 100.
            if (totalDuration != 0 && mDSPlayerCallback != null) {
                float progress = currentDuration * 100f / totalDuration;
                if (Float.compare(progress, 100f) > 0) {
                    progress = 100f;
                } else if (Float.compare(progress, 0f) < 0) {
                    progress = 0f;
                }
                mDSPlayerCallback.onProgress(progress);
            }
            // The runnable reposts itself while the handler exists; once clear nulls the handler,
            // the loop ends after the current run.
            if (mVideoProgressHandler != null) {
                mVideoProgressHandler.postDelayed(this, 32); //~30fps
            }
        }
    }
}
