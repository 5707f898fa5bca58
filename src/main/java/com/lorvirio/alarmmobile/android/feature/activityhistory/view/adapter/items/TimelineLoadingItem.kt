/*
 * Draws the footer row of the activity timeline's endless list. It shows a progress bar while more
 * pages may load, or an end-of-results message otherwise. The payload list and the default-filter
 * flag are fixed when the item is built, and bindViewHolder passes them to the holder. The holder
 * decides what to show from the adapter's endless-scroll setting and a status it keeps between
 * binds. Every TimelineLoadingItem is equal to every other one and shares its class hash.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.TimelineLoadingItemBinding
import com.lorvirio.alarmmobile.android.moni.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineLoadingItem(
    private val payLoad: List<Any>?,
    private val isDefaultFilterEnabled: Boolean,
) : AbstractFlexibleItem<TimelineLoadingItem.LoadingViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_loading_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?,
    ): LoadingViewHolder {
        return LoadingViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: LoadingViewHolder,
        position: Int,
        payloads: List<Any>?,
    ) {
        // Uses the payload list given at construction, not the payloads argument of this bind.
        holder.update(payLoad, isDefaultFilterEnabled)
    }

    override fun equals(other: Any?): Boolean {
        return other is TimelineLoadingItem
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    enum class StatusEnum {
        MORE_TO_LOAD,
        DISABLE_ENDLESS,
        NO_MORE_LOAD,
        ON_CANCEL,
        ON_ERROR,
    }

    class LoadingViewHolder(
        val view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?,
    ) : FlexibleViewHolder(view, adapter) {

        private val viewBinding = TimelineLoadingItemBinding.bind(view)

        /**
         * Kept across binds of the same holder, so the result of one bind depends on the status
         * left by the previous one.
         */
        private var status: StatusEnum = StatusEnum.MORE_TO_LOAD

        fun update(payLoad: List<Any>?, isDefaultFilterEnabled: Boolean) {
            // Starts from the end-of-results state with the spinner hidden. Only the else branch
            // below switches to showing the spinner.
            viewBinding.timelineProgressBar.visibility = View.GONE

            // The end message wording changes only with isDefaultFilterEnabled.
            viewBinding.timelineEndOfResults.text =
                if (isDefaultFilterEnabled) {
                    view.context.getString(R.string.activity_history_end_of_unfiltered_results)
                } else {
                    view.context.getString(R.string.activity_history_end_of_results)
                }
            viewBinding.timelineEndOfResults.visibility = View.VISIBLE

            // mAdapter comes from FlexibleViewHolder. Disabled endless scrolling takes precedence
            // over any NO_MORE_LOAD payload.
            if (!mAdapter.isEndlessScrollEnabled) {
                status = StatusEnum.DISABLE_ENDLESS
            } else if (payLoad != null && payLoad.contains(Payload.NO_MORE_LOAD)) {
                status = StatusEnum.NO_MORE_LOAD
            }

            // Example with endless scrolling on: a bind without NO_MORE_LOAD while status is
            // MORE_TO_LOAD shows the spinner. A bind with NO_MORE_LOAD shows the end message and
            // resets status to MORE_TO_LOAD, so the next plain bind shows the spinner again.
            when (status) {
                StatusEnum.NO_MORE_LOAD -> {
                    status = StatusEnum.MORE_TO_LOAD
                }
                StatusEnum.DISABLE_ENDLESS -> {
                    // status stays DISABLE_ENDLESS
                }
                // Like NO_MORE_LOAD, this keeps the end message for one bind and then resets to
                // MORE_TO_LOAD.
                StatusEnum.ON_CANCEL -> {
                    status = StatusEnum.MORE_TO_LOAD
                }
                StatusEnum.ON_ERROR -> {
                    status = StatusEnum.MORE_TO_LOAD
                }
                else -> {
                    viewBinding.timelineProgressBar.visibility = View.VISIBLE
                    viewBinding.timelineEndOfResults.visibility = View.GONE
                }
            }
        }
    }
}
