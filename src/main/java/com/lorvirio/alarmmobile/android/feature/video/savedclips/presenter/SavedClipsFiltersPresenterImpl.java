/*
 * Edits a saved clips filter on a separate screen while keeping two filter objects. One is a
 * baseline loaded from shared preferences or a restored bundle. The other is a working copy that
 * the view callbacks change. On apply, the two are compared: if they are equal the screen finishes
 * without a change, otherwise the working copy is saved and returned. Camera lists and filter
 * option groups come only from responses already cached on the application. If either cached
 * camera list reports a Nest camera, the date, description, protected, option and recommended
 * sections are hidden and the non-Nest filters are reset. onCreate must run before the other
 * callbacks, because they all dereference the working filter.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryFiltersResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOptionGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class SavedClipsFiltersPresenterImpl extends AlarmPresenterImpl<SavedClipsFiltersView, AlarmNoClient> implements SavedClipsFiltersPresenter {

    /**
     * Filter for the type of clips that we're working with.
     */
    private final VideoEventTypeFilterEnum mClipTypeFilter;
    /**
     * Computed once in onCreate from the cached camera lists. It decides which sections are shown,
     * whether server defaults are loaded, and whether the recommended checkbox is updated.
     */
    private boolean hasNestCamerasOnAccount = false;

    /**
     * Working copy that every view callback edits. It is null until onCreate sets it.
     */
    private SavedClipsFilter mSavedClipsFilter;
    /**
     * Baseline that onApplyClicked compares against to decide whether anything changed.
     */
    private SavedClipsFilter mPreviousSavedClipsFilter;

    /**
     * These flags are read from the bundle in onCreate and default to false when a key is absent.
     * onSaveInstanceState here writes only the two filters, so these keys must be written to that
     * bundle by something else.
     */
    private boolean mIsCameraFilterExpanded = false;
    private boolean mIsShowFilterExpanded = false;
    private boolean mIsDescriptionFilterExpanded = false;
    private boolean mIsProtectedFilterExpanded = false;
    /**
     * Starts as an empty Bundle, so initFilterOptions always receives a non-null map of per-group
     * states.
     */
    private Bundle mDynamicFilterExpandedStates = new Bundle();

    public SavedClipsFiltersPresenterImpl(AlarmApplication alarmApplication,
                                          IMultiSystemAccessManager multiSystemAccessManager,
                                          VideoEventTypeFilterEnum clipTypeFilter) {
        super(alarmApplication, multiSystemAccessManager);
        this.mClipTypeFilter = clipTypeFilter;
    }

    @Override
    protected AlarmNoClient createClient() {
        // Builds the client on the application's request processor, with this presenter passed as
        // the third argument.
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before the branch below, because loadDefaultFilterOptionsFromServer reads
        // this flag.
        hasNestCamerasOnAccount = hasNestCamerasOnAccount();
        if (savedInstanceState != null) {
            // Restoring from a bundle keeps the user's in-progress edits, so server defaults are
            // not applied on this path.
            mPreviousSavedClipsFilter = savedInstanceState.getParcelable("SAVED_CLIP_PREVIOUS_FILTER_CHOICES");
            mSavedClipsFilter = savedInstanceState.getParcelable("SAVED_CLIP_FILTER_CHOICES");
            mIsCameraFilterExpanded = savedInstanceState.getBoolean("HEADER_CAMERA_EXPANDED");
            mIsShowFilterExpanded = savedInstanceState.getBoolean("HEADER_SHOW_EXPANDED");
            mIsDescriptionFilterExpanded = savedInstanceState.getBoolean("HEADER_DESCRIPTION_EXPANDED");
            mIsProtectedFilterExpanded = savedInstanceState.getBoolean("HEADER_PROTECTED_EXPANDED");
            // Restores the per-group expanded states that are later passed to initFilterOptions.
            // The view leaves the key out when the dynamic filters were never shown.
            Bundle dynamicFilterExpandedStates = savedInstanceState.getBundle("HEADER_DYNAMIC_FILTERS_EXPANDED_STATES");
            if (dynamicFilterExpandedStates != null) {
                mDynamicFilterExpandedStates = dynamicFilterExpandedStates;
            }
        } else {
            // On a fresh start, the baseline is the last filter saved for this clip type.
            mPreviousSavedClipsFilter = VideoSharedPreferenceHelper.loadClipFilter(mAlarmApplication.getContext(), mClipTypeFilter);
            // The working copy is built field by field. The option ids go in as a new HashSet, so
            // the set handed to the copy is a different object from the baseline's set.
            mSavedClipsFilter = mPreviousSavedClipsFilter.copy(mPreviousSavedClipsFilter.getClipTypeFilter(),
                    mPreviousSavedClipsFilter.getCameraMacAddress(),
                    mPreviousSavedClipsFilter.getTimeFrameType(),
                    mPreviousSavedClipsFilter.getStartDate(),
                    mPreviousSavedClipsFilter.getEndDate(),
                    mPreviousSavedClipsFilter.getClipDescription(),
                    mPreviousSavedClipsFilter.getIncludeOnlyProtectedClips(),
                    new HashSet<>(mPreviousSavedClipsFilter.getFilterOptions()));
            // Runs only on a fresh start, after both filters exist, because it may fill option ids
            // into both of them.
            loadDefaultFilterOptionsFromServer();
        }
    }

    @Override
    public void onApplyClicked() {
        final SavedClipsFiltersView view = getView();
        if (view == null) {
            return;
        }
        // If the filters are equal, shared preferences are left untouched. Only a real change is
        // saved and handed back to the caller.
        if (mPreviousSavedClipsFilter.equals(mSavedClipsFilter)) {
            view.finishNoFilterChange();
        } else {
            saveFilters();
            view.finishWithResult(mSavedClipsFilter);
        }
    }

    @Override
    public void onStartDateClicked() {
        final SavedClipsFiltersView view = getView();
        if (view == null) {
            return;
        }
        // Each dialog opens seeded with the current value, and the picked value comes back through
        // setStartDate or setEndDate.
        view.openStartDateDialog(mSavedClipsFilter.getStartDate());
    }

    @Override
    public void onStartTimeClicked() {
        final SavedClipsFiltersView view = getView();
        if (view == null) {
            return;
        }
        // The time dialog reads the same Date as the date dialog, so one Date holds both the day
        // and the time of the range start.
        view.openStartTimeDialog(mSavedClipsFilter.getStartDate());
    }

    @Override
    public void onEndDateClicked() {
        final SavedClipsFiltersView view = getView();
        if (view == null) {
            return;
        }
        view.openEndDateDialog(mSavedClipsFilter.getEndDate());
    }

    @Override
    public void onEndTimeClicked() {
        final SavedClipsFiltersView view = getView();
        if (view == null) {
            return;
        }
        view.openEndTimeDialog(mSavedClipsFilter.getEndDate());
    }

    /**
     * Picks camera sources by clip type. DOORBELL_ONLY uses only doorbell cameras, and
     * NON_DOORBELL uses only regular cameras. Any other value lists regular cameras first and then
     * doorbell cameras. A missing cached response adds nothing, so the list can be empty.
     */
    private List<CameraListItem> getCameras() {
        GetDoorbellCameraListResponse getDoorbellCameraListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
        GetCameraListResponse getCameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);

        List<CameraListItem> cameras = new ArrayList<>();

        if (mClipTypeFilter == VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            addDoorbellCameras(cameras, getDoorbellCameraListResponse);

        } else if (mClipTypeFilter == VideoEventTypeFilterEnum.NON_DOORBELL) {
            addCameras(cameras, getCameraListResponse);

        } else {
            addCameras(cameras, getCameraListResponse);
            addDoorbellCameras(cameras, getDoorbellCameraListResponse);
        }

        return cameras;
    }

    /**
     * A null response is skipped rather than failing, because the camera lists are read from a
     * cache that may not hold them.
     */
    private void addDoorbellCameras(List<CameraListItem> cameras, GetDoorbellCameraListResponse response) {
        if (response != null) {
            cameras.addAll(response.getSupportSavedClipsCameras());
        }
    }

    private void addCameras(List<CameraListItem> cameras, GetCameraListResponse response) {
        if (response != null) {
            cameras.addAll(response.getSupportSavedClipsCameras());
        }
    }

    /**
     * Returns an empty list when no filter response is cached, so callers can pass the result on
     * without a null check.
     */
    private List<SavedClipFilterOptionGroup> getFilterOptionGroups() {
        final GetSavedClipsHistoryFiltersResponse savedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
        if (savedClipsHistoryFiltersResponse != null) {
            return savedClipsHistoryFiltersResponse.getSavedClipFilterOptionGroups();
        }
        return new ArrayList<>();
    }

    @Override
    public void onCheckChanged(boolean isChecked, int filterOptionId) {
        if (isChecked) {
            // Edits the working filter's option collection directly and leaves the baseline alone.
            // The recommended checkbox is then re-evaluated.
            mSavedClipsFilter.getFilterOptions().add(filterOptionId);
        } else {
            mSavedClipsFilter.getFilterOptions().remove(filterOptionId);
        }

        changeRecommendedCheckboxIfNecessary();
    }

    @Override
    public void onCameraRadioCheckedChange(boolean isChecked, String cameraId) {
        // Only the check event stores a camera. The uncheck event from the previously selected
        // radio is ignored, so the last checked camera is kept.
        if (isChecked) {
            mSavedClipsFilter.setCameraMacAddress(cameraId);
        }
        changeRecommendedCheckboxIfNecessary();
    }

    @Override
    public void setStartDate(Date date) {
        mSavedClipsFilter.setStartDate(date);
    }

    @Override
    public Date getStartDate() {
        return mSavedClipsFilter.getStartDate();
    }

    @Override
    public void setEndDate(Date date) {
        mSavedClipsFilter.setEndDate(date);
    }

    @Override
    public Date getEndDate() {
        return mSavedClipsFilter.getEndDate();
    }

    @Override
    public void onRecommendedCheckClicked() {
        if (getView() == null) {
            return;
        }

        final GetSavedClipsHistoryFiltersResponse response = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
        // Resets to the server's default option ids, or to an empty list when no response is
        // cached. The view is then told the resulting description, protected flag and option
        // groups, so the screen matches the reset filter.
        mSavedClipsFilter.resetFilters(response != null ? response.getDefaultFilterOptions() : new ArrayList<>());

        getView().setDefaultFilters(mSavedClipsFilter.getClipDescription(),
                mSavedClipsFilter.getIncludeOnlyProtectedClips(),
                getFilterOptionGroups());

    }

    @Override
    public void onTimeFrameCheckChanged(TimeFrameFilterEnum current, boolean isChecked) {
        if (isChecked) {
            // As with the camera radios, only the newly checked time frame is stored.
            mSavedClipsFilter.setTimeFrameType(current);
        }
        changeRecommendedCheckboxIfNecessary();

    }

    /**
     * On any change to the filter options, we need to check to see if it lines up with "What we recommend"
     */
    public void changeRecommendedCheckboxIfNecessary() {
        // Skipped while a request is processing, when there is no view, or when the account has
        // Nest cameras, since the recommended checkbox is hidden in that case.
        if (isProcessingRequest() || getView() == null || hasNestCamerasOnAccount) {
            return;
        }

        GetSavedClipsHistoryFiltersResponse response = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
        // With no cached response, areDefaultFilters returns false, so the checkbox ends up
        // unchecked.
        if (areDefaultFilters(response)) {
            getView().checkRecommendedDefaults();
        } else {
            getView().unCheckRecommendedDefaults();
        }
    }

    /**
     * Whenever the description string is changed, update the filter's clip description with it.
     *
     * @param editString the current value in the description field each time the description is changed.
     */
    @Override
    public void afterTextChanged(String editString) {
        mSavedClipsFilter.setClipDescription(editString);
        // This can affect whether or not "Recommended is checked" so make sure to update it.
        changeRecommendedCheckboxIfNecessary();
    }

    @Override
    public void onProtectCheckedChanged(boolean isChecked) {
        mSavedClipsFilter.setIncludeOnlyProtectedClips(isChecked);
        // This can affect whether or not "Recommended is checked" so make sure to update it.
        changeRecommendedCheckboxIfNecessary();
    }

    /**
     * Save the state of the filters (used for things like screen rotation changes).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("SAVED_CLIP_FILTER_CHOICES", mSavedClipsFilter);
        outState.putParcelable("SAVED_CLIP_PREVIOUS_FILTER_CHOICES", mPreviousSavedClipsFilter);
    }

    @Override
    public void onFragmentViewCreated() {

        if (getView() == null) {
            return;
        }
        // Initialize the filter sections.
        getView().initCameras(getCameras(), mSavedClipsFilter.getCameraMacAddress(), mIsCameraFilterExpanded);
        getView().initShow(mSavedClipsFilter.getTimeFrameType(),
                mSavedClipsFilter.getStartDate(),
                mSavedClipsFilter.getEndDate(),
                mIsShowFilterExpanded);

        if (hasNestCamerasOnAccount) {
            getView().hideDateFilters();
            getView().hideDescription();
            getView().hideProtected();
            getView().hideFilterOptions();
            getView().hideRecommendedCheckBox();
            // Hiding the sections alone would leave any non-Nest criteria active but out of the
            // user's sight, so they are reset as well.
            resetNonNestFilters();
        } else {
            getView().initDescription(mSavedClipsFilter.getClipDescription(), mIsDescriptionFilterExpanded);
            getView().initProtected(mSavedClipsFilter.getIncludeOnlyProtectedClips(), mIsProtectedFilterExpanded);
            GetSavedClipsHistoryFiltersResponse savedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
            // The option section is set up only when a cached filter response exists. Otherwise it
            // is left uninitialised.
            if (savedClipsHistoryFiltersResponse != null) {
                getView().initFilterOptions(savedClipsHistoryFiltersResponse.getSavedClipFilterOptionGroups(),
                        mSavedClipsFilter.getFilterOptions(),
                        mDynamicFilterExpandedStates);
            }
        }
    }

    private boolean areDefaultFilters(GetSavedClipsHistoryFiltersResponse response) {
        // A null response counts as not default, even if the working filter is otherwise
        // unchanged.
        return response != null && mSavedClipsFilter.areDefaultFilters(response.getAllFilterOptions(), hasNestCamerasOnAccount);
    }

    /**
     * When coming back to the video history with existing data, we need to to use the saved filter options
     * previously set by the user and not what comes in the response.
     */
    private void loadDefaultFilterOptionsFromServer() {

        final GetSavedClipsHistoryFiltersResponse response = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
        if (response == null) {
            return;
        }

        // Defaults are applied only when the saved filter has no option ids and the account has no
        // Nest cameras. Both filters get the same ids, so an apply with no user edits still finds
        // them equal and finishes without a change.
        if (mPreviousSavedClipsFilter.getFilterOptions().isEmpty() && !hasNestCamerasOnAccount) {
            mPreviousSavedClipsFilter.setFilterOptionsFromIdList(response.getDefaultFilterOptions());
            mSavedClipsFilter.setFilterOptionsFromIdList(response.getDefaultFilterOptions());
        }

    }

    private void saveFilters() {
        // Persists the working filter, not the baseline, to shared preferences.
        VideoSharedPreferenceHelper.saveFilters(mAlarmApplication.getContext(), mSavedClipsFilter);
    }

    private void resetNonNestFilters() {
        GetSavedClipsHistoryFiltersResponse response = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);
        if (response == null || getView() == null) {
            return;
        }

        // Resets only when at least one of the protected flag, the description or the option ids
        // differs from its default. If all three are already default, nothing is saved and no
        // refresh is requested.
        if (!(mSavedClipsFilter.isDefaultProtected() && mSavedClipsFilter.isDefaultDescription()
                && mSavedClipsFilter.isDefaultFilterOption(response.getAllFilterOptions(), hasNestCamerasOnAccount))) {
            mSavedClipsFilter.resetNonNestFilters();
            // The reset is saved right away, outside onApplyClicked. mPreviousSavedClipsFilter is
            // left as it was, so a later apply compares against the filter from before the reset.
            saveFilters();
            getView().updateFragmentResults();
        }
    }

    /**
     * The filter and filter options change depending on if we have Nest camera's on the account or not.
     */
    private boolean hasNestCamerasOnAccount() {
        GetDoorbellCameraListResponse getDoorbellCameraListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
        GetCameraListResponse getCameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);

        // A missing cached list counts as having no Nest cameras. A Nest camera in either list is
        // enough to return true.
        return (getDoorbellCameraListResponse != null && getDoorbellCameraListResponse.containsNestCamera())
                || (getCameraListResponse != null && getCameraListResponse.containsNestCamera());
    }
}
