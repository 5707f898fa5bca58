/*
 * Describes the tasks tile of the reorderable dashboard. It has no permission gating, its own card
 * fragment, and the tasks screen as the destination. It is fed by the tasks response and has a
 * title and container views but no drawable icon. The tile shows data only while at least one task
 * is unfinished.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment.CardTasksFragment
import com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment.TasksFragment
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class TasksDashboardCard : ReorderableCard {

    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        return if (response is GetTasksResponse) {
            val tasks = response.taskItemsList
            // A null or empty list gives false; otherwise the result is true when any task is not
            // completed. For example, two completed tasks give false, while one completed task and
            // one open task give true.
            tasks != null && tasks.isNotEmpty() && tasks.any { !it.isCompleted }
        } else {
            false
        }
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        // No permission checker restricts this card.
        return NoPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardTasksFragment()
    }

    override fun getTag(): String {
        // Tag is the tasks card fragment's full class name, so moving or renaming that class
        // changes it.
        return CardTasksFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return TasksFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetTasksResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        // Returns -1 instead of a drawable resource id.
        return -1
    }

    override fun getCardTitleResource(): Int {
        return R.string.card_tasks_title
    }

    override fun getCardTypeEnum(): Int {
        // Fixed type number, different from the other reorderable cards shown here.
        return 33
    }

    override fun getContainerId(): Int {
        return R.id.card_tasks_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_tasks_layout
    }
}
