package com.lorvirio.alarmmobile.android.feature.devicesettings.view;

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.ImagePickerLauncher;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View interface for the general settings fragment of the device settings.
 */

public interface SettingsFrameworkView extends AlarmView<SettingsFrameworkPresenter>, ImagePickerLauncher {

    /**
     * Hides or shows the progress bar
     * @param showProgressBar boolean value indicating whether the progress bar should be shown
     */
    void showProgressBar(boolean showProgressBar);

    /**
     * Give the list adapter for the setting screen
     * @param items ArrayList of Setting Presentables to show
     */
    void setAdapter(ArrayList<SettingPresentable> items);

    /**
     * Launches the date picker dialog for the given setting
     * @param currentDateUtcStringForEditing the date in string format
     * @param baseSettingUniqueIdToEdit the unique setting id to edit
     */
    void showDatePickerDialog(Date currentDateUtcStringForEditing, String baseSettingUniqueIdToEdit);

    /**
     * Sets the fragment title
     * @param groupTitle the group title
     */
    void setupFragmentTitle(String groupTitle);

    /**
     * Hides or shows the description text view
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void setDescriptionVisibility(boolean shouldShow);

    /**
     * Sets the description text
     * @param descriptionText the description to set
     */
    void setDescriptionText(String descriptionText);

    /**
     * Hides or shows the warning text view
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void setWarningVisibility(boolean shouldShow);

    /**
     * Sets the warning text
     * @param warningText the warning text to set
     */
    void setWarningText(String warningText);

    /**
     * Sets the updated at or other than today text view with the properly formatted data
     * @param dateText the date text to include
     * @param timeText the time text to include
     */
    void setUpdatedAtOtherThanTodayText(String dateText, String timeText);

    /**
     * Sets the updated at text view with the properly formatted data
     * @param timeText the time text to include
     */
    void setUpdatedAtTodayText(String timeText);

    /**
     * Hides or shows the last updated text view
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void setUpdatedAtVisibility(boolean shouldShow);

    /**
     * Goes to a new fragment screen with the ability to follow the group chain to show a list of settings for the user
     * @param availableGroupIds the group ids to follow
     * @param groupTitle the child group settings title
     * @param groupName the setting name shown
     */
    void followGroupChain(ArrayList<String> availableGroupIds, String groupTitle, String groupName);

    /**
     * Shows the group settings by navigating to an appropriate new fragment for the user
     * @param groupId the group unique id
     * @param groupRequestType the request type of the group to follow
     * @param groupName the group name
     * @param groupTitle the group title
     * @param shouldShowEdit whether the edit button should be accessible
     * @param shouldShowAdd whether the add button should be accessible
     * @param shouldShowDelete whether there should be the option to delete settings in an edit window
     */
    void showGroupSettings(String groupId, SettingsListRequestTypeEnum groupRequestType, String groupName,
                           String groupTitle, boolean shouldShowEdit, boolean shouldShowAdd, boolean shouldShowDelete);

    /**
     * Hides or shows the edit button
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void enableEditButton(boolean shouldShow);

    /**
     * Hides or shows the add button
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void enableAddButton(boolean shouldShow);

    /**
     * Launches the dropdown dialog
     * @param currentlySelectedItem the current selected dropdown item
     * @param dropdownTitle the title of the dropdown
     * @param uniqueDropdownId the unique dropdown id
     */
    void launchDropdownDialog(DropdownSettingItemRow currentlySelectedItem, String dropdownTitle,
                              String uniqueDropdownId);

    /**
     * Shows the user a styled confirmation dialog indicating that a setting has been changed
     * @param groupName the group name
     * @param wasShowForEveryone boolean value indicating whether the setting was for the overall group or an individual
     */
    void showSettingChangedMessage(String groupName, boolean wasShowForEveryone);

    /**
     * Takes the user back to the previous fragment if they are editing settings
     * @param shouldRefresh boolean value indicating if the previous page should refresh data
     */
    void finishFragment(boolean shouldRefresh);

    /**
     * Launches a view showing a stand alone setting
     * @param uniqueSettingId the unique setting id
     * @param groupRequestType the group request type
     * @param groupName the group name
     * @param groupTitle the group title
     * @param hasBeenUpdated whether the parent screen should refresh upon the child setting screen closing
     */
    void showStandAloneSetting(String uniqueSettingId, SettingsListRequestTypeEnum groupRequestType, String groupName,
                               String groupTitle, boolean hasBeenUpdated);

    /**
     * Shows the web view setting with the given url
     * @param settingId the setting id
     * @param urlToShow the url to show
     */
    void showWebViewSetting(int settingId, String urlToShow);

    /**
     * Disables or enables the save button
     * @param shouldShow boolean value to indicate hiding or showing
     */
    void enableSaveButton(boolean shouldShow);

    /**
     * Shows a loading state. Callers decide when to replace it, for example with an adapter or
     * error text.
     */
    void showLoading();

    /**
     * Displays the given error text to the user in place of the setting content.
     */
    void showErrorText(String errorText);

    /**
     * Opens the bottom sheet of available documents, built from the given items in the order
     * given.
     */
    void showAvailableDocumentsBottomSheet(List<BottomSheetItem> bottomSheetItems);

    /**
     * Asks the user to confirm deleting a document. The presenter carries out the delete only
     * after confirmation.
     */
    void showDocumentDeleteConfirmationDialog();

    /**
     * Dismisses the available documents bottom sheet opened by showAvailableDocumentsBottomSheet.
     */
    void hideAvailableDocumentsBottomSheet();

    /**
     * Replaces the bottom group items with the given list.
     */
    void updateBottomItems(List<BottomGroupItem> groupItems);

    /**
     * Opens the document image preview. indexOfImageToSeeFirst is a position in availableImages
     * and should be within its bounds. photoSetting is called back when an image is deleted from
     * the preview.
     */
    void goToDocumentImagesPreview(ArrayList<DocumentPhotoUriFile> availableImages,
                                                       int indexOfImageToSeeFirst, boolean isRequestAddOrEdit,
                                                       String cameraGroupName, String documentNameTextViewValue,
                                                       PhotoSettingImageDeletedCallback photoSetting);

    /**
     * Plays the loading animation at the top of the screen, separate from the full loading state
     * of showLoading.
     */
    void animateLoadingAtTop();

    /**
     * Asks the user whether to discard changes made locally that have not been saved.
     */
    void showDiscardLocalChangesDialog();

    /**
     * Asks the user to confirm the remind me again choice.
     */
    void showRemindMeAgainConfirmationDialog();

}
