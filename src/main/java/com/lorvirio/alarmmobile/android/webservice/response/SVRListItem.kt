/*
 * Describes an SVR in a camera list, with its recording status, associated cameras, playback URL
 * settings, supported speeds and proxy token data, built on CameraListItem. The overridden session
 * token expiry reads from one of two sources chosen by supportsOespSvrStreaming. Its setter writes
 * only a locally held copy. equals, hashCode and toString are written by hand over the constructor
 * properties and leave out both the local session expiry and any CameraListItem state.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class SVRListItem(val installDate: String?,
                  val isResponding: Boolean,
                  val associatedCameras: ArrayList<SVRAssociatedCameraListItem>,
                  val dynamicPlaybackUrlFormatStringMap: ArrayList<DynamicPlaybackUrlFormatStringMap>,
                  val playbackUrlDateTimeFormat: String?,
                  val playbackUrlTimeZoneInfo: String?,
                  val supportedPlaybackSpeeds: ArrayList<SupportedPlaybackSpeed>,
                  val truncateTimeline: Boolean,
                  val processingTimeSeconds: Int,
                  val supportsOespSvrStreaming: Boolean,
                  val proxyToken: HashMap<String, String>?,
                  private val proxyTokenExpirationTimeUtc: String?) : CameraListItem() {

    // Held here instead of in the base class; starts from the base class value.
    private var sessionTokenExpirationTimeUtc: String? = super.cameraSessionTokenExpirationTimeUtc

    /**
     * Only the local field is written. While supportsOespSvrStreaming is true, the getter returns
     * proxyTokenExpirationTimeUtc, so a value set here is not read back.
     * Which expiry is returned depends on the streaming mode: the proxy token expiry when
     * supportsOespSvrStreaming is true, otherwise the session token expiry.
     */
    override var cameraSessionTokenExpirationTimeUtc: String?
        get() = if (supportsOespSvrStreaming) {
            proxyTokenExpirationTimeUtc
        } else {
            sessionTokenExpirationTimeUtc
        }
        set(cameraSessionTokenExpirationTimeUtc) {
            sessionTokenExpirationTimeUtc = cameraSessionTokenExpirationTimeUtc
        }

    /**
     * Two items are equal when all twelve constructor properties match; the three lists are
     * compared element by element through ArrayList equality, and the proxy token map is compared
     * by its entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SVRListItem) return false

        if (installDate != other.installDate) return false
        if (isResponding != other.isResponding) return false
        if (associatedCameras != other.associatedCameras) return false
        if (dynamicPlaybackUrlFormatStringMap != other.dynamicPlaybackUrlFormatStringMap) return false
        if (playbackUrlDateTimeFormat != other.playbackUrlDateTimeFormat) return false
        if (playbackUrlTimeZoneInfo != other.playbackUrlTimeZoneInfo) return false
        if (supportedPlaybackSpeeds != other.supportedPlaybackSpeeds) return false
        if (truncateTimeline != other.truncateTimeline) return false
        if (processingTimeSeconds != other.processingTimeSeconds) return false
        if (supportsOespSvrStreaming != other.supportsOespSvrStreaming) return false
        if (proxyToken != other.proxyToken) return false
        if (proxyTokenExpirationTimeUtc != other.proxyTokenExpirationTimeUtc) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items share a hash. Each step
     * multiplies by 31 and adds the next field, with null giving 0 and booleans giving 1 or 0.
     */
    override fun hashCode(): Int {
        var result = installDate?.hashCode() ?: 0
        result = 31 * result + (if (isResponding) 1 else 0)
        result = 31 * result + associatedCameras.hashCode()
        result = 31 * result + dynamicPlaybackUrlFormatStringMap.hashCode()
        result = 31 * result + (playbackUrlDateTimeFormat?.hashCode() ?: 0)
        result = 31 * result + (playbackUrlTimeZoneInfo?.hashCode() ?: 0)
        result = 31 * result + supportedPlaybackSpeeds.hashCode()
        result = 31 * result + (if (truncateTimeline) 1 else 0)
        // Overflow wraps around in Int arithmetic and does not throw.
        result = 31 * result + processingTimeSeconds
        result = 31 * result + (if (supportsOespSvrStreaming) 1 else 0)
        result = 31 * result + (proxyToken?.hashCode() ?: 0)
        result = 31 * result + (proxyTokenExpirationTimeUtc?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property, including the proxy token map, but not the locally held
     * session expiry.
     */
    override fun toString(): String {
        return "SVRListItem(installDate=$installDate, isResponding=$isResponding, associatedCameras=$associatedCameras, dynamicPlaybackUrlFormatStringMap=$dynamicPlaybackUrlFormatStringMap, playbackUrlDateTimeFormat=$playbackUrlDateTimeFormat, playbackUrlTimeZoneInfo=$playbackUrlTimeZoneInfo, supportedPlaybackSpeeds=$supportedPlaybackSpeeds, truncateTimeline=$truncateTimeline, processingTimeSeconds=$processingTimeSeconds, supportsOespSvrStreaming=$supportsOespSvrStreaming, proxyToken=$proxyToken, proxyTokenExpirationTimeUtc=$proxyTokenExpirationTimeUtc)"
    }
}
