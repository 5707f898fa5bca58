/*
 * Builds and runs a screen for choosing saved video clip filters: camera, time frame or custom
 * date range, description text, protected-only clips and server-supplied option groups. The
 * overridden view methods build or hide each section, and every user change is passed to the
 * presenter through listener callbacks. Each section collapses under its header through a
 * SlideUpDownAnimationHelper wired by initAnimation. Date and time pickers open as dialogs with
 * request codes 1 to 4, and onDialogFinished writes the picked values back to the presenter and
 * the labels. Closing sets a fragment result holding a changed/unchanged boolean, and saved state
 * holds checked indices and inverted expanded flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.databinding.SavedClipsFilterOptionsHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.SavedClipsFilterOptionsRadioButtonLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFilterFragmentBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOptionGroup
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Date
import java.util.HashMap

/**
 * Acts as both the MVP view and the host of its own presenter, so the presenter is reached only
 * through the nullable presenter property.
 */
class SavedClipsFiltersFragment :
    AlarmMvpFragment<AlarmNoClient, SavedClipsFiltersView, SavedClipsFiltersPresenter>(R.layout.saved_clips_video_filter_fragment),
    SavedClipsFiltersView {

    /**
     * These four helpers are set only by initCameras, initDescription, initProtected and initShow,
     * and saveFilterHeaderExpandedStates reads the camera and show helpers without checking, so
     * both must exist before state is saved.
     */
    private lateinit var cameraAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var descriptionAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var protectedAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var showAnimationHelper: SlideUpDownAnimationHelper

    /**
     * Keyed by option group id and filled only in initFilterOptions, so saving writes one expanded
     * flag per group shown.
     */
    private val dynamicFilterAnimationHelpers = HashMap<Int, SlideUpDownAnimationHelper>()

    /**
     * Passes the whole text to the presenter after every edit; the other two callbacks do nothing,
     * and with no presenter the result is Unit.
     */
    private val descriptionTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = presenter?.afterTextChanged(s.toString()) ?: Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    // Map to keep track of buttons for later retrieval.
    // Maps group ID to a List of CompoundButtons
    private lateinit var filterOptionButtons: SparseArray<MutableList<CompoundButton>>

    /**
     * Binding is made from the fragment's root view, so it is usable only between onViewCreated
     * and the view's destruction.
     */
    private val viewBinding by viewBinding(SavedClipsVideoFilterFragmentBinding::bind)

    /**
     * DateAnimationHelper, expanded when Date Range is selected.
     */
    lateinit var dateAnimationHelper: SlideUpDownAnimationHelper

    /**
     * Reads the filter type stored by newInstance; with no arguments at all the type falls back to
     * ALL_DEVICES.
     */
    override fun createPresenter(): SavedClipsFiltersPresenter {
        val videoTypeFilter =
            arguments?.let { VideoEventTypeFilterEnum.fromInt(it.getInt("EXTRA_CLIP_FILTER_TYPE")) } ?: VideoEventTypeFilterEnum.ALL_DEVICES

        return SavedClipsFiltersPresenterImpl(alarmApplication, MultiSystemAccessManager(), videoTypeFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwarded after super.onCreate so the presenter sees the same saved state the fragment
        // restores.
        presenter?.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping forces the box back to checked, so a user tap can only select recommended
        // defaults; clearing it is left to unCheckRecommendedDefaults.
        viewBinding.recommendedDefaults.setOnClickListener {
            viewBinding.recommendedDefaults.isChecked = true
            presenter?.onRecommendedCheckClicked()
        }
        // Keeps the soft keyboard hidden on entry even though the description field can take
        // focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        presenter?.onFragmentViewCreated()
    }

    override fun initCameras(cameras: List<CameraListItem>, selectedMacAddress: String, startExpanded: Boolean) {
        viewBinding.run {
            // The All button is added first, so it is child 0 of the cameras layout, which
            // setDefaultFilters relies on.
            addAllRadioButton(selectedMacAddress)

            for (camera in cameras) {
                // A null MAC becomes an empty string, the same key used by the All button.
                val cameraMac = camera.macAddress ?: ""
                val cameraName = camera.cameraDescription ?: ""
                addCameraRadioButton(selectedMacAddress, cameraMac, cameraName)
            }

            // Created after all buttons are added, so the helper works on the full list of camera
            // rows.
            cameraAnimationHelper =
                SlideUpDownAnimationHelper(
                    clipsFilterCamerasLayout,
                    clipsFilterCamerasHeader,
                    clipsFilterCamerasLayoutButtonGlyph
                )

            cameraAnimationHelper.isExpanded = startExpanded
            initAnimation(clipsFilterCamerasLayout, clipsFilterCamerasHeader, cameraAnimationHelper)
        }
    }

    private fun addAllRadioButton(defaultMacAddress: String) {
        val label = getString(R.string.event_filter_cameras_all)
        addCameraRadioButton(defaultMacAddress, "", label)
    }

    private fun addCameraRadioButton(
        defaultMacAddress: String,
        cameraMacAddress: String,
        cameraDescription: String
    ): BrandedRadioButton {

        // Inflated with attachToRoot false and added by hand, so the returned root is the button
        // itself rather than the parent.
        return SavedClipsFilterOptionsRadioButtonLayoutBinding.inflate(
            layoutInflater, viewBinding.clipsFilterCamerasLayout, false
        ).root.also { button ->
            viewBinding.clipsFilterCamerasLayout.addView(button)
            button.apply {
                text = cameraDescription
                // Example: selected "" checks the All button, whose MAC is ""; selected "AA:BB"
                // checks only the camera with that MAC.
                isChecked = cameraMacAddress == defaultMacAddress || (cameraMacAddress.isEmpty() && defaultMacAddress.isEmpty())
                // The listener is attached after the initial check state, so building the list
                // does not report changes to the presenter.
                setOnCheckedChangeListener { _, isChecked -> presenter?.onCameraRadioCheckedChange(isChecked, cameraMacAddress) }
            }
        }
    }

    /**
     * Wires the time frame radio group, then the date range panel, then selects the starting
     * option, so the selection below reaches the presenter through listeners already in place.
     */
    override fun initShow(
        timeFrameType: TimeFrameFilterEnum,
        startDate: Date?,
        endDate: Date?,
        startExpanded: Boolean
    ) {
        with(viewBinding) {
            // Binds a child of the group by its position, mapping that position to the time frame
            // it reports.
            fun initHistoryRadio(radioId: Int, timeFrame: TimeFrameFilterEnum) {
                (savedClipsFiltersGroup.getChildAt(radioId) as RadioButton).setOnCheckedChangeListener { _, isChecked ->
                    presenter?.onTimeFrameCheckChanged(timeFrame, isChecked)
                }
            }

            with(savedClipsFiltersGroup) {
                // Loops over every child except the last two; position 0 reports LAST_20_EVENTS
                // and position i reports TimeFrameFilterEnum.fromInt(i).
                for (i in 0 until (childCount - 2)) {
                    val timeFrame = if (i == 0) TimeFrameFilterEnum.LAST_20_EVENTS else TimeFrameFilterEnum.fromInt(i)
                    initHistoryRadio(i, timeFrame)
                }
            }

            // Run before the selection below so dateAnimationHelper and the range checkbox state
            // exist when listeners fire.
            initDateRange(timeFrameType, startDate, endDate)

            // A date range type with neither date set falls back to the first option.
            when {
                timeFrameType == TimeFrameFilterEnum.SPECIFIED_DATE_RANGE && startDate == null && endDate == null ->
                    (savedClipsFiltersGroup.getChildAt(0) as RadioButton).isChecked = true
                else -> {
                    // LAST_20_EVENTS is shown by checking the child at LAST_25_EVENTS.value; any
                    // other type checks the child at its own value.
                    val radioButtonIdx = if (timeFrameType == TimeFrameFilterEnum.LAST_20_EVENTS)
                        TimeFrameFilterEnum.LAST_25_EVENTS.value
                    else
                        timeFrameType.value
                    (savedClipsFiltersGroup.getChildAt(radioButtonIdx) as RadioButton).isChecked = true
                }
            }

            showAnimationHelper =
                SlideUpDownAnimationHelper(savedClipsFiltersGroup, clipsFilterShowHeader, clipsFilterShowLayoutButtonGlyph)

            showAnimationHelper.isExpanded = startExpanded
            initAnimation(savedClipsFiltersGroup, clipsFilterShowHeader, showAnimationHelper)
        }
    }

    /**
     * Builds the collapsible custom range panel, sets its checkbox and fills both dates, using
     * defaults when the caller gives none.
     */
    private fun initDateRange(periodFilter: TimeFrameFilterEnum, startDate: Date?, endDate: Date?) {
        viewBinding.apply {
            val root = specifiedDateRangeLayout.root

            // No glyph view is passed, so this panel toggles without a header arrow.
            dateAnimationHelper = SlideUpDownAnimationHelper(root, clipsFilterSpecifiedDateRange, null)

            // After the first layout that gives the panel height, it is shown or removed to match
            // the helper's expanded flag, then the listener drops itself so this runs once.
            root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if(root.height > 0) {
                        root.visibility = if(dateAnimationHelper.isExpanded) View.VISIBLE else View.GONE
                        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })

            with(specifiedDateRangeLayout) {
                specifiedDateRangeStart.setOnClickListener { presenter?.onStartDateClicked() }
                specifiedTimeRangeStart.setOnClickListener { presenter?.onStartTimeClicked() }
                specifiedDateRangeEnd.setOnClickListener { presenter?.onEndDateClicked() }
                specifiedTimeRangeEnd.setOnClickListener { presenter?.onEndTimeClicked() }
            }

            // Checked only for a date range type with at least one date; a range type with both
            // dates null stays unchecked.
            clipsFilterSpecifiedDateRange.isChecked =
                periodFilter == TimeFrameFilterEnum.SPECIFIED_DATE_RANGE && (startDate != null || endDate != null)

            if (clipsFilterSpecifiedDateRange.isChecked) {
                // Collapses or expands at once with 0f, as initAnimation does, before the flag is
                // stored below.
                dateAnimationHelper.performAnimation(0f)
            }
            // The stored flag is what the one-time layout listener above uses to decide
            // visibility.
            dateAnimationHelper.isExpanded = clipsFilterSpecifiedDateRange.isChecked
            // Reports the time frame that matches this checkbox's position in the group, then
            // toggles the panel on every change, checked or not.
            clipsFilterSpecifiedDateRange.setOnCheckedChangeListener { _, isChecked ->
                presenter?.onTimeFrameCheckChanged(
                    TimeFrameFilterEnum.fromInt(savedClipsFiltersGroup.indexOfChild(clipsFilterSpecifiedDateRange)),
                    isChecked
                )
                dateAnimationHelper.performAnimation()
            }

            // Set the start date to be yesterday, and end date to be today with current time
            if (periodFilter != TimeFrameFilterEnum.SPECIFIED_DATE_RANGE || startDate == null || endDate == null) {
                // Example: if either date is missing, the range runs from one day back to the
                // current time.
                val defaultStartDate = BaseDateUtils.getDateFromDaysBack(1)
                setDates(defaultStartDate, Date())
            } else {
                setDates(startDate, endDate)
            }
        }
    }

    /**
     * Sends each date to the presenter before formatting its label, so the presenter and the
     * screen show the same instant in epoch milliseconds.
     */
    private fun setDates(startDate: Date, endDate: Date) {
        viewBinding.specifiedDateRangeLayout.apply {
            presenter?.setStartDate(startDate)
            specifiedDateRangeStart.text = StringUtils.getSavedClipFilterDateFormatted(context, startDate.time)
            specifiedTimeRangeStart.text = StringUtils.getSavedClipFilterTimeFormatted(context, startDate.time)

            presenter?.setEndDate(endDate)
            specifiedDateRangeEnd.text = StringUtils.getSavedClipFilterDateFormatted(context, endDate.time)
            specifiedTimeRangeEnd.text = StringUtils.getSavedClipFilterTimeFormatted(context, endDate.time)
        }
    }

    /**
     * Hides only these four preset rows; the other time frame options stay visible.
     */
    override fun hideDateFilters() {
        with(viewBinding) {
            last50Filter.visibility = View.GONE
            todayFilter.visibility = View.GONE
            yesterdayFilter.visibility = View.GONE
            lastSevenDaysFilter.visibility = View.GONE
        }
    }

    override fun hideFilterOptions() {
        viewBinding.clipsFilterFilterOptionsWrapper.visibility = View.GONE
    }

    /**
     * Builds one collapsible section per option group, each holding radio buttons or checkboxes.
     */
    override fun initFilterOptions(
        filterOptionGroups: List<SavedClipFilterOptionGroup>,
        selectedFilterOptions: Set<Int>,
        dynamicFilterExpandedStates: Bundle
    ) {
        // Runs once: after the button map exists, or if the wrapper already has child views, later
        // calls return without change.
        if (::filterOptionButtons.isInitialized) {
            return
        }

        with(viewBinding) {
            if (clipsFilterFilterOptionsWrapper.childCount > 0) {
                return
            }
            filterOptionButtons = SparseArray()
            // An empty group list hides the wrapper but still creates the empty button map.
            clipsFilterFilterOptionsWrapper.visibility = if (filterOptionGroups.isEmpty()) View.GONE else View.VISIBLE
            filterOptionGroups.forEach { group ->
                filterOptionButtons.put(group.groupId, mutableListOf())

                val groupBinding = SavedClipsFilterOptionsHeaderBinding.inflate(
                        layoutInflater, clipsFilterFilterOptionsWrapper, false
                )
                val optionsHeader = groupBinding.clipsFilterOptionsHeader
                val description = groupBinding.clipsFilterOptionsDescription
                val optionGlyph = groupBinding.clipsFilterOptionsButtonGlyph
                val radioLayout = groupBinding.clipsFilterOptionsRadioGroup

                description.text = group.groupDescription
                clipsFilterFilterOptionsWrapper.addView(groupBinding.root)

                initFilterOptionGroup(radioLayout, group, selectedFilterOptions)

                val animationHelper = SlideUpDownAnimationHelper(radioLayout, optionsHeader, optionGlyph)
                // A group id missing from the bundle reads as false; the keys match those written
                // by saveFilterHeaderExpandedStates, which stores negated values.
                animationHelper.isExpanded = dynamicFilterExpandedStates.getBoolean(group.groupId.toString())

                dynamicFilterAnimationHelpers[group.groupId] = animationHelper
                initAnimation(radioLayout, optionsHeader, animationHelper)
            }
        }
    }
    /**
     * Adds one button per option, checkboxes when isCheckbox is set, and records them in option
     * order so list index equals option index.
     */
    private fun initFilterOptionGroup(
        radioLayout: LinearLayout,
        group: SavedClipFilterOptionGroup,
        defaultFilterOptionId: Set<Int>
    ) {
        group.savedClipFilterOptions.forEach { filter ->
            val layout = if(group.isCheckbox) R.layout.saved_clips_filter_options_checkbox_layout else R.layout.saved_clips_filter_options_radio_button_layout
            (layoutInflater.inflate(layout, radioLayout, false) as CompoundButton).also { button ->
                radioLayout.addView(button)
                // The listener is attached before the initial check state, so options checked here
                // call onCheckChanged during setup.
                button.setOnCheckedChangeListener { _, isChecked -> presenter?.onCheckChanged(isChecked, filter.filterOptionId) }
                button.text = filter.filterDescription
                button.isChecked = defaultFilterOptionId.contains(filter.filterOptionId)

                // The group's list was put into the map in initFilterOptions just before this
                // call.
                filterOptionButtons[group.groupId].add(button)
            }
        }
    }

    override fun hideDescription() {
        viewBinding.apply {
            clipsFilterDescriptionHeader.visibility = View.GONE
            clipsFilterDescription.visibility = View.GONE
        }
    }

    /**
     * The watcher is added before the initial text is set, so the presenter also receives the
     * starting description.
     */
    override fun initDescription(description: String, startExpanded: Boolean) {
        viewBinding.apply {
            clipsFilterDescription.addTextChangedListener(descriptionTextWatcher)
            setDescriptionText(description)

            descriptionAnimationHelper = SlideUpDownAnimationHelper(
                clipsFilterDescription,
                clipsFilterDescriptionHeader,
                clipsFilterDescriptionLayoutButtonGlyph
            )

            descriptionAnimationHelper.isExpanded = startExpanded
            initAnimation(clipsFilterDescription, clipsFilterDescriptionHeader, descriptionAnimationHelper)
        }
    }

    override fun hideProtected() {
        viewBinding.apply {
            clipsFilterProtectedHeader.visibility = View.GONE
            clipsFilterOnlyProtected.visibility = View.GONE
        }
    }

    /**
     * The listener is set first, so a starting value that differs from the default checked state
     * is reported through onProtectCheckedChanged.
     */
    override fun initProtected(isOnlyProtected: Boolean, startExpanded: Boolean) {
        with(viewBinding) {
            clipsFilterOnlyProtected.setOnCheckedChangeListener { _, isChecked -> presenter?.onProtectCheckedChanged(isChecked) }
            with(clipsFilterOnlyProtected) { isChecked = isOnlyProtected }
            protectedAnimationHelper = SlideUpDownAnimationHelper(
                clipsFilterOnlyProtected,
                clipsFilterProtectedHeader,
                clipsFilterProtectedLayoutButtonGlyph
            )
            protectedAnimationHelper.isExpanded = startExpanded
            initAnimation(clipsFilterOnlyProtected, clipsFilterProtectedHeader, protectedAnimationHelper)
        }
    }

    /**
     * Sets the section's starting state with performAnimation(0f), then makes the header toggle it
     * with the default animation on each tap.
     */
    private fun initAnimation(contentView: View, headerView: View, animationHelper: SlideUpDownAnimationHelper) {
        // This is done to remove the enter animation from the expandable views on initial load.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (contentView.height > 0) {
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        animationHelper.performAnimation(0f)

        headerView.setOnClickListener { animationHelper.performAnimation() }
    }

    /**
     * Stores the position of the checked child in the camera and time frame groups, then the
     * expanded flags, and lets the presenter add its own keys last.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(viewBinding) {
            with(clipsFilterCamerasLayout) {
                outState.putInt("SAVED_CLIP_MAC_ADDRESS_ID", indexOfChild(findViewById(checkedRadioButtonId)))
            }
            with(savedClipsFiltersGroup) {
                outState.putInt("SAVED_CLIP_HISTORY_TIME_FRAME", indexOfChild(findViewById(checkedRadioButtonId)))
            }

            saveFilterHeaderExpandedStates(outState)
            presenter?.onSaveInstanceState(outState)
        }
    }

    /**
     * Camera and show flags are always written; the rest are written only when every non-nest
     * filter was built.
     */
    private fun saveFilterHeaderExpandedStates(bundle: Bundle) {
        // Expanded states are stored inverted
        bundle.putBoolean("HEADER_CAMERA_EXPANDED", !cameraAnimationHelper.isExpanded)
        bundle.putBoolean("HEADER_SHOW_EXPANDED", !showAnimationHelper.isExpanded)

        // Example: if initProtected never ran, only HEADER_CAMERA_EXPANDED and
        // HEADER_SHOW_EXPANDED are written.
        if (areNonNestFiltersHidden())
            return

        bundle.putBoolean("HEADER_DESCRIPTION_EXPANDED", !descriptionAnimationHelper.isExpanded)
        bundle.putBoolean("HEADER_PROTECTED_EXPANDED", !protectedAnimationHelper.isExpanded)

        val dynamicFilterBundle = Bundle()
        // Each group id becomes a string key whose value is the negated expanded flag.
        dynamicFilterAnimationHelpers.forEach { (groupId, helper) -> dynamicFilterBundle.putBoolean(groupId.toString(), !helper.isExpanded) }
        bundle.putBundle("HEADER_DYNAMIC_FILTERS_EXPANDED_STATES", dynamicFilterBundle)
    }

    /**
     * True when any of the three lateinit properties was never set, meaning at least one non-nest
     * section was never built.
     */
    private fun areNonNestFiltersHidden(): Boolean {
        // Small presence check of all non-nest specific filters, known to not be initialized if nest filters are passed in.
        return !::descriptionAnimationHelper.isInitialized || !::protectedAnimationHelper.isInitialized || !::filterOptionButtons.isInitialized
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // The Apply item uses an action view, so the click listener goes on that view and does
        // nothing when the item has no action view.
        addStringMenuItem(menu, 0, R.string.filters_apply).actionView?.setOnClickListener { presenter?.onApplyClicked() }
    }

    /**
     * Publishes a result marked as changed without closing the screen.
     */
    override fun updateFragmentResults() {
        applySavedFilterResult(true)
    }

    /**
     * Marks the result changed, logs the applied protected flag and dates, then hides the keyboard
     * and closes.
     */
    override fun finishWithResult(savedClipsFilter: SavedClipsFilter) {
        with(savedClipsFilter) {
            applySavedFilterResult(true)
            logSavedClips(includeOnlyProtectedClips, startDate, endDate)
        }

        hideKeyboard()
        finishFragment()
    }

    /**
     * Marks the result unchanged before closing, so the caller can skip reloading.
     */
    override fun finishNoFilterChange() {
        applySavedFilterResult(false)
        hideKeyboard()
        finishFragment()
    }

    /**
     * The caller reads RESULT_SAVED_CLIP_FILTER to learn whether filters changed.
     */
    private fun applySavedFilterResult(hasChanged: Boolean) {
        setFragmentResults(Bundle().apply {
            putBoolean("RESULT_SAVED_CLIP_FILTER", hasChanged)
        })
    }

    /**
     * Sends the applied filter to analytics with fixed labels for the time frame key, category and
     * protected option.
     */
    private fun logSavedClips(isOnlyVaulted: Boolean, startDate: Date?, endDate: Date?) {
        ADCAnalyticsUtilsActions.flurryApplyFilterSavedClips(
                isOnlyVaulted,
                "saved_clips_history_time_frame",
                startDate,
                endDate,
                "Video",
                "Protected Clips Only",
                alarmActivity
        )
    }

    /**
     * Uses the doorbell title only when the stored type equals DOORBELL_ONLY; with no arguments
     * the comparison fails and the video title is used.
     */
    override fun getTitleResource() = if (arguments?.getInt("EXTRA_CLIP_FILTER_TYPE") == VideoEventTypeFilterEnum.DOORBELL_ONLY.value)
        R.string.doorbell
    else
        R.string.menu_video

    override fun showHistory() = false
    override fun hasTitle() = true
    override fun showBackArrow() = true

    // Request codes: 1 start date, 2 start time, 3 end date, 4 end time
    override fun openStartDateDialog(startDate: Date) {
        openDateDialog(startDate, R.string.event_filter_set_start_date, 1)
    }

    override fun openStartTimeDialog(startTime: Date) {
        openTimeDialog(startTime, R.string.event_filter_set_start_time, 2)
    }

    override fun openEndDateDialog(endDate: Date) {
        openDateDialog(endDate, R.string.event_filter_set_end_date, 3)
    }

    override fun openEndTimeDialog(endTime: Date) {
        openTimeDialog(endTime, R.string.event_filter_set_end_time, 4)
    }

    /**
     * The code passed as resultId comes back as resultCode in onDialogFinished, where it picks
     * which date part to update.
     */
    private fun openTimeDialog(time: Date, @StringRes titleId: Int, resultId: Int) {
        showFragmentDialog(DialogFactory.buildFilterTimeDialog(time, titleId, listenerTag, resultId))
    }

    /**
     * Passes 0L and the current time in epoch milliseconds along with the starting date and
     * request code.
     */
    private fun openDateDialog(date: Date, @StringRes titleId: Int, requestCode: Int) {
        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(date, 0L, Date().time, titleId, listenerTag, requestCode)
        )
    }

    /**
     * Resets the camera and time frame groups to their first children, then option buttons,
     * description and protected flag.
     */
    override fun setDefaultFilters(
        description: String,
        vaultedClipsOnly: Boolean,
        filterOptionGroups: List<SavedClipFilterOptionGroup>
    ) {
        with(viewBinding) {
            (clipsFilterCamerasLayout.getChildAt(0) as CompoundButton).isChecked = true
            (savedClipsFiltersGroup.getChildAt(0) as CompoundButton).isChecked = true
            // Skipped when option groups were never built; otherwise each option's button is found
            // by its index within its group.
            if (::filterOptionButtons.isInitialized) {
                for (group in filterOptionGroups) for ((index, option) in group.savedClipFilterOptions.withIndex()) {
                    filterOptionButtons[group.groupId][index].isChecked = option.isDefaultFilter
                }
            }
            setDescriptionText(description)
            clipsFilterOnlyProtected.isChecked = vaultedClipsOnly
        }
    }
    
    /**
     * Hides the recommended defaults box entirely.
     */
    override fun hideRecommendedCheckBox() { viewBinding.recommendedDefaults.visibility = View.GONE }

    /**
     * Sets the state only when it differs, so an already matching box is left alone.
     */
    override fun checkRecommendedDefaults() { with(viewBinding) { if (!recommendedDefaults.isChecked) recommendedDefaults.isChecked = true } }

    override fun unCheckRecommendedDefaults() { with(viewBinding) { if (recommendedDefaults.isChecked) recommendedDefaults.isChecked = false } }

    /**
     * setText triggers the description watcher, so setting defaults also updates the presenter's
     * text; focus and keyboard are cleared after.
     */
    private fun setDescriptionText(description: String) {
        with(viewBinding.clipsFilterDescription) {
            setText(description)
            hideKeyboard()
            clearFocus()
        }
    }

    /**
     * Applies a picked date or time to the start or end of the range, choosing by resultCode.
     */
    override fun onDialogFinished(resultCode: Int, responseCode: Int, intent: Intent) {
        val dataBundle = intent.getBundleExtra("extra_args")
        // A missing extras bundle or a response code of 0 leaves the range unchanged.
        if (dataBundle == null || responseCode == 0) return
        // All five fields are read whatever the dialog was; missing keys read as 0 and go unused
        // by the other branch.
        val month: Int = dataBundle.getInt("DATE_PICKER_MONTH")
        val year: Int = dataBundle.getInt("DATE_PICKER_YEAR")
        val dayOfMonth: Int = dataBundle.getInt("DATE_PICKER_DAY")
        val hourOfDay: Int = dataBundle.getInt("TIME_PICKER_HOUR")
        val minute: Int = dataBundle.getInt("TIME_PICKER_MINUTE")

        val specifiedDateRangeLayout = viewBinding.specifiedDateRangeLayout
        with(specifiedDateRangeLayout) {
            when (resultCode) {
                1 -> {
                    // Changes only the day of the current start date and keeps its time of day.
                    val dateWithTime = AlarmDateUtils.setDateOnTime(presenter?.startDate, year, month, dayOfMonth)
                    presenter?.setStartDate(dateWithTime)
                    setDateLabelText(specifiedDateRangeStart, dateWithTime, R.string.start_date)
                }

                2 -> {
                    // Example: picking 14 and 30 keeps the start day and sets its time to
                    // 14:30:00.
                    val dateWithTime = AlarmDateUtils.setTimeOnDate(presenter?.startDate, hourOfDay, minute, 0)
                    presenter?.setStartDate(dateWithTime)
                    setTimeLabelText(specifiedTimeRangeStart, dateWithTime, R.string.start_time)
                }

                3 -> {
                    val dateWithTime = AlarmDateUtils.setDateOnTime(presenter?.endDate, year, month, dayOfMonth)
                    presenter?.setEndDate(dateWithTime)
                    setDateLabelText(specifiedDateRangeEnd, dateWithTime, R.string.end_date)
                }

                4 -> {
                    val dateWithTime = AlarmDateUtils.setTimeOnDate(presenter?.endDate, hourOfDay, minute, 0)
                    presenter?.setEndDate(dateWithTime)
                    setTimeLabelText(specifiedTimeRangeEnd, dateWithTime, R.string.end_time)
                }
            }
        }
    }

    /**
     * Shows the formatted date, or the default string when no date is available.
     */
    private fun setDateLabelText(view: TextView, date: Date?, @StringRes defaultResId: Int) {
        view.text = date?.let { StringUtils.getSavedClipFilterDateFormatted(context, it.time) } ?: getString(defaultResId)
    }

    /**
     * Same fallback rule as setDateLabelText, using the time format.
     */
    private fun setTimeLabelText(view: TextView, date: Date?, @StringRes defaultResId: Int) {
        view.text = date?.let { StringUtils.getSavedClipFilterTimeFormatted(context, it.time) } ?: getString(defaultResId)
    }

    companion object {
        /**
         * Stores the enum's int value under the key that createPresenter and getTitleResource
         * read.
         */
        fun newInstance(clipFilterType: VideoEventTypeFilterEnum) = SavedClipsFiltersFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_CLIP_FILTER_TYPE", clipFilterType.value)
            }
        }
    }
}
