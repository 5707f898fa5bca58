package com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.util.TasksUtils
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

import java.util.ArrayList

class TasksFragment : AlarmMvpFragment<TasksClient, TasksFragmentView, TasksFragmentPresenter>(),
                      TasksFragmentView,
                      TasksRecyclerViewAdapter.TaskItemClickListener {

    // RecyclerView properties.
    private lateinit var tasksRecyclerViewAdapter: TasksRecyclerViewAdapter
    private lateinit var tasksSectionedRecyclerViewAdapter: SimpleSectionedRecyclerViewAdapter
    private lateinit var tasksRecyclerView: RecyclerView

    private lateinit var tasksSwipeRefreshLayout: SwipeRefreshLayout

    //region Fragment Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment.
        val tasksView = inflater.inflate(R.layout.tasks_fragment, container, false)

        // Instantiate the RecyclerView adapter.
        tasksRecyclerViewAdapter = TasksRecyclerViewAdapter(this)
        // The sectioned adapter wraps tasksRecyclerViewAdapter and is the one given to the
        // RecyclerView. Task data goes to the inner adapter, and headers go to this wrapper.
        tasksSectionedRecyclerViewAdapter = SimpleSectionedRecyclerViewAdapter(R.layout.task_section_header, R.id.task_section_header_text, tasksRecyclerViewAdapter)

        // Setup the RecyclerView.
        tasksRecyclerView = tasksView.findViewById(R.id.tasks_recycler_view)
        tasksRecyclerView.layoutManager = LinearLayoutManager(context)
        tasksRecyclerView.adapter = tasksSectionedRecyclerViewAdapter
        tasksRecyclerView.addItemDecoration(ListDividerDecorator(context))

        // Get reference to the SwipeRefreshLayout.
        tasksSwipeRefreshLayout = tasksView.findViewById(R.id.tasks_swipe_refresh_layout)

        return tasksView
    }

    override fun onStart() {
        super.onStart()

        // Check to see if we need to pick up where the user left off.
        var featureEnum: PresenterMailboxDelegate<FeatureEnum>? = null
        // Results left by an earlier visit are read once: when a feature in progress is found,
        // fragmentResults is cleared so a later onStart does not resume it again. Results without
        // that entry are left untouched.
        if (fragmentResults != null) {
            featureEnum = getMailboxDelegate<FeatureEnum>(fragmentResults, "TASK_FEATURE_IN_PROGRESS")

            // featureEnum stays null when nothing was saved, and the presenter receives null in
            // that case.
            if (featureEnum != null) {
                fragmentResults = null
            }
        }

        // Initialize the TasksFragmentPresenter.
        presenter.onStartCalled(featureEnum)
    }
    //endregion

    //region Fragment Class Methods
    /**
     * Set or clear Swipe to Refresh.
     */
    override fun setRefreshing(showRefreshing: Boolean) {
        // Turning swipe off while a refresh runs prevents a second pull from starting another
        // refresh; it is turned back on when the refresh ends.
        if (showRefreshing) {
            // Disable user swiping to refresh feature when we're already refreshing.
            tasksSwipeRefreshLayout.isEnabled = false
        } else {
            // Enable and clear user swiping to refresh feature.
            tasksSwipeRefreshLayout.isEnabled = true
            clearRefreshing()
        }
    }

    /**
     * Sets the TasksRecyclerViewAdapter task item list when updating all feature items.
     */
    override fun updateTaskItemsList(tasks: ArrayList<TaskAdapterItem>) {
        tasksRecyclerViewAdapter.taskAdapterItems = tasks
    }

    /**
     * Updates a single task item in the TasksRecyclerViewAdapter.
     */
    override fun updateTaskItem(task: TaskAdapterItem, taskPosition: Int?) {
        tasksRecyclerViewAdapter.updateTask(task, taskPosition)
    }

    /**
     * Sets the TasksRecyclerViewAdapter's section headers with the incoming position integers.
     * Any number less than 0 will not create a header for the section.
     * i.e. if firstIncompleteTaskItemPosition = 0 > we have the first header.
     *      firstCompleteTaskItemPosition = 4 > we have the second header.
     */
    override fun setTaskItemSections(firstIncompleteTaskItemPosition: Int, firstCompleteTaskItemPosition: Int) {
        // Initialize sections list.
        val sections = ArrayList<SimpleSectionedRecyclerViewAdapter.Section>()

        // Headers are added only for non-negative positions, incomplete first. For example, (0, 4)
        // puts headers above items 0 and 4, while (-1, 0) shows only the complete header above
        // item 0.
        if (firstIncompleteTaskItemPosition >= 0) {
            // Add a new "Incomplete Task" section header.
            sections.add(SimpleSectionedRecyclerViewAdapter.Section(firstIncompleteTaskItemPosition, getString(R.string.tasks_incomplete_header)))
        }

        if (firstCompleteTaskItemPosition >= 0) {
            // Add a new "Complete Task" section header.
            sections.add(SimpleSectionedRecyclerViewAdapter.Section(firstCompleteTaskItemPosition, getString(R.string.tasks_complete_header)))
        }

        // Update the TasksRecyclerViewAdapter to display the given task item section headers.
        tasksSectionedRecyclerViewAdapter.setSections(sections)
    }
    //endregion

    //region Fragment Dialog Methods
    /**
     * Handle clicks from TaskItem (TaskAdapterItem) views within the TasksRecyclerViewAdapter.
     */
    override fun onTaskItemClicked(taskItem: TaskItem) {
        presenter.onTaskItemSelected(taskItem)
    }

    /**
     * Displays the feature dialog for the selected taskItem.
     */
    override fun showTaskItemDialog(taskItem: TaskItem) {
        val dialog = TasksUtils.buildTaskItemDialog(this, taskItem)
        alarmActivity.showFragmentDialog(dialog)
    }

    /**
     * Handle the task item dialog button presses.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)

        // Grab the task item dialog Bundle > for dialog user selections (Button presses and such).
        var bundle: Bundle? = null
        if (data?.extras != null) {
            bundle = data.extras!!.getBundle("extra_args")
        }

        // Handle button presses and analytics tracking.
        if (requestCode == 1 && bundle != null) {
            val featureEnum = FeatureEnum.fromInt(bundle.getInt("EXTRA_FEATURE_ENUM"))

            // Result code 0 marks the task completed, 1 runs the feature action, and any other
            // code is a cancel or dismiss with no effect. Each handled case logs analytics before
            // calling the presenter.
            when (resultCode) {
                0 -> {
                    // Send ADC analytic event.
                    ADCAnalyticsUtilsActions.feature("Task_List", "Feature Screen", "Mark_Task_Complete")

                    // Handle mark as completed dialog button click.
                    presenter.onTaskMarkedCompleted(featureEnum)
                }
                1 -> {
                    // Send ADC analytic event.
                    ADCAnalyticsUtilsActions.feature("Task_List", "Feature Screen", "Complete_Task")

                    // Handle feature action taken dialog button click.
                    presenter.onTaskActionSelected(featureEnum)
                }
                else -> {
                    // Do nothing.
                    // Dialog is cancelled or dismissed.
                }
            }
        }
    }
    //endregion

    //region EmberWebViewFragment Methods
    override fun launchEmberWebViewFragment(webViewItem: WebViewItemEnum, pageTitle: String) {
        val emberWebViewFragment = EmberWebViewFragment.newInstance(webViewItem.value, pageTitle, true)
        startNewFragment(emberWebViewFragment, true)
    }
    //endregion

    //region DeviceNotificationsFragment Methods
    override fun launchNotificationsFragment() {
        startNewFragment(DeviceNotificationsFragment(), true)
    }
    //endregion
    
    //region Action Sets Methods
    /**
     * Launch the Scenes Fragment for a feature selected action.
     */
    override fun launchScenesFragment() {
        startNewFragment(ActionSetsFragment.newInstance(), true)
    }
    //endregion

    //region Fragment Handlers
    override fun returnToDashboard(featureEnum: PresenterMailboxDelegate<FeatureEnum>?) {
        // Save the feature currently in progress.
        if (featureEnum != null) {
            // Only a non-null feature is saved; onStart reads fragmentResults back through
            // getMailboxDelegate to resume it. This must happen before finishFragment.
            fragmentResults = AlarmMvpFragment.initMailboxDelegateBundle(featureEnum)
        }

        finishFragment()
    }

    /**
     * Always returns true to consume the event, leaving the presenter to decide where back
     * navigation goes.
     */
    override fun handleBackButton(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * Always returns true, matching handleBackButton, so the toolbar arrow and the back button
     * behave the same.
     */
    override fun handleBackArrow(): Boolean {
        presenter.onBackPressed()
        return true
    }
    //endregion

    //region Boilerplate Methods
    override fun getRefreshableView(): SwipeRefreshLayout {
        // The property is lateinit, so this must not be called before onCreateView has run.
        return tasksSwipeRefreshLayout
    }

    override fun createPresenter(): TasksFragmentPresenter {
        // Each presenter is created with its own new MultiSystemAccessManager.
        return TasksFragmentPresenterImpl(alarmApplication, MultiSystemAccessManager())
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.card_tasks_title
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }
    //endregion
}
