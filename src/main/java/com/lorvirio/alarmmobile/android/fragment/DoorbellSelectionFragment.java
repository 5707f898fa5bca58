/*
 * Shows the doorbell cameras supplied by its presenter as one tappable row each, and passes taps
 * and resume events back to that presenter. The presenter decides what comes next and calls back
 * into this view to open a doorbell's settings screen or the camera installation flow. The view
 * binding exists only between onCreateView and onDestroyView, so the list-building methods need
 * the view to be alive.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DeviceSelectionItemBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectDeviceLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellClient;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

import java.util.ArrayList;

public class DoorbellSelectionFragment extends AlarmMvpFragment<DoorbellClient, DoorbellSelectionView, DoorbellSelectionPresenter> implements DoorbellSelectionView {

    /**
     * Its selectAThermostatList container holds the doorbell rows and the add-camera row. It is
     * cleared in onDestroyView so the fragment does not keep the old view tree.
     */
    private SelectDeviceLayoutBinding selectDoorbellLayoutBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //inflate layouts
        selectDoorbellLayoutBinding = SelectDeviceLayoutBinding.inflate(inflater, container, false);
        // The layout is inflated with attachToRoot false because the fragment framework attaches
        // the returned root to the container itself.
        return selectDoorbellLayoutBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Results left by screens opened from here go to the presenter on each resume, then are
        // cleared so the next resume does not deliver them again.
        getPresenter().onResumeCalled(getFragmentResults());
        clearFragmentResults();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectDoorbellLayoutBinding = null;
    }

    @NonNull
    @Override
    public DoorbellSelectionPresenter createPresenter() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return new DoorbellSelectionPresenterImpl(getAlarmApplication(), multiSystemAccessManager);
    }

    @Override
    public void launchSettingsFragment(final int deviceId,
                                       final String deviceName, final boolean cameraOnline, final String manufacturer) {
        final AlarmMvpFragment fragment =
            DoorbellSettingsFragment.getInstance(deviceId, deviceName, cameraOnline, manufacturer);
        startNewFragment(fragment, true);
    }

    @Override
    public void initList(final ArrayList<CameraListItem> doorbellList) {
        LayoutInflater inflater = (LayoutInflater) getAlarmActivity().getSystemService(getAlarmActivity().LAYOUT_INFLATER_SERVICE);

        // Existing rows are removed first, so a second call replaces the list rather than
        // appending, and also drops any add-camera row added earlier.
        selectDoorbellLayoutBinding.selectAThermostatList.removeAllViews();
        for (int i = 0; i < doorbellList.size(); i++) {
            CameraListItem item = doorbellList.get(i);

            // Rows are inflated without attaching and added at the end of each pass, which keeps
            // them in the same order as doorbellList.
            final DeviceSelectionItemBinding selectDoorbellItemBinding = DeviceSelectionItemBinding.inflate(
                inflater, selectDoorbellLayoutBinding.selectAThermostatList, false);

            selectDoorbellItemBinding.settingsTitle.setText(item.getCameraDescription());

            // The lambda can only capture an effectively final copy of the loop index. A tap on
            // the third row calls itemClicked(2), so the presenter must resolve the index against
            // the list order it passed in.
            final int position = i;

            selectDoorbellItemBinding.getRoot().setOnClickListener((view) -> {
                DoorbellSelectionPresenter presenter = getPresenter();
                presenter.itemClicked(position);
            });

            selectDoorbellLayoutBinding.selectAThermostatList.addView(selectDoorbellItemBinding.getRoot());
        }

    }

    @Override
    public void addCameraLayout() {
        // The add-camera row and a divider go after whatever the container already holds, without
        // clearing it. After initList they sit below the doorbells, but a second call adds a
        // second row.
        BasicSettingsLayoutBinding addDoorbellLayout =
                BasicSettingsLayoutBinding.inflate(LayoutInflater.from(getAlarmActivity()), selectDoorbellLayoutBinding.selectAThermostatList, false);
        addDoorbellLayout.settingsTitle.setText(R.string.add_camera);
        addDoorbellLayout.settingsSubtitle.setText(R.string.install_doorbell_text);
        addDoorbellLayout.getRoot().setOnClickListener(v -> {
            getPresenter().addCameraButtonClicked();
        });
        selectDoorbellLayoutBinding.selectAThermostatList.addView(addDoorbellLayout.getRoot());
        selectDoorbellLayoutBinding.selectAThermostatList.addView(createDivider());
    }

    @Override
    public void launchInstallFragment(ArrayList<Integer> cameraStubIds) {
        // The source label is logged before the installation flow starts for the selected customer
        // with the given stub ids.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(), cameraStubIds), true);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public int getTitleResource() {
        return R.string.select_a_doorbell;
    }


    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
