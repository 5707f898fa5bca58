/*
 * Shows a single fragment full screen in landscape. Callers build the launch intent with
 * getLandscapeFullscreenActivityIntent, passing an initializer that creates the fragment, its
 * argument bundle, and flags for immersive mode and for the orientation to restore on exit.
 * onCreate forces landscape when the device is in portrait, inflates the container, and hides the
 * system UI only if immersive mode was requested. It then runs the initializer and attaches the
 * resulting fragment. finish resets the requested orientation, and most host callbacks from the
 * base activity are left empty.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.FullscreenContinuousRecordingFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment;
import com.lorvirio.alarmmobile.android.feature.video.svr.FullScreenSVRVideoFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Executable;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

/**
 * An activity for displaying fragments in landscape fullscreen mode.
 */
public class LandscapeFullscreenActivity extends BaseAlarmFragmentActivity {

    /**
     * These initializers are static nested classes, so they hold no reference to an activity and
     * can travel in an intent. Each maps the argument bundle to a fullscreen fragment; the live
     * and shortcut initializers use two factory methods of the same fragment class.
     */
    public static class LiveLazyFragmentInitializer extends LazyFragmentInitializer {
        @Override
        public Fragment newFragment(Bundle args) {
            return FullscreenLiveCameraFragment.newInstance(args);
        }
    }

    public static class SVRLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return FullScreenSVRVideoFragment.newInstance(args);
        }
    }

    public static class ContinuousLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return FullscreenContinuousRecordingFragment.newInstance(args);
        }
    }

    public static class ShortcutsLazyFragmentInitializer extends LazyFragmentInitializer {
        @Override
        public Fragment newFragment(Bundle args) {
            return FullscreenLiveCameraFragment.newInstanceFromShortcut(args);
        }
    }

    private static final String FRAGMENT_TO_ATTACH = "FRAGMENT_TO_ATTACH";
    private static final String FRAGMENT_BUNDLE = "FRAGMENT_BUNDLE";
    private static final String USE_IMMERSIVE_MODE = "USE_IMMERSIVE_MODE";
    private static final String RETURNING_TO_ADT_DASHBOARD = "RETURNING_TO_ADT_DASHBOARD";

    /**
     * fragmentToAttach must be a LazyFragmentInitializer, because attachFragmentIfNecessary casts
     * it; any other Executable throws ClassCastException there.
     */
    public static Intent getLandscapeFullscreenActivityIntent(Context context, Executable fragmentToAttach, Bundle fragmentBundle, boolean useImmersiveMode, boolean returningToAdtDashboard) {
        Intent intent = new Intent(context, LandscapeFullscreenActivity.class);
        intent.putExtra(FRAGMENT_TO_ATTACH, fragmentToAttach);
        intent.putExtra(FRAGMENT_BUNDLE, fragmentBundle);
        intent.putExtra(USE_IMMERSIVE_MODE, useImmersiveMode);
        intent.putExtra(RETURNING_TO_ADT_DASHBOARD, returningToAdtDashboard);

        return intent;
    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        super.onAttachFragment(fragmentManager, fragment);
        // Requests landscape again whenever a fragment attaches while the configuration is still
        // portrait.
        if(portrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (portrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.landscape_fullscreen_activity);
        // Called after setContentView. The override below makes this call do nothing unless the
        // caller asked for immersive mode.
        hideSystemUI();

        attachFragmentIfNecessary();
    }

    private boolean portrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void attachFragmentIfNecessary() {
        Intent intent = getIntent();
        // A null result skips attaching, so nothing is added when the extra is absent.
        LazyFragmentInitializer fragmentInitializer = (LazyFragmentInitializer) IntentUtils.getAndRemoveSerializableExtra(intent, FRAGMENT_TO_ATTACH);
        if (fragmentInitializer != null) {
            // getBundleExtra yields null when the caller passed no bundle, and the initializer
            // receives that null as is.
            super.attachFragment(fragmentInitializer.exec(intent.getBundleExtra(FRAGMENT_BUNDLE)), false, false);
        }
    }

    /**
     * Whether the caller asked for the Android 'Immersive' mode.
     */
    private boolean supportsImmersiveMode() {
        return getIntent().getBooleanExtra(USE_IMMERSIVE_MODE, false);
    }

    private boolean returningToAdtDashboard() {
        return getIntent().getBooleanExtra(RETURNING_TO_ADT_DASHBOARD, false);
    }


    @Override
    protected void hideSystemUI() {
        if (supportsImmersiveMode()) {
            super.hideSystemUI();
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.landscape_fullscreen_container;
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void setFooterVisibility(int visibility) {
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment nextFragment) {
    }

    @Override
    public boolean isUpdateRelevant(String updateId) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key goes first to the active content fragment. Only if that fragment declines
        // is the key passed to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                getActiveContentFragment() != null &&
                getActiveContentFragment().handleBackButton()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish, so the landscape request is replaced on the way out.
        resetOrientation();
        super.finish();
    }

    private void resetOrientation() {
        int orientation;
        // Portrait is requested only when both the version check and the flag from the launch
        // intent hold. In every other case UNSPECIFIED drops the landscape request and the system
        // chooses the orientation.
        if (BaseVersionUtils.isVersionOreoMr1() && returningToAdtDashboard()) {
            // On Oreo MR1, returning to the ADT dashboard goes back to portrait
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        setRequestedOrientation(orientation);
    }

}
