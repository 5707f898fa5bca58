/*
 * SD-card playback settings, plus the builder that turns them into RTSP stream properties.
 * buildRtspStreamProperties calls buildRtspUrl twice: once for the VPN endpoint from the proxy
 * template and once for the direct endpoint from the direct template. Each URL is made by swapping
 * the scheme, substituting the placeholders listed in the format-string map and attaching that
 * endpoint's buffer. Every input the builder reads (both templates, the placeholder list, the date
 * pattern and the time zone) must be set before it runs.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.webservice.response.DynamicPlaybackUrlFormatStringMap;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SDCardRecordingProperties extends ContinuousRecordingProperties
{
    private String mDynamicDirectUrlForSDCardPlayback;
    private String mDynamicProxyUrlForSDCardPlayback;

    /**
     * Passed unchanged into RtspStreamProperties alongside both URLs.
     */
    private boolean sdCardDirectConnectionMayWork;

    /**
     * Each entry pairs a placeholder key (SPEED, START_TIME or another) with the literal text to
     * replace in the URL templates. A null text leaves that placeholder untouched.
     */
    private ArrayList<DynamicPlaybackUrlFormatStringMap> mDynamicPlaybackUrlFormatStrings;

    private List<SupportedPlaybackSpeed> mSupportedPlaybackSpeeds;

    /**
     * The forced delay goes into RtspStreamProperties once, whereas the two buffers below are
     * attached to each endpoint URL separately.
     */
    private int mForcedDelayForSdCardVpnInMs;
    private int mBufferForSdCardRtspVpnStreamingInMs;
    private int mBufferForSdCardRtspDirectStreamingInMs;

    private String mSessionTokenExpirationTimeUtc;
    /**
     * A SimpleDateFormat pattern, applied with Locale.US and read in the zone named by
     * mPlaybackUrlTimeZone.
     */
    private String mPlaybackUrlDateTimeFormat;
    /**
     * A Java time zone ID; TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
     */
    private String mPlaybackUrlTimeZone;

    public String getDynamicDirectUrlForSDCardPlayback()
    {
        return mDynamicDirectUrlForSDCardPlayback;
    }

    public void setDynamicDirectUrlForSDCardPlayback(String dynamicDirectUrlForSDCardPlayback)
    {
        mDynamicDirectUrlForSDCardPlayback = dynamicDirectUrlForSDCardPlayback;
    }

    public String getDynamicProxyUrlForSDCardPlayback()
    {
        return mDynamicProxyUrlForSDCardPlayback;
    }

    public void setDynamicProxyUrlForSDCardPlayback(String dynamicProxyUrlForSDCardPlayback)
    {
        mDynamicProxyUrlForSDCardPlayback = dynamicProxyUrlForSDCardPlayback;
    }

    public boolean getSdCardDirectConnectionMayWork()
    {
        return sdCardDirectConnectionMayWork;
    }

    public void setSdCardDirectConnectionMayWork(boolean sdCardDirectConnectionMayWork)
    {
        this.sdCardDirectConnectionMayWork = sdCardDirectConnectionMayWork;
    }

    public ArrayList<DynamicPlaybackUrlFormatStringMap> getDynamicPlaybackUrlFormatStrings()
    {
        return mDynamicPlaybackUrlFormatStrings;
    }

    public void setDynamicPlaybackUrlFormatStrings(ArrayList<DynamicPlaybackUrlFormatStringMap> dynamicPlaybackUrlFormatStrings)
    {
        mDynamicPlaybackUrlFormatStrings = dynamicPlaybackUrlFormatStrings;
    }

    public List<SupportedPlaybackSpeed> getSupportedPlaybackSpeeds()
    {
        return mSupportedPlaybackSpeeds;
    }

    public void setSupportedPlaybackSpeeds(List<SupportedPlaybackSpeed> supportedPlaybackSpeeds)
    {
        mSupportedPlaybackSpeeds = supportedPlaybackSpeeds;
    }

    public int getForcedDelayForSdCardVpnInMs()
    {
        return mForcedDelayForSdCardVpnInMs;
    }

    public void setForcedDelayForSdCardVpnInMs(int forcedDelayForSdCardVpnInMs)
    {
        mForcedDelayForSdCardVpnInMs = forcedDelayForSdCardVpnInMs;
    }

    public int getBufferForSdCardRtspVpnStreamingInMs()
    {
        return mBufferForSdCardRtspVpnStreamingInMs;
    }

    public void setBufferForSdCardRtspVpnStreamingInMs(int bufferForSdCardRtspVpnStreamingInMs)
    {
        mBufferForSdCardRtspVpnStreamingInMs = bufferForSdCardRtspVpnStreamingInMs;
    }

    public int getBufferForSdCardRtspDirectStreamingInMs()
    {
        return mBufferForSdCardRtspDirectStreamingInMs;
    }

    public void setBufferForSdCardRtspDirectStreamingInMs(int bufferForSdCardRtspDirectStreamingInMs)
    {
        mBufferForSdCardRtspDirectStreamingInMs = bufferForSdCardRtspDirectStreamingInMs;
    }

    public String getSessionTokenExpirationTimeUtc()
    {
        return mSessionTokenExpirationTimeUtc;
    }

    public void setSessionTokenExpirationTimeUtc(String sessionTokenExpirationTimeUtc)
    {
        mSessionTokenExpirationTimeUtc = sessionTokenExpirationTimeUtc;
    }

    public String getPlaybackUrlDateTimeFormat()
    {
        return mPlaybackUrlDateTimeFormat;
    }

    public void setPlaybackUrlDateTimeFormat(String playbackUrlDateTimeFormat)
    {
        mPlaybackUrlDateTimeFormat = playbackUrlDateTimeFormat;
    }

    public String getPlaybackUrlTimeZone()
    {
        return mPlaybackUrlTimeZone;
    }

    public void setPlaybackUrlTimeZone(String playbackUrlTimeZone)
    {
        mPlaybackUrlTimeZone = playbackUrlTimeZone;
    }

    /**
     * Both endpoints receive the same start date and speed, so their URLs differ only in the base
     * template and the buffer.
     */
    public RtspStreamProperties buildRtspStreamProperties(Date utcStartDate, SupportedPlaybackSpeed utcStopTime, Identifier identifierForUser)
    {

        return new RtspStreamProperties(
                buildRtspUrl(StreamEndpointEnum.VPN, utcStartDate, utcStopTime),
                buildRtspUrl(StreamEndpointEnum.DIRECT, utcStartDate, utcStopTime),
                getSdCardDirectConnectionMayWork(),
                getForcedDelayForSdCardVpnInMs(),
                identifierForUser,
                false);
    }

    private EndPointUrl buildRtspUrl(StreamEndpointEnum endpointEnum, Date utcStartDate, SupportedPlaybackSpeed utcStopTime){

        String base = (endpointEnum == StreamEndpointEnum.DIRECT
                ? getDynamicDirectUrlForSDCardPlayback()
                : getDynamicProxyUrlForSDCardPlayback())
                .replace("rtsp://", "rtspsh://");

        // Each placeholder is substituted into the URL built so far
        for (DynamicPlaybackUrlFormatStringMap playbackUrlFormatString : getDynamicPlaybackUrlFormatStrings())
        {
            // Entries are applied in list order to the URL built so far. String.replace swaps
            // every literal occurrence, so a placeholder repeated in the template is filled each
            // time.
            switch(playbackUrlFormatString.getPlaybackUrlEnumKey())
            {
                case SPEED:
                {
                    if (playbackUrlFormatString.getPlaybackUrlEnumFormatString() != null)
                    {
                        base = base.replace(
                                playbackUrlFormatString.getPlaybackUrlEnumFormatString(),
                                utcStopTime.getPlaybackUrlRepresentation()
                        );
                    }
                    break;
                }
                case START_TIME:
                {
                    // A new formatter is made for each entry, using the configured pattern and
                    // zone. The Date is an instant, so only the zone decides the wall-clock text.
                    // Example: with pattern "HHmmss" and zone "UTC", an instant five seconds after
                    // midnight UTC becomes "000005".
                    SimpleDateFormat dateFormat = new SimpleDateFormat(getPlaybackUrlDateTimeFormat(), Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getPlaybackUrlTimeZone()));

                    if (playbackUrlFormatString.getPlaybackUrlEnumFormatString() != null)
                    {
                        base = base.replace(
                                playbackUrlFormatString.getPlaybackUrlEnumFormatString(),
                                dateFormat.format(utcStartDate)
                        );
                    }
                    break;
                }
                case UNKNOWN:
                {
                    // Unknown keys are only logged, and their placeholder text stays in the URL
                    // unchanged.
                    BaseLogger.e("Unexpected DynamicPlaybackUrlEnum. Key is: " + playbackUrlFormatString.getPlaybackUrlEnumKey());
                    break;
                }
                // Keys other than the three handled here are skipped silently.
                default:
                    break;
            }
        }

        // The buffer is chosen per endpoint: DIRECT takes the direct streaming buffer, and every
        // other endpoint takes the VPN one.
        int forceStartDelay;

        if (endpointEnum == StreamEndpointEnum.DIRECT)
        {
            forceStartDelay = getBufferForSdCardRtspDirectStreamingInMs();
        }
        else
        {
            forceStartDelay = getBufferForSdCardRtspVpnStreamingInMs();
        }

        return new EndPointUrl(endpointEnum, base, forceStartDelay);
    }
}
