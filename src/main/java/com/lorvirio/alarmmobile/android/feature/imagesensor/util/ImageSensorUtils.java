/*
 * Static helpers for the image sensor screens. They decide whether peek-in controls apply, using
 * permission checks from a fresh MultiSystemAccessManager and the camera list response cached on
 * AlarmApplication. They also read the gallery time frame filter from default shared preferences,
 * start an event image download into an ImageView, parse uploaded frame lists, and work out upload
 * figures. No state is kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

public class ImageSensorUtils {

    /**
     * The read-permission check runs first, and && short-circuits it, so the camera list is only
     * scanned when permission holds; a null list throws once it is scanned.
     */
    public static boolean showPeekInButton(ArrayList<ImageSensorCameraItem> cameraList) {
        return new MultiSystemAccessManager().hasSufficientPermissions(new ImageSensorPeekInReadPermissionChecker()) && getPeekableCameras(cameraList).size() > 0;
    }

    /**
     * Returns a new list in input order with each camera that supports peek-in now, peek-in on
     * motion, or both; an empty input gives an empty list.
     */
    public static ArrayList<ImageSensorCameraItem> getPeekableCameras(ArrayList<ImageSensorCameraItem> cameraList) {
        ArrayList<ImageSensorCameraItem> peekableCameras = new ArrayList<>();
        for (ImageSensorCameraItem camera : cameraList) {
            if(camera.supportsPeekInNow() || camera.supportsPeekInMotion()) {
                peekableCameras.add(camera);
            }
        }
        return peekableCameras;
    }

    /**
     * Works from the cached camera list response, returning false when no response is cached or it
     * has no item list, before delegating to the list overload.
     */
    public static boolean showPeekInButton(AlarmApplication application) {
        GetImageSensorCameraListResponse response = application.getCachedResponse(GetImageSensorCameraListResponse.class);
        if (response != null && response.getImageSensorCameraItems() != null) {
            return showPeekInButton(response.getImageSensorCameraItems());
        }
        return false;
    }

    /**
     * Requesting a peek needs the write checker, while showing the button only needs the read
     * checker.
     */
    public static boolean canRequestPeekIn() {
        return new MultiSystemAccessManager().hasSufficientPermissions(new ImageSensorPeekInWritePermissionChecker());
    }

    /**
     * True only when a response is cached and its camera list has at least one item; this expects
     * the cached response to carry a non-null list.
     */
    public static boolean hasImageSensors(AlarmApplication application) {
        GetImageSensorCameraListResponse response = application.getCachedResponse(GetImageSensorCameraListResponse.class);
        return response != null && response.getImageSensorCameraItems().size() > 0;
    }

    public static boolean hasCameraThatSupportsImageUpload(AlarmApplication application) {
        GetImageSensorCameraListResponse response = application.getCachedResponse(GetImageSensorCameraListResponse.class);
        if (response != null && response.getImageSensorCameraItems().size() > 0) {
            ArrayList<ImageSensorCameraItem> cameras = response.getImageSensorCameraItems();
            // Stops at the first camera that supports image upload, so the loop ends early once
            // one matches.
            for (ImageSensorCameraItem camera : cameras) {
                if (camera.supportsImageUpload()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The filter is stored as a string preference and parsed to an int; when the key is absent,
     * the default is LAST_25_EVENTS's value as text, and a non-numeric stored string throws
     * NumberFormatException.
     */
    public static int getTimeFrameTypeFromSharedPref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value = Integer.parseInt(prefs.getString("gallery_time_frame_filter",
                Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())));
        return value;
    }

    public static void loadImage(AlarmFragment alarmFragment, long eventId, int eventItemIndex, BrandedProgressBar brandedProgressBar, ImageView imageSensorImageView, boolean isThumbnail) {
        // Builds the event image URL from the selected customer, event id, item index and
        // thumbnail flag, ties the download to the fragment, shows the stub drawable and progress
        // bar while loading, then cross-fades into the view.
        alarmFragment.getAlarmApplication().getUrlBuilder().getImageSensorEventUrl(alarmFragment.getSelectedCustomerId(), eventId, eventItemIndex, isThumbnail)
                .downloadDrawableWith(alarmFragment)
                .placeholder(R.drawable.image_sensor_stub)
                .loadingViews(brandedProgressBar)
                .crossFade()
                .into(imageSensorImageView);
    }

    public static int[] getUploadedFrame (String uploadedFramString, int frameCount) {
        int[] uploadedFrames;
        // With a null or empty string and frameCount 3 the result is {1, 2, 3}; a negative
        // frameCount throws when the array is made.
        if (BaseStringUtils.isNullOrEmpty(uploadedFramString)) {
            // No list given: frames are numbered 1..frameCount
            uploadedFrames =  new int[frameCount];
            int i;
            for (i=0; i < frameCount; i++) {
                uploadedFrames[i] = i + 1;
            }
        } else {
            // "2,5,7" gives {2, 5, 7}; Integer.parseInt does not trim, so "2, 5" throws
            // NumberFormatException.
            String uploadStringArray[] = uploadedFramString.split(",");
            uploadedFrames = new int[uploadStringArray.length];
            for (int i = 0; i < uploadStringArray.length; i++) {
                uploadedFrames[i] = Integer.parseInt(uploadStringArray[i]);
            }
        }
        return uploadedFrames;
    }

    public static int getUploadPercentage(int numberOfUploads, int totalUploads) {
        int percentage = 0;
        if (totalUploads != 0) {
            // Integer division truncates, so 1 of 3 uploads gives 33; the zero check keeps a zero
            // total from dividing and returns 0.
            percentage = (numberOfUploads * 100) / totalUploads;
        }
        return percentage;
    }

    public static int getRemainingTotalUploads(GetImageSensorCameraListResponse imageSensorCameraListResponse) {
        int remainingUploads = 0;
        if (imageSensorCameraListResponse != null) {
            // Remaining cell uploads plus unused broadband quota: 4 cell left with 10 broadband
            // total and 3 used gives 4 + (10 - 3) = 11; a null response gives 0.
            remainingUploads = imageSensorCameraListResponse.getRemainingImageUploadsCell() + (imageSensorCameraListResponse.getTotalUploadsBroadband() - imageSensorCameraListResponse.getNumberOfImageUploadsBroadband()) ;
        }
        return remainingUploads;
    }
}
