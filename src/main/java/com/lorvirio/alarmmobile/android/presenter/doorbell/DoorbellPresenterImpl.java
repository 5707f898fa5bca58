/*
 * Drives the doorbell screen. It keeps the latest doorbell camera list, shows it through the view,
 * and turns user actions into navigation, streaming and recovery flows. onStart first renders the
 * cached list, then asks the client for a fresh one. That reply is later handed to onUpdate, which
 * replaces the stored response when it differs. The selected index and a pending device id are
 * shared state: the id is resolved into an index against the stored list on the next lookup, then
 * cleared. Recovery clicks are delegated to a helper that receives this presenter as its listener.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.fragment.DoorbellFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class DoorbellPresenterImpl extends AlarmPresenterImpl<DoorbellView, DoorbellClient> implements DoorbellPresenter, DoorbellRecoveryHelper.DoorbellRecoveryHelperListener
{
    /**
     * Index into the stored camera list of the doorbell being shown. It is kept when a new list
     * arrives unless it falls past the end.
     */
    private int mSelectedPosition = 0;
    /**
     * Device id waiting to be turned into a position; -1 means none is pending. It is set by
     * setDeviceId and cleared by getCurrentPosition.
     */
    private int mDeviceId = -1;
    /**
     * Most recent camera list response, taken from the application cache or from onUpdate. It
     * stays null until one of those supplies it, and several methods below read it directly.
     */
    private GetDoorbellCameraListResponse mLatestResponse;
    /**
     * Holds the recovery flow; each recovery-related click below is passed to it together with
     * this presenter.
     */
    private final DoorbellRecoveryHelper mDoorbellRecoveryHelper = new DoorbellRecoveryHelper();

    public DoorbellPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager)
    {
        super(application, multiSystemAccessManager);
    }

    @Override
    public void startDoorbellStream()
    {
        // Permission is checked before the doorbell lookup, so a user without streaming rights
        // gets the dialog even when no doorbell is selected.
        if (getView().hasStreamingPermission())
        {
            // The lookup runs twice, and each run may resolve a pending device id. After the first
            // run the id is cleared, so the second returns the same item.
            if (getDoorbellAtPosition() != null)
            {
                getView().launchDoorbellCallActivity(getDoorbellAtPosition().getDeviceId());
            }
        }
        else
        {
            getView().showInsufficientStreamingPermissionsDialog();
        }
    }

    /**
     * Returns the camera at the current position, or null with a warning when the index is outside
     * the list. Examples are index 0 on an empty list, or the list size returned when a pending
     * device id matches nothing.
     */
    private CameraListItem getDoorbellAtPosition()
    {
        final int pos = getCurrentPosition();
        if (pos >= 0 && pos < mLatestResponse.getCameraList().size())
        {
            return mLatestResponse.getCameraList().get(pos);
        }
        else
        {
            BaseLogger.w("Doorbell at position: " + getCurrentPosition() + " is null \n Doorbell list size: " + mLatestResponse.getCameraList().size());
        }
        return null;
    }

    /**
     * Turns a pending device id into an index once and then drops it, so later calls keep that
     * index until setSelectedPosition, setDeviceId or a new list changes it. With ids [10, 20, 30]
     * and pending id 30, it stores and returns 2.
     */
    private int getCurrentPosition()
    {
        if (mDeviceId != -1)
        {
            mSelectedPosition = findPositionForCameraId(mDeviceId);
        }

        // reset the device id after it has been used here.
        mDeviceId = -1;
        return mSelectedPosition;
    }

    @Override
    public void onStart()
    {
        DoorbellView view = getView();

        if (view == null)
        {
            return;
        }

        // Falls back to the application cache only when nothing is held yet and the user may see
        // the list, so the screen can render before the network reply.
        if (mLatestResponse == null && view.hasDoorbellCameraListPermissions())
        {
            mLatestResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
        }

        DoorbellRecoveryInfo doorbellRecoveryInfo = null;

        if (mLatestResponse != null)
        {
            doorbellRecoveryInfo = mLatestResponse.getDoorbellRecoveryInfo();
            // Renders whatever list is held now; the fresh request below may redraw it later
            // through onUpdate.
            updateCameraListItems(view, mLatestResponse);
        }

        DoorbellClient client = getClient();
        // Without list permission or a client, no request is sent and the no-cameras state is
        // shown. The recovery button is then driven by the recovery info read above, which is null
        // when no response is held.
        if (view.hasDoorbellCameraListPermissions() && client != null)
        {
            // The helper supplies the largest height and width that are passed along with the list
            // request.
            ResolutionCapabilitiesHelper helper = new ResolutionCapabilitiesHelper(mAlarmApplication.getContext());
            client.getDoorbellCameraList(mAlarmApplication.getSelectedCustomerId(), helper.getMaxHeight(), helper.getMaxWidth());
        }
        else
        {
            view.displayUiForNoCameras(view.hasStartInstallationPermission());
            view.showCameraRecoveryButton(
                    doorbellRecoveryInfo != null && doorbellRecoveryInfo.showRecoveryInfo(),
                    doorbellRecoveryInfo);
        }
    }

    @Override
    public void onCreateOptionsMenu()
    {
        DoorbellView view = getView();

        if (view != null)
        {
            // The settings item is shown only when at least one doorbell is held and the user has
            // settings permission; before any response it stays hidden.
            view.showSettingsMenuItem(mLatestResponse != null && mLatestResponse.getCameraList().size() > 0 && view.hasSettingsPermission());
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T responseModel, Bundle data)
    {
        if (responseModel instanceof GetDoorbellCameraListResponse)
        {
            // Relies on the response's equals. An equal reply keeps the current position and the
            // stored object, but the list is still pushed to the view below.
            if (!responseModel.equals(mLatestResponse))
            {
                GetDoorbellCameraListResponse doorbellListResponse = (GetDoorbellCameraListResponse) responseModel;
                // The position is clamped against the new list before that list replaces the old
                // one.
                mSelectedPosition = getPositionWithinBounds(doorbellListResponse);
                mLatestResponse = doorbellListResponse;
            }
            DoorbellView view = getView();
            if (view != null && view.hasDoorbellCameraListPermissions())
            {
                updateCameraListItems(view, mLatestResponse);
            }
        }
    }

    /**
     * Clamps the selection to the last index when the list has shrunk. With position 3 and a new
     * size of 2, it returns 1. With position 2 and an empty list it returns 0, which
     * getDoorbellAtPosition treats as no doorbell. Position 0 is kept even for an empty list.
     */
    private int getPositionWithinBounds(GetDoorbellCameraListResponse doorbellListResponse)
    {
        if (mSelectedPosition >= doorbellListResponse.getCameraList().size() && mSelectedPosition != 0)
        {
            return Math.max(doorbellListResponse.getCameraList().size() - 1, 0);
        }
        return mSelectedPosition;
    }

    @Override
    public void installButtonClicked()
    {
        ArrayList<Integer> intList = new ArrayList<>();
        // The install screen is given a single device type, the doorbell one.
        intList.add(VideoDeviceTypeEnum.DOORBELL.getValue());

        getView().launchInstallFragment(intList);
    }

    @Override
    public void notificationLayoutClicked(boolean toInstallFragment)
    {
        if (toInstallFragment)
        {
            getView().launchNotificationPage();
        }
        else
        {
            getView().launchDoorbellNotificationWebView();
        }
    }

    @Override
    public void setSelectedPosition(DoorbellView view, int position)
    {
        // Setting the same index does nothing; only a real change is tracked in analytics and
        // redraws the UI.
        if (position != mSelectedPosition)
        {
            ADCAnalyticsUtilsActions.trackSwipeVideoDoorbell("Feature Screen");
            mSelectedPosition = position;
            initUi(view);
        }
    }

    @Override
    public void setDeviceId(int deviceId)
    {
        // Only stored here. It is matched against the held list the next time the current position
        // is read, for example in initUi after a new list arrives.
        mDeviceId = deviceId;
    }

    @Override
    public void cameraRecoveryButtonClicked()
    {
        // Passes the held response and the doorbell at the current position, which is null if the
        // index is outside the list.
        mDoorbellRecoveryHelper.cameraRecoveryWarningClicked(this, mLatestResponse, getDoorbellAtPosition());
    }

    @Override
    public void recoveryDialogOkButtonClicked(DoorbellRecoveryInfo doorbellRecoveryInfo)
    {
        mDoorbellRecoveryHelper.recoveryDialogOkClicked(this, doorbellRecoveryInfo);
    }

    @Override
    public void confirmWifiDialogOkClicked(DoorbellFragment fragment, DoorbellRecoveryInfo info)
    {
        mDoorbellRecoveryHelper.confirmWifiDialogOkClicked(this, info);
    }

    @Override
    public void settingsButtonClicked()
    {
        if (getView() != null)
        {
            // Zero doorbells shows a dialog, exactly one opens its settings directly, and more
            // than one opens the selection screen.
            if (mLatestResponse.getCameraList().size() == 0)
            {
                getView().showNoCamerasDialog();
            }
            else if (mLatestResponse.getCameraList().size() == 1)
            {
                // With one doorbell the current position can still miss it, for instance when a
                // pending device id matched nothing, and then nothing happens.
                if ( getDoorbellAtPosition() != null){
                    getView().launchSettingsFragment(
                            getDoorbellAtPosition().getDeviceId(),
                            getDoorbellAtPosition().getMacAddress(),
                            getDoorbellAtPosition().isNestCamera(),
                            getDoorbellAtPosition().getCameraDescription()
                    );
                }
            }
            else
            {
                getView().launchDoorbellSelection();
            }
        }
    }

    @Override
    public boolean isScrollEnabled()
    {
        // Paging between doorbells is allowed only with two or more in the list.
        return mLatestResponse.getCameraList().size() > 1;
    }

    private void updateCameraListItems(DoorbellView doorbellView, GetDoorbellCameraListResponse getCameraListResponse)
    {
        // The view's list is replaced before initUi so that selectCamera indexes into the new
        // items.
        doorbellView.updateCameraItemList(getCameraListResponse.getCameraList());
        initUi(doorbellView);
    }

    /**
     * Initializes the UI with the appropriate information including the information regarding the doorbell at the current position.
     *
     * @param doorbellView the view to be set.
     */
    private void initUi(DoorbellView doorbellView)
    {
        boolean hasStartInstallationPermission = doorbellView.hasStartInstallationPermission();
        DoorbellRecoveryInfo doorbellRecoveryInfo = mLatestResponse.getDoorbellRecoveryInfo();
        boolean showRecoveryInfo = doorbellRecoveryInfo != null && doorbellRecoveryInfo.showRecoveryInfo();
        // This lookup resolves any pending device id first, so the getCurrentPosition call below
        // returns the same index without searching again.
        CameraListItem doorbellAtCurrentPosition = getDoorbellAtPosition();

        if (doorbellAtCurrentPosition != null)
        {
            doorbellView.showCameraRecoveryButton(showRecoveryInfo, doorbellRecoveryInfo);

            doorbellView.selectCamera(getCurrentPosition());

            doorbellView.showSettingsMenuItem(doorbellView.hasSettingsPermission());
            showNotificationLayoutIfShould(doorbellView, doorbellAtCurrentPosition);
        }
        else
        {
            // Reached when the index is outside the list, including when the list is empty.
            doorbellView.displayUiForNoCameras(hasStartInstallationPermission);
            doorbellView.showCameraRecoveryButton(showRecoveryInfo, doorbellRecoveryInfo);
        }
    }

    /**
     * Displays the notification layout appropriately based on the notifications flags
     *
     * @param doorbellView the view to be shown
     * @param item         the CameraListItem that represents the current doorbell to set up.
     */
    private void showNotificationLayoutIfShould(DoorbellView doorbellView, CameraListItem item)
    {
        // Nest cameras and users without notifications permission get (false, false). Otherwise,
        // when not subscribed or when notifications are paused, the call is (true, true). When
        // subscribed and active, the first flag is true only if notifications are not yet set up
        // for this device, and the second is false.
        if (item.isNestCamera())
        {
            doorbellView.showNotificatonLayout(false, false);
        }
        else
        {
            if (doorbellView.hasNotificationsPermission())
            {
                if (mLatestResponse.isSubscribedToPushNotifications())
                {
                    if (mLatestResponse.isPushNotificationsPaused())
                    {
                        doorbellView.showNotificatonLayout(true, true);
                    }
                    else
                    {
                        doorbellView.showNotificatonLayout(!mLatestResponse.isHasDoorbellNotificationsSetupForThisMobileDevice(), false);
                    }
                }
                else
                {
                    doorbellView.showNotificatonLayout(true, true);
                }
            }
            else
            {
                doorbellView.showNotificatonLayout(false, false);
            }
        }
    }

    @Override
    protected DoorbellClient createClient()
    {
        // The client is built with this presenter as its listener.
        return new DoorbellClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    private int findPositionForCameraId(int deviceId)
    {
        int position = 0;
        Iterator<CameraListItem> iterator = mLatestResponse.getCameraList().iterator();

        // The loop stops on the first matching id without counting it, so a match at index i
        // returns i. With no match every item is counted and the list size is returned, which
        // getDoorbellAtPosition rejects as out of range.
        while (iterator.hasNext() && iterator.next().getDeviceId() != deviceId)
        {
            position++;
        }
        return position;
    }

    @Override
    public void showCameraRecoveryDialog(DoorbellRecoveryInfo doorbellRecoveryInfo)
    {
        // The view-forwarding methods below do nothing when no view is attached, except that
        // isConnectedToWifi returns false, getSsid returns an empty string and getWifiNetworkInfo
        // throws.
        DoorbellView view = getView();
        if (view == null)
        {
            return;
        }
        view.showCameraRecoveryDialog(doorbellRecoveryInfo);
    }

    @Override
    public void showDoorbellInstallationView(ArrayList<Integer> cameraIdsToInstall, DoorbellRecoveryInfo info)
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return;
        }
        view.showDoorbellInstallationView(cameraIdsToInstall, info);
    }

    @Override
    public boolean isConnectedToWifi()
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return false;
        }
        return view.isConnectedToWifi();
    }

    @Override
    public void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo info)
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return;
        }
        view.showConfirmWifiNetworkDialog(info);
    }

    @Override
    public void showNotConnectedToWifiDialog(DoorbellRecoveryInfo info)
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return;
        }
        view.showNotConnectedToWifiDialog(info);
    }

    @Override
    public String getSsid()
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return "";
        }
        return view.getSsid();
    }

    @Override
    public Triplet<String, String, String> getWifiNetworkInfo() throws AlarmException
    {
        DoorbellView view = getView();
        if (view == null)
        {
            // Throws rather than returning a value, so callers must handle AlarmException when the
            // view is gone.
            throw new AlarmException("Doorbell view is null while attempting to get Wi-Fi network information");
        }
        return view.getWifiNetworkInfo();
    }

    @Override
    public void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo info)
    {
        DoorbellView view = getView();
        if (view == null)
        {
            return;
        }
        view.showFailedToRetrieveNetworkInfoDialog(info);
    }
}
