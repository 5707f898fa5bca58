/*
 * Builds the dialog shown for a single task, turning a TaskItem's header, description and button
 * label into an AlarmDialogFragmentNew whose set of buttons depends on whether the task is already
 * completed.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.util

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener

class TasksUtils {

    companion object {

        fun buildTaskItemDialog(listener: DialogListener, task: TaskItem): AlarmDialogFragmentNew {

            val bundle = Bundle()
            // The feature's int value travels in the dialog's extra args under this key, so
            // whoever handles the dialog can read it back.
            bundle.putInt("EXTRA_FEATURE_ENUM", task.feature.value)

            val builder = AlarmDialogFragmentNew.Builder(listener, 1)
                .title(task.messageHeader)
                .message(task.messageDescription)
                .positiveButton(task.buttonLabel)
                .neutralButton(R.string.generic_dialog_cancel_button_negative)
                .cancelable(true)
                .extraArgs(bundle)
                .stackButtons(true)

            // Completed tasks get no mark-complete button, leaving only the task's own button and
            // cancel.
            if (!task.isCompleted) {
                builder.negativeButton(R.string.task_dialog_mark_complete)
            }
            return builder.build()
        }
    }
}
