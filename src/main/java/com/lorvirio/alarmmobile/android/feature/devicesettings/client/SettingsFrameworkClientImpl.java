/*
 * Implements the settings client by turning each call into exactly one request object and handing
 * it to queueBaseModelRequest, inherited from AlarmClientImpl. No request is sent or held in this
 * class itself. isUpdateRelevant recognises, by canonical class name, exactly the six request
 * types these methods queue. A request type added in one place therefore belongs in the other too,
 * so the two sets stay identical.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.client;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.DeleteDocumentSettingRequest;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.DownloadDocumentPhotosRequest;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.GetAvailableDocumentSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.UpdateDocumentReminderRequest;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.BaseSendDeviceSettingRequest;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.GetBaseDeviceSettingsListRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.ArrayList;

public class SettingsFrameworkClientImpl extends AlarmClientImpl implements SettingsFrameworkClient {

    /**
     * Holds no state of its own; the application, request processor and listener all go to the
     * superclass.
     */
    public SettingsFrameworkClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClientListener listener) {
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // Uses exact string equality against canonical names, so a simple name or a subclass's
        // name gives false. A null argument also gives false, because String.equals returns false
        // for null.
        return GetBaseDeviceSettingsListRequest.class.getCanonicalName().equals(requestClass)
                || BaseSendDeviceSettingRequest.class.getCanonicalName().equals(requestClass)
                || GetAvailableDocumentSettingsRequest.class.getCanonicalName().equals(requestClass)
                || DownloadDocumentPhotosRequest.class.getCanonicalName().equals(requestClass)
                || DeleteDocumentSettingRequest.class.getCanonicalName().equals(requestClass)
                || UpdateDocumentReminderRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public void doGetSettingsRequest(int deviceId, SettingsListRequestTypeEnum returnType) {
        // The device id and returnType pass through unchanged; neither is checked here.
        queueBaseModelRequest(new GetBaseDeviceSettingsListRequest(deviceId, returnType));
    }

    @Override
    public void doSaveSettingsRequest(
            int deviceId,
            ArrayList<SettingPresentable> updatedSettings,
            SettingsListRequestTypeEnum returnType,
            int allSectionId,
            long userImageDataId,
            UploadDocumentSettingsPhotosRequestData uploadDocumentPhotosRequestData) {
        // The constructor takes returnType before updatedSettings, the reverse of this method's
        // own parameter order, so keep the arguments matched when either signature changes.
        queueBaseModelRequest(new BaseSendDeviceSettingRequest(deviceId, returnType, updatedSettings, allSectionId, userImageDataId, uploadDocumentPhotosRequestData));
    }

    @Override
    public void doGetAvailableDocumentSettingsRequest(int deviceId, int documentType){
        queueBaseModelRequest(new GetAvailableDocumentSettingsRequest(deviceId, documentType));
    }

    @Override
    public void doGetDocumentImagesRequest(int deviceId, ArrayList<Long> imageIds){
        // imageIds goes to the request as given; an empty or null list is not checked here.
        queueBaseModelRequest(new DownloadDocumentPhotosRequest(deviceId, imageIds));
    }

    @Override
    public void doDeleteDocumentSettingRequest(int deviceId, long id) {
        // The long document id is forwarded without any check that such a document exists.
        queueBaseModelRequest(new DeleteDocumentSettingRequest(deviceId, id));
    }

    @Override
    public void doUpdateDocumentReminderRequest(int deviceId, int documentType, long documentId, int reminder, int eventTime) {
        // Arguments go to the constructor in the same order as declared, with reminder and
        // eventTime left unconverted.
        queueBaseModelRequest(new UpdateDocumentReminderRequest(deviceId, documentType, documentId, reminder, eventTime));
    }
}
