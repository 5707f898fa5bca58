/*
 * Lets DiffUtil compare two snapshots of the camera installation list, which has a header row, one
 * row per camera and a footer row. Row positions map to cameras by subtracting one. With three
 * cameras the list has five rows and the footer sits at position 4. Header and footer content
 * changes are not computed here; the caller passes them in as two flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;

import java.util.List;
import java.util.Objects;

/**
 * Tells the installation progress list which rows changed: the header (row 0), one row per
 * installing camera (matched by identifier), and the footer (last row).
 */
public class ConfigureCameraDiffCallback extends DiffUtil.Callback {

    private final List<SharedInstallingCamera> mOldCameras;
    private final List<SharedInstallingCamera> mNewCameras;
    /**
     * Supplied by the caller, because the header and footer hold no camera data for this class to
     * compare.
     */
    private final boolean mAreHeadersSame;
    private final boolean mAreFootersSame;

    public ConfigureCameraDiffCallback(List<SharedInstallingCamera> oldCameras, List<SharedInstallingCamera> newCameras,
                                       boolean areHeadersSame, boolean areFootersSame) {
        mOldCameras = oldCameras;
        mNewCameras = newCameras;
        mAreHeadersSame = areHeadersSame;
        mAreFootersSame = areFootersSame;
    }

    @Override
    public int getOldListSize() {
        return mOldCameras.size() + 2;
    }

    @Override
    public int getNewListSize() {
        return mNewCameras.size() + 2;
    }

    private static boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * The footer's position depends on each list's own size, so an old footer at 4 and a new
     * footer at 3 still match as the same item.
     */
    private static boolean isFooter(int position, List<SharedInstallingCamera> cameras) {
        return position == cameras.size() + 1;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (isHeader(oldItemPosition) || isHeader(newItemPosition)) {
            return isHeader(oldItemPosition) && isHeader(newItemPosition);
        }
        boolean oldIsFooter = isFooter(oldItemPosition, mOldCameras);
        boolean newIsFooter = isFooter(newItemPosition, mNewCameras);
        if (oldIsFooter || newIsFooter) {
            return oldIsFooter && newIsFooter;
        }
        // Cameras match by identifier only. Objects.equals treats two null identifiers as the same
        // camera.
        return Objects.equals(mOldCameras.get(oldItemPosition - 1).getIdentifier(),
                mNewCameras.get(newItemPosition - 1).getIdentifier());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks about contents only for pairs already found to be the same item, so
        // checking the old position alone is enough here.
        if (isHeader(oldItemPosition)) {
            return mAreHeadersSame;
        }
        if (isFooter(oldItemPosition, mOldCameras)) {
            return mAreFootersSame;
        }
        SharedInstallingCamera oldCamera = mOldCameras.get(oldItemPosition - 1);
        SharedInstallingCamera newCamera = mNewCameras.get(newItemPosition - 1);
        // Any difference in these seven values, such as progress going from 40 to 41, makes
        // DiffUtil rebind the row.
        return oldCamera.isInstalledFinished() == newCamera.isInstalledFinished()
                && oldCamera.isInstallSuccess() == newCamera.isInstallSuccess()
                && oldCamera.isPostInstallationComplete() == newCamera.isPostInstallationComplete()
                && oldCamera.getProgress() == newCamera.getProgress()
                && Objects.equals(oldCamera.getStatusMessage(), newCamera.getStatusMessage())
                && Objects.equals(oldCamera.getDeviceName(), newCamera.getDeviceName())
                && Objects.equals(oldCamera.getImageUrl(), newCamera.getImageUrl());
    }
}
