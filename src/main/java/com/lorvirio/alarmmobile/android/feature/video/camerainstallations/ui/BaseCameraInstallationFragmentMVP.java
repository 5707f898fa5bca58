/*
 * Shared base for the camera-installation screens. It sets a common toolbar: a back arrow, no
 * history, a fixed title and menu title, and a portrait lock. A subclass can add a "next"
 * action-view item by returning true from hasNextButton, and taps on it go to onNextButtonClicked.
 * enableNextButton and disableNextButton change that item's enabled state and alpha, and do
 * nothing if the item was never created. The keyboard is hidden on every pause, and
 * getSharedCameraHelper looks up the shared installing-cameras state by the selected customer id.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;

public abstract class BaseCameraInstallationFragmentMVP<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>>
        extends AlarmMvpFragment<C, V, P> {
    /**
     * Assigned only when hasNextButton returns true while the menu is built; otherwise it stays
     * null, which the enable and disable methods check for.
     */
    protected MenuItem mNextButton;

    public BaseCameraInstallationFragmentMVP() {
        super();
    }

    public BaseCameraInstallationFragmentMVP(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.initOptionsMenu(menu, menuInflater);

        // The default is false, so a subclass that does not override hasNextButton gets no next
        // item.
        if (hasNextButton()) {
            mNextButton = addStringMenuItem(menu, 1, R.string.camera_installations_next);
            // The click listener goes on the item's action view, so taps are handled there and
            // forwarded to the hook.
            mNextButton.getActionView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onNextButtonClicked();
                }
            });
        }
    }

    protected boolean hasNextButton() {
        return false;
    }

    /**
     * Empty by default; a subclass that returns true from hasNextButton overrides this to react to
     * the tap.
     */
    protected void onNextButtonClicked() {
    }

    public void enableNextButton() {
        // Before initOptionsMenu has run, or when there is no next item, the call does nothing.
        if (mNextButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNextButton.getActionView(), true);
        }
    }

    public void disableNextButton() {
        if (mNextButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNextButton.getActionView(), false);
        }
    }

    @Override
    public void hideKeyboard() {
        // The activity can be null when the fragment is not attached, so the keyboard call is
        // skipped in that case.
        if (getAlarmActivity() != null) {
            getAlarmActivity().hideKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause keeps the soft keyboard from staying open over whatever screen comes
        // next.
        hideKeyboard();
    }

    public SharedInstallingCamerasHelper getSharedCameraHelper() {
        // Looked up through the flow manager's companion by the selected customer id, so every
        // screen in the flow reads state for the same customer.
        return CameraInstallationFlowManager.Companion.getSharedInstallingCamerasHelper(getSelectedCustomerId());
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() { return true; }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_add_devices_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean locksToPortrait(){
        return true;
    }
}
