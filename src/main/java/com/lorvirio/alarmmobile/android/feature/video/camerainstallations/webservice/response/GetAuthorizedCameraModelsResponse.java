/*
 * Carries the camera model list from the server's reply, which stays empty until a setter replaces
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera models this account may install.
 */
public class GetAuthorizedCameraModelsResponse extends BaseResponse {
    private List<CameraModel> mCameraModelList = new ArrayList<>();

    public List<CameraModel> getCameraModelList() {
        // Hands out the stored list itself, so a caller's changes show in this response.
        return mCameraModelList;
    }

    public void setCameraModelList(List<CameraModel> cameraModelList) {
        mCameraModelList = cameraModelList;
    }
}
