/*
 * Builds the GetCameraInstallationInfo call. The constructor puts the camera name, install mode,
 * model name and the staging and recovery flags into the post data, and doParseXml hands the XML
 * reply to GetCameraInstallationInfoResponseParser. Recovery Wi-Fi fields are added only when a
 * triplet is given.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCameraInstallationInfoResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks what the app needs to install a camera of the given model under the given name: how to
 * reach it, the commands to send it and the networks it may join.
 */
public class GetCameraInstallationInfoRequest extends BaseTokenRequest<GetCameraInstallationInfoResponse> {

    public GetCameraInstallationInfoRequest(int customerId, String cameraName, int installationMode, String modelName,
                                            boolean pointToStaging, boolean isRecovering, Triplet<String, String, String> recoveryWifiInfo) {
        super(customerId);
        setPostData("CameraName", cameraName);
        // Numbers and booleans go as text, so the flags are sent as the words true and false.
        setPostData("InstallationMode", String.valueOf(installationMode));
        setPostData("ModelName", modelName);
        setPostData("PointToStaging", String.valueOf(pointToStaging));
        setPostData("IsRecovering", String.valueOf(isRecovering));
        // A null triplet sends no recovery Wi-Fi fields at all. A given triplet sends all three:
        // left as SSID, middle as BSSID and right as security. String.valueOf turns a null part
        // into the text null.
        if (recoveryWifiInfo != null) {
            setPostData("RecoveryWifiSsid", String.valueOf(recoveryWifiInfo.getLeft()));
            setPostData("RecoveryWifiBssid", String.valueOf(recoveryWifiInfo.getMiddle()));
            setPostData("RecoveryWifiSecurity", String.valueOf(recoveryWifiInfo.getRight()));
        }
    }

    @Override
    protected String getAction() {
        return "GetCameraInstallationInfo";
    }

    @Override
    protected GetCameraInstallationInfoResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCameraInstallationInfoResponseParser().parse(parser);
    }
}
