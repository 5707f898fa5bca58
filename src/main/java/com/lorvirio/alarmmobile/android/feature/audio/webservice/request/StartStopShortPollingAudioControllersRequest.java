/*
 * Builds the audio command that starts or stops short polling of audio controllers. It sends only
 * the SendPushOnTimeout flag as post data and passes the XML reply to
 * StartStopShortPollingAudioControllersResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.StartStopShortPollingAudioControllersResponseParser;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.StartStopShortPollingAudioControllersResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartStopShortPollingAudioControllersRequest extends BaseAudioCommandRequest<StartStopShortPollingAudioControllersResponse> {
	public StartStopShortPollingAudioControllersRequest(int customerId, boolean sendPushOnTimeout, boolean showPopup) {
		super(customerId, showPopup);
		// String.valueOf on a boolean gives the text true or false, and that exact text is what
		// gets posted.
		setPostData("SendPushOnTimeout", String.valueOf(sendPushOnTimeout));
	}

	@Override
	protected StartStopShortPollingAudioControllersResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
		return new StartStopShortPollingAudioControllersResponseParser().parse(parser);
	}

	@Override
	protected String getAction() {
		return "StartStopShortPollingAudioControllers";
	}
}
