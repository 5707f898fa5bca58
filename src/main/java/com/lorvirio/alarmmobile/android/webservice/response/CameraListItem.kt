/*
 * Holds one camera's description, credentials, network endpoints, capability flags and streaming
 * settings, and carries it across Android Parcel boundaries. Values come from the primary
 * constructor, from the no-argument constructor's fixed defaults, or from the nested Creator,
 * which rebuilds an item from a Parcel filled by writeToParcel. Writing and reading must follow
 * the same field order and the same encodings, because a Parcel holds no field names. Two
 * capabilities are derived rather than stored: volume adjustment also needs both audio directions,
 * and a thumbnail counts only when its flag is set and its URL is present. equals and hashCode
 * work on field values, so two separately built items holding the same data are equal.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CameraCalibrationInfo
import kotlinx.parcelize.parcelableCreator
import java.util.Objects

/**
 * Most fields are public mutable vars. supportsVolumeAdjustment and hasLiveVideoFrameThumbnailUrl
 * are private and change only through their setter functions. streamProtocol is a plain
 * constructor parameter that seeds the property declared below. The class is open and
 * cameraSessionTokenExpirationTimeUtc is open, so a subclass may override that property, and
 * equals then reads the overriding value.
 */
open class CameraListItem(
    var cameraSessionToken: String?,
    open var cameraSessionTokenExpirationTimeUtc: String?,
    var deviceId: Int,
    var unitId: Int,
    var macAddress: String?,
    var cameraDescription: String?,
    var panTiltPresetItems: ArrayList<PanTiltPreset>,
    var enhancedModeZoomThreshold: Double,
    var isInEnhancedMode: Boolean,
    var vpnEndpoint: String?,
    var vpnRtspEndpoint: String?,
    var vpnUpstreamAudioEndpoint: String?,
    var defaultUpstreamAudioVolume: CameraVolumeInformation?,
    var login: String?,
    var password: String?,
    var supportsEnhancedMode: Boolean,
    var supportsPanTilt: Boolean,
    var supportsRecordNow: Boolean,
    var supportsCenterCamera: Boolean,
    var supportsRtspStreaming: Boolean,
    var supportsMJpegStreaming: Boolean,
    var supportsMobileResolutionCommands: Boolean,
    var supportsDownStreamAudio: Boolean,
    var supportsUpstreamAudio: Boolean,
    private var supportsVolumeAdjustment: Boolean,
    var supportsPrivacyZones: Boolean,
    var supportsSeasonalOverlay: Boolean,
    var supportsFullDuplex: Boolean,
    streamProtocol: StreamProtocolEnum?,
    var lastStreamingType: ConnectionTypeEnum,
    var streamConnectionType: Int,
    var directConnectionMayWork: Boolean,
    var directEndpoint: String?,
    var rtspDirectEndpoint: String?,
    var directUpstreamAudioEndpoint: String?,
    var vpnForcedDelayMs: Int,
    var cameraCalibrationInfo: CameraCalibrationInfo?,
    private var hasLiveVideoFrameThumbnailUrl: Boolean,
    var liveVideoFrameThumbnailUrl: String?,
    var isDoorbellCamera: Boolean,
    var bufferForMobileRtspVpnStreamingInMs: Int,
    var bufferForMobileRtspDirectStreamingInMs: Int,
    var supportsWebRTC: Boolean,
    var isNestCamera: Boolean,
    var thirdPartyDeviceID: String?,
    var supportsSavedClips: Boolean,
    var enabled: Boolean,
    var shouldDisplayTimestamp: Boolean,
    var unableToConnect: Boolean,
    var viewType: VideoViewHolderTypeEnum?

) : Parcelable {

    // Public to read but writable only inside the class, through setStreamProtocol(Int) or the
    // constructor argument. It may hold null, which writeToParcel encodes with a presence flag.
    var streamProtocol: StreamProtocolEnum? = streamProtocol
        private set

    // Builds an item from fixed defaults: ids -1, zoom threshold -1.0, empty strings, an empty
    // preset list, a volume object of (1f, 1f, 1f), RTSP protocol, TYPE_NONE as the last streaming
    // type, a 3000 ms VPN delay, 200 ms for both RTSP buffers, and a calibration object built with
    // false and null. Only RTSP, MJPEG, mobile resolution commands and enabled start true; every
    // other flag starts false, and viewType starts null.
    constructor() : this(
            "",
            "",
            -1,
            -1,
            "",
            "",
            ArrayList(),
            -1.0,
            false,
            "",
            "",
            "",
            CameraVolumeInformation(1f, 1f, 1f),
            "",
            "",
            supportsEnhancedMode = false,
            supportsPanTilt = false,
            supportsRecordNow = false,
            supportsCenterCamera = false,
            supportsRtspStreaming = true,
            supportsMJpegStreaming = true,
            supportsMobileResolutionCommands = true,
            supportsDownStreamAudio = false,
            supportsUpstreamAudio = false,
            supportsVolumeAdjustment = false,
            supportsPrivacyZones = false,
            supportsSeasonalOverlay = false,
            supportsFullDuplex = false,
            streamProtocol = StreamProtocolEnum.RTSP,
            lastStreamingType = ConnectionTypeEnum.TYPE_NONE,
            streamConnectionType = 0,
            directConnectionMayWork = false,
            directEndpoint = "",
            rtspDirectEndpoint = "",
            directUpstreamAudioEndpoint = "",
            vpnForcedDelayMs = 3000,
            cameraCalibrationInfo = CameraCalibrationInfo(false, null),
            hasLiveVideoFrameThumbnailUrl = false,
            liveVideoFrameThumbnailUrl = "",
            isDoorbellCamera = false,
            bufferForMobileRtspVpnStreamingInMs = 200,
            bufferForMobileRtspDirectStreamingInMs = 200,
            supportsWebRTC = false,
            isNestCamera = false,
            thirdPartyDeviceID = "",
            supportsSavedClips = false,
            enabled = true,
            shouldDisplayTimestamp = false,
            unableToConnect = false,
            viewType = null
    )

    // Returns the MAC address as the item's identifier. It is null whenever macAddress is null and
    // changes whenever macAddress is reassigned.
    val identifier: String?
        get() = macAddress

    // Sets only the raw stored flag. To ask whether volume can be adjusted, call
    // supportsVolumeAdjustment(), which also requires two-way audio.
    fun setSupportsVolumeAdjustment(supportsVolumeAdjustment: Boolean) {
        this.supportsVolumeAdjustment = supportsVolumeAdjustment
    }

    // Sets only the stored flag. hasLiveVideoFrameThumbnailUrl() still reports false until
    // liveVideoFrameThumbnailUrl is also non-null and non-empty.
    fun setHasLiveVideoFrameThumbnailUrl(hasLiveVideoFrameThumbnailUrl: Boolean) {
        this.hasLiveVideoFrameThumbnailUrl = hasLiveVideoFrameThumbnailUrl
    }

    // Converts a numeric protocol code through StreamProtocolEnum.fromInt. After construction,
    // this is the only way to change streamProtocol.
    fun setStreamProtocol(streamProtocolInt: Int) {
        streamProtocol = StreamProtocolEnum.fromInt(streamProtocolInt)
    }

    // True only when the stored flag is set and a URL is present. With the flag true and the URL
    // null the result is false, and with a URL present but the flag false it is also false.
    fun hasLiveVideoFrameThumbnailUrl(): Boolean {
        return hasLiveVideoFrameThumbnailUrl && !liveVideoFrameThumbnailUrl.isNullOrEmpty()
    }

    // Returns the camera description, so string conversions show the camera's name. A null
    // description yields an empty string rather than "null".
    override fun toString(): String {
        return cameraDescription ?: ""
    }

    // hashCode hashes exactly the same fields that this function compares, which keeps equal items
    // hashing alike. A field added to one of the two must be added to the other.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an instance of a subclass never equals a plain
        // CameraListItem, even when all fields agree.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as CameraListItem
        // The zoom threshold is compared with compareTo rather than ==. Under compareTo two NaN
        // values are equal and 0.0 differs from -0.0, which matches how the boxed Double behaves
        // inside Objects.hash. The preset list, volume and calibration objects are compared with
        // their own equals, and the list is compared element by element in order.
        return (
            supportsPanTilt == that.supportsPanTilt &&
                supportsEnhancedMode == that.supportsEnhancedMode &&
                 enhancedModeZoomThreshold.compareTo(that.enhancedModeZoomThreshold) == 0 &&
                 isInEnhancedMode == that.isInEnhancedMode &&
                 supportsRecordNow == that.supportsRecordNow &&
                 supportsCenterCamera == that.supportsCenterCamera &&
                 supportsRtspStreaming == that.supportsRtspStreaming &&
                 supportsMJpegStreaming == that.supportsMJpegStreaming &&
                 supportsMobileResolutionCommands == that.supportsMobileResolutionCommands &&
                 supportsDownStreamAudio == that.supportsDownStreamAudio &&
                 supportsUpstreamAudio == that.supportsUpstreamAudio &&
                 supportsVolumeAdjustment == that.supportsVolumeAdjustment &&
                 supportsPrivacyZones == that.supportsPrivacyZones &&
                 streamConnectionType == that.streamConnectionType &&
                 deviceId == that.deviceId &&
                 unitId == that.unitId &&
                 directConnectionMayWork == that.directConnectionMayWork &&
                 vpnForcedDelayMs == that.vpnForcedDelayMs &&
                 hasLiveVideoFrameThumbnailUrl == that.hasLiveVideoFrameThumbnailUrl &&
                 supportsFullDuplex == that.supportsFullDuplex &&
                 isDoorbellCamera == that.isDoorbellCamera &&
                 bufferForMobileRtspVpnStreamingInMs == that.bufferForMobileRtspVpnStreamingInMs &&
                 bufferForMobileRtspDirectStreamingInMs == that.bufferForMobileRtspDirectStreamingInMs &&
                 unableToConnect == that.unableToConnect &&
                 supportsSeasonalOverlay == that.supportsSeasonalOverlay &&
                 isNestCamera == that.isNestCamera &&
                 supportsSavedClips == that.supportsSavedClips &&
                 streamProtocol == that.streamProtocol &&
                 cameraSessionToken == that.cameraSessionToken &&
                 cameraSessionTokenExpirationTimeUtc == that.cameraSessionTokenExpirationTimeUtc &&
                 macAddress == that.macAddress &&
                 cameraDescription == that.cameraDescription &&
                 panTiltPresetItems == that.panTiltPresetItems &&
                 vpnEndpoint == that.vpnEndpoint &&
                 vpnRtspEndpoint == that.vpnRtspEndpoint &&
                 vpnUpstreamAudioEndpoint == that.vpnUpstreamAudioEndpoint &&
                 defaultUpstreamAudioVolume == that.defaultUpstreamAudioVolume &&
                 login == that.login &&
                 password == that.password &&
                 directEndpoint == that.directEndpoint &&
                 rtspDirectEndpoint == that.rtspDirectEndpoint &&
                 directUpstreamAudioEndpoint == that.directUpstreamAudioEndpoint &&
                 cameraCalibrationInfo == that.cameraCalibrationInfo &&
                 liveVideoFrameThumbnailUrl == that.liveVideoFrameThumbnailUrl &&
                 lastStreamingType == that.lastStreamingType &&
                 thirdPartyDeviceID == that.thirdPartyDeviceID &&
                 viewType == that.viewType
            )
    }

    // Passes the fields that equals compares to Objects.hash, which boxes each primitive and
    // combines the hash codes in argument order. Reordering the arguments changes the hash values
    // but keeps them consistent with equals.
    override fun hashCode(): Int {

        return Objects.hash(
                cameraSessionToken,
                cameraSessionTokenExpirationTimeUtc,
                macAddress,
                cameraDescription,
                supportsPanTilt,
                panTiltPresetItems,
                supportsEnhancedMode,
                enhancedModeZoomThreshold,
                isInEnhancedMode,
                vpnEndpoint,
                vpnRtspEndpoint,
                vpnUpstreamAudioEndpoint,
                defaultUpstreamAudioVolume,
                login,
                password,
                supportsRecordNow,
                supportsCenterCamera,
                supportsRtspStreaming,
                supportsMJpegStreaming,
                supportsMobileResolutionCommands,
                supportsDownStreamAudio,
                supportsUpstreamAudio,
                supportsVolumeAdjustment,
                supportsPrivacyZones,
                streamConnectionType,
                deviceId,
                unitId,
                directConnectionMayWork,
                directEndpoint,
                rtspDirectEndpoint,
                directUpstreamAudioEndpoint,
                vpnForcedDelayMs,
                cameraCalibrationInfo,
                hasLiveVideoFrameThumbnailUrl,
                liveVideoFrameThumbnailUrl,
                supportsFullDuplex,
                isDoorbellCamera,
                bufferForMobileRtspVpnStreamingInMs,
                bufferForMobileRtspDirectStreamingInMs,
                lastStreamingType,
                unableToConnect,
                supportsSeasonalOverlay,
                viewType,
                isNestCamera,
                thirdPartyDeviceID,
                supportsSavedClips,
                streamProtocol
                )
    }

    // Reads the calibration object's canCalibrateCamera flag and gives false when no calibration
    // info is set. The !! follows the null check because a mutable member property cannot be
    // smart-cast.
    fun supportsCameraCalibration(): Boolean {
        return cameraCalibrationInfo != null && cameraCalibrationInfo!!.canCalibrateCamera
    }

    // Volume adjustment counts only when the stored flag is set and both audio directions are
    // supported. For example, flag true, downstream true and upstream false gives false.
    fun supportsVolumeAdjustment(): Boolean {
        return supportsVolumeAdjustment && supportsTwoWayAudio()
    }

    // Two-way audio means both downstream and upstream audio are supported. Either one alone gives
    // false.
    fun supportsTwoWayAudio(): Boolean {
        return supportsDownStreamAudio && supportsUpstreamAudio
    }

    // Returns 0 because the item writes no file descriptors into the Parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in a fixed order, which Creator.createFromParcel reads back one for one.
    // Strings go through writeString, which also accepts null; booleans become 1 or 0 ints;
    // numbers are written directly. Moving, adding or removing a write without the matching read
    // shifts every later value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cameraSessionToken)
        out.writeString(cameraSessionTokenExpirationTimeUtc)
        out.writeInt(deviceId)
        out.writeInt(unitId)
        out.writeString(macAddress)
        out.writeString(cameraDescription)
        // The list is stored as its size followed by each preset's own serialized form, so the
        // reader knows how many presets to decode before the next field.
        out.writeInt(panTiltPresetItems.size)
        for (presetItem in panTiltPresetItems) {
            presetItem.writeToParcel(out, flags)
        }
        out.writeDouble(enhancedModeZoomThreshold)
        // Booleans are stored as ints, and the reader turns any nonzero value back into true.
        out.writeInt(if (isInEnhancedMode) 1 else 0)
        out.writeString(vpnEndpoint)
        out.writeString(vpnRtspEndpoint)
        out.writeString(vpnUpstreamAudioEndpoint)
        // Nullable objects get a presence flag: 0 alone means null, and 1 is followed by the
        // object's own serialized data.
        if (defaultUpstreamAudioVolume == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            defaultUpstreamAudioVolume!!.writeToParcel(out, flags)
        }
        out.writeString(login)
        out.writeString(password)
        out.writeInt(if (supportsEnhancedMode) 1 else 0)
        out.writeInt(if (supportsPanTilt) 1 else 0)
        out.writeInt(if (supportsRecordNow) 1 else 0)
        out.writeInt(if (supportsCenterCamera) 1 else 0)
        out.writeInt(if (supportsRtspStreaming) 1 else 0)
        out.writeInt(if (supportsMJpegStreaming) 1 else 0)
        out.writeInt(if (supportsMobileResolutionCommands) 1 else 0)
        out.writeInt(if (supportsDownStreamAudio) 1 else 0)
        out.writeInt(if (supportsUpstreamAudio) 1 else 0)
        // The raw private flag is written, not the derived value from supportsVolumeAdjustment(),
        // so the reader restores exactly what was stored.
        out.writeInt(if (supportsVolumeAdjustment) 1 else 0)
        out.writeInt(if (supportsPrivacyZones) 1 else 0)
        out.writeInt(if (supportsSeasonalOverlay) 1 else 0)
        out.writeInt(if (supportsFullDuplex) 1 else 0)

        // The enum is written by constant name after a presence flag and read back with valueOf,
        // which throws IllegalArgumentException for a name that no constant has.
        if (streamProtocol == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(streamProtocol!!.name)
        }

        // lastStreamingType is non-null, so its name is written with no presence flag.
        out.writeString(lastStreamingType.name)
        out.writeInt(streamConnectionType)
        out.writeInt(if (directConnectionMayWork) 1 else 0)
        out.writeString(directEndpoint)
        out.writeString(rtspDirectEndpoint)
        out.writeString(directUpstreamAudioEndpoint)
        out.writeInt(vpnForcedDelayMs)
        if (cameraCalibrationInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cameraCalibrationInfo!!.writeToParcel(out, flags)
        }

        // The stored flag and the URL are written separately, so the rebuilt item derives
        // hasLiveVideoFrameThumbnailUrl() the same way as the original.
        out.writeInt(if (hasLiveVideoFrameThumbnailUrl) 1 else 0)
        out.writeString(liveVideoFrameThumbnailUrl)
        out.writeInt(if (isDoorbellCamera) 1 else 0)
        out.writeInt(bufferForMobileRtspVpnStreamingInMs)
        out.writeInt(bufferForMobileRtspDirectStreamingInMs)
        out.writeInt(if (supportsWebRTC) 1 else 0)
        out.writeInt(if (isNestCamera) 1 else 0)
        out.writeString(thirdPartyDeviceID)
        out.writeInt(if (supportsSavedClips) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (shouldDisplayTimestamp) 1 else 0)
        out.writeInt(if (unableToConnect) 1 else 0)

        // viewType uses the same flag-then-name scheme as streamProtocol. It is the last value
        // written, and the reader ends with it as well.
        if (viewType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(viewType!!.name)
        }
    }

    // Rebuilds a CameraListItem from a Parcel by calling the primary constructor with each value
    // read. Android reaches this class through the CREATOR field in the companion object.
    class Creator : Parcelable.Creator<CameraListItem> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): CameraListItem {
            val cameraSessionToken = parcel.readString()
            val cameraSessionTokenExpirationTimeUtc = parcel.readString()
            val deviceId = parcel.readInt()
            val unitId = parcel.readInt()
            val macAddress = parcel.readString()
            val cameraDescription = parcel.readString()
            // Reads exactly presetCount presets, decoding each with PanTiltPreset.CREATOR, into a
            // list pre-sized to that count. A count of 0 gives an empty list, and reading moves
            // straight on to the zoom threshold.
            val presetCount = parcel.readInt()
            val panTiltPresetItems = ArrayList<PanTiltPreset>(presetCount)
            var index = 0
            while (index != presetCount) {
                panTiltPresetItems.add(PanTiltPreset.CREATOR.createFromParcel(parcel))
                index++
            }
            val enhancedModeZoomThreshold = parcel.readDouble()
            val isInEnhancedMode = parcel.readInt() != 0
            val vpnEndpoint = parcel.readString()
            val vpnRtspEndpoint = parcel.readString()
            val vpnUpstreamAudioEndpoint = parcel.readString()
            // Reads the presence flag first and reads the volume object only when the flag is
            // nonzero. parcelableCreator from kotlinx.parcelize looks up the
            // CameraVolumeInformation creator.
            val defaultUpstreamAudioVolume =
                if (parcel.readInt() == 0) null else parcelableCreator<CameraVolumeInformation>().createFromParcel(parcel)
            val login = parcel.readString()
            val password = parcel.readString()
            val supportsEnhancedMode = parcel.readInt() != 0
            val supportsPanTilt = parcel.readInt() != 0
            val supportsRecordNow = parcel.readInt() != 0
            val supportsCenterCamera = parcel.readInt() != 0
            val supportsRtspStreaming = parcel.readInt() != 0
            val supportsMJpegStreaming = parcel.readInt() != 0
            val supportsMobileResolutionCommands = parcel.readInt() != 0
            val supportsDownStreamAudio = parcel.readInt() != 0
            val supportsUpstreamAudio = parcel.readInt() != 0
            val supportsVolumeAdjustment = parcel.readInt() != 0
            val supportsPrivacyZones = parcel.readInt() != 0
            val supportsSeasonalOverlay = parcel.readInt() != 0
            val supportsFullDuplex = parcel.readInt() != 0
            // Reads the flag, then reads the name only when the flag is nonzero. The !! relies on
            // writeToParcel always writing a name after a nonzero flag.
            val streamProtocol =
                if (parcel.readInt() == 0) null else StreamProtocolEnum.valueOf(parcel.readString()!!)
            // No flag precedes this name, matching the unconditional write. valueOf throws if the
            // name matches no ConnectionTypeEnum constant.
            val lastStreamingType = ConnectionTypeEnum.valueOf(parcel.readString()!!)
            val streamConnectionType = parcel.readInt()
            val directConnectionMayWork = parcel.readInt() != 0
            val directEndpoint = parcel.readString()
            val rtspDirectEndpoint = parcel.readString()
            val directUpstreamAudioEndpoint = parcel.readString()
            val vpnForcedDelayMs = parcel.readInt()
            val cameraCalibrationInfo =
                if (parcel.readInt() == 0) null else CameraCalibrationInfo.CREATOR.createFromParcel(parcel)
            val hasLiveVideoFrameThumbnailUrl = parcel.readInt() != 0
            val liveVideoFrameThumbnailUrl = parcel.readString()
            val isDoorbellCamera = parcel.readInt() != 0
            val bufferForMobileRtspVpnStreamingInMs = parcel.readInt()
            val bufferForMobileRtspDirectStreamingInMs = parcel.readInt()
            val supportsWebRTC = parcel.readInt() != 0
            val isNestCamera = parcel.readInt() != 0
            val thirdPartyDeviceID = parcel.readString()
            val supportsSavedClips = parcel.readInt() != 0
            val enabled = parcel.readInt() != 0
            val shouldDisplayTimestamp = parcel.readInt() != 0
            val unableToConnect = parcel.readInt() != 0
            val viewType =
                if (parcel.readInt() == 0) null else VideoViewHolderTypeEnum.valueOf(parcel.readString()!!)
            // The arguments follow the primary constructor's positional order. streamProtocol
            // therefore arrives through the constructor parameter rather than setStreamProtocol,
            // and the two private flags are set directly.
            return CameraListItem(
                    cameraSessionToken,
                    cameraSessionTokenExpirationTimeUtc,
                    deviceId,
                    unitId,
                    macAddress,
                    cameraDescription,
                    panTiltPresetItems,
                    enhancedModeZoomThreshold,
                    isInEnhancedMode,
                    vpnEndpoint,
                    vpnRtspEndpoint,
                    vpnUpstreamAudioEndpoint,
                    defaultUpstreamAudioVolume,
                    login,
                    password,
                    supportsEnhancedMode,
                    supportsPanTilt,
                    supportsRecordNow,
                    supportsCenterCamera,
                    supportsRtspStreaming,
                    supportsMJpegStreaming,
                    supportsMobileResolutionCommands,
                    supportsDownStreamAudio,
                    supportsUpstreamAudio,
                    supportsVolumeAdjustment,
                    supportsPrivacyZones,
                    supportsSeasonalOverlay,
                    supportsFullDuplex,
                    streamProtocol,
                    lastStreamingType,
                    streamConnectionType,
                    directConnectionMayWork,
                    directEndpoint,
                    rtspDirectEndpoint,
                    directUpstreamAudioEndpoint,
                    vpnForcedDelayMs,
                    cameraCalibrationInfo,
                    hasLiveVideoFrameThumbnailUrl,
                    liveVideoFrameThumbnailUrl,
                    isDoorbellCamera,
                    bufferForMobileRtspVpnStreamingInMs,
                    bufferForMobileRtspDirectStreamingInMs,
                    supportsWebRTC,
                    isNestCamera,
                    thirdPartyDeviceID,
                    supportsSavedClips,
                    enabled,
                    shouldDisplayTimestamp,
                    unableToConnect,
                    viewType
            )
        }

        /**
         * Returns an array of nulls, which the Parcel framework fills when it reads arrays of
         * items.
         */
        override fun newArray(size: Int): Array<CameraListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
