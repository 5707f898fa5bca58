/*
 * Holds the saved-clips playlist reply: the dropped event ids as one string, the playlist URL, a
 * URL timeout and a start offset. Each is filled by a setter, and only the URL has a getter.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class GetSavedClipsPlaylistResponse extends BaseResponse{

    private String mDroppedEventIds;
    private String mPlaylistUrl;
    /**
     * Units are part of the names: the timeout is in milliseconds and the start offset is in whole
     * seconds, so keep them apart when converting.
     */
    private long mPlaylistUrlTimeoutMillis;
    private int mStartPlaylistAtSeconds;

    public GetSavedClipsPlaylistResponse() {
    }

    public void setDroppedEventIds(String mDroppedEventIds) {
        this.mDroppedEventIds = mDroppedEventIds;
    }

    public void setPlaylistUrl(String mPlaylistUrl) {
        this.mPlaylistUrl = mPlaylistUrl;
    }

    public void setPlaylistUrlTimeoutMillis(long playlistUrlTimeoutMillis) {
        this.mPlaylistUrlTimeoutMillis = playlistUrlTimeoutMillis;
    }

    public void setStartPlaylistAtSeconds(int startPlaylistAtSeconds) {
        this.mStartPlaylistAtSeconds = startPlaylistAtSeconds;
    }

    public String getPlaylistUrl() {
        return mPlaylistUrl;
    }
}
