/*
 * Shows a settings screen that can also serve as a document-storage screen. It loads a settings
 * list either from a cached response or from the backend, and turns the data for the selected
 * group or single setting into a weight-sorted list of presentables for the view. User edits are
 * held in a map keyed by setting id until they are saved. Backend replies come in through
 * onUpdate, which dispatches by response type to handlers that mostly clear the held state, leave
 * edit mode and rebuild the list with initUI. Photo settings keep two image lists: the files
 * picked in this session, where files not yet uploaded carry an id of -1, and the files currently
 * shown, which feed the preview and the image picker. Because the view can be detached at any
 * time, almost every step checks getView() before using it.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.BaseSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ChildGroupPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DatePickerSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.GroupSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.HeaderGroupPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.InformativeTextSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.PhotoSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.WebViewPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonActionEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingPresentableModel;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient;
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClientImpl;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.DocumentTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.ImagePickerLauncherPresenterDelegate;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteDocumentSettingResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkView;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.lorvirio.alarmmobile.android.util.DateHelper;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/**
 * Extends the shared presenter base, which supplies the view, the client, the application object
 * and the processing-request flag. One instance serves one screen, chosen either by a group id or
 * by a setting id.
 */
public class SettingsFrameworkPresenterImpl extends AlarmPresenterImpl<SettingsFrameworkView, SettingsFrameworkClient>
        implements SettingsFrameworkPresenter {

    private final DateHelper mDateHelper;
    /**
     * Only one of these two ids drives initUI. A non-empty group id takes the group branch;
     * otherwise the setting id is used to look up the individual settings.
     */
    private final String mCurrentSettingId;
    private final String mCurrentGroupId;
    /**
     * Set only in the setting-id branch of initUI. It is the first setting of the first non-empty
     * type, and it supplies the screen title, description, updated date and warning.
     */
    private BaseSetting mCurrentSetting;
    private SettingGroup mCurrentGroup;
    private ArrayList<SettingGroup> mCurrentSubGroups;
    /**
     * The per-type lists for this screen. Once a list is set, later initUI calls keep it (see
     * initSettingsList), so values edited in place survive a rebuild until invalidateState sets
     * the lists to null.
     */
    private ArrayList<DropdownSetting> mCurrentDropdownSettingsDeepCopy;
    private ArrayList<SliderSetting> mCurrentSliderSettingsDeepCopy;
    private ArrayList<BaseSetting> mCurrentListWebViewSettings;
    private ArrayList<BaseSetting> mCurrentInformativeTextSettingsDeepCopy;
    private ArrayList<TextSetting> mCurrentTextSettingsDeepCopy;
    private ArrayList<BaseSetting> mCurrentToggleSettingsDeepCopy;
    private ArrayList<DatePickerSetting> mCurrentDatePickerSettingsDeepCopy;
    private ArrayList<BaseSetting> mCurrentPhotoSettingsDeepCopy;
    /**
     * Edited presentables keyed by unique mobile setting id. A second change to the same setting
     * replaces its entry, so a save sends each setting once. A non-empty map is what enables the
     * save button and triggers the discard dialog.
     */
    private final HashMap<String, SettingPresentable> mChangedSettings;
    /**
     * Rebuilt from nothing on every initUI call that has a view. The value-change and photo
     * lookups search this list, so they expect initUI to have run at least once.
     */
    private ArrayList<SettingPresentable> mSettingItems;
    private final SettingsListRequestTypeEnum mRequestTypeEnum;
    private ImagePickerLauncherPresenterDelegate imagePickerLauncherPresenterDelegate;
    /**
     * When false, or when there is no client, onStart builds the screen from a cached response
     * instead of sending a request.
     */
    private boolean mShouldRequestDataFromBackend;
    /**
     * When true, each accepted value change is saved at once, and onCreateOptionsMenu leaves the
     * menu buttons alone.
     */
    private final boolean mSettingAutoSaveOnChange;
    private final String mSettingSaveSuccessMessage;
    private final String mSettingSaveFailureMessage;
    private final boolean mReturnToFeatureScreen;
    /**
     * Decides which cached response onStart reads: the available-document list instead of the base
     * settings list. After a save it also makes the fragment finish instead of showing a message.
     */
    private final boolean mIsAddNewDocumentFlow;
    /**
     * Backend reference id of a document to open directly; -1 means none. onUpdate uses it once to
     * build a group chain, and goToSpecificDocument then sets it back to -1.
     */
    private long mSelectedDocumentId;
    /**
     * Ids of the group screens still to be opened in order. onStart drops the first entry, taken
     * as the group this screen shows, and passes the rest to the view.
     */
    private final ArrayList<String> mGroupIdsChain;
    private final Locale mLocale;
    private final DocumentStorageCachingUtil documentStorageCachingUtil;
    /**
     * Kept between the permission request and its result, so the picker can be relaunched for the
     * same photo setting.
     */
    private String mCurrentPhotoSettingId;
    /**
     * Files picked during this session. The ones carrying UNSAVED_IMAGE_ID are the ones uploaded
     * on save.
     */
    private ArrayList<DocumentPhotoUriFile> selectedDocumentPhotoFiles = new ArrayList<>();
    /**
     * Files shown by the photo setting and handed to the preview and the picker. It is replaced
     * either by the cache lookup in getPhotoSettingPresentable or by the selection after picking.
     */
    private ArrayList<DocumentPhotoUriFile> currentPhotoSettingImages = new ArrayList<>();
    /**
     * Set by the edit action. initUI then makes document fields editable and clears the bottom
     * buttons. Every backend reply that rebuilds the list resets it to false.
     */
    private boolean isEditMode = false;

    /**
     * Passed to the presentables as their starting warning state. showRequiredSettingsWarnings
     * turns the warnings on later, when a save is refused.
     */
    private final boolean shouldShowRequiredFieldsWarning = false;
    /**
     * Joins and splits the list of image ids stored as a photo setting's value; for example, ids
     * 12 and 15 become "12;15".
     */
    private final String SETTING_SEPARATOR = ";";
    /**
     * Id given to picked files the backend does not have yet. It is also the marker that the
     * upload filter and the missing-download check look for.
     */
    private final long UNSAVED_IMAGE_ID = -1;


    /**
     * Only stores its arguments and sets the starting state. The processing flag starts false, so
     * the back action can show the discard dialog straight away.
     */
    public SettingsFrameworkPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemManager,
                                          DateHelper dateHelper, String currentSettingId, String currentGroupId,
                                          SettingsListRequestTypeEnum requestTypeEnum,
                                          boolean shouldRequestDataFromBackend, boolean settingAutoSaveOnChange,
                                          String settingSaveSuccessMessage, String settingSaveFailureMessage,
                                          boolean returnToFeatureScreen, boolean isAddNewDocumentFlow,
                                          long selectedDocumentId, ArrayList<String> groupIdsChain, Locale locale) {

        super(alarmApplication, multiSystemManager);
        mChangedSettings = new HashMap<>();
        mDateHelper = dateHelper;
        mCurrentSettingId = currentSettingId;
        mCurrentGroupId = currentGroupId;
        mRequestTypeEnum = requestTypeEnum;
        mShouldRequestDataFromBackend = shouldRequestDataFromBackend;
        mSettingAutoSaveOnChange = settingAutoSaveOnChange;
        mSettingSaveSuccessMessage = settingSaveSuccessMessage;
        mSettingSaveFailureMessage = settingSaveFailureMessage;
        mReturnToFeatureScreen = returnToFeatureScreen;
        mIsAddNewDocumentFlow = isAddNewDocumentFlow;
        mSelectedDocumentId = selectedDocumentId;
        mGroupIdsChain = groupIdsChain;
        mLocale = locale;
        // Built once per presenter from the application context. It reads cached images for photo
        // settings and stores downloaded ones.
        documentStorageCachingUtil = new DocumentStorageCachingUtil(mAlarmApplication.getContext());
        setProcessingRequest(false);
    }

    @Override
    protected SettingsFrameworkClient createClient() {
        // Passes this presenter as the listener, so client replies come back through onUpdate.
        return new SettingsFrameworkClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    /**
     * Either draws from a cached response without any request, or sends the settings request whose
     * reply arrives through onUpdate.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Without a backend request, initialize the UI with cached settings
        if (!mShouldRequestDataFromBackend || getClient() == null) {
            // The first chain entry is this screen's own group. Once it is removed, any remaining
            // ids go to the view so it can open the next screen; for example, a chain A, B, C
            // becomes B, C.
            if (getView() != null && mGroupIdsChain != null && mGroupIdsChain.size() > 0) {
                mGroupIdsChain.remove(0);

                if (mGroupIdsChain.size() > 0) {
                    getView().followGroupChain(mGroupIdsChain, mSettingSaveSuccessMessage, mSettingSaveFailureMessage);
                }
            }

            GetBaseDeviceSettingsListResponse response;

            // A screen in the add-document flow lists the available document types, which
            // handleAddNewDocumentResponse cached earlier.
            if (mIsAddNewDocumentFlow) {
                response = mAlarmApplication.getCachedResponse(GetAvailableDocumentSettingsResponse.class);
            } else {
                response = mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse.class);
            }

            // If nothing is cached, the screen is left unchanged.
            if (response != null) {
                initUI(response);
            }
            return;
        }

        final SettingsFrameworkView view = getView();

        // No request is sent while no view is attached, because both the progress bar and the
        // later rebuild need a view.
        if (view == null) {
            return;
        }

        // initUI hides the progress bar again once it has items to show.
        getClient().doGetSettingsRequest(mAlarmApplication.getSelectedCustomerId(), mRequestTypeEnum);
        getView().showProgressBar(true);
    }

    /**
     * The image picker delegate is tied to the attached view and dropped in detachView, so picker
     * calls made while detached do nothing.
     */
    @Override
    public void attachView(SettingsFrameworkView view, ViewProperties properties) {
        super.attachView(view, properties);
        if (view != null) {
            imagePickerLauncherPresenterDelegate = new ImagePickerLauncherPresenterDelegate(view);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        imagePickerLauncherPresenterDelegate = null;
    }

    /**
     * Sends every changed setting, plus any newly picked photos, in one request. Document type and
     * backend reference id stay -1 when no group is loaded, as on a single-setting screen. Nothing
     * happens without a client.
     */
    @Override
    public void saveClicked() {
        final SettingsFrameworkView view = getView();

        if (getClient() != null) {

            int documentType = -1;
            long documentBackendReferenceId = -1;
            if (mCurrentGroup != null) {
                documentType = mCurrentGroup.getDocumentType();
                documentBackendReferenceId = mCurrentGroup.getBackendReferenceId();
            }

            //checks if all mandatory fields are completed
            if (areAllRequiredFieldsCompleted(new ArrayList<>(mChangedSettings.values()))) {
                if (view != null) {
                    view.animateLoadingAtTop();
                    view.showLoading();
                }

                // Null when there is no view or no unsaved image, so only photos picked in this
                // session and not yet uploaded are sent.
                UploadDocumentSettingsPhotosRequestData requestData = createUploadDocumentSettingsPhotosRequestData(selectedDocumentPhotoFiles);

                getClient().doSaveSettingsRequest(mAlarmApplication.getSelectedCustomerId(), new ArrayList<>(mChangedSettings.values()), mRequestTypeEnum,
                        documentType, documentBackendReferenceId, requestData);

                // Marks the request as in flight; handleSendDeviceSettingsResponse clears the flag
                // when the reply arrives.
                setProcessingRequest(true);
            } else {
                // If any required value is missing, nothing is sent and every item is redrawn with
                // its warning flag set.
                showRequiredSettingsWarnings();
            }
        }
    }

    /**
     * Checks every item on screen and fails on the first required item whose current value is
     * empty; for example, a required date left blank blocks the save even if other fields changed.
     */
    private boolean areAllRequiredFieldsCompleted(List<SettingPresentable> changedSettings) {
        boolean result = true;

        for (SettingPresentable presentable : mSettingItems) {
            if (presentable.isRequired() && presentable.getCurrentValue().isEmpty()) {
                return false;
            }
        }

        return result;
    }

    /**
     * Keeps only files whose image id equals UNSAVED_IMAGE_ID. With three selected files where one
     * came from the cache with id 42, the two with -1 are wrapped together with the view context
     * for upload.
     */
    public UploadDocumentSettingsPhotosRequestData createUploadDocumentSettingsPhotosRequestData(ArrayList<DocumentPhotoUriFile> selectedDocumentPhotoFiles) {
        SettingsFrameworkView view = getView();
        if (view == null) {
            return null;
        }
        ArrayList<DocumentPhotoUriFile> unsavedImages = new ArrayList<>(CollectionsKt.filter(selectedDocumentPhotoFiles, file -> file.getDocumentImageId() == UNSAVED_IMAGE_ID));

        if (unsavedImages.isEmpty()) {
            return null;
        } else {
            return new UploadDocumentSettingsPhotosRequestData(unsavedImages, view.getViewContext());
        }
    }

    /**
     * Asks for the document types that can be added to the current group's device.
     * handleAddNewDocumentResponse caches the reply and shows it in a bottom sheet. mCurrentGroup
     * must be set, because its device id is read here.
     */
    @Override
    public void onAddNewDocumentClick() {
        if (getClient() != null) {
            getClient().doGetAvailableDocumentSettingsRequest(mAlarmApplication.getSelectedCustomerId(), mCurrentGroup.getDeviceId());
        }

        SettingsFrameworkView view = getView();
        if (view != null) {
            view.animateLoadingAtTop();
        }
        setProcessingRequest(true);
    }

    /**
     * Enters edit mode and rebuilds from the cached base list. Because the per-type lists are
     * kept, current values stay in place while canEdit in initUI becomes true. The edit button is
     * then hidden, and save is enabled only if something has changed.
     */
    @Override
    public void onEditDocumentClick() {
        isEditMode = true;

        GetBaseDeviceSettingsListResponse response = mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse.class);
        initUI(response);

        SettingsFrameworkView view = getView();
        if (view != null) {
            boolean isEditButtonVisible = false;
            view.enableEditButton(isEditButtonVisible);
            boolean isSaveButtonEnabled = areThereAnyChangedSettings();
            view.enableSaveButton(isSaveButtonEnabled);
        }
    }

    /**
     * Opens the first available group whose document type matches, as a child group. If no group
     * matches, the sheet stays open. This relies on handleAddNewDocumentResponse having cached the
     * available-documents response.
     */
    @Override
    public void onDocumentTypeSelected(int documentType) {
        GetAvailableDocumentSettingsResponse response = mAlarmApplication.getCachedResponse(GetAvailableDocumentSettingsResponse.class);
        Iterator<SettingGroup> settingGroupIterator = response.getSettingGroups().iterator();

        String id = "";
        while (settingGroupIterator.hasNext()) {
            SettingGroup settingGroup = settingGroupIterator.next();
            if (documentType == settingGroup.getDocumentType()) {
                id = settingGroup.getUniqueMobileGroupId();
                break;
            }
        }

        if (!BaseStringUtils.isNullOrEmpty(id)) {
            groupClicked(id, true);

            SettingsFrameworkView view = getView();
            if (view != null) {
                view.hideAvailableDocumentsBottomSheet();
            }
        }
    }

    /**
     * Sends the chosen preset value for the current document. The reply goes to
     * handleUpdateDocumentReminderResponse, which closes the screen and rebuilds.
     */
    @Override
    public void onSetReminderSelected(PostponeReminderPresetEnum presetEnum) {

        if (getClient() != null && mCurrentGroup != null) {
            getClient().doUpdateDocumentReminderRequest(mAlarmApplication.getSelectedCustomerId(),
                    mCurrentGroup.getDeviceId(), mCurrentGroup.getBackendReferenceId(), mCurrentGroup.getDocumentType(), presetEnum.getValue());
        }

        SettingsFrameworkView view = getView();

        if (view != null) {
            view.animateLoadingAtTop();
        }
        setProcessingRequest(true);
    }

    /**
     * Removes the file from this session's selection and records the caller's new value string as
     * the photo setting's change.
     */
    @Override
    public void onImageDeleted(String value, String settingId, DocumentPhotoUriFile documentPhotoUriFile) {
        selectedDocumentPhotoFiles.remove(documentPhotoUriFile);

        photoSettingValueChanged(settingId, value);
    }

    /**
     * Records an empty value for the photo setting and starts a new, empty selection list.
     */
    @Override
    public void onAllImagesDeleted(String settingId) {
        photoSettingValueChanged(settingId, "");
        selectedDocumentPhotoFiles = new ArrayList<>();
    }

    /**
     * Only BaseSettingPresentable items count, and only when the value really differs, so choosing
     * the current dropdown key again changes nothing. A matching item takes the new value and is
     * added to mChangedSettings. It is then either saved at once or the save button is enabled.
     */
    @Override
    public void settingValueChanged(String settingId, String valueKey) {
        final SettingsFrameworkView view = getView();

        // Without a view the change is dropped and not recorded.
        if (view == null) {
            return;
        }

        SettingPresentable presentable = null;

        for (SettingPresentable presentableFromList : mSettingItems) {
            if (presentableFromList instanceof BaseSettingPresentable && presentableFromList.getUniqueMobileSettingId().equals(settingId) &&
                    !presentableFromList.getCurrentValue().equals(valueKey)) {

                presentable = presentableFromList;
                break;
            }
        }

        if (presentable == null) {
            BaseLogger.w(String.format(Locale.US, "settingValueChanged() called but setting was not found or the value was not different from its current value. SettingId: %s, valueKey: %s", settingId, valueKey));
            return;
        }

        presentable.setCurrentValue(valueKey);

        // Keyed by id, so repeated edits of one setting leave a single entry holding the latest
        // value.
        mChangedSettings.put(presentable.getUniqueMobileSettingId(), presentable);

        if (mSettingAutoSaveOnChange) {
            saveClicked();
        } else {
            view.enableSaveButton(true);
        }
    }

    /**
     * Unlike settingValueChanged, there is no same-value check. The save button is enabled even
     * when no photo item matched the id.
     */
    private void photoSettingValueChanged(String settingId, String valueKey) {
        PhotoSettingPresentable presentable = getPhotoSettingPresentableForId(settingId);

        if (presentable != null) {
            presentable.setCurrentValue(valueKey);
            mChangedSettings.put(presentable.getUniqueMobileSettingId(), presentable);
        }

        if (getView() != null) {
            getView().enableSaveButton(true);
        }
    }

    /**
     * Opens the group on a new screen, passing on this screen's request type, save messages and
     * auto-save setting.
     */
    @Override
    public void groupClicked(String groupId, boolean isChildGroup) {
        final SettingsFrameworkView view = getView();

        if (view != null) {
            view.showGroupSettings(groupId, mRequestTypeEnum, mSettingSaveSuccessMessage, mSettingSaveFailureMessage, false,
                    mSettingAutoSaveOnChange, isChildGroup);
        }
    }

    @Override
    public void webViewClicked(int webViewTitleId, String webViewUrl) {
        final SettingsFrameworkView view = getView();

        if (view != null) {
            view.showWebViewSetting(webViewTitleId, webViewUrl);
        }
    }

    @Override
    public void standAloneSettingClicked(String settingId) {
        final SettingsFrameworkView view = getView();

        if (view != null) {
            view.showStandAloneSetting(settingId, mRequestTypeEnum, mSettingSaveSuccessMessage, mSettingSaveFailureMessage, mSettingAutoSaveOnChange);
        }
    }

    /**
     * An item that needs extra input opens a dialog with its key instead of changing the value
     * now. Any other item goes straight to settingValueChanged.
     */
    @Override
    public void onDropdownItemSelected(DropdownSettingItemRow selectedItem, String uniqueId) {
        final SettingsFrameworkView view = getView();

        if (selectedItem.shouldShowDialogWhenSelected()) {
            if (view != null) {
                view.launchDropdownDialog(selectedItem, uniqueId, selectedItem.getKey());
            }
        } else {
            settingValueChanged(uniqueId, selectedItem.getKey());
        }
    }

    /**
     * Returns true when the back action was handled here: either the discard dialog is shown
     * because edits exist, or the fragment is finished because this screen should return to the
     * feature screen. While a save is in flight without auto-save, it returns false and shows
     * nothing.
     */
    @Override
    public boolean shouldShowDiscardDialog() {
        if (mSettingAutoSaveOnChange || !isProcessingRequest()) {
            final SettingsFrameworkView view = getView();

            if (view != null && areThereAnyChangedSettings()) {
                view.showDiscardLocalChangesDialog();
                return true;
            }

            if (view != null && mReturnToFeatureScreen) {
                view.finishFragment(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Finishing the fragment throws away the edits held in mChangedSettings.
     */
    @Override
    public void doNotSaveChangesClicked() {
        if (getView() != null) {
            getView().finishFragment(mReturnToFeatureScreen);
        }
    }

    /**
     * On a screen with a group, save is first set from the pending changes and then overridden.
     * For example, with canEdit true and edit mode off, the edit button shows and save is
     * disabled. In edit mode with one change, save is enabled.
     */
    @Override
    public void onCreateOptionsMenu() {
        if (mSettingAutoSaveOnChange) {
            return;
        }

        SettingsFrameworkView view = getView();
        final boolean isEditButtonVisible;
        final boolean isSaveButtonEnabled;
        if (view != null) {
            view.enableSaveButton(areThereAnyChangedSettings());
            if (mCurrentGroup != null) {
                view.enableAddButton(mCurrentGroup.allowAddToGroup());
                isEditButtonVisible = mCurrentGroup.canEdit() && !isEditMode;
                view.enableEditButton(isEditButtonVisible);
                // Equivalent to !isEditButtonVisible && areThereAnyChangedSettings().
                isSaveButtonEnabled = isEditButtonVisible || !areThereAnyChangedSettings() ? false : true;
                view.enableSaveButton(isSaveButtonEnabled);
            }
        }

    }

    /**
     * A null or empty value opens the picker on the current date; otherwise the stored value is
     * parsed as an ISO date. If parsing fails, the stack trace is printed and no dialog opens.
     */
    @Override
    public void showDatePicker(String currentValue, String uniqueMobileSettingId) {
        final SettingsFrameworkView view = getView();

        Date currentDate;
        if (view != null) {
            try {
                if (currentValue == null || currentValue.isEmpty()) {
                    currentDate = new Date();
                } else {
                    currentDate = AlarmDateUtils.getDateFromIsoString(currentValue);
                }

                view.showDatePickerDialog(currentDate, uniqueMobileSettingId);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the warning flag on every item, required or not, and then hands the whole list to the
     * view again.
     */
    private void showRequiredSettingsWarnings() {
        for (SettingPresentable presentable : mSettingItems) {
            presentable.setShouldShowRequiredFieldWarning(true);
        }

        if (getView() != null) {
            getView().setAdapter(mSettingItems);
        }
    }

    /**
     * Previews currentPhotoSettingImages starting at the tapped position. The group's document
     * type description is passed as the document name, or an empty string when no group is loaded.
     */
    @Override
    public void onImageClicked(int position, boolean canDelete, String settingId, PhotoSettingImageDeletedCallback callback) {
        SettingsFrameworkView view = getView();

        if (view != null) {
            String documentName = mCurrentGroup != null ? mCurrentGroup.getDocumentTypeDescription() : "";
            view.goToDocumentImagesPreview(currentPhotoSettingImages, position, canDelete, settingId, documentName, callback);
        }
    }

    @Override
    public void onPhotoSettingTitleClicked(String settingId) {
        checkPermissionsAndLaunchImagePicker(settingId);
    }

    @Override
    public void onAddImagesClicked(String settingId) {
        checkPermissionsAndLaunchImagePicker(settingId);
    }

    /**
     * Stores the setting id before launching, so onImagePickerRequestPermissionsResult can resume
     * for the same setting after the permission prompt.
     */
    private void checkPermissionsAndLaunchImagePicker(String settingId) {
        mCurrentPhotoSettingId = settingId;
        if (imagePickerLauncherPresenterDelegate != null) {
            imagePickerLauncherPresenterDelegate.checkPermissionsAndLaunchImagePicker(settingId, currentPhotoSettingImages);
        }
    }

    @Override
    public void onImagePickerRequestPermissionsResult() {
        if (imagePickerLauncherPresenterDelegate != null) {
            imagePickerLauncherPresenterDelegate.onRequestPermissionsResult(mCurrentPhotoSettingId, currentPhotoSettingImages);
        }
    }

    @Override
    public void onLaunchAppSettingsClicked() {
        if (getView() != null) {
            getView().launchSystemAppSettings();
        }
    }

    /**
     * Matches each returned image to a known file by URI. A match keeps its stored id; otherwise a
     * new file with UNSAVED_IMAGE_ID is created. The ids are joined with SETTING_SEPARATOR to form
     * the new value, and edit mode is entered to rebuild the list. For example, picking a cached
     * image with id 7 and one new photo gives the value "7;-1".
     */
    @Override
    public void handlePhotoSettingSelectedImages(List<DocumentStorageImageFile> images, String settingId) {
        ArrayList<Long> documentImageIds = new ArrayList<>();

        for (DocumentStorageImageFile documentStorageImageFile : images) {
            DocumentPhotoUriFile documentUriFile = CollectionsKt.firstOrNull(currentPhotoSettingImages, cachedFile -> cachedFile.getFileUri().equals(documentStorageImageFile.getUri()));
            if (documentUriFile != null) {
                selectedDocumentPhotoFiles.add(documentUriFile);
                documentImageIds.add(documentUriFile.getDocumentImageId());
            } else {
                documentUriFile = new DocumentPhotoUriFile(UNSAVED_IMAGE_ID, documentStorageImageFile.getUri());
                selectedDocumentPhotoFiles.add(documentUriFile);
                documentImageIds.add(documentUriFile.getDocumentImageId());
            }
        }

        // From here both fields refer to the same list object, so later additions to the selection
        // also appear in the shown images.
        currentPhotoSettingImages = selectedDocumentPhotoFiles;

        PhotoSettingPresentable presentable = getPhotoSettingPresentableForId(settingId);

        // The value is recorded, and edit mode entered, only when the screen has a photo item with
        // this id.
        if (presentable != null) {
            String separator = SETTING_SEPARATOR;
            photoSettingValueChanged(settingId, TextUtils.join(separator, documentImageIds));
            onEditDocumentClick();
        }
    }

    /**
     * Requests the files for the given ids. handleDownloadDocumentPhotosResponse caches them and
     * rebuilds the list. Nothing is sent when no group is loaded.
     */
    @Override
    public void getDocumentImages(ArrayList<Long> documentImageIds) {
        if (getClient() != null && mCurrentGroup != null) {
            getClient().doGetDocumentImagesRequest(mAlarmApplication.getSelectedCustomerId(), documentImageIds);
        }
    }

    @Override
    public void deleteCurrentDocument() {
        // Only a group whose backend reference id is not -1 is sent for deletion. The reply is
        // handled in handleDeleteDocumentSettingResponse, which closes the screen.
        if (mCurrentGroup != null && getClient() != null && mCurrentGroup.getBackendReferenceId() != -1) {
            getClient().doDeleteDocumentSettingRequest(mAlarmApplication.getSelectedCustomerId(), mCurrentGroup.getBackendReferenceId());
        }
    }

    /**
     * Only shows the confirmation dialog; the request itself is sent by deleteCurrentDocument.
     */
    @Override
    public void onDeleteClicked() {
        if (getView() != null) {
            getView().showDocumentDeleteConfirmationDialog();
        }
    }

    /**
     * Updating a document is handled the same way as entering edit mode.
     */
    @Override
    public void onUpdateClicked() {
        onEditDocumentClick();
    }

    /**
     * Only shows the confirmation dialog; the request is sent by onSetReminderSelected.
     */
    @Override
    public void onSetReminderClicked() {
        if (getView() != null) {
            getView().showRemindMeAgainConfirmationDialog();
        }
    }

    private boolean areThereAnyChangedSettings() {
        return mChangedSettings.size() > 0;
    }

    /**
     * A time from today gets only the history-style time text. An older time also gets a date
     * text; for example, a value from last week gets both the history time and the date format.
     * initUI calls this only with a non-null date.
     */
    private void setUpdatedAtText(Date updatedAt) {
        SettingsFrameworkView view = getView();

        if (view != null) {
            view.setUpdatedAtVisibility(true);
            long updatedAtMillis = updatedAt.getTime();
            String formattedDate = mDateHelper.getHistoryTimeFormatted(view.getViewContext(), updatedAtMillis);

            if (mDateHelper.isToday(updatedAtMillis)) {
                view.setUpdatedAtTodayText(formattedDate);
            } else {
                String formattedDate2 = mDateHelper.getDateFormat(view.getViewContext(), updatedAtMillis);
                view.setUpdatedAtOtherThanTodayText(formattedDate, formattedDate2);
            }
        }
    }

    /**
     * Sets the group and every per-type list to null, so the next initUI takes fresh lists from
     * the response instead of reusing the kept ones, and clears the pending changes.
     * mCurrentSetting, edit mode and the photo lists are left untouched, which is why callers
     * reset isEditMode themselves.
     */
    private void invalidateState() {
        mCurrentGroup = null;
        mCurrentSubGroups = null;
        mCurrentDropdownSettingsDeepCopy = null;
        mCurrentSliderSettingsDeepCopy = null;
        mCurrentListWebViewSettings = null;
        mCurrentInformativeTextSettingsDeepCopy = null;
        mCurrentTextSettingsDeepCopy = null;
        mCurrentToggleSettingsDeepCopy = null;
        mCurrentDatePickerSettingsDeepCopy = null;
        mCurrentPhotoSettingsDeepCopy = null;
        mChangedSettings.clear();
    }

    /**
     * Builds the screen from a settings response. It picks the data for the group or the single
     * setting; sets the title, description, updated time and warning; then turns subgroups and
     * settings into presentables and sorts them by weight. A kept list is reused unless
     * invalidateState ran, so a rebuild after an edit keeps the edited values.
     */
    private void initUI(GetBaseDeviceSettingsListResponse response) {
        String fragmentTitle = "";
        String fragmentDescription = "";
        String warning = "";

        boolean shouldShowLastUpdatedAt = false;
        boolean shouldShowWarning = false;

        Date updatedAt = new Date();

        // Group Id is set when a group is clicked
        if (!BaseStringUtils.isNullOrEmpty(mCurrentGroupId)) {
            // The group and subgroups are replaced only when they are not equal to the response's;
            // an equal value keeps the instance already held.
            mCurrentGroup = mCurrentGroup != null && mCurrentGroup.equals(response.getSettingGroup(mCurrentGroupId)) ? mCurrentGroup : response.getSettingGroup(mCurrentGroupId);
            mCurrentSubGroups = mCurrentSubGroups != null && mCurrentSubGroups.equals(response.getSettingSubGroups(mCurrentGroupId)) ? mCurrentSubGroups : response.getSettingSubGroups(mCurrentGroupId);
            // Each list is taken from the response only when the held list is null; see
            // initSettingsList.
            mCurrentDropdownSettingsDeepCopy = initSettingsList(mCurrentDropdownSettingsDeepCopy, response.getDropdownSettingsDeepCopy(mCurrentGroupId));
            mCurrentSliderSettingsDeepCopy = initSettingsList(mCurrentSliderSettingsDeepCopy, response.getSliderSettingsDeepCopy(mCurrentGroupId));
            mCurrentListWebViewSettings = initSettingsList(mCurrentListWebViewSettings, response.getWebViewSettingsDeepCopy(mCurrentGroupId));
            mCurrentInformativeTextSettingsDeepCopy = initSettingsList(mCurrentInformativeTextSettingsDeepCopy, response.getInformativeTextSettingsDeepCopy(mCurrentGroupId));
            mCurrentTextSettingsDeepCopy = initSettingsList(mCurrentTextSettingsDeepCopy, response.getTextSettingsDeepCopy(mCurrentGroupId));
            mCurrentToggleSettingsDeepCopy = initSettingsList(mCurrentToggleSettingsDeepCopy, response.getToggleSettingsDeepCopy(mCurrentGroupId));
            mCurrentDatePickerSettingsDeepCopy = initSettingsList(mCurrentDatePickerSettingsDeepCopy, response.getDatePickerSettingsDeepCopy(mCurrentGroupId));
            mCurrentPhotoSettingsDeepCopy = initSettingsList(mCurrentPhotoSettingsDeepCopy, response.getPhotoSettingsDeepCopy(mCurrentGroupId));

            if (mCurrentGroup != null) {
                fragmentTitle = mCurrentGroup.getGroupTitle();
                fragmentDescription = mCurrentGroup.getGroupDescription();
                // The updated time is shown only for a group whose backend reference id is -1.
                shouldShowLastUpdatedAt = (mCurrentGroup.getUpdatedAtUtc() != null && mCurrentGroup.getBackendReferenceId() == -1);
                updatedAt = mCurrentGroup.getUpdatedAtUtc();
            }
            //Setting id is set when there is an item clicked from list view
        } else {
            // Looked up by setting id. In this branch the web view list, the group and the
            // subgroups are not assigned and keep whatever they held before.
            mCurrentDropdownSettingsDeepCopy = initSettingsList(mCurrentDropdownSettingsDeepCopy, response.getDropdownSettingArrayForSettingId(mCurrentSettingId));
            mCurrentSliderSettingsDeepCopy = initSettingsList(mCurrentSliderSettingsDeepCopy, response.getSliderSettingArrayForSettingId(mCurrentSettingId));
            mCurrentInformativeTextSettingsDeepCopy = initSettingsList(mCurrentInformativeTextSettingsDeepCopy, response.getInformativeSettingArrayForSettingId(mCurrentSettingId));
            mCurrentTextSettingsDeepCopy = initSettingsList(mCurrentTextSettingsDeepCopy, response.getTextSettingArrayForSettingId(mCurrentSettingId));
            mCurrentToggleSettingsDeepCopy = initSettingsList(mCurrentToggleSettingsDeepCopy, response.getToggleSettingArrayForSettingId(mCurrentSettingId));
            mCurrentDatePickerSettingsDeepCopy = initSettingsList(mCurrentDatePickerSettingsDeepCopy, response.getDatePickerSettingArrayForSettingId(mCurrentSettingId));
            mCurrentPhotoSettingsDeepCopy = initSettingsList(mCurrentPhotoSettingsDeepCopy, response.getPhotoSettingArrayForSettingId(mCurrentSettingId));

            // Takes the first setting of the first non-empty type, in the fixed order slider,
            // dropdown, informative text, text, toggle, date picker, photo; for example, a screen
            // with a toggle and a text setting takes the text setting.
            if (!CollectionUtils.isNullOrEmpty(mCurrentSliderSettingsDeepCopy)) {
                mCurrentSetting = mCurrentSliderSettingsDeepCopy.get(0);  //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentDropdownSettingsDeepCopy)) {
                mCurrentSetting = mCurrentDropdownSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentInformativeTextSettingsDeepCopy)) {
                mCurrentSetting = mCurrentInformativeTextSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentTextSettingsDeepCopy)) {
                mCurrentSetting = mCurrentTextSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentToggleSettingsDeepCopy)) {
                mCurrentSetting = mCurrentToggleSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentDatePickerSettingsDeepCopy)) {
                mCurrentSetting = mCurrentDatePickerSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            } else if (!CollectionUtils.isNullOrEmpty(mCurrentPhotoSettingsDeepCopy)) {
                mCurrentSetting = mCurrentPhotoSettingsDeepCopy.get(0); //todo this is wrong because it assumes the first setting is the only setting.
            }

            if (mCurrentSetting != null) {
                fragmentTitle = mCurrentSetting.getSettingTitle();
                fragmentDescription = mCurrentSetting.getSettingDescription();
                shouldShowLastUpdatedAt = mCurrentSetting.getUpdatedDateUtc() != null;
                updatedAt = mCurrentSetting.getUpdatedDateUtc();
                // A warning is shown only when the setting asks for one and has a non-empty
                // message.
                shouldShowWarning = mCurrentSetting.shouldShowWarning() && !BaseStringUtils.isNullOrEmpty(mCurrentSetting.getWarningMessage());
                warning = mCurrentSetting.getWarningMessage();
            }
        }

        SettingsFrameworkView view = getView();
        if (view != null) {
            // A new list each time, so items from an earlier build never remain on screen.
            mSettingItems = new ArrayList<>();
            view.setupFragmentTitle(fragmentTitle);
            view.setDescriptionVisibility(!BaseStringUtils.isNullOrEmpty(fragmentDescription));
            view.setDescriptionText(fragmentDescription);
            view.setUpdatedAtVisibility(shouldShowLastUpdatedAt);

            if (shouldShowLastUpdatedAt) {
                setUpdatedAtText(updatedAt);
            }

            view.setWarningVisibility(shouldShowWarning);
            view.setWarningText(warning);

            if (mCurrentSubGroups != null) {
                for (SettingGroup subGroup : mCurrentSubGroups) {

                    // A subgroup with same-level children becomes a header followed by one row per
                    // child group. Each child takes the subgroup's weight, and because
                    // Collections.sort is stable, the children keep their insertion order among
                    // equal weights. Any other subgroup becomes a single row.
                    if (subGroup.hasChildrenOnSameLevel()) {
                        DocumentTypeEnum documentType = DocumentTypeEnum.UNSUPPORTED;

                        // Get first child type not the group type
                        if (subGroup.getUniqueChildGroupIds().size() > 0) {
                            SettingGroup firstChild = response.getSettingGroup(subGroup.getUniqueChildGroupIds().get(0));
                            documentType = DocumentTypeEnum.Companion.fromInt(firstChild.getDocumentType());
                        }

                        // Expense documents get no expiration-date label; every other type,
                        // including UNSUPPORTED, gets the string resource.
                        String expirationDateText = documentType != DocumentTypeEnum.EXPENSE ? getResources().getString(R.string.document_storage_expiration_date) : "";
                        HeaderGroupPresentable headerGroupPresentable = new HeaderGroupPresentable(subGroup, expirationDateText);
                        mSettingItems.add(headerGroupPresentable);

                        for (String uniqueChildGroupId : subGroup.getUniqueChildGroupIds()) {
                            SettingGroup settingGroup = response.getSettingGroup(uniqueChildGroupId);
                            // Changes the group object held by the response itself, not a copy
                            // made here.
                            settingGroup.setWeight(subGroup.getWeight());
                            ChildGroupPresentable presentable = new ChildGroupPresentable(view.getViewContext(), settingGroup, documentType, mLocale);
                            mSettingItems.add(presentable);
                        }
                    } else {
                        GroupSettingPresentable groupPresentable = new GroupSettingPresentable(subGroup);
                        mSettingItems.add(groupPresentable);
                    }
                }
            }

            // Fields are editable on a screen without a group, for a group whose backend reference
            // id is -1, or in edit mode.
            boolean canEdit = mCurrentGroup == null || mCurrentGroup.getBackendReferenceId() == -1 || isEditMode;
            // A single stand-alone setting is shown without its own title
            boolean showSettingTitles = !(BaseStringUtils.isNullOrEmpty(mCurrentGroupId) && mCurrentSetting != null
                    && mCurrentSetting.isStandAlone()
                    && mCurrentDropdownSettingsDeepCopy.size() + mCurrentSliderSettingsDeepCopy.size() + mCurrentToggleSettingsDeepCopy.size() == 1);

            for (DropdownSetting dropdownSetting : mCurrentDropdownSettingsDeepCopy) {
                mSettingItems.add(new DropdownSettingPresentable(dropdownSetting, showSettingTitles, canEdit, shouldShowRequiredFieldsWarning));
            }

            for (SliderSetting sliderSetting : mCurrentSliderSettingsDeepCopy) {
                mSettingItems.add(new SliderSettingPresentable(sliderSetting, showSettingTitles, canEdit));
            }

            // Null-checked because the setting-id branch never assigns this list.
            if (mCurrentListWebViewSettings != null) {
                for (BaseSetting listWebViewSetting : mCurrentListWebViewSettings) {
                    mSettingItems.add(new WebViewPresentable(listWebViewSetting, true));
                }
            }

            for (TextSetting textSetting : mCurrentTextSettingsDeepCopy) {
                mSettingItems.add(new TextSettingPresentable(textSetting, showSettingTitles, canEdit, shouldShowRequiredFieldsWarning));
            }

            for (BaseSetting informativeTextSetting : mCurrentInformativeTextSettingsDeepCopy) {
                mSettingItems.add(new InformativeTextSettingPresentable(informativeTextSetting, showSettingTitles));
            }

            for (BaseSetting toggleSetting : mCurrentToggleSettingsDeepCopy) {
                mSettingItems.add(new ToggleSettingPresentable(toggleSetting, showSettingTitles, canEdit));
            }

            for (DatePickerSetting datePickerSetting : mCurrentDatePickerSettingsDeepCopy) {
                mSettingItems.add(new DatePickerSettingPresentable(datePickerSetting, showSettingTitles, canEdit, shouldShowRequiredFieldsWarning));
            }

            // Building each photo item also replaces currentPhotoSettingImages; see
            // getPhotoSettingPresentable.
            for (BaseSetting photoSetting : mCurrentPhotoSettingsDeepCopy) {

                PhotoSettingPresentable item = getPhotoSettingPresentable(photoSetting, showSettingTitles, canEdit);
                mSettingItems.add(item);
            }


            // Bottom action buttons appear only for an editable group outside edit mode; otherwise
            // the view's bottom items are cleared.
            if (!isEditMode && mCurrentGroup != null && mCurrentGroup.canEdit()) {
                initBottomButtons(response);
            } else {
                view.updateBottomItems(null);
            }

            // The sort runs after all items are added, so the order in which they were added
            // matters only among equal weights.
            Collections.sort(mSettingItems, (model, t1) -> Integer.compare(model.getWeight(), t1.getWeight()));

            view.enableSaveButton(areThereAnyChangedSettings());

            if (mCurrentGroup != null) {
                view.enableAddButton(mCurrentGroup.allowAddToGroup());
            }
            // An empty list shows the group description as error text, or an empty text when no
            // group is loaded. The progress bar is hidden only when there are items.
            if (!mSettingItems.isEmpty()) {
                view.setAdapter(mSettingItems);
                view.showProgressBar(false);
            } else {
                String description = mCurrentGroup != null ? mCurrentGroup.getGroupDescription() : "";
                view.showErrorText(description);
            }
        }
    }

    /**
     * Builds the bottom bar from the groups linked to the current document's backend reference id,
     * ordered by category id. Each group with a description gets a title row, followed by one row
     * per child button setting found. A button row is marked as permitted only with READ_WRITE
     * permission. If no rows result, the view's bottom items are left as they were.
     */
    private void initBottomButtons(GetBaseDeviceSettingsListResponse response) {
        SettingsFrameworkView view = getView();
        if (view != null && mCurrentGroup != null) {

            List<BottomGroupItem> bottomGroupItemList = new ArrayList<>();
            List<SettingGroup> bottomButtonGroups = response.getBottomButtonGroups(mCurrentGroup.getBackendReferenceId());
            // Sorts the returned list in place.
            Collections.sort(bottomButtonGroups, (model, t1) -> Integer.compare(model.getCategoryId(), t1.getCategoryId()));

            for (SettingGroup bottomButtonGroup : bottomButtonGroups) {
                boolean hasGroupTitle = !BaseStringUtils.isNullOrEmpty(bottomButtonGroup.getGroupDescription());

                if (hasGroupTitle) {
                    bottomGroupItemList.add(new BottomGroupItem(bottomButtonGroup.getUniqueMobileGroupId(), BottomButtonActionEnum.NOT_SET, bottomButtonGroup.getGroupDescription(), false));
                }

                for (String uniqueChildSettingId : bottomButtonGroup.getUniqueChildSettingIds()) {
                    BottomButtonSetting bottomButtonSetting = response.getBottomButtonSettingForId(uniqueChildSettingId);

                    if (bottomButtonSetting != null) {
                        boolean hasPermission = bottomButtonSetting.getPermissionValue() == PermissionValueEnum.READ_WRITE;
                        bottomGroupItemList.add(new BottomGroupItem(bottomButtonSetting.getUniqueSettingId(), bottomButtonSetting.getBottomButtonAction(), "", hasPermission));
                    }
                }
            }

            if (!bottomGroupItemList.isEmpty()) {
                view.updateBottomItems(bottomGroupItemList);
            }
        }
    }

    /**
     * For a visible setting, reads the image ids from its value and loads the cached files. It
     * then works out which ids still need downloading and which cached ids no longer belong; for
     * example, value "3;5" with 5 and 9 cached gives missing [3] and remove [9]. Without
     * permission, an empty model is built and the presentable's last flag is true.
     */
    private PhotoSettingPresentable getPhotoSettingPresentable(BaseSetting photoSetting, boolean showSettingTitles, boolean canEdit) {
        PhotoSettingPresentable item;
        PhotoSettingPresentableModel model;
        if (photoSetting.getPermissionValue() != PermissionValueEnum.NONE) {
            ArrayList<Long> documentImagesIds = getDocumentImagesIds(photoSetting);
            ArrayList<DocumentPhotoUriFile> cachedDocumentImages = getCachedDocumentImages(documentImagesIds);

            ArrayList<Long> cachedDocumentImagesIds = new ArrayList<>();
            for (DocumentPhotoUriFile documentImage : cachedDocumentImages) {
                cachedDocumentImagesIds.add(documentImage.getDocumentImageId());
            }

            ArrayList<Long> missingImagesIdsInCache = new ArrayList<>();
            for (Long documentImagesId : documentImagesIds) {
                // An id of -1 marks an unsaved image, which is never listed for download.
                if (!cachedDocumentImagesIds.contains(documentImagesId) && documentImagesId != -1) {
                    missingImagesIdsInCache.add(documentImagesId);
                }
            }

            ArrayList<Long> idsToRemoveFromCache = new ArrayList<>();
            for (Long cachedImagesId : cachedDocumentImagesIds) {
                if (!documentImagesIds.contains(cachedImagesId)) {
                    idsToRemoveFromCache.add(cachedImagesId);
                }
            }

            // Session picks are added only when nothing is missing from the cache, and only when
            // no shown file has the same URI.
            if (missingImagesIdsInCache.size() == 0) {
                for (DocumentPhotoUriFile selectedDocument : selectedDocumentPhotoFiles) {
                    boolean shouldBeRemoved = !CollectionsKt.any(cachedDocumentImages, file -> file.getFileUri().equals(selectedDocument.getFileUri()));
                    if (shouldBeRemoved) {
                        cachedDocumentImages.add(selectedDocument);
                    }
                }
            }

            // Shared with the preview and the picker, so they see exactly the files this item
            // shows.
            currentPhotoSettingImages = cachedDocumentImages;

            model = new PhotoSettingPresentableModel(showSettingTitles, cachedDocumentImages, canEdit, false,
                    missingImagesIdsInCache, idsToRemoveFromCache);
            item = new PhotoSettingPresentable(photoSetting, model, false);
        } else {
            model = new PhotoSettingPresentableModel(showSettingTitles, new ArrayList<>(), canEdit, false, new ArrayList<>(), new ArrayList<>());
            item = new PhotoSettingPresentable(photoSetting, model, true);
        }
        return item;
    }

    /**
     * Dispatches by response class. The reminder, delete and available-documents replies are
     * checked before GetBaseDeviceSettingsListResponse because they are passed on as that type, so
     * a later check would never reach them.
     */
    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {

        if (response instanceof UpdateDocumentReminderResponse) {
            handleUpdateDocumentReminderResponse((UpdateDocumentReminderResponse) response);
        } else if (response instanceof DeleteDocumentSettingResponse) {
            handleDeleteDocumentSettingResponse((DeleteDocumentSettingResponse) response);
        } else if (response instanceof DownloadDocumentPhotosResponse) {
            handleDownloadDocumentPhotosResponse((DownloadDocumentPhotosResponse) response);
        } else if (response instanceof GetAvailableDocumentSettingsResponse) {
            handleAddNewDocumentResponse((GetAvailableDocumentSettingsResponse) response);
        } else if (response instanceof GetBaseDeviceSettingsListResponse) {
            // When a document must be opened directly, the list is not drawn here; the group chain
            // is followed instead.
            if (mSelectedDocumentId == -1) {
                isEditMode = false;
                initUI((GetBaseDeviceSettingsListResponse) response);
            } else {
                goToSpecificDocument((GetBaseDeviceSettingsListResponse) response);
            }
        } else if (response instanceof SendDeviceSettingResponse) {
            handleSendDeviceSettingsResponse((SendDeviceSettingResponse) response);
        }
    }

    /**
     * Finishes the screen, then clears the held state, leaves edit mode and rebuilds from the
     * reply itself.
     */
    private void handleUpdateDocumentReminderResponse(UpdateDocumentReminderResponse response) {
        // Cleared before the view check, so a reply that arrives while detached still ends the
        // request.
        setProcessingRequest(false);

        final SettingsFrameworkView view = getView();
        if (view == null) {
            return;
        }

        view.finishFragment(false);
        invalidateState();
        isEditMode = false;
        initUI(response);
    }

    /**
     * Handled like the reminder reply: clear the flag, finish, reset and rebuild from the
     * response.
     */
    private void handleDeleteDocumentSettingResponse(DeleteDocumentSettingResponse response) {
        setProcessingRequest(false);

        final SettingsFrameworkView view = getView();
        if (view == null) {
            return;
        }

        view.finishFragment(false);
        invalidateState();
        isEditMode = false;
        initUI(response);
    }

    /**
     * Uses the success message when the command was sent and a success message is set; otherwise
     * it uses the failure message if one is set. With no message at all, it logs and returns
     * before any reset or rebuild.
     */
    private void handleSendDeviceSettingsResponse(SendDeviceSettingResponse response) {
        setProcessingRequest(false);

        final SettingsFrameworkView view = getView();

        if (view == null) {
            return;
        }

        String message = null;

        if (response.getCommandWasSent() && !BaseStringUtils.isNullOrEmpty(mSettingSaveSuccessMessage)) {
            message = mSettingSaveSuccessMessage;
        } else if (!BaseStringUtils.isNullOrEmpty(mSettingSaveFailureMessage)) {
            message = mSettingSaveFailureMessage;
        }

        if (BaseStringUtils.isNullOrEmpty(message)) {
            BaseLogger.w(String.format(Locale.US, "onUpdate() %s message not set for SettingListRequestTypeEnum: %s", response.getCommandWasSent() ? "success" : "failure", mRequestTypeEnum.toString()));
            return;
        }

        // The add-document flow, a screen without a group, or a group with a backend reference id
        // other than -1 closes the screen; any other screen shows the message.
        if (mIsAddNewDocumentFlow || mCurrentGroup == null || mCurrentGroup.getBackendReferenceId() != -1) {
            view.finishFragment(mReturnToFeatureScreen);
        } else {
            view.showSettingChangedMessage(message, mReturnToFeatureScreen);
        }

        invalidateState();
        isEditMode = false;
        // Rebuilds from the cached base list, not from the reply.
        initUI(mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse.class));
    }

    /**
     * Caches the reply so onDocumentTypeSelected and a new screen's onStart can read it, then
     * lists the document types in a bottom sheet ordered by weight. Nothing is cached while no
     * view is attached.
     */
    private void handleAddNewDocumentResponse(GetAvailableDocumentSettingsResponse response) {
        SettingsFrameworkView view = getView();

        if (view != null) {
            mAlarmApplication.cacheResponse(response);
            List<SettingGroup> settingGroups = response.getSettingGroups();

            List<BottomSheetItem> availableDocumentsList = new ArrayList<>();

            for (SettingGroup settingGroup : settingGroups) {
                BottomSheetItem bottomSheetItem = new BottomSheetItem(settingGroup.getGroupTitle(), settingGroup.getDocumentType(), settingGroup.getWeight());
                availableDocumentsList.add(bottomSheetItem);
            }
            Collections.sort(availableDocumentsList, (model, t1) -> Integer.compare(model.getWeight(), t1.getWeight()));
            view.showAvailableDocumentsBottomSheet(availableDocumentsList);
        }
    }

    private void handleDownloadDocumentPhotosResponse(DownloadDocumentPhotosResponse response) {
        ArrayList<DocumentPhotoFile> documentPhotoFiles = response.getDocumentPhotoFiles();

        // Rebuilds only when at least one file came back and was cached; the rebuild then finds
        // those images in the cache.
        if (documentPhotoFiles.size() > 0 && cacheDownloadedImages(documentPhotoFiles)) {
            invalidateState();
            isEditMode = false;
            initUI(mAlarmApplication.getCachedResponse(GetBaseDeviceSettingsListResponse.class));
        }
    }

    /**
     * Finds the group whose backend reference id equals mSelectedDocumentId and walks up its
     * parents to build the chain of screens to open. For document D inside header group H, which
     * has same-level children, inside group G, the chain becomes G, D; dropping G leaves D for the
     * view to follow.
     */
    private void goToSpecificDocument(GetBaseDeviceSettingsListResponse response) {

        Iterator<SettingGroup> settingGroupIterator = response.getSettingGroups().iterator();

        SettingGroup currentDocument = null;

        while (settingGroupIterator.hasNext()) {
            SettingGroup settingGroup = settingGroupIterator.next();
            if (settingGroup.getBackendReferenceId() == mSelectedDocumentId) {
                currentDocument = settingGroup;
                break;
            }
        }

        // An unknown id leaves the screen undrawn and keeps mSelectedDocumentId, so the next list
        // reply searches again.
        if (currentDocument == null) {
            return;
        }
        ArrayList<String> groupIdsChain = new ArrayList<>();

        groupIdsChain.add(currentDocument.getUniqueMobileGroupId());

        // Walk up through the parent groups, prepending those without same-level children
        loop:
        for (String previousLevelGroupId = currentDocument.getUniqueMobileGroupId(); true; ) {

            Iterator<SettingGroup> groupIterator = response.getSettingGroups().iterator();
            while (groupIterator.hasNext()) {
                SettingGroup group = groupIterator.next();
                List<String> uniqueChildGroupIds = group.getUniqueChildGroupIds();

                if (uniqueChildGroupIds.contains(previousLevelGroupId)) {
                    previousLevelGroupId = group.getUniqueMobileGroupId();

                    if (!group.hasChildrenOnSameLevel()) {
                        groupIdsChain.add(0, previousLevelGroupId);
                    }

                    continue loop;
                }
            }

            break;
        }

        // The top entry is this screen's group, so it is removed before the chain is passed on.
        groupIdsChain.remove(0);
        // Reset so that later list replies are drawn with initUI.
        mSelectedDocumentId = -1;

        getView().followGroupChain(groupIdsChain, mSettingSaveSuccessMessage, mSettingSaveFailureMessage);
    }

    /**
     * Splits the stored value on SETTING_SEPARATOR into ids; for example, "4;-1" gives [4, -1]. An
     * empty value gives an empty list, and any part that is not a number throws
     * NumberFormatException.
     */
    private ArrayList<Long> getDocumentImagesIds(BaseSetting photoSetting) {
        String currentValue = photoSetting.getCurrentValue();
        ArrayList<Long> documentImagesIds = new ArrayList<>();

        if (currentValue.length() > 0) {
            String[] images = photoSetting.getCurrentValue().split(SETTING_SEPARATOR);

            for (String image : images) {
                documentImagesIds.add(Long.parseLong(image));
            }
        }
        return documentImagesIds;
    }

    private ArrayList<DocumentPhotoUriFile> getCachedDocumentImages(ArrayList<Long> documentImagesIds) {
        return documentStorageCachingUtil.getCachedImages(documentImagesIds);
    }

    private boolean cacheDownloadedImages(ArrayList<DocumentPhotoFile> documentPhotoFiles) {

        //TODO is there any reason for this to return a boolean, since it always returns true?
        documentStorageCachingUtil.cacheDownloadedImages(documentPhotoFiles);

        return true;
    }

    /**
     * Returns the first item with this id, cast to PhotoSettingPresentable. Callers must pass a
     * photo setting's id, since an item of any other type would fail the cast.
     */
    private PhotoSettingPresentable getPhotoSettingPresentableForId(String settingId) {
        for (SettingPresentable presentable : mSettingItems) {
            if (presentable.getUniqueMobileSettingId().equals(settingId)) {
                return (PhotoSettingPresentable) presentable;
            }
        }
        return null;
    }

    /**
     * @return returns list2 if list1 is null
     */
    private <T extends BaseSetting> ArrayList<T> initSettingsList(ArrayList<T> list1, ArrayList<T> list2) {
        // Prefers the held list over the new one, which is how edits survive initUI. Setting the
        // fields to null in invalidateState is the only way to take the response's lists again.
        return list1 == null ? list2 : list1;
    }
}
