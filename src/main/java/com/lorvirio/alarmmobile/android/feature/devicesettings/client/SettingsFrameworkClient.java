/*
 * Declares the settings requests a caller can ask of the client. Each takes a device id as an int
 * first, and none returns a value, so no result can come back from these calls themselves.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.client;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.ArrayList;

public interface SettingsFrameworkClient extends AlarmClient {
    void doGetSettingsRequest(int deviceId, SettingsListRequestTypeEnum returnType);

    /**
     * Bundles the edited settings with a section id, a long user image data id and photo upload
     * data, so all of them are requested together in one call.
     */
    void doSaveSettingsRequest(
            int deviceId,
            ArrayList<SettingPresentable> updatedSettings,
            SettingsListRequestTypeEnum returnType,
            int allSectionId,
            long userImageDataId,
            UploadDocumentSettingsPhotosRequestData uploadDocumentPhotosRequestData);

    void doGetAvailableDocumentSettingsRequest(int deviceId, int documentType);

    void doGetDocumentImagesRequest(int deviceId, ArrayList<Long> imageIds);

    void doDeleteDocumentSettingRequest(int deviceId, long id);

    /**
     * The document id is a long here and in deletion, while device id, document type, reminder and
     * event time are ints.
     */
    void doUpdateDocumentReminderRequest(int deviceId, int documentType, long documentId, int reminder, int eventTime);
}
