/*
 * A post-installation step that is always supported. Its page is a
 * PostInstallationStepRecordingScheduleFragment built for the installed camera at the step's
 * position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

/**
 * Lists the recording rules the new camera records by.
 */
public class PostInstallationStepRecordingSchedule extends PostInstallationStep {

    public PostInstallationStepRecordingSchedule() {

    }

    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position) {
        // Unlike the peek-in step, this fragment's factory is called as a static method. The
        // camera and the position are passed on unchanged.
        return PostInstallationStepRecordingScheduleFragment.newInstance(sharedInstallingCam, position);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
