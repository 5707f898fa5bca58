/*
 * Holds one playlist's day string, a day offset (0 unless set) and its events, keeping a null list
 * distinct from an empty one.
 */
package com.lorvirio.alarmmobile.dailysummary.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DSPlaylist {

	private String dayStr;
	private Integer dayOffset = 0;
	private List<DSEvent> events = null;
	
	public void setDayStr(String dayStr) {
		this.dayStr = dayStr;
	}

	public void setDayOffset(Integer dayOffset) {
		this.dayOffset = dayOffset;
	}
	
	public List<DSEvent> getEvents() {
		if (events == null) {
			return null;
		}
		return Collections.unmodifiableList(events);
	}

	public void setEvents(List<DSEvent> newEvents) {
		if (newEvents == null) {
			this.events = null;
		} else {
			// Copies the caller's list, so later changes to that list don't reach this playlist,
			// while getEvents hands out only a read-only view.
			this.events = new ArrayList<>(newEvents);
		}
	}

	
}
