package com.lorvirio.alarmmobile.android.feature.video.svr.model;

import com.lorvirio.alarmmobile.android.webservice.response.SVRListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Representation of the SVR list (contains the list of SvrModels)
 */
public class SVRListModel {
    /**
     * Cameras of all SVRs are treated as one combined list, taken SVR by SVR in this order;
     * combined positions index into it.
     */
    private List<SVRModel> mSVRModelList;

    public SVRListModel(List<SVRListItem> svrList) {
        updateListModel(svrList);
    }

    // update the list model with a new list of svrs
    private void updateListModel(List<SVRListItem> svrList) {
        // Each call builds a new list and drops the old one. An empty input gives no SVRs, so the
        // count is 0 and every lookup returns null.
        mSVRModelList = new ArrayList<>();
        for (SVRListItem item : svrList) {
            mSVRModelList.add(new SVRModel(item));
        }
    }

    public List<String> getCamerasList() {
        List<String> camerasList = new ArrayList<>();
        for (SVRModel svr : mSVRModelList) {
            // This order must match the position arithmetic in getSVRAndCameraPositionAtPosition,
            // so list rows map to the right SVR.
            camerasList.addAll(svr.getCameraNames());
        }

        return camerasList;
    }

    public int getNumberOfCameras() {
        int numCameras = 0;
        for (SVRModel svr : mSVRModelList) {
            numCameras += svr.getNumberOfCameras();
        }

        return numCameras;
    }

    /**
     * get the index of cameras for a specific svr
     * @param svrId the Id of the SVR to get the index from
     * @param cameraId the Id of the Camera to get the index from
     * @return a pair of the SVR and Camera Index for the current feature
     * in case of error a null pair will be returned.
     */

    public ImmutablePair<SVRModel,Integer> getSVRAndCameraPositionWithId(int svrId, int cameraId) {

        // Ids must be positive; zero or negative ids return null without scanning.
        if (svrId <= 0 || cameraId <= 0) {
            return null;
        }

        int indexUntilPreviousSVR = 0;

        for (int i = 0, size = mSVRModelList.size(); i < size; i++) {

            int totalCamerasInSvr = mSVRModelList.get(i).getNumberOfCameras();
            SVRModel svrModel = mSVRModelList.get(i);
            if(svrModel.getSVRId() == svrId) {
                int cameraIndex = svrModel.selectCameraWithId(cameraId);

                if (cameraIndex >= 0) {
                    // The Integer is the combined position, not the index within the SVR. With
                    // SVRs of 3 and 2 cameras, the second camera of the second SVR gives 3 + 1 =
                    // 4.
                    return new ImmutablePair<>(svrModel, indexUntilPreviousSVR + cameraIndex);
                }
            } else {
                indexUntilPreviousSVR += totalCamerasInSvr;
            }

        }

        // we didn't find any that matched.
        return null;
    }

    /**
     * this will allow us to see what SVR and camera on the svr was selected.
     * it will basically keep an internal sum of all the camera, making a big ordered list of cameras
     * and it will return the individual Index number, camera index within the SVR and the SVR Model
     * based on the position selected.
     * @param index the position in the combined camera list
     */
    public ImmutablePair<SVRModel,Integer> getSVRAndCameraPositionAtPosition(int index) {

        int indexUntilPreviousSVR = 0;

        for (int i = 0, size = mSVRModelList.size(); i < size; i++) {

            int totalCamerasInSvr = mSVRModelList.get(i).getNumberOfCameras();
            // With SVRs of 3 and 2 cameras, index 4 maps to the second SVR, camera 1. Negative or
            // too-large indexes return null, and an SVR with no cameras never matches.
            if (index >= indexUntilPreviousSVR && index < indexUntilPreviousSVR + totalCamerasInSvr) {
                BaseLogger.d("Selected SVR position: " + i);
                return new ImmutablePair<>(mSVRModelList.get(i), index - indexUntilPreviousSVR);
            }

            indexUntilPreviousSVR += totalCamerasInSvr;
        }

        // we didn't find any that matched.
        return null;
    }

}
