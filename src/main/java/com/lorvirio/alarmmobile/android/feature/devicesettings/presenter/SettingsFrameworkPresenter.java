/*
 * Declares what the settings screen's presenter must handle: group and standalone setting clicks,
 * value edits by setting key, save and discard choices, date and reminder selection, photo and
 * document image actions, and dropdown picks. Through AlarmPresenter it is bound to
 * SettingsFrameworkView and SettingsFrameworkClient. It also takes on BottomItemActionCallback and
 * ImagePickerLauncherPresenter, so one implementation fills all three roles. Of the methods
 * declared here, only shouldShowDiscardDialog returns a value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.ImagePickerLauncherPresenter;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

import java.util.ArrayList;
import java.util.List;

public interface SettingsFrameworkPresenter extends AlarmPresenter<SettingsFrameworkView, SettingsFrameworkClient>,
        BottomItemActionCallback,
        ImagePickerLauncherPresenter {

    void groupClicked(String clickedSectionKey, boolean state);

    void standAloneSettingClicked(String clickedKeyId);

    void webViewClicked(int position, String linkUrl);

    void settingValueChanged(String settingKey, String newValue);

    void saveClicked();

    void doNotSaveChangesClicked();

    boolean shouldShowDiscardDialog();

    void onCreateOptionsMenu();

    void showDatePicker(String dateFieldDate, String dateFieldDateType);

    void onSetReminderSelected(PostponeReminderPresetEnum bottomButtonSelectedValue);

    void onPhotoSettingTitleClicked(String titleClicked);

    void onAddImagesClicked(String titleClicked);

    /**
     * The deleted-image callback arrives with the click, along with the clicked position, whether
     * the image is disabled, and its URI as a string.
     */
    void onImageClicked(int positionClicked,
                        boolean disabled,
                        String uriString,
                        PhotoSettingImageDeletedCallback callback);

    void handlePhotoSettingSelectedImages(List<DocumentStorageImageFile> imageUriList, String titleKey);

    /**
     * Takes ArrayList<Long>, the same type the client's doGetDocumentImagesRequest accepts, so the
     * ids can be passed on without conversion.
     */
    void getDocumentImages(ArrayList<Long> imageIds);

    /**
     * One deleted image is described both by a URL path string and by a DocumentPhotoUriFile,
     * together with its tag string.
     */
    void onImageDeleted(String tagString, String urlPath, DocumentPhotoUriFile serverFile);

    void onAllImagesDeleted(String tagString);

    void onAddNewDocumentClick();

    void onEditDocumentClick();

    void deleteCurrentDocument();

    void onDropdownItemSelected(DropdownSettingItemRow dropdownSettingItemRow, String selection);

    void onDocumentTypeSelected(int documentTypePosition);

}
