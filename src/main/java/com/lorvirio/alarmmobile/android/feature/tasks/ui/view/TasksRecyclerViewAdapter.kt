/*
 * Shows a list of TaskAdapterItem rows in a RecyclerView and forwards row taps to an optional
 * listener. The whole list is swapped by assigning taskAdapterItems, while updateTask refreshes
 * one row after its item has changed in place. Each TasksViewHolder keeps the item it last bound,
 * so its click handler reports that row's TaskItem, and update chooses which of the spinner, done
 * text, completed glyph and priority glyph are visible.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.moni.R

class TasksRecyclerViewAdapter(
        val taskItemClickListener: TaskItemClickListener?) : RecyclerView.Adapter<TasksRecyclerViewAdapter.TasksViewHolder>() {

    var taskAdapterItems: ArrayList<TaskAdapterItem> = arrayListOf()
        set(value) {
            // Only assigning a new list notifies the view; adding to or removing from the current
            // ArrayList does not.
            field = value
            notifyDataSetChanged()
        }

    fun updateTask(taskAdapterItem: TaskAdapterItem, newTaskItemPosition: Int? = null) {

        // The lookup goes by equality, so the item must already be in the list; indexOf gives -1
        // otherwise.
        val position = taskAdapterItems.indexOf(taskAdapterItem)

        if (newTaskItemPosition != null) {
            notifyItemMoved(newTaskItemPosition, position)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TasksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.task_item_row, parent, false)
        return TasksViewHolder(view)
    }

    override fun getItemCount(): Int {
        return taskAdapterItems.size
    }

    override fun getItemId(i: Int): Long {
        // Ids come from the TaskItem's hashCode, so rows whose tasks hash alike share an id.
        return taskAdapterItems[i].taskItem.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: TasksViewHolder, i: Int) {
        holder.update(taskAdapterItems[i])
    }

    inner class TasksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var taskAdapterItem: TaskAdapterItem

        private val taskDescription: TextView = itemView.findViewById(R.id.task_row_description)
        private val highPriorityGlyph: ImageView = itemView.findViewById(R.id.task_row_high_priority_glyph)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.task_row_progress_bar)
        private val completedGlyph: ImageView = itemView.findViewById(R.id.task_row_completed_glyph)
        private val doneText: TextView = itemView.findViewById(R.id.task_row_done_text)

        init {
            // Setting this listener also makes the row clickable; update later turns that off
            // again for rows in progress.
            itemView.setOnClickListener {
                taskItemClickListener?.onTaskItemClicked(taskAdapterItem.taskItem)
            }
        }

        fun update(item: TaskAdapterItem) {

            taskAdapterItem = item

            taskDescription.text = item.taskItem.messageHeader

            when {
                // A row in progress shows only the spinner and ignores taps, whatever its task's
                // state.
                item.inProgress -> {
                    itemView.isClickable = false
                    progressBar.visibility = View.VISIBLE
                    highPriorityGlyph.visibility = View.GONE
                    completedGlyph.visibility = View.GONE
                    doneText.visibility = View.GONE
                }
                else -> {
                    itemView.isClickable = true
                    progressBar.visibility = View.GONE
                    when {
                        // For example, a completed high-priority task shows the done text and
                        // completed glyph but hides the priority glyph.
                        item.taskItem.isCompleted -> {
                            doneText.visibility = View.VISIBLE
                            completedGlyph.visibility = View.VISIBLE
                            highPriorityGlyph.visibility = View.GONE
                        }
                        else -> {
                            doneText.visibility = View.GONE
                            completedGlyph.visibility = View.GONE
                            highPriorityGlyph.visibility = if (item.taskItem.isHighPriority) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    interface TaskItemClickListener {
        fun onTaskItemClicked(taskItem: TaskItem)
    }
}
