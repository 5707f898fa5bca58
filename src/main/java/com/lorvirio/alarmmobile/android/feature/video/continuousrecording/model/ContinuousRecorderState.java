/*
 * Keeps one mutable state that the screen reads and updates step by step. setDevices wraps each
 * device in a DeviceModel, and selecting a device may change the playback type, which in turn may
 * reset the speed. setSelectedPlayDate fixes both the play and the progress date and moves the
 * clip; streamProgressChanged then advances progress from the play date, and
 * isProgressOutsideOfClip tells when it has left the clip. Gap events are stored per selected
 * device and filtered by range using the outer playback type. Methods that reach the selected
 * device need a non-empty list, and progress methods need setSelectedPlayDate to have run.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousRecordingEventType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingDevice;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingProperties;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingEventsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What the continuous recording screen shows: the cameras, the selected one and its kind of
 * recording, the stretch of the timeline on screen (the clip), where playback is and how it plays.
 * It is handed to the fullscreen screen and back as a whole.
 */
public class ContinuousRecorderState {

    /**
     * A camera with the recording gaps loaded for the clip on screen.
     */
    public class DeviceModel {
        private final ContinuousRecordingDevice mDevice;
        /**
         * Both lists start empty, so a device with no loaded events reports no gaps.
         */
        private List<ContinuousRecordingEvent> mCloudEvents = new ArrayList<>();
        private List<ContinuousRecordingEvent> mSDCardEvents = new ArrayList<>();

        DeviceModel(ContinuousRecordingDevice device) {
            mDevice = device;
        }

        public ContinuousRecordingDevice getDevice() {
            return mDevice;
        }

        public CameraListItem getCamera() {
            return mDevice.getAssociatedCamera();
        }

        void setEvents(GetContinuousRecordingEventsResponse response) {
            // Both lists are swapped together, so cloud and SD card gaps come from the same
            // response.
            mCloudEvents = response.getCloudVideoEvents();
            mSDCardEvents = response.getSDCardVideoEvents();
        }

        /**
         * The gaps of the selected kind of recording that overlap the given stretch.
         */
        public List<ContinuousRecordingEvent> getEventsWithinTimelineRange(ContinuousRecordingEvent range) {
            // Reads the outer playback type at call time, so switching type changes which list is
            // searched without reloading.
            List<ContinuousRecordingEvent> events = mSelectedPlaybackType == ContinuousRecordingPlaybackType.SD_CARD_RECORDING ? mSDCardEvents : mCloudEvents;
            List<ContinuousRecordingEvent> gaps = new ArrayList<>();
            for (ContinuousRecordingEvent event : events) {
                Date start = event.getParsedStartTimeUtc();
                Date stop = event.getParsedStopTimeUtc();
                // Overlap is strict: a gap ending exactly at the range start, or starting exactly
                // at its end, is left out, and gaps lacking either time are skipped.
                if (event.getEventType() == ContinuousRecordingEventType.GAP && start != null && stop != null
                        && start.before(range.getParsedStopTimeUtc()) && stop.after(range.getParsedStartTimeUtc())) {
                    gaps.add(event);
                }
            }
            return gaps;
        }
    }

    private final ArrayList<DeviceModel> mDevices = new ArrayList<>();
    /**
     * Tells "not loaded yet" apart from "loaded but empty", which hasDevices alone cannot.
     */
    private boolean mHasDeviceList;
    private int mSelectedDeviceIndex;
    private ContinuousRecordingPlaybackType mSelectedPlaybackType = ContinuousRecordingPlaybackType.CLOUD_RECORDING;
    private ContinuousRecordingStateEnum mStreamerState = ContinuousRecordingStateEnum.READY;
    private TimelineScaleEnum mTimelineScale = TimelineScaleEnum.HOUR;
    /**
     * Starts at the speed built from 1 and "1", which is kept until a playback type that does not
     * offer it is selected.
     */
    private SupportedPlaybackSpeed mPlaybackSpeed = new SupportedPlaybackSpeed(1, "1");
    private Date mSelectedPlayDate;
    private Date mCurrentProgressDate;
    private Date mClipStartDate;
    private Date mClipEndDate;
    private String mCloudStreamToken = "";
    private String mCloudStreamAppId = "";

    public void setDevices(List<ContinuousRecordingDevice> devices) {
        mDevices.clear();
        if (devices != null) {
            for (ContinuousRecordingDevice device : devices) {
                mDevices.add(new DeviceModel(device));
            }
        }
        // Set even when devices is null, so a null list counts as a loaded, empty one.
        mHasDeviceList = true;
        // The selection survives a refresh while it stays in range. For example, index 3 with a
        // new list of two falls back to 0, and an empty list also gives 0 though no device backs
        // it.
        if (mSelectedDeviceIndex >= mDevices.size()) {
            mSelectedDeviceIndex = 0;
        }
    }

    public boolean hasDeviceList() {
        return mHasDeviceList;
    }

    public boolean hasDevices() {
        return !mDevices.isEmpty();
    }

    public int getDeviceCount() {
        return mDevices.size();
    }

