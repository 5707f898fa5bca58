package com.lorvirio.alarmmobile.android.feature.video.svr;

import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;

import java.util.Date;

/**
 * Plays the recording of a video recorder (SVR) camera from a chosen date, at a chosen speed, and
 * moves the playing stream between the card and the full screen view.
 */
public interface SVRVideoPresenter extends AlarmPresenter<SVRVideoView, SVRClient>, StreamListener {
    void onControlsVisibilityChanged(boolean controlOverlayVisible);

    void fullScreenClicked();

    void onCreateOptionsMenu();

    void setSvrPlayDate(Date date);

    void setSVRAndCamera(int svrId, int cameraId);

    void settingsMenuButtonClicked();

    void playButtonClicked();

    void surfaceReady();

    void cameraSelected(int cameraPosition);

    void playbackSpeedSelected(int speed);

    void playbackScaleSelected(SVRScale scale);

    void dateSelected(Date date);

    boolean shouldShowSpinner();

    void onSurfaceDestroyed();

    void fragmentVisibilityChanged(boolean visible);

    void onSingleTapConfirmed();
}
