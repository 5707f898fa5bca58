/*
 * Shows recorded SVR video as a landscape, fullscreen variant of the regular SVR fragment. It
 * reuses the parent's layout, paints the frame black and swaps the fullscreen button icon for a
 * minimize icon. Its presenter is built around the player handed off through the fragment
 * arguments, so playback state carried from the smaller view continues here. Leaving fullscreen by
 * the back button or the minimize button goes through the presenter's fullScreenClicked.
 * minimizeView closes the hosting activity.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.PersistentSvrStreamPlayer;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;

public class FullScreenSVRVideoFragment extends SVRVideoFragment {

    /**
     * Passes the intent extras through unchanged as arguments, so a handoff mailbox delegate in
     * them is visible to getPersistentSvrPlayer.
     */
    public static FullScreenSVRVideoFragment newInstance (Bundle intentExtras) {
        FullScreenSVRVideoFragment fragment = new FullScreenSVRVideoFragment();
        fragment.setArguments(intentExtras);
        return fragment;
    }

    @Override
    public boolean locksToLandscape() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent inflates and assigns viewBinding here, so the styling below must come after
        // this call.
        super.onCreateView(inflater, container, savedInstanceState);
        viewBinding.svrFrameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        viewBinding.fullscreenVideoButton.getRoot()
                .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icn_video_minimize));
        return viewBinding.getRoot();
    }

    @Override
    public SVRVideoPresenter createPresenter() {
        PersistentSvrStreamPlayer playerToHandoff = getPlayerToHandoff();
        return new FullScreenSVRVideoPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), playerToHandoff);
    }

    /**
     * Does nothing here, so no further fullscreen activity is opened from this screen, unlike the
     * parent.
     */
    @Override
    public void startFullScreenVideoView(PresenterMailboxDelegate pmd) {

    }

    @Override
    public void minimizeView(PresenterMailboxDelegate pmd) {
        // The activity can be null when the fragment is detached; otherwise finishing it ends the
        // fullscreen screen.
        Activity alarmActivity = getAlarmActivity();
        if (alarmActivity != null) {
            alarmActivity.finish();
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean handleBackButton() {
        // Returning true consumes the back press; the presenter's fullScreenClicked decides how
        // fullscreen is left.
        getPresenter().fullScreenClicked();
        return true;
    }
}
