/*
 * Runs the dashboard card that lists tasks and passes user actions to a presenter, which calls
 * back through the view methods to fill the list, set the header count and open other screens. Row
 * taps go to the presenter, which may ask for a task dialog; the dialog's result comes back
 * through onDialogFinished and becomes a presenter action. A "task in progress" mailbox delegate
 * is stored in fragmentResults by setTaskInProgressMailboxDelegate and handed back to the
 * presenter once, on the next card refresh.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.CardHeaderInnerExtraTextBinding
import com.lorvirio.alarmmobile.android.databinding.CardTasksFragmentBinding
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenterImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.util.TasksUtils
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.fragment.TasksDashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager

/**
 * Serves both as the presenter's view and as the click listener for adapter rows.
 */
class CardTasksFragment : AlarmMvpCardFragment<TasksClient, CardTasksView, CardTasksPresenter>(), CardTasksView, TasksRecyclerViewAdapter.TaskItemClickListener {

    /**
     * lateinit: it is assigned in init, and reading it in onViewCreated or the update methods
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var tasksRecyclerViewAdapter: TasksRecyclerViewAdapter

    /**
     * Null until the header stub inflates and again after onDestroyView, so every use goes through
     * a safe call.
     */
    private var textStubBinding: CardHeaderInnerExtraTextBinding? = null
    private val cardTasksFragmentBinding by viewBinding(CardTasksFragmentBinding::bind)

    override fun init(view: View?) {
        tasksRecyclerViewAdapter = TasksRecyclerViewAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardTasksFragmentBinding.tasksRecyclerView.let {
            it.layoutManager = NestedLinearLayoutManager(it.context)
            it.adapter = tasksRecyclerViewAdapter
            it.addItemDecoration(ListDividerDecorator(it.context))
        }

        baseCardHeaderBinding?.apply {
            // The listener is set before the stub is made visible because making a ViewStub
            // visible inflates it and fires this listener; in the other order the inflate event
            // would be missed and textStubBinding would stay null.
            stubImportHeaderText?.setOnInflateListener { _, inflated ->
                textStubBinding = CardHeaderInnerExtraTextBinding.bind(inflated)

            }
            stubImportHeaderText?.visibility = View.VISIBLE

        }
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The delegate is read once: when a delegate is found, fragmentResults is cleared so later
        // refreshes pass null. If fragmentResults holds no delegate under the key, it is left in
        // place and null is passed.
        val mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>? = if (fragmentResults != null) {
            getMailboxDelegate<PresenterMailboxDelegate<FeatureEnum>>(fragmentResults, "TASK_FEATURE_IN_PROGRESS")?.also {
                fragmentResults = null
            }
        } else null

        getPresenter().doRefreshCalled(mailboxDelegate)
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.card_tasks_fragment
    }

    override fun usesCardOverlay(): Boolean = false

    override fun shouldRefreshCard(): Boolean = true

    override fun showTasksCard(refresh: Boolean) {
        toggleCard(refresh)
    }

    /**
     * Fills the header format string with both counts, for example 2 and 5 as its two arguments;
     * if the stub has not inflated yet the call does nothing.
     */
    override fun setNumberOfIncompleteTasksText(incomplete: Int, tasks: Int) {
        textStubBinding?.cardHeaderInnerExtraText?.let {
            it.visibility = View.VISIBLE
            it.text = it.resources.getString(R.string.card_tasks_header_text, incomplete, tasks)
        }
    }

    override fun updateTaskItemsList(tasks: ArrayList<TaskAdapterItem>) {
        tasksRecyclerViewAdapter.taskAdapterItems = tasks
    }

    /**
     * Only the task reaches the adapter; the position argument is not used.
     */
    override fun updateTaskItem(task: TaskAdapterItem, position: Int?) {
        tasksRecyclerViewAdapter.updateTask(task)
    }

    override fun onTaskItemClicked(item: TaskItem) {
        getPresenter().onTaskItemSelected(item)
    }

    override fun showTaskItemDialog(task: TaskItem) {
        getAlarmActivity().showFragmentDialog(TasksUtils.buildTaskItemDialog(this, task))
    }

    override fun launchEmberWebViewFragment(webViewItem: WebViewItemEnum, title: String) {
        startNewFragment(EmberWebViewFragment.newInstance(webViewItem.getValue(), title, true), true)
    }

    override fun launchNotificationsFragment() {
        startNewFragment(DeviceNotificationsFragment(), true)
    }

    override fun launchScenesFragment() {
        startNewFragment(ActionSetsFragment.newInstance(), true)
    }

    /**
     * Acts only on request code 1 with an "extra_args" bundle in the result extras; a missing
     * bundle, another request code or a result other than 1 or 0 does nothing beyond the super
     * call.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        val args: Bundle? = data?.extras?.getBundle("extra_args")
        when (requestCode) {
            1 -> {
                if (null != args) {
                    // The feature travels as an int under "EXTRA_FEATURE_ENUM" and is turned back
                    // into a FeatureEnum before it reaches the presenter.
                    val featureEnum = FeatureEnum.fromInt(args.getInt("EXTRA_FEATURE_ENUM"))
                    when (resultCode) {
                        // Result 1 logs the complete-task event and asks the presenter to run the
                        // task's action; result 0 logs mark-complete and reports the task as done.
                        1 -> {
                            ADCAnalyticsUtilsActions.feature("Task_List", "Dashboard", "Complete_Task")
                            getPresenter().onTaskActionSelected(featureEnum)
                        }
                        0 ->                             {
                            ADCAnalyticsUtilsActions.feature("Task_List", "Dashboard", "Mark_Task_Complete")
                            getPresenter().onTaskMarkedCompleted(featureEnum)
                        }
                    }
                }
            }
        }


    }

    override fun onCardHeaderOuterButtonClicked() {
        getPresenter().onHeaderClicked()
    }

    override fun setTaskInProgressMailboxDelegate(mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>) {
        // The stored bundle is what doRefreshCard reads back under "TASK_FEATURE_IN_PROGRESS".
        fragmentResults = AlarmMvpFragment.initMailboxDelegateBundle(mailboxDelegate)
    }

    override fun createPresenter(): CardTasksPresenter {
        return CardTasksPresenterImpl(getAlarmApplication())
    }

    override fun generateDashboardCard(): DashboardCard {
        return TasksDashboardCard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stub binding points at views of the destroyed hierarchy, so it is dropped here; a
        // new one is bound when the view is created and the stub inflates again.
        this.textStubBinding = null
    }
}
