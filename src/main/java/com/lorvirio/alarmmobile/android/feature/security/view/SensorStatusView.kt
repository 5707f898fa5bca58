package com.lorvirio.alarmmobile.android.feature.security.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.SensorViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.HeaderViewWithMasterButton

/**
 * Lays out sensor rows grouped by partition, one group per arming state item, each with an
 * optional header. Display flags come from XML attributes and default to false, except
 * isHeaderVisible, which defaults to true.
 */
class SensorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var canShowAllNoneButtons: Boolean = false
    private var showCheckBox: Boolean = false
    private var showPrimaryStateText: Boolean = false
    private var showOpenSensorsOnly: Boolean = false
    private var showPartitionsWithNoSensors = false
    private var usePartitionNameWhenSinglePartition = false
    private var usesActiveInHeaderName = false
    private var isHeaderVisible = true

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, styleable.SensorStatusView)
            // Only attributes actually set in XML appear in indexCount, so unset ones keep the
            // field defaults above. The order of the when branches does not matter.
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                // attribute indices within the SensorStatusView styleable
                when (attr) {
                    0 -> {
                        canShowAllNoneButtons = a.getBoolean(attr, false)
                    }
                    1 -> {
                        isHeaderVisible = a.getBoolean(attr, true)
                    }
                    2 -> {
                        showCheckBox = a.getBoolean(attr, false)
                    }
                    3 -> {
                        showOpenSensorsOnly = a.getBoolean(attr, false)
                    }
                    6 -> {
                        usePartitionNameWhenSinglePartition = a.getBoolean(attr, false)
                    }
                    7 -> {
                        usesActiveInHeaderName = a.getBoolean(attr, false)
                    }
                    5 -> {
                        showPrimaryStateText = a.getBoolean(attr, false)
                    }
                    4 -> {
                        showPartitionsWithNoSensors = a.getBoolean(attr, false)
                    }
                }
            }
            // Recycled once every value has been read. The typed array must not be touched after
            // this.
            a.recycle()
        }
        // Set even when attrs is null, so views built in code still stack vertically.
        orientation = VERTICAL
    }

    private fun addHeader(headerName: String, showMasterButtons: Boolean, masterButtonClickListeners: ArrayList<MasterButtonClickListener>) {
        val header = HeaderViewWithMasterButton(context)
        header.update(headerName, showMasterButtons, masterButtonClickListeners)
        addView(header)
    }

    fun setSensorsUI(sensorStatusItems: List<SensorStatusPresentable>, armingStateItems: List<ArmingStateItem>, onClickListener: OnRecyclerViewClickListener<SensorStatusPresentable>?) {
        // Each call rebuilds everything. An empty sensor list leaves the view blank, with no
        // headers or empty-partition rows, even when showPartitionsWithNoSensors is set.
        removeAllViews()

        if (sensorStatusItems.isEmpty()) {
            return
        }

        for (armingStateItem in armingStateItems) {
            // This list goes to the header while still empty. The row holders are added to it
            // later, in the loop below.
            val masterButtonClickListeners = ArrayList<MasterButtonClickListener>()
            val itemsForPartition = ArrayList<SensorStatusPresentable>()

            // filter items on partition / open only (device status 3 is an open sensor)
            for (item in sensorStatusItems) {
                // Sensors whose partitionId matches no arming state item are never shown.
                if (item.partitionId == armingStateItem.id && (!showOpenSensorsOnly || item.getDeviceStatus() == 3)) {
                    itemsForPartition.add(item)
                }
            }

            // only add headers if the view is configured for it
            if (isHeaderVisible) {
                // only add the header for a partition if it is non-empty OR if we are configured to show empty partitions
                if (itemsForPartition.isNotEmpty() || showPartitionsWithNoSensors) {

                    // only show the master buttons if the partition is non-empty AND the view is configured to show them
                    val showMasterButtons = itemsForPartition.isNotEmpty() && canShowAllNoneButtons

                    // case where there is only one partition & we are configured to always show "Sensors" or "Active Sensors"
                    if (armingStateItems.size != 1 || usePartitionNameWhenSinglePartition) {
                        addHeader(armingStateItem.partitionName, showMasterButtons, masterButtonClickListeners)
                    } else {
                        addHeader(context.resources.getString(if (usesActiveInHeaderName) R.string.active_security_sensors else R.string.security_sensors), showMasterButtons, masterButtonClickListeners)
                    }
                }
            }

            // if the partition list is empty, show the empty partition layout. Otherwise, populate
            // the UI with the sensor status presentables.
            if (itemsForPartition.isEmpty() && showPartitionsWithNoSensors) {
                val emptyPartitionText = LayoutInflater.from(context).inflate(R.layout.empty_partition, this, false) as AlarmTextView
                addView(emptyPartitionText)
            } else {
                for (presentable in itemsForPartition) {
                    val view = LayoutInflater.from(context).inflate(R.layout.sensors_row, this, false)
                    val holder = SensorViewHolder(view, presentable, showCheckBox, showPrimaryStateText, onClickListener)
                    addView(holder.itemView)
                    // Each row's holder is also registered as a master button listener, so the
                    // header's all/none buttons cover every row in this partition.
                    masterButtonClickListeners.add(holder)
                }
            }
        }
    }

    override fun addView(child: View) {
        // accessibility tools (talkback) won't pick up elements which don't have FOCUSABLE true.
        child.isFocusable = true

        super.addView(child)
    }
}
