/*
 * Ties a playlist of events to a player view and a scrubber view, and keeps the two in step as the
 * current event changes. A playlist string is parsed by a ResponseParserTask, which replaces and
 * cancels any earlier one, and the parsed response reaches initCurrentPlaylist with a mode: 3
 * cues, 4 plays and 5 prepends then cues. The current index lives in an AtomicInteger that starts
 * at -1, and playback moves on to the next event when an event ends or fails to play.
 * Auto-scrolling of the scrubber is switched off while the user scrolls and switched back on 3
 * seconds after scrolling stops. When the configuration asks for it, clips are fetched through a
 * file cache on a four-thread pool shared by all managers. initialize must run first, since it
 * builds the prefetchers and the auto-scroll runnable.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSScrubberListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.parser.DSResponseParser;
import com.lorvirio.alarmmobile.dailysummary.parser.DsEventMapper;
import com.lorvirio.alarmmobile.dailysummary.parser.JsonReaderFactory;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParserTask;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParsingListerner;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.DownloadAndSaveTaskFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileDownloadInfo;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FilePrefetcher;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.LowPriorityThreadFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.Builder;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.FileCache;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlidePrefetcher;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Registers itself as listener on both views, so scrubber selections and scrolls, player state
 * changes and player errors all come back through the overrides below.
 */
public class DSManager implements DSScrubberListener, DSPlayerListener, DSPlayerErrorListener {

    public static final String LIB_TAG = "DS_";
    private static final String TAG = LIB_TAG + DSManager.class.getSimpleName();

    /**
     * Bundle keys read by initialize: a JSONObject parcelable, a boolean that defaults to false
     * and an int that defaults to 0.
     */
    public static final String VIDEO_CLIP_HEADERS = "VIDEO_CLIP_HEADERS";
    public static final String VIDEO_CLIP_PREFETCH = "VIDEO_CLIP_PREFETCH";
    public static final String PLAYLIST_START_INDEX = "PLAYLIST_START_INDEX";

    /**
     * Handler() binds to the looper of the thread that builds the manager, and the delayed
     * auto-scroll runnable runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * -1 means no event has been cued or played yet; cueEvent and playInternal set it, and stop
     * resets it to 0.
     */
    private AtomicInteger mCurrentPlaybackIndex = new AtomicInteger(-1);
    /**
     * Updated only while the current index is non-negative, so it keeps the last real index and
     * never falls back to -1.
     */
    private int mPreviousPlaybackIndex = -1;
    private List<DSEvent> mCurrentPlaylist;
    private DSResponse mCurrentResponse;
    private DSResponseParser mResponseParser = new DSResponseParser(new DsEventMapper(), new JsonReaderFactory());

    private DSErrorListener mDSErrorListener;
    private DSScrubberView mScrubberView;
    private DSPlayerView mPlayerView;
    private DSPlayListListener mDSPlayListListener;
    /**
     * Only the most recent parse task is kept, so that process can cancel it when a newer playlist
     * arrives.
     */
    private ResponseParserTask mLastResponseParserTask;

    private AllowAutoScroll mAllowAutoScrollRunnable;
    /**
     * Gates scrubber seeking in playInternal; cleared by onScrollStarted and set again by
     * initialize or the delayed AllowAutoScroll runnable.
     */
    private boolean mAllowAutoScroll;

    private JSONObject mClipHeadersJson;

    // Prefetcher
    private FilePrefetcher mVideoPrefetcher;
    private GlidePrefetcher mGlidePrefetcher;
    private final FileDownloadInfoFactory mFileDownloadInfoFactory = new FileDownloadInfoFactory();
    /**
     * Callback for the event whose file is being fetched; reused for the same event instance,
     * released when a different event is fetched, and cleared in eventReady.
     */
    private VideoFileCallback mVideoFileCallbacks;
    private boolean mPrefetchClips;
    // Shared by every manager, so a new manager per screen does not add another four threads.
    private static ExecutorService sPrefetchExecutor;


