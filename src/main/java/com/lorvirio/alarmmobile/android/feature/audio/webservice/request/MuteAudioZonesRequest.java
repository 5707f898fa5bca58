/*
 * Builds the audio command that mutes some zones and unmutes others on one controller. The
 * constructor stores the controller id and copies both zone lists into sets for the getters, then
 * fills the post data under ControllerDeviceId, ZoneDeviceIdsToMute and ZoneDeviceIdsToUnmute.
 * doParseXml hands the XML reply to MuteAudioZonesResponseParser, and getAction names the command.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.MuteAudioZonesResponseParser;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.MuteAudioZonesResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MuteAudioZonesRequest extends BaseAudioCommandRequest<MuteAudioZonesResponse> {
	private int mControllerDeviceId;
	private HashSet<Integer> mZoneDeviceIdsToMute;
	private HashSet<Integer> mZoneDeviceIdsToUnmute;

	public MuteAudioZonesRequest(int customerId, int controllerDeviceId, ArrayList<Integer> zoneDeviceIdsToMute, ArrayList<Integer> zoneDeviceIdsToUnmute, boolean showPopup) {
		super(customerId, showPopup);
		this.mControllerDeviceId = controllerDeviceId;
		this.mZoneDeviceIdsToMute = new HashSet<>();
		this.mZoneDeviceIdsToUnmute = new HashSet<>();
		// addAll throws NullPointerException for a null list, so both lists must be non-null,
		// though empty ones are fine. The sets drop repeats: a mute list of [5, 5] leaves the
		// getter with {5}, while the post data on the following lines is still built from the
		// original lists.
		this.mZoneDeviceIdsToMute.addAll(zoneDeviceIdsToMute);
		this.mZoneDeviceIdsToUnmute.addAll(zoneDeviceIdsToUnmute);
		setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
		setPostData("ZoneDeviceIdsToMute", BaseStringUtils.buildIntegerList(zoneDeviceIdsToMute));
		setPostData("ZoneDeviceIdsToUnmute", BaseStringUtils.buildIntegerList(zoneDeviceIdsToUnmute));
	}

	@Override
	protected MuteAudioZonesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		return new MuteAudioZonesResponseParser().parse(parser);
	}

	public int getControllerDeviceId() {
		return mControllerDeviceId;
	}

	public HashSet<Integer> getZoneDeviceIdsToMute() {
		return mZoneDeviceIdsToMute;
	}

	public HashSet<Integer> getZoneDeviceIdsToUnmute() {
		return mZoneDeviceIdsToUnmute;
	}

	@Override
	protected String getAction() {
		return "MuteAudioZones";
	}
}
