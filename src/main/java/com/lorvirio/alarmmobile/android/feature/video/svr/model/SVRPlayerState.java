/*
 * Holds the SVR player's state: which SVR and camera are selected, the play date, the progress
 * date, the playback speed, the timeline scale and the streamer state. The camera is chosen by one
 * index into a single list of all SVRs' cameras placed end to end. update builds a new
 * SVRListModel from the server list and reselects the stored position, so methods that read the
 * selected SVR can only work after an update has selected one. getConnectionProperties keeps the
 * play date out of the truncated end of the timeline and then asks the selected SVRModel for an
 * endpoint. The two to...Properties methods bundle the VPN and direct endpoints into stream
 * properties. makeDeepCopy makes a snapshot whose dates are new objects but whose model, SVR and
 * camera are the same objects as the original's.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.model;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties;
import com.lorvirio.alarmmobile.android.webservice.response.SVRAssociatedCameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SVRListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 *
 * Domain object that holds the state of the SVR Player
 * When the states has to change the update method should be called.
 * If a  snapshot of the current state is needed (for history, etc), use the makeDeepCopy method
 */

public class SVRPlayerState {
    private SVRListModel mSVRListModel;
    private SVRModel mSelectedSvr;
    private SVRAssociatedCameraListItem mSelectedCamera;
    private Date mSelectedPlayDate;
    private Date mCurrentProgressDate;
    private SVRScale mCurrentTimelineScale;

    /**
     * Index into the combined camera list of all SVRs, as used by selectCamera and returned by
     * getSelectedCameraPosition.
     */
    private int mSelectedCameraPosition;
    /**
     * Index of the selected camera within the selected SVR's own camera list; SVRModel calls need
     * this index.
     */
    private int mSelectedCameraPositionInSvrList;
    /**
     * Compared against SupportedPlaybackSpeed.getValue(); -1 once no supported speed fits.
     */
    private int mCurrentPlaybackSpeed;

    private SVRState mStreamerState;

    public SVRPlayerState() {
        mSelectedCameraPosition = 0;
        mCurrentTimelineScale = SVRScale.HOUR;
        mCurrentPlaybackSpeed = 1;
        // mSelectedPlayDate is still null here, so this sets it to one hour before now.
        mSelectedPlayDate = getSelectedPlayDate();
        mCurrentProgressDate = new Date(mSelectedPlayDate.getTime());
        mStreamerState = SVRState.STOPPED;
    }

    // update the model with the new Svrlist
    public void update(List<SVRListItem> svrList) {
        mSVRListModel = new SVRListModel(svrList);
        // Reapplies the old combined position to the new list. If the new list has fewer cameras,
        // nothing matches, and the SVR, camera and speed stay as they were.
        selectCamera(mSelectedCameraPosition);
        // The play date is already set by now, so this keeps the existing date and only resets the
        // progress date to match it.
        mSelectedPlayDate = getSelectedPlayDate();
        mCurrentProgressDate = new Date(mSelectedPlayDate.getTime());
    }

    public List<String> getCamerasList() {
        return mSVRListModel.getCamerasList();
    }

    public void setSelectedSVRAndCamera(int svrId, int cameraId) {

        ImmutablePair<SVRModel, Integer> modelAndIndex;
        // Null for ids of zero or less, or when no camera matches; the selection is then left
        // alone. On a match only the SVR and combined position change; the camera, its index
        // within the SVR and the speed keep their old values.
        modelAndIndex = mSVRListModel.getSVRAndCameraPositionWithId(svrId, cameraId);

        if (modelAndIndex != null) {
            mSelectedSvr = modelAndIndex.left;
            mSelectedCameraPosition = modelAndIndex.right;
        }
    }

