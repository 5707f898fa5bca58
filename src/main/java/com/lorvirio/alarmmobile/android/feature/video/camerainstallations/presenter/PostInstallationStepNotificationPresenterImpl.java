/*
 * Runs a post-installation step where the user can turn on call-out and, for some cameras,
 * low-battery notifications for the new camera. Toggle changes from the view are written into
 * toggle objects taken from the page item. On next or done, it records an analytics event for the
 * call-out toggle. It then leaves at once if nothing is toggled; otherwise it sends one create
 * request through the notification manager and waits. The manager reports back through
 * finishedRequests, which leaves the page, or failedRequests, which only enables the menu button
 * again.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepNotificationToggle;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.util.ArrayList;
import java.util.List;

public class PostInstallationStepNotificationPresenterImpl
        extends BasePostInstallationStepPresenterImpl<PostInstallationStepNotificationView, AlarmNoClient>
        implements PostInstallationStepNotificationPresenter, PostInstallationStepNotificationManager.Listener {

    private final PostInstallationStepNotificationPageItem mNotificationItem;
    /**
     * Used without a null check, so the page item must always supply a call-out toggle.
     */
    private final PostInstallationStepNotificationToggle mCallToggle;
    /**
     * Null when the page item has no low-battery toggle; every use checks for null.
     */
    private final PostInstallationStepNotificationToggle mLowBatteryToggle;
    private final PostInstallationStepNotificationManager mPostInstallationNotificationManager;

    public PostInstallationStepNotificationPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, SharedInstallingCamera sharedInstallingCamera, int currentStep, PostInstallationStepNotificationPageItem notificationItem) {
        super(alarmApplication, multiSystemAccessManager, sharedInstallingCamera, currentStep);
        mNotificationItem = notificationItem;
        mCallToggle = mNotificationItem.getCallNotificationToggle();
        mLowBatteryToggle = mNotificationItem.getLowBatteryNotificationToggle();
        // Needs the shared camera to already hold a camera list item, because its device id is
        // read here. The presenter passes itself in two argument positions.
        mPostInstallationNotificationManager = new PostInstallationStepNotificationManagerImpl(alarmApplication,
                                                                                              new PostInstallationStepNotificationDependencyProviderImpl(),
                                                                                              this,
                                                                                              sharedInstallingCamera.getCamera().getCameraListItem().getDeviceId(),
                                                                                              this);
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        final PostInstallationStepNotificationView view = getView();
        if(view == null) {
            return;
        }

        // The call-out toggle is always labelled; the low-battery toggle is shown only when the
        // page item supplies one.
        view.setCallOutToggleText(mCallToggle.getToggleResId());

        if(mLowBatteryToggle != null) {
            view.showLowBatteryToggle();
            view.setLowBatteryToggleText(mLowBatteryToggle.getToggleResId());
        }
    }

    @Override
    public void onNextClicked() {
        // Moves on here only when nothing is sent; otherwise finishedRequests does the navigation
        // once the manager is done.
        if(createNotificationIfNecessary()) {
            super.onNextClicked();
        }
    }

    @Override
    public void onDoneClicked() {
        if(createNotificationIfNecessary()) {
            super.onDoneClicked();
        }
    }

    /**
     * This method tracks the call out toggle state and sends notification requests if any are toggled
     * @return true if no notification will be created; false otherwise
     */
    private boolean createNotificationIfNecessary() {
        // Runs on every click, so a retry after a failed request records the analytics event
        // again.
        trackCallOutNotification();
        return !sendCreateNotifications();
    }

    /**
     * Creates notifications based on toggled options with a single request that
     * receives the list of notification preferences
     * @return true if a notification creation request was sent, false otherwise
     */
    private boolean sendCreateNotifications() {
        // For example, call-out on and low battery on gives three entries: the call type, the
        // low-battery type and VIDEO_DEVICE_LOW_VOLTAGE_SHUTDOWN. Call-out off with no low-battery
        // toggle gives an empty list, so nothing is sent.
        List<CustomerNotificationTypeEnum> notificationsToSync = new ArrayList<>();

        // Add item to list if toggled
        if(mCallToggle.isToggled()) {
            notificationsToSync.add(mCallToggle.getNotificationTypeEnum());
        }

        // If there is a second toggle then see if it was toggled
        if(mLowBatteryToggle != null && mLowBatteryToggle.isToggled()) {
            // Add low battery notification preference
            notificationsToSync.add(mLowBatteryToggle.getNotificationTypeEnum());
            // Add low battery voltage shutdown preference
            notificationsToSync.add(CustomerNotificationTypeEnum.VIDEO_DEVICE_LOW_VOLTAGE_SHUTDOWN);
        }

        // Send Request if one or more have been toggled
        boolean isSendingNotifications = !notificationsToSync.isEmpty();
        // The menu button stays disabled until failedRequests, finishedRequests or onNoConnection
        // enables it again.
        if(isSendingNotifications) {
            final PostInstallationStepNotificationView view = getView();
            if(view != null) {
                view.disableMenuButton();
            }
            mPostInstallationNotificationManager.createNotifications(notificationsToSync);
        }
        return isSendingNotifications;
    }

    private void trackCallOutNotification() {
        final PostInstallationStepNotificationView view = getView();
        if(view == null) {
            return;
        }

        // Records the current state of the toggle, whether or not the user changed it.
        if(mCallToggle.isToggled()) {
            view.trackCallOut(mNotificationItem.getTurnedOnAnalyticsString());
        } else {
            view.trackCallOut(mNotificationItem.getTurnedOffAnalyticsString());
        }
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T failedRequest) {
        super.onNoConnection(failedRequest);

        final PostInstallationStepNotificationView view = getView();
        if(view == null) {
            return;
        }
        // Enables the menu button so the user can press next or done again and resend.
        view.enableMenuButton();
    }

    @Override
    public void onCallToggleChanged(boolean newValue) {
        mCallToggle.setToggled(newValue);
    }

    @Override
    public void onLowBatteryToggleChanged(boolean newValue) {
        if(mLowBatteryToggle != null) {
            mLowBatteryToggle.setToggled(newValue);
        }
    }

    @Override
    public void onBackPressed() {
        final PostInstallationStepNotificationView view = getView();
        if(view != null) {
            // Uses the same tracker as the call-out toggle to record the back action.
            view.trackCallOut("Back");
        }
    }

    /**
     * Calls the parent versions directly because this class's overrides would send the
     * notifications again. Whether this is the last step decides between done and next.
     */
    private void leavePage() {
        if (isLastPostInstallationStep()) {
            super.onDoneClicked();
        } else {
            super.onNextClicked();
        }
    }

    @Override
    public void failedRequests() {
        PostInstallationStepNotificationView notificationView = getView();
        if (notificationView == null) {
            return;
        }
        // The page stays open, so the user can change the toggles and retry.
        notificationView.enableMenuButton();
    }

    @Override
    public void finishedRequests() {
        PostInstallationStepNotificationView notificationView = getView();
        if (notificationView == null) {
            return;
        }
        notificationView.enableMenuButton();
        // The menu button is enabled before leaving, so it is not left disabled if this page is
        // shown again.
        leavePage();
    }
}
