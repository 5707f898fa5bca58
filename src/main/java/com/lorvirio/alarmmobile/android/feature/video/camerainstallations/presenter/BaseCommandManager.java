/*
 * Holds the shared state for sending a list of wireless camera install commands to a camera at a
 * known IP and port. Subclasses supply the URI prefix, the connection check and sendCalls, which
 * runs the command at an index and returns an ActionToTake. The CommandListener receives those
 * actions and ping results. Before a call, getFullUri joins prefix, IP, port and the command path,
 * and getFormattedPayload fills $*name*$ wildcards in a payload with values from the provisioner's
 * current item.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;
import java.util.Map;

public abstract class BaseCommandManager {
    protected List<WirelessCameraInstallCommand> mCommandList;
    /**
     * Maps a provisioning enum id to the wildcard name used in payloads; the same id is the key
     * passed to WifiProvisionItem.getItem.
     */
    protected Map<Integer, String> mProvisionEnumToPayloadWildcardMap;
    protected WifiProvisioner mProvisioner;
    protected CommandListener mCommandListener;

    /**
     * Read only by getFullUri, which takes its IP and port at each call.
     */
    private PotentialConnectionInfo mPotentialConnectionInfo;

    public BaseCommandManager(List<WirelessCameraInstallCommand> commands,
                              Map<Integer, String> provisionEnumToPayloadWildcardMap,
                              CommandListener commandListener,
                              WifiProvisioner provisioner,
                              PotentialConnectionInfo potentialConnectionInfo) {
        mCommandList = commands;
        mProvisionEnumToPayloadWildcardMap = provisionEnumToPayloadWildcardMap;
        mProvisioner = provisioner;
        mCommandListener = commandListener;
        mPotentialConnectionInfo = potentialConnectionInfo;
    }

    public interface WifiProvisioner {
        WifiProvisionItem getWifiProvisionItem();
    }

    public interface CommandListener {
        void handleCommandResponse(ActionToTake actionToTake);
        void canPingCamera(Boolean canCamPing);
    }

    protected abstract String getUriPrefix();
    protected abstract boolean hasConnection(boolean isFirstTime, PotentialConnectionInfo potentialConnectionInfo);
    protected abstract ActionToTake sendCalls(int commandIndex);

    /**
     * Returns the uri of the configure command.
     */
    protected String getFullUri(WirelessCameraInstallCommand command) {
        // Result is prefix + IP + ":" + port + command path with no separator added, so the prefix
        // and the command path must carry any slashes the URI needs.
        return getUriPrefix() + mPotentialConnectionInfo.getIp() + ":" +
                mPotentialConnectionInfo.getPort() + command.getUri();
    }

    /**
     * Takes the payload, and replaces the wildcard strings with their actual values.
     */
    protected String getFormattedPayload(String payload) {
        // A null payload comes back as an empty string, so callers never receive null.
        if (payload == null) {
            return "";
        }

        // The provision item is fetched once per call; if it is null, the payload is returned with
        // its wildcards left in place.
        WifiProvisionItem wifiProvisionItem = mProvisioner.getWifiProvisionItem();

        if (wifiProvisionItem != null) {
            // For a map entry 3 to "pass", each "$*pass*$" in the payload becomes the item's value
            // for id 3; replace changes every occurrence, and wildcards not in the payload are
            // skipped.
            for (Integer enumId : mProvisionEnumToPayloadWildcardMap.keySet()) {
                String wildcardString = getWildcardString(mProvisionEnumToPayloadWildcardMap.get(enumId));
                if (payload.contains(wildcardString)) {
                    String replacement = wifiProvisionItem.getItem(enumId);

                    // A missing value is logged and the wildcard is replaced by an empty string
                    // rather than left in the payload.
                    if (replacement == null) {
                        BaseLogger.w("no replacement value found for the wildcard: " + wildcardString +
                                ", to replace in the payload");
                        replacement = "";
                    }
                    payload = payload.replace(wildcardString, replacement);
                }
            }
        }

        return payload;
    }

    private String getWildcardString(String wildcard) {
        // For example, the name "pass" becomes "$*pass*$".
        return "$*" + wildcard + "*$";
    }

    /**
     * Does nothing in this class; subclasses may override it to stop calls still in progress.
     */
    protected void cancelRequests() {

    }

    /**
     * Result of one command step for the CommandListener: an action code, a result string, and
     * whether to show the invalid-response error page.
     */
    public static class ActionToTake {
        private int action;
        private String mResultString;
        /**
         * The constructor always overwrites this initial false with its argument.
         */
        private boolean mShowInvalidResponseErrorPage = false;

        public ActionToTake(int action, String resultString, boolean showInvalidResponseErrorPage) {
            this.action = action;
            mResultString = resultString;
            mShowInvalidResponseErrorPage = showInvalidResponseErrorPage;
        }

        public int getAction() {
            return action;
        }

        public String getResultString() {
            return mResultString;
        }

        public boolean isShowInvalidResponseErrorPage() {
            return mShowInvalidResponseErrorPage;
        }
    }
}