    public void selectCamera(int selectedPosition) {
        BaseLogger.d("Selected Camera position: " + selectedPosition);

        mSelectedCameraPosition = selectedPosition;

        ImmutablePair<SVRModel, Integer> svrAndCameraIndex;
        // Example: two SVRs with 2 and 3 cameras. Position 3 is not in the first range 0..1. The
        // offset becomes 2, and 3 falls in 2..4, so this gives the second SVR with camera index 3
        // - 2 = 1.
        svrAndCameraIndex = mSVRListModel.getSVRAndCameraPositionAtPosition(selectedPosition);
        if (svrAndCameraIndex != null) {
            mSelectedSvr = svrAndCameraIndex.left;
            mSelectedCameraPositionInSvrList = svrAndCameraIndex.right;
            mSelectedCamera = mSelectedSvr.getCameraAtPosition(mSelectedCameraPositionInSvrList);
            // Lowers the speed to one the newly selected SVR supports.
            updateNewSvrCurrentPlaybackSpeed();

            // A selected SVR that is not responding forces the player to STOPPED.
            if (!isResponding()) {
                setStreamerState(SVRState.STOPPED);
            }
        }
    }

    public boolean isResponding() {
        return mSelectedSvr.isResponding();
    }

    public EndPointUrl getConnectionProperties(StreamEndpointEnum endPoint) {

        SupportedPlaybackSpeed svrSupportedPlaybackSpeed = getSupportedPlaybackSpeed();

        // Make sure we aren't requesting messages past our truncation point.
        Date now = GregorianCalendar.getInstance().getTime();
        // Holds milliseconds despite its name. Example: with 30 s truncation the offset is 30000;
        // a play date 10 s before now fails the check below and is moved to now minus 30 s.
        int truncateSeconds = getTruncateTimelineInSeconds() * 1000;

        if (mSelectedPlayDate.getTime() + truncateSeconds > now.getTime()) {
            // This also resets the progress date. Callers that ask for VPN and then direct run
            // this twice, so the second call sees the already clamped date.
            setSelectedPlayDate(new Date(now.getTime() - truncateSeconds));
        }

        // If no supported speed matches mCurrentPlaybackSpeed, the speed is null and SVRModel
        // returns an EndPointUrl with an empty URL.
        return mSelectedSvr.getConnectionProperties(mSelectedPlayDate, svrSupportedPlaybackSpeed, endPoint,
                mSelectedCameraPositionInSvrList);
    }

    private SupportedPlaybackSpeed getSupportedPlaybackSpeed() {
        List<SupportedPlaybackSpeed> supportedPlaybackSpeed = getSupportedPlaybackSpeeds();

        // Needs an exact value match; returns null after the speed has been clamped to -1.
        for (SupportedPlaybackSpeed speed : supportedPlaybackSpeed) {
            if (speed.getValue() == mCurrentPlaybackSpeed) {
                return speed;
            }
        }

        return null;
    }

    public RtspStreamProperties toRtspProperties() {
        // VPN first, then direct; each one clamps the play date against the current clock on its
        // own.
        EndPointUrl vpnProperties = getConnectionProperties(StreamEndpointEnum.VPN);
        EndPointUrl directProperties = getConnectionProperties(StreamEndpointEnum.DIRECT);
        boolean directWork = getDirectConnectionMayWork();
        int vpnForcedDelayMs = getVpnForcedDelayMs();
        Identifier identifier = getIdentifier();

        return new RtspStreamProperties(vpnProperties, directProperties, directWork, vpnForcedDelayMs, identifier,
                false);
    }

    public OpenEyeStreamProperties toOpenEyeStreamProperties() {
        String streamName;

        // The OpenEye stream name comes from the matched speed; it is empty when there is no
        // match.
        SupportedPlaybackSpeed svrSupportedPlaybackSpeed = getSupportedPlaybackSpeed();
        if (svrSupportedPlaybackSpeed != null) {
            streamName = svrSupportedPlaybackSpeed.getStreamName();
        } else {
            BaseLogger.e("svrSupportedPlaybackSpeed was equal to null");
            streamName = "";
        }

        Identifier identifier = getIdentifier();
        EndPointUrl vpnProperties = getConnectionProperties(StreamEndpointEnum.VPN);
        EndPointUrl directProperties = getConnectionProperties(StreamEndpointEnum.DIRECT);
        String channel = mSelectedSvr.getChannel(mSelectedCameraPositionInSvrList);
        int currentPlaybackSpeed = mCurrentPlaybackSpeed;
        // Seconds from now until the session token expires; negative if it has already expired.
        Long sessionDurationSeconds = mSelectedSvr.getTokenDurationSeconds();
        // Passed as the same object, not a copy.
        Date progressDate = mCurrentProgressDate;
        HashMap<String, String> proxyToken = mSelectedSvr.getProxyToken();
        boolean directWork = mSelectedSvr.getDirectConnectionMayWork();
        int vpnForcedDelayMs = getVpnForcedDelayMs();

        return new OpenEyeStreamProperties(identifier, vpnProperties, directProperties, channel, currentPlaybackSpeed,
                sessionDurationSeconds, progressDate, streamName, proxyToken, directWork, vpnForcedDelayMs, false);
    }

