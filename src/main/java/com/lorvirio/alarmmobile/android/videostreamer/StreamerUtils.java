/*
 * Builds the audio and RTSP endpoint URLs for a camera, choosing the direct or VPN form by
 * endpoint type. Only the VPN form carries the URL-encoded session token, as a camera_id query
 * parameter.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StreamerUtils {

    public static String getUpstreamAudioEndpoint(String upstreamAudioDirectEndpoint,
            String upstreamAudioVpnEndpoint,
            String cameraSessionToken,
            StreamEndpointEnum streamEndpointEnum) {

        String audioEndPoint;

        // Every value other than DIRECT falls into default and gets the VPN endpoint; a null type
        // throws NullPointerException at the switch.
        switch (streamEndpointEnum) {

            default:
                // An endpoint with no '?' gets '?camera_id=' appended; one that already has a
                // query gets '&camera_id=' instead.
                String useAnd = upstreamAudioVpnEndpoint.contains("?") ? "&" : "?";
                audioEndPoint = upstreamAudioVpnEndpoint + useAnd + "camera_id=" + urlEncode(cameraSessionToken);
                break;

            case DIRECT:
                audioEndPoint = upstreamAudioDirectEndpoint;
                break;
        }

        return audioEndPoint;
    }



    public static String getRtspEndpointForCamera(String directRtspEndpoint, String vpnRtspEndpoint, String cameraSessionToken, StreamEndpointEnum endPointType) {

        String rtspEndpoint = "";

        switch (endPointType)
        {
            default:
                String use = vpnRtspEndpoint.contains("?") ? "&" : "?";
                rtspEndpoint = getRtspshUrl(vpnRtspEndpoint) + use + "camera_id=" + urlEncode(cameraSessionToken);
                break;

            case DIRECT:
                rtspEndpoint = getRtspshUrl(directRtspEndpoint);
        }

        return rtspEndpoint;

    }

    public static String getRtspshUrl(String rtspUrl) {
        return rtspUrl.startsWith("rtsp:") ? "rtspsh" + rtspUrl.substring(4) : rtspUrl;
    }

    private static String urlEncode(String str)
    {
        String retVal = "";

        try
        {
            // UTF-8 support is guaranteed on the Java platform, so the catch only turns a checked
            // exception into an unchecked one.
            retVal = URLEncoder.encode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Unsupported Encoding");
        }

        return retVal;
    }
}
