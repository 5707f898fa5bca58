/*
 * Command response that adds one saved-clips flag, set through its setter, to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

public class ProtectSavedClipsResponse extends BaseCommandResponse {

	private boolean mSavedClipsFound;

	public void setSavedClipsFound(boolean savedClips) {
		this.mSavedClipsFound = savedClips;
	}
}