    private boolean getDirectConnectionMayWork() {
        return mSelectedSvr.getDirectConnectionMayWork();
    }

    private int getVpnForcedDelayMs() {
        return mSelectedSvr.getVpnForcedDelayMs();
    }

    public boolean isTokenValid() {
        return mSelectedSvr.isTokenValid();
    }

    public void setCurrentPlaybackSpeed(int currentPlaybackSpeed) {
        // Checked only after an update. Before that any value is accepted, and selectCamera later
        // lowers it to one the SVR supports. Example: with speeds 1, 4, 8 supported, passing 2
        // throws.
        if (hasListModel()) {
            List<Integer> speeds = new ArrayList<>();
            for (SupportedPlaybackSpeed speed : getSupportedPlaybackSpeeds()) {
                speeds.add(speed.getValue());
            }

            if (!speeds.contains(currentPlaybackSpeed)) {
                throw new IllegalArgumentException(
                        String.format(Locale.US, "Speed %d not supported", currentPlaybackSpeed));
            }
        }

        mCurrentPlaybackSpeed = currentPlaybackSpeed;
    }

    /**
     * Update the player state, taking into account the new SVR that was chosen, this might have
     * less than the supported speed, and for that case we need to automatically update the
     * new speed. But if we can afford better speeds, lets take them.
     */
    private void updateNewSvrCurrentPlaybackSpeed() {
        // Picks the highest supported speed not above the current one; it never raises it.
        // Example: current 8, supported 1, 2, 4 gives 4; current 1, supported 2, 4 gives -1.
        int maxValidSpeed = -1;
        for (SupportedPlaybackSpeed speed : getSupportedPlaybackSpeeds()) {

            int value = speed.getValue();
            if (value <= mCurrentPlaybackSpeed && maxValidSpeed < value) {
                maxValidSpeed = value;
            }
        }

        mCurrentPlaybackSpeed = maxValidSpeed;
    }

    public int getCurrentPlaybackSpeed() {
        return mCurrentPlaybackSpeed;
    }

    public ArrayList<SupportedPlaybackSpeed> getSupportedPlaybackSpeeds() {
        return mSelectedSvr.getSupportedPlaybackSpeeds();
    }

    public void setCurrentTimelineScale(SVRScale scale) {
        mCurrentTimelineScale = scale;
    }

    public SVRScale getCurrentTimelineScale() {
        return mCurrentTimelineScale;
    }

    public void setSelectedPlayDate(Date newSelectedPlayDate) {
        // Null is ignored. The progress date restarts at the new play date as a separate Date
        // object.
        if (newSelectedPlayDate != null) {
            mSelectedPlayDate = newSelectedPlayDate;
            mCurrentProgressDate = new Date(mSelectedPlayDate.getTime());
        }
    }

    public Date getSelectedPlayDate() {
        // Falls back to one hour before the device's current time and keeps that value.
        if (mSelectedPlayDate == null) {
            Calendar cal = GregorianCalendar.getInstance();
            cal.add(Calendar.HOUR_OF_DAY, -1);
            mSelectedPlayDate = cal.getTime();
        }
        return mSelectedPlayDate;
    }

    public Date getCurrentProgressDate() {
        return mCurrentProgressDate;
    }

