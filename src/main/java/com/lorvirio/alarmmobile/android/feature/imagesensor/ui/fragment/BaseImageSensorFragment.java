/*
 * Base fragment for the image sensor pages in MVP form: it adds a peek-in and a filter glyph
 * button to the options menu and passes their clicks to the presenter. It also runs a two-step
 * peek-in dialog flow. The selection dialog (id 0) leads to the confirmation dialog (id 1), which
 * then calls the presenter once per checked camera with its device id and 1 for "now" or 0 for
 * "next motion". The menu item fields are set only in onCreateOptionsMenu, so the show/hide
 * methods depend on that having run.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.Utils;

import java.util.ArrayList;

/**
 * The type parameters are used only to narrow getPresenter's return type; the superclass is bound
 * to the base client, view and presenter types.
 */
public abstract class BaseImageSensorFragment<C extends BaseImageSensorClient, V extends BaseImageSensorView, P extends BaseImageSensorPresenter>
        extends AlarmMvpFragment<BaseImageSensorClient, BaseImageSensorView, BaseImageSensorPresenter>
        implements BaseImageSensorView {

    // --------------------------------------------------------------------
    // Widget References
    // --------------------------------------------------------------------

    public MenuItem mPeekInButton;
    /**
     * Like mPeekInButton, this stays null until onCreateOptionsMenu assigns it.
     */
    public MenuItem mFilterButton;

    public Menu mMenu;

    // --------------------------------------------------------------------
    // AlarmFragment
    // --------------------------------------------------------------------

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean isPageFragment() {
        return true;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public String getTitleString() {
        // The title comes from the parent fragment, so the cast throws ClassCastException if the
        // parent is not an AlarmFragment.
        return ((AlarmFragment) getParentFragment()).getTitleString();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mMenu = menu;

        // If the menu already holds the item, it is reused instead of being initialized again.
        // Only the peek-in button gets read and write permission checkers.
        mPeekInButton = (mMenu.findItem(R.id.peek_in_menu_item) != null) ? mMenu.findItem(R.id.peek_in_menu_item)
                : initializeMenuGlyphButton(menu,
                R.id.peek_in_menu_item,
                R.string.peek_in,
                R.string.image_sensor_gallery_peek_in,
                R.drawable.icn_camera,
                new ImageSensorPeekInReadPermissionChecker(),
                new ImageSensorPeekInWritePermissionChecker(),
                v -> getPresenter().peekInMenuItemClicked());

        // Same reuse-or-create rule as the peek-in item, but no permission checkers are passed.
        mFilterButton = (mMenu.findItem(R.id.filter_menu_item) != null) ? mMenu.findItem(R.id.filter_menu_item)
                : initializeMenuGlyphButton(menu,
                R.id.filter_menu_item,
                R.string.filter,
                R.string.image_sensor_gallery_filters,
                R.drawable.icn_filter,
                v -> getPresenter().filterMenuItemClicked());

        // This runs after both fields are assigned, so the presenter can safely call the show/hide
        // methods from here.
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public boolean shouldUpdateForProperties() {
        return false;
    }

    @Override
    public void showFilterButton() {
        // This throws NullPointerException if called before onCreateOptionsMenu has set
        // mFilterButton.
        mFilterButton.setVisible(true);
    }

    @Override
    public void hideFilterButton() {
        mFilterButton.setVisible(false);
    }

    @Override
    public void showPeekInButton() {
        mPeekInButton.setVisible(true);
    }

    @Override
    public void hidePeekInButton() {
        mPeekInButton.setVisible(false);
    }

    public void invalidateOptionsMenu() {
        getAlarmActivity().invalidateOptionsMenu();
    }

    // --------------------------------------------------------------------
    // BaseImageSensorFragment
    // --------------------------------------------------------------------

    @Override
    public P getPresenter() {
        // Unchecked cast from the superclass's BaseImageSensorPresenter to P.
        return (P) super.getPresenter();
    }

    @Override
    public void showPeekInCommandSentToast() {
        showToastFromBackground(R.string.peek_in_command_was_sent);
    }

    @Override
    public void showPeekInCommandFailedToast() {
        showToastFromBackground(R.string.peek_in_command_failed_over_upload_limit);
    }

    @Override
    public void showPeekInDialog(int checkedItem, ArrayList<ImageSensorCameraItem> selectedSensors) {
        AlarmDialogFragmentNew peekInDialog = DialogFactory.buildImageSensorPeekInDialog(this, getResources(), selectedSensors,
                checkedItem);
        showFragmentDialog(peekInDialog);
    }

    /**
     * If no camera is checked, a generic error dialog is shown and no confirmation is built.
     */
    public void showPeekInConfirmationDialog(boolean[] checkedSensors, boolean peekInNow) {
        if (Utils.areAllFalse(checkedSensors)) {
            showGenericFragmentDialog(R.string.peek_in_select_at_least_one_camera);
        } else {
            // This bundle travels with the dialog and comes back in the result intent under
            // "extra_args", where onPeekInConfirmationDialogFinished reads it.
            Bundle dialogArgs = new Bundle();
            dialogArgs.putBooleanArray("peek_in_cameras", checkedSensors);
            dialogArgs.putBoolean("peek_in_now", peekInNow);

            // Dialog id 1 identifies the peek-in confirmation dialog
            showFragmentDialog(
                    DialogFactory.buildPeekInConfirmationDialog(this,
                            getString(peekInNow ? R.string.peek_in_now_confirmation
                                    : R.string.peek_in_next_motion_confirmation), dialogArgs,
                            1));
        }
    }

    @Override
    public void onDialogFinished(final int dialogID, final int resultCode, final Intent data) {

        // Dialog id 0 is the camera selection dialog and id 1 is the confirmation dialog; any
        // other id is ignored.
        switch (dialogID) {
            case 0:
                onPeekInDialogFinished(resultCode, data);
                break;
            case 1:
                onPeekInConfirmationDialogFinished(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void onPeekInDialogFinished(int resultCode, Intent data) {
        // Result code 1 means "peek in now" and 0 means "next motion"; any other result code does
        // nothing.
        if (resultCode == 1
                || resultCode == 0) {
            ADCAnalyticsUtilsActions.feature("Images", "Feature Screen",
                    resultCode == 1 ? "Peek-In Now" : "Peek-In Next Motion");
            showPeekInConfirmationDialog(data.getBooleanArrayExtra("selected_multi_choice_items"),
                    resultCode == 1);
        }
    }

    private void onPeekInConfirmationDialogFinished(int resultCode, Intent data) {
        if (resultCode == 1) {
            // Checked indexes are mapped onto the peekable cameras rebuilt from the cached list,
            // so their order must match the list the dialog showed. For example, with peekable [A,
            // B, C] and checked [false, true, true], the presenter is called for B and C.
            GetImageSensorCameraListResponse response = getCachedResponse(GetImageSensorCameraListResponse.class);

            ArrayList<ImageSensorCameraItem> availableCameras =
                    (response != null) ? ImageSensorUtils.getPeekableCameras(response.getImageSensorCameraItems())
                            : new ArrayList<>();
            boolean[] checkedArray = data.getBundleExtra("extra_args")
                    .getBooleanArray("peek_in_cameras");
            // The boolean is turned into the int flag the presenter expects: 1 for now, 0 for next
            // motion.
            int peekInNow = data.getBundleExtra("extra_args").getBoolean("peek_in_now") ? 1 : 0;

            for (int i = 0; i < availableCameras.size(); i++) {
                if (checkedArray[i]) {
                    getPresenter().onPeekInConfirmationDialogSuccess(availableCameras.get(i).getDeviceId(), peekInNow);
                }
            }
        } else if (resultCode == 0) {
            ADCAnalyticsUtilsActions.feature("Images", "Feature Screen", "Close Peek-In");
        }
    }
}