    public List<String> getCameraNames() {
        List<String> names = new ArrayList<>();
        for (DeviceModel device : mDevices) {
            // An empty name marks a device without a camera, so name positions match device
            // positions.
            names.add(device.getCamera() != null ? device.getCamera().getCameraDescription() : "");
        }
        return names;
    }

    /**
     * Selects the camera with this MAC address; returns false when there is none.
     */
    public boolean selectDeviceByMac(String macAddress) {
        // A null MAC ends the loop at once and returns false; matching is exact and case-sensitive
        // through String.equals.
        for (int i = 0; macAddress != null && i < mDevices.size(); i++) {
            CameraListItem camera = mDevices.get(i).getCamera();
            if (camera != null && macAddress.equals(camera.getMacAddress())) {
                selectDevice(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Selects a camera and a kind of recording it has, keeping the current kind when it can.
     */
    public void selectDevice(int position) {
        mSelectedDeviceIndex = position;
        // position must be a valid index, or the list lookup throws.
        ContinuousRecordingDevice device = getSelectedContinuousRecordingDeviceModel().getDevice();
        // Keeps the current type when supported; otherwise it takes the device's first type, and
        // with no supported types the type stays unchanged.
        if (!device.supportsPlaybackType(mSelectedPlaybackType) && !device.getSupportedPlaybackTypes().isEmpty()) {
            setSelectedPlaybackType(device.getSupportedPlaybackTypes().get(0));
        }
    }

    public int getSelectedDevicePosition() {
        return mSelectedDeviceIndex;
    }

    public DeviceModel getSelectedContinuousRecordingDeviceModel() {
        // Throws on an empty list or an out-of-range index; getSupportedPlaybackSpeeds and
        // setSelectedPlayDate guard with hasDevices.
        return mDevices.get(mSelectedDeviceIndex);
    }

    public CameraListItem getSelectedCamera() {
        return getSelectedContinuousRecordingDeviceModel().getCamera();
    }

    public void setEvents(GetContinuousRecordingEventsResponse response) {
        // Stores the events on whichever device is selected when called, so select the device
        // first.
        getSelectedContinuousRecordingDeviceModel().setEvents(response);
    }

    public ContinuousRecordingPlaybackType getSelectedPlaybackType() {
        return mSelectedPlaybackType;
    }

    /**
     * A new kind of recording brings its own speeds, so the speed goes back to the first of them.
     */
    public void setSelectedPlaybackType(ContinuousRecordingPlaybackType playbackType) {
        mSelectedPlaybackType = playbackType;
        List<SupportedPlaybackSpeed> speeds = getSupportedPlaybackSpeeds();
        // Keeps the current speed if the new type offers it, as SupportedPlaybackSpeed's equals
        // decides; with no speeds the old one stays.
        if (!speeds.contains(mPlaybackSpeed) && !speeds.isEmpty()) {
            mPlaybackSpeed = speeds.get(0);
        }
    }

    public List<SupportedPlaybackSpeed> getSupportedPlaybackSpeeds() {
        List<SupportedPlaybackSpeed> speeds = hasDevices()
                ? getSelectedContinuousRecordingDeviceModel().getDevice().getSupportedPlaybackSpeedsForPlaybackType(mSelectedPlaybackType) : null;
        // With no devices, or a device returning null, this gives a new empty list rather than
        // null.
        return speeds != null ? speeds : new ArrayList<>();
    }

    public SupportedPlaybackSpeed getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

    /**
     * Moves to the next speed the recording offers, after the last one back to the first.
     */
    public SupportedPlaybackSpeed selectNextPlaybackSpeed() {
        List<SupportedPlaybackSpeed> speeds = getSupportedPlaybackSpeeds();
        if (!speeds.isEmpty()) {
            // With speeds [1, 2, 4] and 4 current, (2 + 1) % 3 = 0 goes back to 1. A current speed
            // missing from the list has index −1, so it moves to the first.
            mPlaybackSpeed = speeds.get((speeds.indexOf(mPlaybackSpeed) + 1) % speeds.size());
        }
        return mPlaybackSpeed;
    }

    public ContinuousRecordingStateEnum getStreamerState() {
        return mStreamerState;
    }

    public void setStreamerState(ContinuousRecordingStateEnum streamerState) {
        mStreamerState = streamerState;
    }

    public boolean isStreamActive() {
        // Only CONNECTING and PLAYING count, so READY does not.
        return mStreamerState == ContinuousRecordingStateEnum.CONNECTING || mStreamerState == ContinuousRecordingStateEnum.PLAYING;
    }

    private ContinuousRecordingProperties getSelectedRecordingProperties() {
        ContinuousRecordingDevice device = getSelectedContinuousRecordingDeviceModel().getDevice();
        // Any type other than SD card reads the cloud properties.
        return mSelectedPlaybackType == ContinuousRecordingPlaybackType.SD_CARD_RECORDING ? device.getSDCardRecordingProperties() : device.getCloudRecordingProperties();
    }

    public Date getEarliestRecordingDate() {
        ContinuousRecordingProperties properties = getSelectedRecordingProperties();
        return properties != null ? properties.getEarliestRecordingDate() : null;
    }

    /**
     * The end of the recording, or now when the server gives none.
     */
    public Date getLatestRecordingDate() {
        ContinuousRecordingProperties properties = getSelectedRecordingProperties();
        Date latest = properties != null ? properties.getLatestRecordingDate() : null;
        // Each call without a server date yields a fresh now, so the end moves with the clock.
        return latest != null ? latest : new Date();
    }

    public TimelineScaleEnum getTimelineScale() {
        return mTimelineScale;
    }

    public void setTimelineScale(TimelineScaleEnum timelineScale) {
        // A null scale keeps the current one, yet the clip is still recomputed.
        if (timelineScale != null) {
            mTimelineScale = timelineScale;
        }
        updateClip();
    }

    public Date getSelectedPlayDate() {
        return mSelectedPlayDate;
    }

    /**
     * Playback (re)starts here; without a date it starts one clip length before the end of the
     * recording. The clip on screen follows.
     */
    public void setSelectedPlayDate(Date playDate) {
        if (playDate == null) {
            Date latest = hasDevices() ? getLatestRecordingDate() : new Date();
            // With a span of one hour and a latest recording at 12:00, playback starts at 11:00.
            playDate = new Date(latest.getTime() - mTimelineScale.getSpanInMs());
        }
        Date earliest = hasDevices() ? getEarliestRecordingDate() : null;
        // Playback is never placed before the earliest recording; with no devices or no earliest
        // date this check is skipped.
        if (earliest != null && playDate.before(earliest)) {
            playDate = earliest;
        }
        mSelectedPlayDate = playDate;
        // Progress restarts at the play date, and updateClip reads progress, so the clip is placed
        // around the new date.
        mCurrentProgressDate = playDate;
        updateClip();
    }

    public Date getCurrentProgressDate() {
        return mCurrentProgressDate;
    }

    public void setCurrentProgressDate(Date progressDate) {
        // Does not move the clip; only updateClip does that.
        mCurrentProgressDate = progressDate;
    }

    /**
     * Seconds played since the stream started, counted at the playback speed.
     */
    public void streamProgressChanged(long progressInSeconds) {
        // At speed value 4, 30 s of progress moves the progress date 30 × 1000 × 4 = 120,000 ms,
        // two minutes, past the play date.
        mCurrentProgressDate = new Date(mSelectedPlayDate.getTime() + progressInSeconds * 1000L * mPlaybackSpeed.getValue());
    }

    public boolean isProgressOutsideOfClip() {
        // The clip is half-open, so its start is inside and its end is outside; both bounds must
        // already be set by updateClip.
        return mCurrentProgressDate.before(mClipStartDate) || !mCurrentProgressDate.before(mClipEndDate);
    }

    /**
     * The clip is the hour, day or week (by the scale) the progress date falls in.
     */
    public void updateClip() {
        if (mCurrentProgressDate == null) {
            return;
        }
        // The default time zone and locale decide the boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCurrentProgressDate);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        // A progress time of 14:37:12.500 on HOUR becomes 14:00:00.000, and the other scales also
        // zero the hour to midnight below.
        calendar.set(Calendar.MINUTE, 0);
        if (mTimelineScale != TimelineScaleEnum.HOUR) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (mTimelineScale == TimelineScaleEnum.WEEK) {
            // WEEK then moves to the locale's first day of the week, keeping the cleared time of
            // day.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        mClipStartDate = calendar.getTime();
        mClipEndDate = new Date(mClipStartDate.getTime() + mTimelineScale.getSpanInMs());
    }

    public Date getClipStartDate() {
        return mClipStartDate;
    }

    public Date getClipEndDate() {
        return mClipEndDate;
    }

    public boolean hasPreviousVideoClip() {
        Date earliest = getEarliestRecordingDate();
        // False when no earliest date is known or no clip has been computed yet.
        return earliest != null && mClipStartDate != null && earliest.before(mClipStartDate);
    }

    public boolean hasNextVideoClip() {
        // Compares with getLatestRecordingDate, which is now when the server gives no end.
        return mClipEndDate != null && mClipEndDate.before(getLatestRecordingDate());
    }

    /**
     * The gap (start, end) of the loaded clip that the date falls in, or null.
     */
    public ContinuousRecordingEvent findGapAt(Date date) {
        // A one-millisecond range, so a gap matches when start ≤ date < stop: a gap from 10:00 to
        // 10:05 covers 10:00 but not 10:05.
        ContinuousRecordingEvent point = new ContinuousRecordingEvent(date, new Date(date.getTime() + 1), null);
        List<ContinuousRecordingEvent> gaps = getSelectedContinuousRecordingDeviceModel().getEventsWithinTimelineRange(point);
        // The first match in the stored event order.
        return gaps.isEmpty() ? null : gaps.get(0);
    }

    public void setCloudStream(String token, String appId) {
        // Null becomes empty, so the getters below never return null.
        mCloudStreamToken = token != null ? token : "";
        mCloudStreamAppId = appId != null ? appId : "";
    }

    public String getCloudStreamToken() {
        return mCloudStreamToken;
    }

    public String getCloudStreamAppId() {
        return mCloudStreamAppId;
    }
}