    /**
     * This method should always be called first to initialize everything
     *
     * @param playlist JSON / XML with the playlist
     * @param playerView DSPlayer engine
     * @param scrubberView DSScrubber
     * @param listener listeners from the client. (In case he wants to be informed about something
     * @param errorListener errorListener to set
     * @param configuration a Bundle with some configuration, like clip headers, clip prefetching and start index
     */
    public void initialize(String playlist, DSPlayerView playerView, DSScrubberView scrubberView,
                           DSPlayListListener listener, DSErrorListener errorListener, Bundle configuration) {
        // Resume autoscroll, first play should trigger scrolling
        mAllowAutoScroll = true;
        // Without a configuration Bundle, prefetching keeps its previous value and the playlist is
        // cued at index 0.
        int startIndex = 0;
        if(configuration != null) {
            mClipHeadersJson = (JSONObject) configuration.getParcelable(VIDEO_CLIP_HEADERS);
            mPrefetchClips = configuration.getBoolean(VIDEO_CLIP_PREFETCH, false);
            startIndex = configuration.getInt(PLAYLIST_START_INDEX, 0);
        }

        // playerView must be non-null, because its context is read here to build the file cache
        // and the Glide prefetcher.
        initializeRepository(playerView.getContext());

        setErrorListener(errorListener);
        setPlayListListener(listener);
        setScrubberView(scrubberView);
        // Called after the playlist listener is set and after the scrubber is set, so if an
        // earlier playlist is still loaded its current event is cued on the new player.
        setPlayerView(playerView);

        // Built after setScrubberView, so the runnable holds a weak reference to this scrubber; a
        // scrubber set later through setScrubberView is not seen by it.
        mAllowAutoScrollRunnable = new AllowAutoScroll(this, mScrubberView);

        // mode 3: initialize the playlist
        process(playlist, new PlaylistResponseParsingListener(this, startIndex, 3));

    }

    private void initializeRepository(Context context) {
        // Clip files are cached in a folder named "videos" under the given context.
        final FileCache cache = new Builder().setContext(context).setFolderName("videos").build();
        // The pool is static and created only on the first call, so later managers reuse the same
        // four threads.
        if (sPrefetchExecutor == null) {
            sPrefetchExecutor = Executors.newFixedThreadPool(4, new LowPriorityThreadFactory());
        }
        mVideoPrefetcher = new FilePrefetcher(cache,
                                              new DownloadAndSaveTaskFactory(),
                                              sPrefetchExecutor,
                                              new Handler(Looper.getMainLooper()));
        mGlidePrefetcher = new GlidePrefetcher(context);
    }

    // ------------------------------------------------------------------------------------ //
    // Playback methods
    // ------------------------------------------------------------------------------------ //