    /**
     * Update the progress of the current stream in relation to the Start Time.
     * Example: if the startDate was 3 PM and we are at 3:03 PM, the value passed in should be 180
     *
     * @param progressInSeconds the amount of time in seconds from start time that has elapsed.
     */
    public void streamProgressChanged(long progressInSeconds) {
        if (progressInSeconds < 0) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Progress value must be >= 0; progress was: %d", progressInSeconds));
        }

        // converted to milliseconds + playback multiplier
        long playbackSecondsElapsedInMs =
                progressInSeconds * 1000L * mCurrentPlaybackSpeed;
        // Stream seconds are scaled by the speed. Example: speed 4 and 180 s give 720000 ms, so
        // the progress date is 12 minutes after the play date.
        mCurrentProgressDate = new Date(mSelectedPlayDate.getTime() + playbackSecondsElapsedInMs);
    }

    public Date getFirstRecordDate() {
        return mSelectedSvr.getFirstRecordDate();
    }

    public Date getLastRecordDate() {
        return mSelectedSvr.getLastRecordDate();
    }

    public int getTruncateTimelineInSeconds() {
        return mSelectedSvr.getTruncateTimelineInSeconds();
    }

    public int getSelectedCameraPosition() {
        return mSelectedCameraPosition;
    }

    public int getTotalNumberOfCameras() {
        // 0 until the first update.
        return hasListModel() ? mSVRListModel.getNumberOfCameras() : 0;
    }

    public int currentSVRId() {
        return mSelectedSvr.getSVRId();
    }

    public boolean isSelectedSVROpenEyeStream() {
        return mSelectedSvr.isOpenEyeStream();
    }

    // if mSVRListModel is null that means we are in a state right on loading, we still don't know what
    // cameras are available.
    public boolean hasListModel() {
        return mSVRListModel != null;
    }

    public boolean hasCameras() {
        return hasListModel() && getTotalNumberOfCameras() > 0;
    }

    /**
     * @return a deep copy of this object to be stored for historical reasons
     */
    public SVRPlayerState makeDeepCopy() {
        return new SVRPlayerState(this);
    }

    /**
     * an internal private constructor that handles the deep copying of references
     *
     * @param statePayload The original object to be deep copied
     */
    private SVRPlayerState(SVRPlayerState statePayload) {
        // The model, SVR and camera are the same objects as the original's, so later changes to
        // them show up in both; only the two dates below are new copies.
        mSVRListModel = statePayload.mSVRListModel;
        mSelectedSvr = statePayload.mSelectedSvr;
        mSelectedPlayDate =
                statePayload.mSelectedPlayDate == null ? null : new Date(statePayload.mSelectedPlayDate.getTime());
        mCurrentProgressDate = statePayload.mCurrentProgressDate == null ? null :
                new Date(statePayload.mCurrentProgressDate.getTime());
        mCurrentTimelineScale = statePayload.mCurrentTimelineScale;
        mStreamerState = statePayload.mStreamerState;
        mCurrentPlaybackSpeed = statePayload.mCurrentPlaybackSpeed;
        mSelectedCameraPosition = statePayload.mSelectedCameraPosition;
        mSelectedCameraPositionInSvrList = statePayload.mSelectedCameraPositionInSvrList;
        mSelectedCamera = statePayload.mSelectedCamera;
    }

    public void setStreamerState(SVRState streamerState) {
        mStreamerState = streamerState;
    }

    public SVRState getStreamerState() {
        return mStreamerState;
    }

    public Identifier getIdentifier() {
        // Empty identifier until an SVR is selected; the SVRModel also gives an empty one until it
        // has built connection properties.
        return mSelectedSvr == null ? new Identifier("", "") : mSelectedSvr.getIdentifier();
    }

    public SVRAssociatedCameraListItem getSelectedCamera() {
        return mSelectedCamera;
    }

    /**
     * Whether to display the timestamp, which is set by the server for OpenEye streams.
     *
     * @return true if it should be displayed, false if not.
     */
    public boolean shouldDisplayTimestamp() {
        // Needs a selected camera; true only for OESP cameras whose server flag asks for the
        // timestamp.
        return mSelectedCamera.getStreamProtocol() == StreamProtocolEnum.OESP &&
                mSelectedCamera.getShouldDisplayTimestamp();
    }
}
