/*
 * Callback contract that reports a failure as one of a fixed set of error codes plus an extra
 * integer code.
 */
package com.lorvirio.alarmmobile.dailysummary.listeners;

public interface DSErrorListener {

	public static enum ErrorCode {UNAUTHORIZED, INVALID_OPERATION, PLAYLIST_PARSE_ERROR, NO_SUCH_EVENT, NO_PLAYER_SET, PLAY_LIST_NOT_READY, ERROR_PLAYING }
	
	public void onError(ErrorCode errorCode, int extraCode);

}
