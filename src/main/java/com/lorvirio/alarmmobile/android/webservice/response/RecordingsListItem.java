package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Plain holder for one recording schedule entry: its ids, type, descriptions, timeframe, enabled
 * and exception flags, and its camera list. Callers fill it through setters and read it through
 * getters. Unlike the Parcelable items, it has no equals, hashCode or parcel support, so instances
 * compare only by identity.
 */
public class RecordingsListItem {
	
	private int mScheduleId;
	private int mType;
	private String mRecordingDescription;
	private String mTimeframe;
	private boolean mEnabled;
	private boolean mException;
	private String mScheduleDescription;
	/**
	 * Stored and returned as the same list object, so changes a caller makes through getCameraList
	 * are visible in this item.
	 */
	private ArrayList<RecordingsListCameraItem> mCameraList;
	/**
	 * An int id kept as given; no getter or setter checks its range.
	 */
	private int mWebViewItemEnumId;
	
//Getters	
	public int getScheduleId() { return mScheduleId; }
	public int getType() { return mType; }
	public String getRecordingDescription() { return mRecordingDescription; }
	
	public String getScheduleDescription() {
		return mScheduleDescription;
	}
	public void setScheduleDescription(String description) {
		this.mScheduleDescription = description;
	}
	public boolean isEnabled() { return mEnabled; }
	public boolean isException() { return mException; }
	public ArrayList<RecordingsListCameraItem> getCameraList() { return mCameraList; }
	
//Setters
	public void setScheduleId(int item) { this.mScheduleId = item; }
	public void setType(int item) { this.mType = item; }
	public void setRecordingDescription(String item) { this.mRecordingDescription = item; }
	public void setTimeframe(String item) { this.mTimeframe = item; }
	public void setEnabled(boolean item) { this.mEnabled = item; }
	public void setException(boolean item) {
		this.mException = item;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, and accepts null.
	 */
	public void setCameraList(ArrayList<RecordingsListCameraItem> cameraList) { this.mCameraList = cameraList; }
	
	public int getWebViewItemEnumId() {
		return mWebViewItemEnumId;
	}
	public void setWebViewItemEnumId(int mWebViewItemEnumId) {
		this.mWebViewItemEnumId = mWebViewItemEnumId;
	}
	
}