    /**
     * Update the current index
     *
     * @param nextEvent
     */
    private void cueEvent(int nextEvent) {
        // Unlike playInternal, cueing loads the media without auto-play, leaves the previous index
        // and the scrubber alone, and reports the error with index -1.
        if (isValidIndex(nextEvent)) {
            // Update the current playback event
            mCurrentPlaybackIndex.set(nextEvent);

            if (mPlayerView != null) {
                fetchMedia(mCurrentPlaylist.get(nextEvent), false);
            } else {
                Log.w(TAG, "cueEvent: No DSPlayer set !");
            }

        } else {
            Log.w(TAG, "play: Playlist empty or invalid index");
            notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, -1);
        }
    }

    // ------------------------------------------------------------------------------------ //
    // Setters
    // ------------------------------------------------------------------------------------ //
    public void setScrubberView(DSScrubberView scrubberView) {
        mScrubberView = scrubberView;
        // A null scrubber is accepted; it clears the view without registering a listener.
        if (mScrubberView != null) {
            mScrubberView.setScrubberListener(this);
        }
    }

    public void setPlayerView(DSPlayerView playerView) {
        if (mPlayerView != null) {
            // Passing the same instance returns early, so the player is neither released nor
            // initialised again.
            if (mPlayerView.equals(playerView)) {
                // Avoid damaging the current playerView if they are the same.
                return;
            }

            // A different existing player is released before it is replaced; passing null releases
            // it and leaves no player.
            mPlayerView.release();
        }

        mPlayerView = playerView;
        if (mPlayerView != null) {
            mPlayerView.initialize();
            mPlayerView.setErrorListener(this);
            mPlayerView.setPlayerListener(this);
            DSEvent event = getCurrentEvent();
            if (event != null) {
                // The current event is cued straight on the player, without going through
                // fetchMedia or the clip prefetcher.
                mPlayerView.cueEvent(event);
            }
        }
    }

    public void setPlayListListener(DSPlayListListener listener) {
        mDSPlayListListener = listener;
    }

    public void setErrorListener(DSErrorListener errorListener) {
        mDSErrorListener = errorListener;
    }


    // ------------------------------------------------------------------------------------ //
    // PLAY LIST
    // ------------------------------------------------------------------------------------ //
    public void loadPlayList(String playlist, int priority) {
        // mode 4: replace the playlist and start playing
        process(playlist, new PlaylistResponseParsingListener(this, 0, 4));
    }

    public void prependPlaylist(String playlist) {
        // mode 5: prepend to the current playlist
        process(playlist, new PlaylistResponseParsingListener(this, 0, 5));
    }

    public void setPlayList(String playlist) {
        // Same cue-only mode as initialize, but always starts at index 0.
        process(playlist, new PlaylistResponseParsingListener(this, 0, 3));
    }

    private void process(String playlist, ResponseParsingListerner listener) {
        // A null playlist never starts a task and is reported as a parse error with index -1.
        if (playlist == null) {
            // No playlist to parse
            notifyError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR, -1);
        } else {
            // cancel previous
            if (mLastResponseParserTask != null) {
                // The previous task is cancelled with interruption allowed even if it has already
                // finished, and cancelling a finished task has no effect.
                mLastResponseParserTask.cancel(true);
            }
            // create new
            mLastResponseParserTask = new ResponseParserTask(mResponseParser, listener);
            mLastResponseParserTask.execute(playlist);
        }
    }

    //called back by ParserTask
    void initCurrentPlaylist(final DSResponse response, final int parseMode, final int startIndex) {
        // Mode 5 adds the new events at the front of the current list, and any other mode replaces
        // the list with a copy of the response's events. Example: for a current list [A,B],
        // prepending [X] gives [X,A,B] and cues startIndex 0, which is X.
        Log.d(TAG, "initCurrentPlaylist(response: " + response + ", mode:" + parseMode + ", index: " + startIndex + ")");
        mCurrentResponse = response;
        // A null response clears mCurrentResponse and does nothing else, and the playlist listener
        // is not told.
        if (mCurrentResponse != null) {

            // A response without events leaves the existing playlist in place, and the steps below
            // still run on it.
            if(mCurrentResponse.getPlaylist() != null && mCurrentResponse.getPlaylist().getEvents() != null) {
                // Prepend to the current playlist or replace it with the whole list
                if(parseMode == 5) {
                    if (mCurrentPlaylist != null) {
                        mCurrentPlaylist.addAll(0, mCurrentResponse.getPlaylist().getEvents());
                    } else {
                        notifyError(DSErrorListener.ErrorCode.PLAY_LIST_NOT_READY, -1);
                        Log.w(TAG, "initCurrentPlaylist: Cannot prepend events if there is no playlist loaded");
                    }
                } else {
                    // Copying into a new ArrayList keeps later prepends from changing the
                    // response's own list.
                    mCurrentPlaylist = new ArrayList<>(mCurrentResponse.getPlaylist().getEvents());
                }
            }

            if (mCurrentPlaylist != null) {

                if(mPrefetchClips) {
                    prefetchClips(mCurrentPlaylist);
                }

                // If there is already a scrubber, update it !
                if(mScrubberView != null) {
                    cacheThumbnails(mScrubberView.getContext());
                    mScrubberView.setScrubberEvents(mCurrentPlaylist);
                }

                // Modes 3 and 5 only cue the start event and mode 4 plays it; any other mode value
                // does neither.
                if(parseMode == 3 || parseMode == 5) {
                    cueEvent(startIndex);
                } else if(parseMode == 4){
                    playInternal(startIndex);
                }
            }

            // Fired for every non-null response, even when a prepend failed because no playlist
            // was loaded.
            if(mDSPlayListListener != null) {
                mDSPlayListListener.onPlayListProcessed();
            }
        }
    }

    private void cacheThumbnails(Context context) {
        // preload thumbnails
        for (DSEvent event : mCurrentPlaylist) {
            if (event.getThumbBitmap() == null) {
                // Thumbnails are preloaded only for events that do not already hold a bitmap;
                // repeated URLs are requested again.
                Glide.with(context)
                     .asBitmap()
                     .load(event.getThumbUrl())
                     .preload();
            }
        }
    }

    // ------------------------------------------------------------------------------------ //
    // Playback
    // ------------------------------------------------------------------------------------ //
    public void play(int startIndex) {
        if(mDSPlayListListener != null) {
            mDSPlayListListener.onPlayListStarted();
        }
        playInternal(startIndex);
    }

    /**
     * Example: with the current index at 2, playing 5 sets mPreviousPlaybackIndex to 2 and the
     * index to 5, seeks the scrubber to 5 if auto-scroll is on, then calls updateProgress(5, 2).
     * From the initial -1, the scrubber receives -1 as the previous index.
     */
    void playInternal(int eventIndex) {
        // playListReady reports PLAY_LIST_NOT_READY itself, so a missing playlist needs no further
        // handling here.
        if (playListReady()) {
            if (mPlayerView != null) {
                // Never play an invalid index
                if (isValidIndex(eventIndex)) {
                    // Keep track of the last playback index
                    if (mCurrentPlaybackIndex.get() >= 0) {
                        mPreviousPlaybackIndex = mCurrentPlaybackIndex.get();
                    }

                    // Captured before the set below, because the scrubber needs the old index to
                    // clear its progress.
                    int previousPlaybackIndex = mCurrentPlaybackIndex.get();

                    // Update the current playback event
                    mCurrentPlaybackIndex.set(eventIndex);

                    // Auto-play is true here, unlike cueEvent.
                    fetchMedia(mCurrentPlaylist.get(eventIndex), true);

                    if (mScrubberView != null) {
                        if (mAllowAutoScroll) {
                            mScrubberView.seekTo(eventIndex);
                        }
                        mScrubberView.updateProgress(eventIndex, previousPlaybackIndex);
                    } else {
                        Log.w(TAG, "play: No DSScrubber set !");
                    }
                } else {
                    Log.w(TAG, "play: Playlist empty or invalid index");
                    notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, eventIndex);
                }
            } else {
                Log.w(TAG, "play: No DSPlayer set !");
                notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, eventIndex);
            }
        }
    }

    /**
     * @param eventIndex ignored
     */
    @Deprecated
    public void stop(int eventIndex) {
        stop();
    }

    public void stop() {
        if (mPlayerView != null) {
            mPlayerView.stop();
        }
        // The scrubber is reset only when the current index points into the playlist; otherwise
        // the index is left as is, while the player is stopped in every case.
        if (mScrubberView != null && isValidIndex(mCurrentPlaybackIndex.get())) {
            mScrubberView.seekTo(0);
            // update scrubber so the thumb goes to the start
            mScrubberView.updateProgress(0, mCurrentPlaybackIndex.get());

            // reset index
            mCurrentPlaybackIndex.set(0);
        }
    }

    public void resume() {
        if (mPlayerView != null) {
            mPlayerView.resume();
        } else {
            Log.w(TAG, "pause: No DSPlayer set !");
            notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, -1);
        }
    }

    public void pause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        } else {
            Log.w(TAG, "pause: No DSPlayer set !");
            notifyError(DSErrorListener.ErrorCode.NO_PLAYER_SET, -1);
        }
    }

    public boolean isPlaying() {
        return mPlayerView != null && mPlayerView.isPlaying();
    }

    /**
     * Clears the player, scrubber, playlist, response and listeners, but keeps the current index
     * and the prefetchers. With the playlist null, isValidIndex fails for every index and
     * getCurrentEvent returns null until a new playlist is loaded.
     */
    public void release() {

        if(mPlayerView != null) {
            mPlayerView.release();
            mPlayerView = null;
        }

        if(mLastResponseParserTask != null) {
            mLastResponseParserTask.cancel(true);
        }

        // Always stop the handler
        mHandler.removeCallbacks(mAllowAutoScrollRunnable);
        // Nothing until we execute a new playlist !
        mScrubberView = null;
        mCurrentPlaylist = null;
        mCurrentResponse = null;

        // Always release the listeners
        mDSPlayListListener = null;
        mDSErrorListener = null;
    }

    public int getCurrentPlayingIndex() {
        return mCurrentPlaybackIndex.get();
    }

    DSEvent getCurrentEvent() {
        if (isValidIndex(mCurrentPlaybackIndex.get())) {
            return mCurrentPlaylist.get(mCurrentPlaybackIndex.get());
        }
        return null;
    }


    boolean isValidIndex(int index) {
        // Example: for a playlist of 3 events only 0, 1 and 2 are valid; with no playlist every
        // index is invalid.
        return mCurrentPlaylist != null && index >= 0 && index < mCurrentPlaylist.size();
    }

    // ------------------------------------------------------------------------------------ //
    // Player listeners
    // ------------------------------------------------------------------------------------ //

    @Override
    public void onEventSelected(int eventIndex) {

        if(mDSPlayListListener != null) {
            mDSPlayListListener.onEventSelected();
        }

        // A selection on the scrubber plays that event straight away, even while the user may
        // still be scrolling.
        playInternal(eventIndex);
    }

    // ------------------------------------------------------------------------------------ //
    // Handler/Runnable
    // ------------------------------------------------------------------------------------ //

    @Override
    public void onScrollStarted() {
        // Cancel a pending auto-scroll re-enable
        mHandler.removeCallbacks(mAllowAutoScrollRunnable);
        // Auto-scroll is off so that playInternal does not move the scrubber while the user drags
        // it.
        setAutoScroll(false);

        if(mDSPlayListListener != null) {
            mDSPlayListListener.onScrollStarted();
        }
    }



    @Override
    public void onScrollStopped() {
        // The runnable is null until initialize runs; once posted, a new scroll start within the
        // 3000 ms removes it again.
        if (mAllowAutoScrollRunnable != null) {
            mHandler.postDelayed(mAllowAutoScrollRunnable, 3000L);
        }
    }

    @Override
    public void onEventPlaybackStarted() {
        if(mDSPlayListListener != null) {
            // -1 means nothing has been cued or played, and it is reported as NO_SUCH_EVENT;
            // neither callback nor error fires when no playlist listener is set.
            if (mCurrentPlaybackIndex.get() != -1) {
                mDSPlayListListener.onEventStarted(mCurrentPlaybackIndex.get());
            } else {
                notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, mCurrentPlaybackIndex.get());
            }
        }
    }

    @Override
    public void onEventPlaybackEnded() {
        if(mDSPlayListListener != null) {
            if (mCurrentPlaybackIndex.get() != -1) {
                mDSPlayListListener.onEventEnded(mCurrentPlaybackIndex.get());
            } else {
                notifyError(DSErrorListener.ErrorCode.NO_SUCH_EVENT, mCurrentPlaybackIndex.get());
            }
        }
        //This should auto play the next item in the playlist, if there is none, on trigger onPlayListEnded
        skipToNext();
    }

    void skipToNext() {
        if (mCurrentPlaylist == null) {
            return;
        }
        // From the initial -1 this plays index 0. Example: in a 3-event list at index 2 the next
        // index is 3, which is not below 3, so onPlayListEnded fires instead.
        int nextEvent = mCurrentPlaybackIndex.get() + 1;
        if (nextEvent < mCurrentPlaylist.size()) {
            playInternal(nextEvent);
        } else {
            if(mDSPlayListListener != null) {
                mDSPlayListListener.onPlayListEnded();
            }
            Log.i(TAG, "onEventPlaybackEnded: Playlist finished !");
        }
    }


    public void onNoActivity() {
        Log.d(TAG, "onNoActivity");
        // Treated like the end of an event: advances to the next one or ends the playlist.
        skipToNext();
    }

    @Override
    public void onEventProgressUpdate(float progress) {
        Log.d(TAG, "onEventProgressUpdate: index=" + mCurrentPlaybackIndex.get() + " progress " + progress);

        if (mScrubberView != null) {
            // Progress is reported on the current index, so it shows against whichever event the
            // manager last cued or played.
            mScrubberView.updateProgress(mCurrentPlaybackIndex.get(), progress);
        }
    }

    @Override
    public void onStart() {
        if(mDSPlayListListener != null) {
            mDSPlayListListener.onPlayPressed();
        }
    }

    @Override
    public void onPause() {
        if(mDSPlayListListener != null) {
            mDSPlayListListener.onPausePressed();
        }
    }

    /**
     * Errors are dropped, with only a log line, when no error listener is set, for example after
     * release.
     */
    void notifyError(DSErrorListener.ErrorCode error, int eventIndex) {
        if (mDSErrorListener != null) {
            mDSErrorListener.onError(error, eventIndex);
        } else {
            Log.w(TAG, "notifyError: Error listener not set");
        }
    }

    private boolean playListReady() {
        // The playlist is also null before the first parse finishes, so calls made during loading
        // land here.
        if(mCurrentPlaylist == null) {
            notifyError(DSErrorListener.ErrorCode.PLAY_LIST_NOT_READY, -1);
            Log.e(TAG, "loadPlayList: Playlist is null or PlayList is being processed");
            return false;
        }

        return true;
    }

    @Override
    public void onError(DSErrorListener.ErrorCode code) {
        // Every player error is forwarded with the current index, but only ERROR_PLAYING moves
        // playback on to the next event.
        notifyError(code, mCurrentPlaybackIndex.get());
        if(DSErrorListener.ErrorCode.ERROR_PLAYING.equals(code)) {
            skipToNext();
        }
    }

    // ------------------------------------------------------------------------------------ //
    // Glide Pre-caching
    // ------------------------------------------------------------------------------------ //

    void prefetchThumbnails(final DSResponse response, final int parseMode, final int startIndex) {
        // Collects each thumbnail URL once, and only for events with a non-empty media URL, while
        // keeping the order of first appearance.
        List<String> thumbnails = new ArrayList<>();

        // Process and prefetch thumbnails
        if(response.getPlaylist() != null && response.getPlaylist().getEvents() != null) {
            for(DSEvent event : response.getPlaylist().getEvents()) {
                if(!TextUtils.isEmpty(event.getMediaUrl()) && !thumbnails.contains(event.getThumbUrl())){
                    thumbnails.add(event.getThumbUrl());
                }
            }
        }

        // The Glide prefetcher is null until initializeRepository runs; in that case the playlist
        // is set up at once, without waiting for thumbnails.
        if(mGlidePrefetcher == null) {
            initCurrentPlaylist(response, parseMode, startIndex);
        } else {
            // With a prefetcher, the response, mode and start index travel with the listener,
            // which receives the prefetch result.
            mGlidePrefetcher.prefetch(thumbnails, new DsManagerGlidePrefetchListener(this, response, parseMode, startIndex));
        }

    }

    // ------------------------------------------------------------------------------------ //
    // Filedownloader (Video files)
    // ------------------------------------------------------------------------------------ //

    private void prefetchClips(final List<DSEvent> events) {
        final List<FileDownloadInfo> downloadInfos = mFileDownloadInfoFactory.createDownloadInfo(events);
        // Tell the prefetcher to start downloading the files in background. We don't care about the callbacks.
        mVideoPrefetcher.prefetch(downloadInfos);
    }

    /**
     * With clip prefetching on and a media URL present, the file goes through the prefetcher with
     * a callback that is kept per event; otherwise the event goes straight to the player.
     */
    private void fetchMedia(final DSEvent event, final boolean autoPlay) {

        if(mPrefetchClips && !TextUtils.isEmpty(event.getMediaUrl())) {
            // No need to recreate the event callback if it's going to the same event.
            // We might want update his internal autoplay value
            if(mVideoFileCallbacks == null || mVideoFileCallbacks.getDsEvent() != event) {
                // It was from another file
                if(mVideoFileCallbacks != null) {
                    mVideoFileCallbacks.release();
                }
                mVideoFileCallbacks = new VideoFileCallback(event, autoPlay, this);
            }
            // Auto-play should already be set on the constructor.
            mVideoFileCallbacks.setAutoPlay(autoPlay);

            final FileDownloadInfo downloadInfo = mFileDownloadInfoFactory.createDownloadInfo(event);

            // When the factory returns null for this event, neither the player nor the prefetcher
            // is called.
            if(downloadInfo != null) {
                if(mPlayerView != null) {
                    // Stop the player to show loading
                    if(mPlayerView.isPlaying()) {
                        mPlayerView.stop();
                    }
                    // Shown while the file is fetched; a playing clip is stopped first.
                    mPlayerView.showLoading();
                }

                mVideoPrefetcher.getFile(downloadInfo, mVideoFileCallbacks);
            }
        } else {
            // Any pending callback for an earlier event is released before this event is shown
            // directly.
            if(mVideoFileCallbacks != null) {
                mVideoFileCallbacks.release();
            }
            //fallback, populate instantly
            eventReady(event, autoPlay);
        }
    }

    /**
     * Clears the pending callback, then either loads the event for auto-play or only cues it.
     */
    void eventReady(DSEvent event, boolean autoPlay) {
        mVideoFileCallbacks = null;
        if(mPlayerView != null) {
            if (autoPlay) {
                mPlayerView.loadEvent(event);
            } else {
                mPlayerView.cueEvent(event);
            }
        } else {
            Log.i(TAG, "eventReady: DSManager released ?");
        }
    }

    // ------------------------------------------------------------------------------------ //
    // AutoScroll
    // ------------------------------------------------------------------------------------ //

    private boolean isAutoScroll() {
        return mAllowAutoScroll;
    }

    private void setAutoScroll(boolean autoScroll) {
        mAllowAutoScroll = autoScroll;
    }

    /**
     * Errors that arrive with an index through this overload are ignored; only the one-argument
     * onError forwards and skips.
     */
    @Override
    public void onError(DSErrorListener.ErrorCode code, int eventIndex) {
    }

    /**
     * Holds weak references, so a runnable still waiting in the handler does not keep the manager
     * or scrubber in memory.
     */
    private static class AllowAutoScroll implements Runnable {

        private WeakReference<DSManager> mDsManager;
        private WeakReference<DSScrubberView> mScrubberView;

        private AllowAutoScroll(final DSManager dsManager, final DSScrubberView scrubberView) {
            mDsManager = new WeakReference<>(dsManager);
            mScrubberView = new WeakReference<>(scrubberView);
        }

        @Override
        public void run() {
            DSManager manager = mDsManager.get();
            DSScrubberView scrubberView = mScrubberView.get();
            // Does nothing once either object has been collected, or when auto-scroll is already
            // back on.
            if (manager != null && scrubberView != null && !manager.isAutoScroll()) {
                manager.setAutoScroll(true);
                // Scroll back to the event (if there is one playing).
                if (manager.getCurrentPlayingIndex() >= 0) {
                    scrubberView.seekTo(manager.getCurrentPlayingIndex());
                }
            }
        }
    }

}
