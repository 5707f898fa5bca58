/*
 * Keeps per-customer and per-camera video settings in nested maps that fill lazily. Each of
 * getCameraSettingForCustomer, getCameraForMac and getCameraSettings creates and stores a missing
 * entry before returning it, so none of them returns null. The null checks in front of each map
 * also replace a map field that has become null. The live and continuous camera selections are
 * keyed by the model id last passed to setLastLiveCameraGroupSelectedId, so that call must come
 * before their setters.
 */
package com.lorvirio.alarmmobile.android.businessobject.video;

import java.util.HashMap;
import java.util.Map;

/**
 * The local video settings of every customer (system) of the account, saved as one JSON text.
 * Entries are created on first use.
 */
public class MultiCustomerCameraSettings {

    private Map<Integer, CustomerCameraSettings> customers = new HashMap<>();

    public CustomerCameraSettings getCameraSettingForCustomer(int customerId) {
        if (customers == null) {
            customers = new HashMap<>();
        }
        CustomerCameraSettings settings = customers.get(customerId);
        if (settings == null) {
            settings = new CustomerCameraSettings();
            customers.put(customerId, settings);
        }
        return settings;
    }

    /**
     * The settings of one customer: per camera (by MAC address) and the last selections of the
     * video screens.
     */
    public static class CustomerCameraSettings {

        private Map<String, Camera> cameras = new HashMap<>();
        private String lastLiveCameraGroupSelectedId;
        private boolean lastLiveCameraGroupIsTimeLapse;
        private Map<String, String> lastLiveCameraSelectedMacs = new HashMap<>();
        private Map<String, String> lastContinuousCameraSelectedMacs = new HashMap<>();
        /**
         * Stays -1 until setLastViewedCameraGroupId is called.
         */
        private long lastViewedCameraGroupId = -1;
        private Map<Long, String> lastViewCameraModelForEachGroup = new HashMap<>();

        public Camera getCameraForMac(String mac) {
            if (cameras == null) {
                cameras = new HashMap<>();
            }
            Camera camera = cameras.get(mac);
            if (camera == null) {
                camera = new Camera();
                cameras.put(mac, camera);
            }
            return camera;
        }

        /**
         * Selects the live video model (group) that later camera selections belong to.
         */
        public void setLastLiveCameraGroupSelectedId(String modelId, boolean isTimeLapse) {
            lastLiveCameraGroupSelectedId = modelId;
            lastLiveCameraGroupIsTimeLapse = isTimeLapse;
        }

        public String getLastLiveCameraSelectedMac(String modelId) {
            return lastLiveCameraSelectedMacs == null ? null : lastLiveCameraSelectedMacs.get(modelId);
        }

        /**
         * The key is the current group id, not a parameter. If no group has been selected the key
         * is null, which HashMap accepts, and getLastLiveCameraSelectedMac(null) reads that value
         * back.
         */
        public void setLastLiveCameraSelectedMac(String mac) {
            if (lastLiveCameraSelectedMacs == null) {
                lastLiveCameraSelectedMacs = new HashMap<>();
            }
            lastLiveCameraSelectedMacs.put(lastLiveCameraGroupSelectedId, mac);
        }

        public String getLastContinuousCameraSelectedMac(String modelId) {
            return lastContinuousCameraSelectedMacs == null ? null : lastContinuousCameraSelectedMacs.get(modelId);
        }

        /**
         * This is also keyed by lastLiveCameraGroupSelectedId. A live selection and a continuous
         * selection for the same model id are kept in separate maps under the same key.
         */
        public void setLastContinuousCameraSelectedMac(String mac) {
            if (lastContinuousCameraSelectedMacs == null) {
                lastContinuousCameraSelectedMacs = new HashMap<>();
            }
            lastContinuousCameraSelectedMacs.put(lastLiveCameraGroupSelectedId, mac);
        }

        public long getLastViewedCameraGroupId() {
            return lastViewedCameraGroupId;
        }

        public void setLastViewedCameraGroupId(long groupId) {
            lastViewedCameraGroupId = groupId;
        }

        /**
         * Returns the stored map itself, so changes made through it are kept in these settings.
         */
        public Map<Long, String> getLastViewCameraModelForEachGroup() {
            if (lastViewCameraModelForEachGroup == null) {
                lastViewCameraModelForEachGroup = new HashMap<>();
            }
            return lastViewCameraModelForEachGroup;
        }

        /**
         * Keeps the caller's map without copying it, so later changes to that map show here. A
         * null argument is replaced with an empty map on the next get.
         */
        public void setLastViewCameraModelForEachGroup(Map<Long, String> lastViewedCameraModelForGroup) {
            lastViewCameraModelForEachGroup = lastViewedCameraModelForGroup;
        }
    }

    /**
     * One camera's entry.
     */
    public static class Camera {

        private CameraSettings cameraSettings = new CameraSettings();

        public CameraSettings getCameraSettings() {
            if (cameraSettings == null) {
                cameraSettings = new CameraSettings();
            }
            return cameraSettings;
        }
    }
}
