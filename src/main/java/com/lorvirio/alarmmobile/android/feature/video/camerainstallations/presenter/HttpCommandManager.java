/*
 * Runs camera install commands over HTTP, one list entry per call to sendCalls. Each call returns
 * an ActionToTake holding the command's action, the response body and a flag set when the response
 * code is not among the command's valid codes. For ADC cameras, a 401 on a URL containing a
 * deprecated command name is resent once with the mapped replacement. hasConnection checks that a
 * camera is reachable with a plain GET on its IP and port. All requests go through a helper that
 * the factory builds from the given OkHttpClient, and cancelRequests also cancels that helper's
 * requests.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpCommandManager extends BaseCommandManager {
    /**
     * Decides whether the 401 fallback applies; only ADC cameras use it.
     */
    private CameraTypeEnum mCameraType;
    // Certain commands on the ADC camera have been deprecated. On a 401 response,
    // a command found in this map is retried with its mapped replacement
    private Map<String, String> mDeprecatedCommands;

    private HttpCommandManagerHelper mHttpCommandManagerHelper;

    public HttpCommandManager(List<WirelessCameraInstallCommand> commandList, Map<Integer, String> credentials, CommandListener commandListener, WifiProvisioner wifiProvisioner, OkHttpClient httpClient, CameraTypeEnum cameraTypeEnum, PotentialConnectionInfo potentialConnectionInfo) {
        // Delegates with a default factory; the second constructor lets callers supply the factory
        // that builds the HTTP helper.
        this(commandList, credentials, commandListener, wifiProvisioner, httpClient, cameraTypeEnum, potentialConnectionInfo,
                new InstallationCommandManagerFactory());
    }


    public HttpCommandManager(List<WirelessCameraInstallCommand> commandList, Map<Integer, String> credentials, CommandListener commandListener, WifiProvisioner wifiProvisioner, OkHttpClient httpClient, CameraTypeEnum cameraTypeEnum, PotentialConnectionInfo potentialConnectionInfo,
                              InstallationCommandManagerFactory installationCommandManagerFactory) {
        super(commandList, credentials, commandListener, wifiProvisioner, potentialConnectionInfo);
        this.mCameraType = cameraTypeEnum;
        this.mHttpCommandManagerHelper = installationCommandManagerFactory.makeHttpCommandManagerHelper(httpClient);
        // Filled with two entries here and only read afterwards.
        mDeprecatedCommands = new HashMap<>();
        mDeprecatedCommands.put("getparam_cache.cgi", "getparam_ap.cgi");
        mDeprecatedCommands.put("setparam.cgi", "setparam_ap.cgi");
    }

    @Override
    protected ActionToTake sendCalls(int commandIndex) {

        int callCount = commandIndex;

        // An index past the end yields action -10 with an empty body and the invalid flag unset.
        if (callCount >= mCommandList.size()) {
            return new ActionToTake(-10, "", false);
        }

        WirelessCameraInstallCommand command = mCommandList.get(callCount);

        int action = command.getCommandAction();
        // Action 0 is sent directly, and 5, 6 and 7 go through sendHttpCallAndLogResponse, which
        // returns sendHttpCall's result. Any other action yields -11 with an empty body.
        switch (action) {
            case 0:
                return sendHttpCall(command, action);
            case 5:
            case 6:
            case 7:
                return sendHttpCallAndLogResponse(command, action);
            default:
                return new ActionToTake(-11, "", false);
        }
    }

    private ActionToTake sendHttpCallAndLogResponse(WirelessCameraInstallCommand command, int action) {
        ActionToTake actionToTake = sendHttpCall(command, action);
        return actionToTake;
    }

    private ActionToTake sendHttpCall(WirelessCameraInstallCommand command, int action) {
        // The URI and payload are built by base-class helpers from the command's fields.
        String urlString = getFullUri(command);
        ArrayList<Integer> validResponsecodes = command.getValidResponseTypes();
        String payload = getFormattedPayload(command.getPayload());
        RequestTypeEnum requestTypeEnum = command.getRequestType();
        Response response = mHttpCommandManagerHelper.sendCommand(urlString, payload, requestTypeEnum);

        // A null response is treated as code 0, see buildActionToTakeForNullResponse.
        if (response == null) {
            return buildActionToTakeForNullResponse(action, "", validResponsecodes);
        }

        int responseCode = response.code();

        // The URL is rewritten for the first map key it contains, and the loop then stops. For
        // example, a URL containing setparam.cgi is resent with setparam_ap.cgi. The first
        // response is closed before the resend.
        if (responseCode == 401 && mCameraType == CameraTypeEnum.ADC) {
            for (Map.Entry<String, String> deprecatedCommand : mDeprecatedCommands.entrySet()) {
                if (urlString.contains(deprecatedCommand.getKey())) {
                    String newUri = replaceAndLogUrl(urlString, deprecatedCommand.getKey(), deprecatedCommand.getValue());
                    response.close();
                    response = mHttpCommandManagerHelper.sendCommand(newUri, payload, requestTypeEnum);

                    if (response == null) {
                        return buildActionToTakeForNullResponse(action, "", validResponsecodes);
                    }

                    responseCode = response.code();
                    break;
                }
            }
        }

        String responseBody = mHttpCommandManagerHelper.getResultStringFromResponse(response);

        // Checked against the final code, so a 401 followed by a 200 on the retry counts as valid
        // when 200 is listed.
        boolean invalidResponseCode = !(command.getValidResponseTypes().contains(responseCode));

        if (invalidResponseCode) {
            BaseLogger.e("invalid responseCode from camera: " + responseCode);
        }

        return new ActionToTake(action, responseBody, invalidResponseCode);
    }

    private String replaceAndLogUrl(String originalUrl, String oldUrl, String newUrl) {
        // Replace the deprecated command with its replacement
        String sanitizedCommand = originalUrl.replace(oldUrl, newUrl);

        return sanitizedCommand;
    }

    /**
     * A missing response counts as valid only when the command lists 0 among its valid codes; the
     * body is then whatever payload is passed, an empty string at both call sites.
     */
    private ActionToTake buildActionToTakeForNullResponse(int action, String payload, ArrayList<Integer> validResponsecodes) {
        BaseLogger.e("camera command response is null");
        boolean invalidResponseCode = !(validResponsecodes.contains(0));
        return new ActionToTake(action, payload, invalidResponseCode);
    }


    @Override
    protected boolean hasConnection(boolean isFirstTime, PotentialConnectionInfo potentialConnectionInfo) {
        BaseLogger.d(String.format("In hasConnection isFirstTime = %s ip = %s port = %s", isFirstTime, potentialConnectionInfo.getIp(), potentialConnectionInfo.getPort()));
        if (!isFirstTime) {
            try {
                BaseLogger.d(String.format("In hasConnection isFirstTime = %s ip = %s port = %s sleeping for 3 seconds", isFirstTime, potentialConnectionInfo.getIp(), potentialConnectionInfo.getPort()));
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                BaseLogger.e("In hasConnection InterruptedException" + e.getMessage());
                return false;
            }
        }

        BaseLogger.d(String.format("In hasConnection isFirstTime = %s ip = %s port = %s running connection", isFirstTime, potentialConnectionInfo.getIp(), potentialConnectionInfo.getPort()));
        String urlString = null;
        try {
            urlString = getUriPrefix() + potentialConnectionInfo.getIp() + ":" + potentialConnectionInfo.getPort();

            Response response = mHttpCommandManagerHelper.sendCommand(urlString, "", RequestTypeEnum.GET);

            if (response != null) {
                response.close();
            }

            if (response != null && response.code() == 200) {
                BaseLogger.d("success response from: " + urlString);
                return true;
            }
        } catch (Exception e) {
            BaseLogger.e(e, "Error occurred while making a connection to the url: " + urlString);
        }
        return false;
    }

    @Override
    protected void cancelRequests() {
        // Cancels the base class's work first, then any HTTP requests the helper has in flight.
        super.cancelRequests();
        mHttpCommandManagerHelper.cancelRequests();
    }

    @Override
    public String getUriPrefix() {
        // Used in hasConnection to build the probe URL.
        return "http://";
    }

}
