/*
 * Backs the doorbell selection list. On attach it shows the cached doorbell camera list, and later
 * list replies replace it when a view is attached and the user has doorbell read permission. The
 * stored response is what item clicks index into, so it must match the list last handed to the
 * view. A resume bundle flag triggers a refetch, and the add-camera row appears only with
 * installation permission.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSelectionView;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;

import java.util.ArrayList;

public class DoorbellSelectionPresenterImpl extends AlarmPresenterImpl<DoorbellSelectionView, DoorbellClient>
    implements DoorbellSelectionPresenter
{
    /**
     * The list currently displayed. It is replaced only when a view is present, so positions from
     * the view stay aligned with it.
     */
    private GetDoorbellCameraListResponse cachedResponse;

    public DoorbellSelectionPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager)
    {
        super(application, multiSystemAccessManager);
    }

    @Override
    protected DoorbellClient createClient()
    {
        return new DoorbellClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onResumeCalled(Bundle data)
    {
        if (data == null)
        {
            return;
        }
        // Refetches only when the caller sets this flag; a missing bundle or flag leaves the shown
        // list as it is. This request passes only the customer id.
        if (data.getBoolean("UPDATE_DOORBELL_LIST") && getClient() != null)
        {
            getClient().getDoorbellCameraList(mAlarmApplication.getSelectedCustomerId());
        }
    }

    @Override
    public void attachView(DoorbellSelectionView view, ViewProperties viewProperties)
    {
        // The parent must attach the view first, because the list setup returns early without one.
        super.attachView(view, viewProperties);
        cachedResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
        initDoorbellListAndInstallation(cachedResponse);
    }

    @Override
    public void itemClicked(int position)
    {
        if (getView() == null)
        {
            return;
        }

        // The position is taken straight from the view's list, so it is valid only while that list
        // came from the stored response.
        CameraListItem item = cachedResponse.getCameraList().get(position);

        getView().launchSettingsFragment(
                item.getDeviceId(),
                item.getMacAddress(),
                item.isNestCamera(),
                item.getCameraDescription()
        );
    }

    @Override
    public void addCameraButtonClicked()
    {
        if (getView() == null)
        {
            return;
        }
        ArrayList<Integer> intList = new ArrayList<>();
        intList.add(VideoDeviceTypeEnum.DOORBELL.getValue());

        getView().launchInstallFragment(intList);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T responseModel, Bundle data)
    {
        // Other response types, a detached view or missing read permission leave the current list
        // untouched.
        if (responseModel instanceof GetDoorbellCameraListResponse && getView() != null && mMsaManager.hasSufficientPermissions(
                new DoorbellReadPermissionChecker()))
        {
            initDoorbellListAndInstallation((GetDoorbellCameraListResponse) responseModel);
        }
    }

    private void initDoorbellListAndInstallation(GetDoorbellCameraListResponse responseModel)
    {
        DoorbellSelectionView view = getView();

        if (view == null)
        {
            return;
        }

        // Stored before rendering, so a click on the new rows finds the matching item.
        cachedResponse = responseModel;

        view.initList(responseModel.getCameraList());

        // The add-camera row is shown only with installation permission; nothing here removes it.
        if (mMsaManager.hasSufficientPermissions(new StartSkybellInstallationPermissionsChecker()))
        {
            view.addCameraLayout();
        }
    }
}
