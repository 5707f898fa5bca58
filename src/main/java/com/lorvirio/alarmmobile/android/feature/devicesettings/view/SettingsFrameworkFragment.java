/*
 * Shows one screen of a settings list and carries out the requests a presenter makes of it:
 * filling the lists, toggling menu actions, warning, description and timestamp views, opening
 * dialogs and pushing further screens. Each screen's configuration is packed into fragment
 * arguments by newInstance and unpacked once in createPresenter, so the arguments are the only
 * input the presenter gets from this class. User input flows back the other way: adapters, menu
 * actions, dialog results, picker callbacks and permission results are all forwarded to the
 * presenter. Dialog results arrive in onDialogFinished keyed by the request code each dialog was
 * opened with, so codes used here and there must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.BottomGroupItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.BottomSheetItemAdapter;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.SettingItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.ImageSelectionCompletedCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerFragment;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewFragment;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DateHelper;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Strings;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsFrameworkFragment
        extends AlarmMvpFragment<SettingsFrameworkClient, SettingsFrameworkView, SettingsFrameworkPresenter>
        implements SettingsFrameworkView, ImageSelectionCompletedCallback {

    /**
     * View binding for the settings layout; set in onCreateView and cleared in onDestroyView, so
     * the view methods that touch it only work while the view exists.
     */
    private DeviceSettingsLayoutBinding binding;
    private SettingItemsAdapter mSettingsAdapter;
    private BottomGroupItemsAdapter mBottomItemsAdapter;
    /**
     * Menu actions stay null until onCreateOptionsMenu runs, which is why the enable methods check
     * for null.
     */
    private MenuItem mSaveButton;
    private MenuItem mAddButton;
    private MenuItem mEditButton;
    /**
     * Kept so hideAvailableDocumentsBottomSheet can cancel the sheet; each show call replaces it
     * with a new dialog.
     */
    private BottomSheetDialog mAvailableDocumentsBottomSheetDialog;

    /**
     * Short form for ordinary group or setting screens: forwards with isAddNewDocumentFlow false,
     * selectedDocumentId -1 and no group chain.
     */
    public static SettingsFrameworkFragment newInstance(String groupId,
                                                        String settingId,
                                                        SettingsListRequestTypeEnum settingsListRequestType,
                                                        boolean shouldRequestDataFromBackend,
                                                        boolean autoSaveOnChange,
                                                        String saveSuccessMessage,
                                                        String saveFailureMessage,
                                                        boolean showBackArrow,
                                                        boolean shouldReturnToFeatureScreen) {
        return newInstance(groupId,
                settingId,
                settingsListRequestType,
                shouldRequestDataFromBackend,
                autoSaveOnChange,
                saveSuccessMessage,
                saveFailureMessage,
                showBackArrow,
                false,
                shouldReturnToFeatureScreen,
                -1,
                null);
    }

    /**
     * Builds a document storage screen: the document storage type is stored as the group id, the
     * setting id is empty and the request type is fixed to GET_CAR_SETTINGS, with no backend
     * request, no auto-save, a back arrow and no return to the feature screen.
     */
    public static SettingsFrameworkFragment newInstance(String documentStorageType,
                                                        String saveSuccessMessage,
                                                        String saveFailureMessage,
                                                        @Nullable ArrayList<String> groupsIdChain) {
        return newInstance(documentStorageType,
                "",
                SettingsListRequestTypeEnum.GET_CAR_SETTINGS,
                false,
                false,
                saveSuccessMessage,
                saveFailureMessage,
                true, // Shows back arrow
                false,
                false,
                -1,
                groupsIdChain);
    }

    /**
     * Packs every option into the argument bundle under the keys createPresenter, getPresenterKey
     * and the private getters read back, so a key renamed here must be renamed there too.
     */
    public static SettingsFrameworkFragment newInstance(String groupId,
                                                        String settingId,
                                                        SettingsListRequestTypeEnum settingsListRequestType,
                                                        boolean shouldRequestDataFromBackend,
                                                        boolean autoSaveOnChange,
                                                        String saveSuccessMessage,
                                                        String saveFailureMessage,
                                                        boolean showBackArrow,
                                                        boolean shouldReturnToFeatureScreen,
                                                        boolean isAddNewDocumentFlow,
                                                        long selectedDocumentId,
                                                        @Nullable ArrayList<String> groupsIdChain) {
        Bundle args = new Bundle();
        args.putString("GROUP_ID", groupId);
        args.putString("SETTING_ID", settingId);
        // The request type travels as its int form and is turned back with
        // SettingsListRequestTypeEnum.fromInt when read.
        args.putInt("SETTING_REQUEST_TYPE", settingsListRequestType.toInt());
        args.putBoolean("SHOULD_REQUEST_DATA_FROM_BACKEND", shouldRequestDataFromBackend);
        args.putBoolean("SETTING_AUTO_SAVE_ON_CHANGE", autoSaveOnChange);
        args.putString("SETTING_SAVE_SUCCESS_MESSAGE", saveSuccessMessage);
        args.putString("SETTING_SAVE_FAILURE_MESSAGE", saveFailureMessage);
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("RETURN_TO_FEATURE_SCREEN", shouldReturnToFeatureScreen);
        args.putBoolean("IS_ADD_NEW_DOCUMENT_FLOW", isAddNewDocumentFlow);
        args.putLong("SELECTED_DOCUMENT_ID", selectedDocumentId);
        // Null when the screen is not following a group chain; createPresenter reads it back with
        // getStringArrayList.
        args.putSerializable("GROUPS_ID_CHAIN", groupsIdChain);

        SettingsFrameworkFragment fragment = new SettingsFrameworkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds both recyclers; the settings adapter and the bottom items adapter each get the
     * presenter, so row taps and edits go straight to it rather than through this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DeviceSettingsLayoutBinding.inflate(inflater, container, false);
        binding.settingItemsRecycler.setLayoutManager(new LinearLayoutManager(getAlarmActivity()));
        binding.settingItemsRecycler.addItemDecoration(new ListDividerDecorator(getAlarmActivity()));
        // The locale is passed along so the adapter can format values for the user's locale.
        mSettingsAdapter = new SettingItemsAdapter(getPresenter(), getLocale());
        binding.settingItemsRecycler.setAdapter(mSettingsAdapter);

        mBottomItemsAdapter = new BottomGroupItemsAdapter(getPresenter());
        binding.bottomItemsRecycler.setLayoutManager(new LinearLayoutManager(getAlarmActivity()));
        binding.bottomItemsRecycler.setAdapter(mBottomItemsAdapter);
        return binding.getRoot();
    }

    /**
     * Reads the arguments back with defaults for anything absent: empty setting and group ids,
     * UNKNOWN request type, false for every flag, null save messages and -1 for the selected
     * document.
     */
    @Override
    public SettingsFrameworkPresenter createPresenter() {
        final Bundle args = getArguments();
        return new SettingsFrameworkPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager(),
                new DateHelper(),
                getSettingIdFromArguments(args),
                getGroupIdFromArguments(args),
                SettingsListRequestTypeEnum.fromInt(getSettingListRequestTypeIntFromArguments(args)),
                BundleUtils.getBoolean(args, "SHOULD_REQUEST_DATA_FROM_BACKEND", false),
                BundleUtils.getBoolean(args, "SETTING_AUTO_SAVE_ON_CHANGE", false),
                BundleUtils.getString(args, "SETTING_SAVE_SUCCESS_MESSAGE", null),
                BundleUtils.getString(args, "SETTING_SAVE_FAILURE_MESSAGE", null),
                BundleUtils.getBoolean(args, "RETURN_TO_FEATURE_SCREEN", false),
                BundleUtils.getBoolean(args, "IS_ADD_NEW_DOCUMENT_FLOW", false),
                args.getLong("SELECTED_DOCUMENT_ID", -1),
                args.getStringArrayList("GROUPS_ID_CHAIN"),
                getLocale());
    }

    /**
     * The title resource comes from the request type, so a bundle without a type falls back to
     * UNKNOWN's resource.
     */
    @Override
    public int getMenuTitleResource() {
        return SettingsListRequestTypeEnum.fromInt(getSettingListRequestTypeIntFromArguments(getArguments())).getMenuTitleResource();
    }

    @Override
    public void setupFragmentTitle(String title) {
        setActionBarText(title);
    }

    @Override
    public boolean checkForShowBackArrowInArgs() {
        return true;
    }

    @Override
    public String getTitleString() {
        return "";
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * All three actions start hidden; the presenter's onCreateOptionsMenu call at the end decides
     * which to show through the enable methods, so it must run after the items exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mSaveButton = addStringMenuItem(menu, getString(R.string.save));
        // Clicks are taken from the action view, since these items are rendered as text actions.
        mSaveButton.getActionView().setOnClickListener(view -> getPresenter().saveClicked());
        mSaveButton.setVisible(false);

        mEditButton = addStringMenuItem(menu, getString(R.string.document_storage_edit_button_text));
        mEditButton.getActionView().setOnClickListener(view -> getPresenter().onEditDocumentClick());
        mEditButton.setVisible(false);

        // The add action is a glyph button with its own accessibility text, created hidden, whose
        // click asks the presenter to start adding a document.
        mAddButton = initializeMenuGlyphButton(menu,
                Menu.FIRST,
                R.string.document_storage_add_button_text,
                R.string.accessibility_add_new_document,
                R.drawable.icn_add,
                false,
                view -> getPresenter().onAddNewDocumentClick());
        getPresenter().onCreateOptionsMenu();
    }

    /**
     * The presenter may call this before the menu is built, so a missing item is skipped instead
     * of failing.
     */
    @Override
    public void enableSaveButton(boolean doEnable) {
        if (mSaveButton != null) {
            mSaveButton.setVisible(doEnable);
        }
    }

    @Override
    public void enableAddButton(boolean doEnable) {
        if (mAddButton != null) {
            mAddButton.setVisible(doEnable);
        }
    }

    @Override
    public void enableEditButton(boolean doEnable) {
        if (mEditButton != null) {
            mEditButton.setVisible(doEnable);
        }
    }

    @Override
    public void setWarningVisibility(boolean isVisible) {
        binding.warningLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWarningText(String warningText) {
        binding.warningText.setText(warningText);
    }

    @Override
    public void setDescriptionVisibility(boolean isVisible) {
        binding.settingDescription.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDescriptionText(String descriptionText) {
        binding.settingDescription.setText(descriptionText);
    }

    @Override
    public void setUpdatedAtVisibility(boolean isVisible) {
        binding.dateUpdated.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the time into the "updated at" text for a change made today; the next method uses the
     * resource that also takes a date.
     */
    @Override
    public void setUpdatedAtTodayText(String timeTypicalString) {
        binding.dateUpdated.setText(String.format(getString(R.string.setting_updated_at_no_date), timeTypicalString));
    }

    @Override
    public void setUpdatedAtOtherThanTodayText(String dateTypicalString, String timeTypicalString) {
        binding.dateUpdated.setText(String.format(getString(R.string.setting_updated_at_with_date),
                dateTypicalString,
                timeTypicalString));
    }

    /**
     * Request code 2 routes the user's answer to the discard branch of onDialogFinished.
     */
    @Override
    public void showDiscardLocalChangesDialog() {
        showFragmentDialog(DialogFactory.createWarningDialog(this, 2));
    }

    /**
     * Shows the message as a toast and then closes this screen, with or without a result depending
     * on doFinishWithResult.
     */
    @Override
    public void showSettingChangedMessage(String message, boolean doFinishWithResult) {
        showToastFromBackground(message);
        finishFragment(doFinishWithResult);
    }

    @Override
    public void animateLoadingAtTop() {
        showProgressIndicator(false);
    }

    /**
     * A fresh list also hides any earlier error and shows the main content, undoing showErrorText.
     */
    @Override
    public void setAdapter(ArrayList<SettingPresentable> settingsArrayList) {
        binding.mainContent.setVisibility(View.VISIBLE);
        binding.errorTextView.setVisibility(View.GONE);
        mSettingsAdapter.setSettingsList(settingsArrayList);
    }

    /**
     * submitList hands the new list to the bottom adapter, which works out the differences itself.
     */
    @Override
    public void updateBottomItems(List<BottomGroupItem> items) {
        mBottomItemsAdapter.submitList(items);
    }

    /**
     * Request code 6 ties the confirm button to deleteCurrentDocument in onDialogFinished; the
     * dialog cannot be dismissed by tapping outside.
     */
    @Override
    public void showDocumentDeleteConfirmationDialog() {
        AlarmDialogFragmentNew alertDialogFragment = new AlarmDialogFragmentNew
                .Builder(this, 6)
                .message(R.string.document_settings_delete_document_dialog_message)
                .positiveButton(R.string.document_settings_delete_document_confirmation)
                .negativeButton(R.string.cancel)
                .cancelable(false)
                .build();

        showFragmentDialog(alertDialogFragment);
    }

    /**
     * Request code 9 sends the answer to the reminder branch of onDialogFinished, where result
     * code 1 picks one week and 0 picks tomorrow.
     */
    @Override
    public void showRemindMeAgainConfirmationDialog() {
        AlarmDialogFragmentNew alertDialogFragment = new AlarmDialogFragmentNew
                .Builder(this, 9)
                .message(R.string.document_settings_set_reminder_dialog_message)
                .positiveButton(R.string.document_settings_set_reminder_one_week)
                .neutralButton(R.string.cancel)
                .negativeButton(R.string.document_settings_set_reminder_tomorrow)
                .cancelable(false)
                .build();

        showFragmentDialog(alertDialogFragment);
    }

    /**
     * Pushes a new copy of this fragment for a single setting, with an empty group id and the
     * current back-arrow state.
     */
    @Override
    public void showStandAloneSetting(String settingId,
                                      SettingsListRequestTypeEnum requestType,
                                      String saveSuccessMessage,
                                      String saveFailureMessage,
                                      boolean shouldRequestDataFromBackend) {
        startNewFragment(SettingsFrameworkFragment.newInstance("",
                settingId,
                requestType,
                false,
                shouldRequestDataFromBackend,
                saveSuccessMessage,
                saveFailureMessage,
                showBackArrow(),
                false), true);
    }

    @Override
    public void showWebViewSetting(int viewId, String url) {
        startNewFragment(EmberWebViewFragment.newInstance(viewId, url, true), true);
    }

    /**
     * Pushes a new copy of this fragment for a whole group, with an empty setting id, keeping the
     * current back-arrow state.
     */
    @Override
    public void showGroupSettings(String groupId,
                                  SettingsListRequestTypeEnum requestType,
                                  String saveSuccessMessage,
                                  String saveFailureMessage,
                                  boolean shouldRequestDataFromBackend,
                                  boolean autoSaveOnChange,
                                  boolean doReturnToFeatureScreen) {
        startNewFragment(SettingsFrameworkFragment.newInstance(groupId,
                "",
                requestType,
                shouldRequestDataFromBackend,
                autoSaveOnChange,
                saveSuccessMessage,
                saveFailureMessage,
                showBackArrow(),
                doReturnToFeatureScreen), true);
    }

    /**
     * The first id of the chain becomes the next screen's group id and the whole chain travels
     * along; an empty chain makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public void followGroupChain(ArrayList<String> groupsIdChain, String saveSuccessMessage, String saveFailureMessage) {
        startNewFragment(SettingsFrameworkFragment.newInstance(groupsIdChain.get(0), saveSuccessMessage, saveFailureMessage, groupsIdChain), true);
    }

    /**
     * The back arrow, the back button and reselecting the navigation item all defer to the same
     * presenter check, so they behave alike when there are unsaved changes.
     */
    @Override
    public boolean handleBackArrow() {
        return getPresenter().shouldShowDiscardDialog();
    }

    @Override
    public boolean handleBackButton() {
        return this.getPresenter().shouldShowDiscardDialog();
    }

    @Override
    public boolean handleNavigationReselected() {
        return this.getPresenter().shouldShowDiscardDialog();
    }

    /**
     * A result finish passes code 2 to the base finishFragment; otherwise the screen closes
     * without one.
     */
    @Override
    public void finishFragment(boolean doFinishWithResult) {
        if (doFinishWithResult) {
            finishFragment(2);
        } else {
            finishFragment();
        }
    }

    /**
     * Dispatches each dialog's answer by the request code it was opened with: 0 dropdown, 2
     * discard, 5 date picker, 6 delete, 8 permission settings, 9 reminder; any other code is
     * ignored.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Dropdown dialog
            case 0:
                if (resultCode == 1) {
                    // A missing row key becomes an empty string before reaching the presenter.
                    String newSelectedItemId = data.getBundleExtra("extra_args").getString("DROPDOWN_SETTING_ITEM_ROW_KEY", "");
                    String dropdownSettingId = data.getBundleExtra("extra_args").getString("DROPDOWN_SETTING_ID");
                    getPresenter().settingValueChanged(dropdownSettingId, newSelectedItemId);
                }
                // Runs whether or not a value was chosen, so the rows redraw either way.
                mSettingsAdapter.notifyDataSetChanged();
                break;
            // Discard changes dialog
            case 2:
                if (resultCode == 1) {
                    getPresenter().doNotSaveChangesClicked();
                }
                break;
            // Date picker dialog
            case 5:
                // The bundle is read before the result code is checked, so this branch expects
                // data with an extra_args bundle for every result.
                Bundle settingIdBundle = data.getBundleExtra("extra_args");
                String settingId = settingIdBundle.getString("DATE_PICKER_SETTING_ID");

                if (resultCode == 1) {
                    int year = settingIdBundle.getInt("DATE_PICKER_YEAR");
                    int month = settingIdBundle.getInt("DATE_PICKER_MONTH");
                    int dayOfMonth = settingIdBundle.getInt("DATE_PICKER_DAY");
                    // Today's Date is passed to setDateOnTime with the picked year, month and day;
                    // the result is sent as an ISO date string.
                    Date defaultDate = new Date();
                    Date dateSelected = AlarmDateUtils.setDateOnTime(defaultDate,
                            year,
                            month,
                            dayOfMonth);
                    getPresenter().settingValueChanged(settingId, AlarmDateUtils.formatDateAsIsoString(dateSelected));
                } else if (resultCode == 2) {
                    // Result code 2 clears the date by sending an empty string as the value.
                    getPresenter().settingValueChanged(settingId, "");
                }

                mSettingsAdapter.notifyDataSetChanged();
                break;

            // Permission settings dialog
            case 8:
                if (resultCode == 1) {
                    getPresenter().onLaunchAppSettingsClicked();
                }
                break;
            // Delete document dialog
            case 6:
                if (resultCode == 1) {
                    getPresenter().deleteCurrentDocument();
                }
                break;
            // Set reminder dialog
            case 9:
                // Result code 1 maps to ONE_WEEK and 0 to TOMORROW; any other code, such as
                // cancel, leaves the reminder unchanged.
                switch (resultCode) {
                    case 0:
                        getPresenter().onSetReminderSelected(PostponeReminderPresetEnum.TOMORROW);
                        break;
                    case 1:
                        getPresenter().onSetReminderSelected(PostponeReminderPresetEnum.ONE_WEEK);
                        break;
                    default:
                        break;

                }

        }
    }

    /**
     * The row key and setting id are packed into the bundle that comes back as extra_args under
     * request code 0, which is how onDialogFinished knows which setting changed.
     */
    @Override
    public void launchDropdownDialog(DropdownSettingItemRow selectedItemKeyObject, String settingId, String id) {
        Bundle returnId = new Bundle();
        returnId.putString("DROPDOWN_SETTING_ITEM_ROW_KEY", id);
        returnId.putString("DROPDOWN_SETTING_ID", settingId);

        showFragmentDialog(DialogFactory.createDropdownDialog(this, 0,
                returnId,
                selectedItemKeyObject.getDropdownSettingDialogInfo().getTitle(),
                selectedItemKeyObject.getDropdownSettingDialogInfo().getDescription(),
                selectedItemKeyObject.getDropdownSettingDialogInfo().getButtonText()));
    }

    /**
     * The setting id rides in the bundle that returns with request code 5, and the listener tag
     * routes the picker's answer back to this fragment.
     */
    @Override
    public void showDatePickerDialog(Date dateForDialogSelected, String settingId) {
        Bundle settingIdBundle = new Bundle();
        settingIdBundle.putString("DATE_PICKER_SETTING_ID", settingId);
        showFragmentDialog(
                DialogFactory.buildNoTitleTripleButtonDateDialog(dateForDialogSelected,
                        0,
                        getListenerTag(),
                        5,
                        settingIdBundle));
    }

    /**
     * Builds a new bottom sheet on each call; its adapter gets the presenter, so picking a
     * document type goes straight there.
     */
    @Override
    public void showAvailableDocumentsBottomSheet(List<BottomSheetItem> items) {
        mAvailableDocumentsBottomSheetDialog = new BottomSheetDialog(getAlarmActivity());
        mAvailableDocumentsBottomSheetDialog.setContentView(R.layout.document_settings_bottomsheet_dialog);

        RecyclerView documentTypesRecyclerView = mAvailableDocumentsBottomSheetDialog.findViewById(R.id.document_types_recycler_view);
        BottomSheetItemAdapter adapter = new BottomSheetItemAdapter(items, getPresenter());
        documentTypesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        documentTypesRecyclerView.setAdapter(adapter);
        mAvailableDocumentsBottomSheetDialog.show();
    }

    /**
     * cancel is used so the sheet closes; nothing happens if no sheet was ever shown.
     */
    @Override
    public void hideAvailableDocumentsBottomSheet() {
        if (mAvailableDocumentsBottomSheetDialog != null) {
            mAvailableDocumentsBottomSheetDialog.cancel();
        }
    }

    /**
     * This fragment registers as the selection callback, so images chosen in the preview come back
     * through onPhotoSettingImagesSelected; the deletion callback is passed through and may be
     * null.
     */
    @Override
    public void goToDocumentImagesPreview(@NotNull ArrayList<DocumentPhotoUriFile> files, int initialImagePosition, boolean editable, @NotNull String documentType, @NotNull String groupId, @org.jetbrains.annotations.Nullable PhotoSettingImageDeletedCallback imageDeletedCallback) {
        DocumentImagesPreviewFragment fragment = DocumentImagesPreviewFragment.Companion.newInstance(files, initialImagePosition, editable, documentType, groupId);
        fragment.setImageSelectionCompletedCallback(this);
        fragment.setImageDeletionCallback(imageDeletedCallback);
        startNewFragment(fragment, true);
    }

    /**
     * The picker starts with the setting id and the images already attached, and also reports back
     * through onPhotoSettingImagesSelected.
     */
    @Override
    public void goToDocumentImagesPicker(@NotNull String settingId, @NotNull ArrayList<DocumentPhotoUriFile> existingImages) {
        DocumentImagesPickerFragment fragment = DocumentImagesPickerFragment.Companion.newInstance(false, settingId, existingImages);
        fragment.setImageSelectionCompletedCallback(this);
        startNewFragment(fragment, true);
    }

    @Override
    public boolean hasCameraPermission() {
        return hasSystemPermission("android.permission.CAMERA");
    }

    @Override
    public boolean hasStoragePermission() {
        return hasSystemPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Request code 7 is the one onRequestPermissionsResult checks for.
     */
    @Override
    public void requestPermissions(String[] permissions) {
        requestPermissions(7, permissions);
    }

    /**
     * Request code 8 routes the choice to onLaunchAppSettingsClicked in onDialogFinished.
     */
    @Override
    public void showPermissionSettingsDialog(int permissionRequiredTextResourceId) {
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(
                this, 8, permissionRequiredTextResourceId));
    }

    @Override
    public void launchSystemAppSettings() {
        startActivity(IntentUtils.createOpenSettingsIntent(getViewContext()));
    }

    @Override
    public void onPhotoSettingImagesSelected(@NotNull List<DocumentStorageImageFile> imageFiles, @NotNull String settingId) {
        getPresenter().handlePhotoSettingSelectedImages(imageFiles, settingId);
    }

    /**
     * The grant results are not read here; the presenter is told the request ended and can check
     * hasCameraPermission or hasStoragePermission itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 7) {
            getPresenter().onImagePickerRequestPermissionsResult();
        }
    }

    /**
     * Hides content and progress together; a null or empty text leaves whatever the error view
     * already showed.
     */
    @Override
    public void showErrorText(String errorText) {
        binding.mainContent.setVisibility(View.GONE);
        binding.errorTextView.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);

        if (!Strings.isNullOrEmpty(errorText)) {
            binding.errorTextView.setText(errorText);
        }
    }

    /**
     * Switches between progress and content, and always hides the error text, so a retry clears an
     * earlier error.
     */
    @Override
    public void showProgressBar(boolean doShow) {
        binding.progressBar.setVisibility(doShow ? View.VISIBLE : View.GONE);
        binding.mainContent.setVisibility(doShow ? View.GONE : View.VISIBLE);
        binding.errorTextView.setVisibility(View.GONE);
    }

    /**
     * Hides the save action while loading; the menu must already exist because this item is not
     * null-checked.
     */
    @Override
    public void showLoading() {
        mSaveButton.setVisible(false);
        showLoadingBar();
    }

    /**
     * The key joins the class name, request type int, group id, setting id and add-document flag,
     * for example "SettingsFrameworkFragment 5 alarms  false" for type 5, group "alarms" and an
     * empty setting id; fragments with the same five values share a key.
     */
    @Override
    public String getPresenterKey() {
        final Bundle bundle = getArguments();
        return String.format("%1$s %2$s %3$s %4$s %5$b",
                this.getClass().getSimpleName(),
                getSettingListRequestTypeIntFromArguments(bundle),
                getGroupIdFromArguments(bundle),
                getSettingIdFromArguments(bundle),
                getIsAddNewDocumentFlow(bundle));
    }

    /**
     * Drops the binding so views are not held after they are torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private String getSettingIdFromArguments(Bundle bundle) {
        return BundleUtils.getString(bundle, "SETTING_ID", "");
    }

    private String getGroupIdFromArguments(Bundle bundle) {
        return BundleUtils.getString(bundle, "GROUP_ID", "");
    }

    /**
     * A bundle without a request type yields UNKNOWN's int, which fromInt turns back into UNKNOWN.
     */
    private int getSettingListRequestTypeIntFromArguments(Bundle bundle) {
        return BundleUtils.getInt(bundle, "SETTING_REQUEST_TYPE", SettingsListRequestTypeEnum.UNKNOWN.toInt());
    }

    private boolean getIsAddNewDocumentFlow(Bundle bundle) {
        return BundleUtils.getBoolean(bundle, "IS_ADD_NEW_DOCUMENT_FLOW", false);
    }
}
