package com.lorvirio.alarmmobile.android.feature.video.svr.model;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.webservice.response.DynamicPlaybackUrlFormatStringMap;
import com.lorvirio.alarmmobile.android.webservice.response.SVRAssociatedCameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SVRListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Representation of one SVR
 */

/* package */class SVRModel {

    private SVRListItem mSVRListItem;
    private Date mFirstRecordDate;
    private Date mLastRecordDate;
    private Identifier<String> mSvrStreamIdentifier;

    public SVRModel() {
    }

    /* package */SVRModel(SVRListItem svrListItem) {
        mSVRListItem = svrListItem;
        // The first record date is the install date.
        mFirstRecordDate = BaseStringUtils.parseGmtXmlDate(svrListItem.getInstallDate());
        // The last record date is fixed when this model is built and is not refreshed later.
        mLastRecordDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }

    /**
     * @return the date which represents first record time for this SVR model
     */
    /* package */Date getFirstRecordDate() {
        return mFirstRecordDate;
    }

    /**
     * @return the date which represents the last record time for this SVR model
     */
    /* package */Date getLastRecordDate() {
        return mLastRecordDate;
    }

    /* package */ArrayList<SupportedPlaybackSpeed> getSupportedPlaybackSpeeds() {
        return mSVRListItem.getSupportedPlaybackSpeeds();
    }

    public String getChannel(int position) {
        int associatedCameraCount = mSVRListItem.getAssociatedCameras().size();
        // A position at or past the camera count logs an error and returns an empty string.
        if (position < associatedCameraCount) {
            return getCameraAtPosition(position).getChannel();
        }

        BaseLogger.e(String.format("Invalid position %s for camera list size %s", position, associatedCameraCount));
        return "";
    }

    public HashMap<String, String> getProxyToken() {
        return mSVRListItem.getProxyToken();
    }

    /**
     * request the streamUrl with all the parameters specified.This method should be called by the stream controller,
     * to get which stream to play.
     * IMPORTANT!! It is not guaranteed that the request date(calendar) will be the resulting stream start time that will be played,
     * SVR might return the first  or the next closest position where we have available video for the specific date,"Snap Back".
     *
     * @param requestDate the requested date to be played. This is the desired play position, BUT!!  make sure to take the
     *                    content of the next fields as well as the desired play position
     *                    to take precedence over this one.
     * @param svrSupportedPlaybackSpeed the playback speed to be used..
     * @param endPointEnum the endpoint enum (Direct,VPN) to be used (Note. the caller of this must call the stream to be playedonce with one and if it fails retry with the
     *                     other in that case)
     * @param selectedPosition the position of the camera to be streamed
     * @return the endpoint URL and buffer size to be used for the stream.
     */
    /* package */EndPointUrl getConnectionProperties(Date requestDate, SupportedPlaybackSpeed svrSupportedPlaybackSpeed, StreamEndpointEnum endPointEnum, int selectedPosition) {
        // Without the format map or a speed, the URL is empty, but the buffer still matches the
        // requested endpoint.
        if (mSVRListItem.getDynamicPlaybackUrlFormatStringMap() == null) {
            BaseLogger.e("getConnectionProperties() - SVRListItem#getPlaybackUrlEnumToFlagMapping is null");
            return new EndPointUrl(endPointEnum, "", (endPointEnum == StreamEndpointEnum.DIRECT ?
                    mSVRListItem.getBufferForMobileRtspDirectStreamingInMs() :
                    mSVRListItem.getBufferForMobileRtspVpnStreamingInMs()));
        }
        if (svrSupportedPlaybackSpeed == null) {
            BaseLogger.e("getConnectionProperties() - svrSupportedPlaybackSpeed is null");
            return new EndPointUrl(endPointEnum, "", (endPointEnum == StreamEndpointEnum.DIRECT ?
                    mSVRListItem.getBufferForMobileRtspDirectStreamingInMs() :
                    mSVRListItem.getBufferForMobileRtspVpnStreamingInMs()));
        }

        String streamUrlRequestString;

        SVRAssociatedCameraListItem camera = getCameraAtPosition(selectedPosition);
        // Set before choosing the URL on both paths, so getIdentifier reflects the camera last
        // requested here.
        setSvrStreamIdentifier(camera);

        // OESP endpoints are used as given; date and speed substitution applies only to the RTSP
        // path.
        if (mSVRListItem.getSupportsOespSvrStreaming()) {
            if (endPointEnum == StreamEndpointEnum.DIRECT) {
                streamUrlRequestString = camera.getDirectEndpoint();
            } else {
                streamUrlRequestString = camera.getVpnEndpoint();
            }
        } else {

            if (endPointEnum == StreamEndpointEnum.DIRECT) {
                streamUrlRequestString = camera.getRtspDirectEndpoint();
            } else {
                streamUrlRequestString = camera.getVpnRtspEndpoint();
            }
            streamUrlRequestString = streamUrlRequestString.replace("rtsp://", "rtspsh://");

            // The pattern and time zone come from the SVR. Locale.US keeps formatted digits and
            // names independent of the device locale.
            SimpleDateFormat formatter = new SimpleDateFormat(mSVRListItem.getPlaybackUrlDateTimeFormat(), Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone(mSVRListItem.getPlaybackUrlTimeZoneInfo()));

            // Replace all 3 streaming parameters with what's passed in
            for (DynamicPlaybackUrlFormatStringMap formatStringMap : mSVRListItem.getDynamicPlaybackUrlFormatStringMap()) {
                switch (formatStringMap.getPlaybackUrlEnumKey()) {
                    case SPEED:
                        {
                            if (formatStringMap.getPlaybackUrlEnumFormatString() != null) {
                                streamUrlRequestString = streamUrlRequestString.replace(formatStringMap.getPlaybackUrlEnumFormatString(), svrSupportedPlaybackSpeed.getPlaybackUrlRepresentation());
                            }
                            break;
                        }
                    case START_TIME:
                        {
                            if (formatStringMap.getPlaybackUrlEnumFormatString() != null) {
                                streamUrlRequestString = streamUrlRequestString.replace(formatStringMap.getPlaybackUrlEnumFormatString(), formatter.format(requestDate));
                            }
                            break;
                        }
                    case END_TIME:
                        {
                            Calendar fetchSegmentsDate = GregorianCalendar.getInstance();
                            fetchSegmentsDate.setTime(requestDate);

                            // The end time is the start plus 10 minutes times the speed value. At
                            // speed 4 from 15:00 the end is 15:40.
                            fetchSegmentsDate.add(Calendar.MINUTE, 10 * svrSupportedPlaybackSpeed.getValue());

                            if (formatStringMap.getPlaybackUrlEnumFormatString() != null) {
                                streamUrlRequestString = streamUrlRequestString.replace(formatStringMap.getPlaybackUrlEnumFormatString(), formatter.format(fetchSegmentsDate.getTime()));
                            }
                            break;
                        }
                    // UNKNOWN keys only log and leave the URL unchanged.
                    case UNKNOWN:
                        BaseLogger.d("Unknown DynamicPlaybackUrlEnum. Key is: " + formatStringMap.getPlaybackUrlEnumKey());
                        break;
                }
            }
        }

        int maxBufferOffset = endPointEnum == StreamEndpointEnum.DIRECT ?
                mSVRListItem.getBufferForMobileRtspDirectStreamingInMs() :
                mSVRListItem.getBufferForMobileRtspVpnStreamingInMs();
        return new EndPointUrl(endPointEnum, streamUrlRequestString, maxBufferOffset);
    }

    /* package */boolean getDirectConnectionMayWork() {
        return mSVRListItem.getDirectConnectionMayWork();
    }

    /* package */int getVpnForcedDelayMs() {
        return mSVRListItem.getVpnForcedDelayMs();
    }

    /* package */boolean isTokenValid() {
        Date currentTimeUtc = BaseDateUtils.getCurrentTimeUtc();
        return isTokenValid(currentTimeUtc);
    }

    /* package */boolean isTokenValid(Date currentTime) {
        Date sessionTokenExport = BaseStringUtils.parseGmtXmlDate(mSVRListItem.getCameraSessionTokenExpirationTimeUtc());

        BaseLogger.d("sessionTokenExipration in millis: " + sessionTokenExport.getTime());
        BaseLogger.d("currentTime in millis: " + currentTime.getTime());

        // Valid when the current time is before the expiration parsed from the server value.
        boolean isTokenValid = BaseDateUtils.isDateABeforeDateB(currentTime, sessionTokenExport);

        BaseLogger.d("isTokenValid: " + isTokenValid);

        return isTokenValid;
    }

    /* package */Long getTokenDurationSeconds() {
        Date sessionTokenExport = BaseStringUtils.parseGmtXmlDate(mSVRListItem.getCameraSessionTokenExpirationTimeUtc());
        Date currnetTime = BaseDateUtils.getCurrentTimeUtc();
        // Seconds left until expiry; negative once expired. Integer division truncates, so 90,500
        // ms gives 90.
        return (sessionTokenExport.getTime() - currnetTime.getTime()) / 1000L;
    }

    /* package */List<String> getCameraNames() {
        List<String> camNames = new ArrayList<String>();
        for (int i = 0; i < mSVRListItem.getAssociatedCameras().size(); ++i) {
            SVRAssociatedCameraListItem camera = getCameraAtPosition(i);
            camNames.add(camera.getCameraDescription());
        }

        return camNames;
    }

    /* package */SVRAssociatedCameraListItem getCameraAtPosition(int selectedPosition) {
        return mSVRListItem.getAssociatedCameras().get(selectedPosition);
    }

    /* package */int getNumberOfCameras() {
        return mSVRListItem.getAssociatedCameras().size();
    }

    /* package */int getSVRId() {
        return mSVRListItem.getDeviceId();
    }

    /* package */int selectCameraWithId(int cameraId) {
        // Returns the first camera with a matching id, or -1 when none matches.
        for (int i = 0; i < mSVRListItem.getAssociatedCameras().size(); ++i) {
            SVRAssociatedCameraListItem camera = getCameraAtPosition(i);
            if (camera.getDeviceId() == cameraId) {
                return i;
            }
        }
        return -1;
    }

    public boolean isOpenEyeStream() {
        return mSVRListItem.getSupportsOespSvrStreaming();
    }

    public boolean isResponding() {
        return mSVRListItem.isResponding();
    }

    public int getTruncateTimelineInSeconds() {
        // Truncation applies only when the flag is set; otherwise 0.
        return mSVRListItem.getTruncateTimeline() ? mSVRListItem.getProcessingTimeSeconds() : 0;
    }

    public Identifier getIdentifier() {
        // Until getConnectionProperties has run, an empty identifier is returned.
        return mSvrStreamIdentifier == null ? new Identifier("", "") : mSvrStreamIdentifier;
    }

    private void setSvrStreamIdentifier(SVRAssociatedCameraListItem camera) {
        // The id joins the SVR and camera MAC addresses with "-"; the name joins their
        // descriptions the same way.
        String id = mSVRListItem.getMacAddress() + "-" + camera.getMacAddress();
        String streamName = mSVRListItem.getCameraDescription() + "-" + camera.getCameraDescription();

        mSvrStreamIdentifier = new Identifier<>(id, streamName);
    }

}
