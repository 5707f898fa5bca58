package com.lorvirio.alarmmobile.android.feature.intercom.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.android.feature.intercom.client.OpenCloseDeviceClient;
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.OpenCloseDevicePresenter;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.List;

/**
 * Screen listing open/close devices with check boxes and command buttons.
 */
public interface OpenCloseDeviceView<P extends OpenCloseDevicePresentable<?, ?>,
        D extends OpenCloseDeviceShortcutDetails,
        CL extends OpenCloseDeviceClient> extends AlarmView<OpenCloseDevicePresenter<P, D, CL>> {

    void updateView(List<P> presentableList);

    void showNoData();

    void clearArguments();

    void hideLoading();

    /**
     * Runs the shortcut's command if its device is in the list, or reports the shortcut invalid.
     */
    void validateShortcutAction(D shortcut);

    void updateCommandButtons(List<Integer> pollingForBuzzOpenIds);
}
