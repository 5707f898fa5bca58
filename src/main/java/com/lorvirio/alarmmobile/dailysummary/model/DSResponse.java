/*
 * Carries a parsed daily summary response; its only content is the playlist, which is read and
 * replaced through plain accessors.
 */
package com.lorvirio.alarmmobile.dailysummary.model;

public class DSResponse {

    private DSPlaylist playlist;

    public DSPlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(DSPlaylist playlist) {
        this.playlist = playlist;
    }
}
