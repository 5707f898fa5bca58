/*
 * Shows every debug feature flag in one RecyclerView list, ordered as toggles, then dropdowns,
 * then radio groups, then buttons. The view type comes from position ranges, and each bind method
 * subtracts the sizes of the lists before it to index into its own list. Toggle and radio values
 * are recorded when the adapter is built, or restored from the Bundle written by
 * onSaveInstanceState, so that anyRequiresClearSession and onBackPressed can compare current
 * values against that baseline. Dropdown items carry their own shouldClearSession flag, which is
 * saved and restored alongside the baselines.
 */
package com.lorvirio.alarmmobile.android.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureButtonItemBinding
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureDropDownItemBinding
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureItemBinding
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureRadioItemBinding
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper

/**
 * A null savedInstanceState takes the baselines from current values; otherwise they and the
 * dropdown flags come from the keys onSaveInstanceState writes.
 */
class DebugFeatureItemAdapter(savedInstanceState: Bundle?) :
    RecyclerView.Adapter<BaseDebugFeatureItemHolder>() {

    private val featureToggleItemList: List<DebugFeatureToggleItem> =
        DebugFeatureFlags.featureToggleItems
    /**
     * Baseline of each toggle's value by featureName, compared against readFunc later to detect
     * changes.
     */
    private var initialToggleValues: HashMap<String, Boolean> = hashMapOf()
    private val featureDropDownItemList: List<DebugFeatureDropDownItem> =
        DebugFeatureFlags.featureDropDownItems
    private val featureRadioItemList: List<DebugFeatureRadioItem> =
        DebugFeatureFlags.featureRadioItems
    /**
     * Baseline of each radio item's selected value by featureName.
     */
    private var initialRadioValues: HashMap<String, String> = hashMapOf()
    private val featureButtonItemList: List<DebugFeatureButtonItem> =
        DebugFeatureFlags.featureButtonItems

    init {
        if (savedInstanceState == null) {
            initialToggleValues.putAll(featureToggleItemList.map { Pair(it.featureName, it.readFunc()) })
            initialRadioValues.putAll(featureRadioItemList.map { Pair(it.featureName, it.readFunc()) })
            featureDropDownItemList.map { Pair(it.featureName, it.shouldClearSession) }.toMap()
        } else {
            // Restored maps keep only entries whose key and value have the expected types
            val savedToggleValues = savedInstanceState.getSerializable("InitialValues") as HashMap<*, *>
            initialToggleValues = hashMapOf()
            for ((key, value) in savedToggleValues) {
                if (key is String && value is Boolean) initialToggleValues[key] = value
            }
            val savedRadioValues = savedInstanceState.getSerializable("InitialRadioValues") as HashMap<*, *>
            initialRadioValues = hashMapOf()
            for ((key, value) in savedRadioValues) {
                if (key is String && value is String) initialRadioValues[key] = value
            }
            val savedDropDownValues =
                savedInstanceState.getSerializable("DropDownClearSessionValues") as HashMap<*, *>
            val dropdownMap = hashMapOf<String, Boolean>()
            for ((key, value) in savedDropDownValues) {
                if (key is String && value is Boolean) dropdownMap[key] = value
            }
            // A dropdown whose name is absent from the restored map, or maps to a non-Boolean,
            // ends up with shouldClearSession false.
            featureDropDownItemList.forEach { it.shouldClearSession = dropdownMap[it.featureName] == true }
        }
    }

    private fun onBindRadioHolder(holder: DebugFeatureItemRadioHolder, position: Int) {
        // Drop the listener from any earlier binding of this recycled holder so the setup below
        // cannot write to the wrong item.
        holder.featureRadioLayout.setOnRadioButtonSelectedListener(null)
        // Radio rows follow toggles and dropdowns, so with 3 toggles and 2 dropdowns, position 6
        // maps to radio index 1.
        val index = position - featureToggleItemList.size - featureDropDownItemList.size
        val featureRadioItem = featureRadioItemList[index]
        val options = featureRadioItem.readOptionsFunc()
        val optionsArray = options.toTypedArray()
        val currentValue = featureRadioItem.readFunc()
        // A current value that is not among the options falls back to the item's own
        // selectedPositionNotFound.
        val selectedPosition = options.indexOf(currentValue).takeIf { it >= 0 } ?: featureRadioItem.selectedPositionNotFound(currentValue)
        holder.featureTitle.text = featureRadioItem.featureName
        holder.featureRadioLayout.initWithValues(optionsArray, optionsArray, selectedPosition, false, true)
        if (featureRadioItem.showSecondaryText(selectedPosition)) {
            holder.featureRadioLayout.showSecondaryTextForPosition(
                currentValue,
                selectedPosition
            )
        }
        holder.featureRadioLayout.setOnRadioButtonSelectedListener { value ->
            featureRadioItem.writeFunc(value.toString(), holder.itemView.context)
        }
        holder.resetButton.setOnClickListener {
            // Passes an empty value to writeFunc, then rebinds the whole list so this row shows
            // whatever readFunc returns afterward.
            featureRadioItem.writeFunc("", holder.itemView.context)
            notifyDataSetChanged()
        }
    }

    /**
     * View type codes: 0 toggle, 2 dropdown, 1 radio, 3 button; radio is 1 even though it sits
     * third. With sizes 3, 2, 4, 1, position 5 gives 1 and position 9 gives 3.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            position < featureToggleItemList.size -> 0
            position < featureToggleItemList.size + featureDropDownItemList.size -> 2
            position < featureToggleItemList.size + featureDropDownItemList.size + featureRadioItemList.size -> 1
            else -> 3
        }

    /**
     * The codes here must match those from getItemViewType, or a holder is bound with a position
     * from another list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDebugFeatureItemHolder =
        when (viewType) {
            0 -> DebugFeatureItemHolder(DebugFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> DebugFeatureItemRadioHolder(DebugFeatureRadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> DebugFeatureItemDropDownHolder(DebugFeatureDropDownItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> DebugFeatureButtonItemHolder(
                DebugFeatureButtonItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    /**
     * Sum of all four lists, matching the ranges used in getItemViewType.
     */
    override fun getItemCount() = featureToggleItemList.size + featureDropDownItemList.size + featureRadioItemList.size + featureButtonItemList.size

    override fun onBindViewHolder(holder: BaseDebugFeatureItemHolder, position: Int) {
        when (holder) {
            is DebugFeatureItemHolder -> onBindToggleHolder(holder, position)
            is DebugFeatureItemRadioHolder -> onBindRadioHolder(holder, position)
            is DebugFeatureItemDropDownHolder -> onBindDropDownHolder(holder, position)
            is DebugFeatureButtonItemHolder -> onBindButtonHolder(holder, position)
        }
    }

    private fun onBindToggleHolder(holder: DebugFeatureItemHolder, position: Int) {
        val featureToggleItem = featureToggleItemList[position]
        holder.featureToggle.text = featureToggleItem.featureName
        // Cleared before setting isChecked, so restoring a recycled switch does not call writeFunc
        // of the item previously bound here.
        holder.featureToggle.setOnCheckedChangeListener(null)
        holder.featureToggle.isChecked = featureToggleItem.readFunc()
        holder.featureToggle.setOnCheckedChangeListener { _, isChecked ->
            featureToggleItem.writeFunc(isChecked)
        }
    }

    private fun onBindDropDownHolder(holder: DebugFeatureItemDropDownHolder, position: Int) {
        // Dropdown rows start right after the toggles.
        val featureDropDownItem = featureDropDownItemList[position - featureToggleItemList.size]
        holder.featureTitle.text = featureDropDownItem.featureName
        holder.featureStatusText.text = featureDropDownItem.getStatusTextFunc()
        featureDropDownItem.buildDropDownContents(
            holder.dropDownContents,
            holder.featureStatusText,
            featureDropDownItem
        )
        // A fresh helper is built on every bind, tied to this holder's contents and chevron.
        val dropDownAnimationHelper = SlideUpDownAnimationHelper(
            holder.dropDownContents,
            holder.dropDownChevron,
            holder.dropDownChevron
        )
        holder.dropDownClickableRow.setOnClickListener {
            dropDownAnimationHelper.performAnimation()
        }
    }

    private fun onBindButtonHolder(holder: DebugFeatureButtonItemHolder, position: Int) {
        // Button rows come after toggles, dropdowns and radio items, so all three sizes are
        // subtracted.
        val index = position - featureToggleItemList.size - featureDropDownItemList.size -
            featureRadioItemList.size
        val featureButtonItem = featureButtonItemList[index]

        holder.featureTitle.text = featureButtonItem.featureName
        holder.buttonName.text = featureButtonItem.buttonName
        holder.buttonName.setOnClickListener {
            featureButtonItem.onClick()
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // With no Bundle nothing is saved, and the init block's restore branch is never reached
        // with these values.
        outState ?: return
        // These keys must match the ones read in the init block's restore branch.
        outState.putSerializable("InitialValues", initialToggleValues)
        outState.putSerializable("InitialRadioValues", initialRadioValues)
        val dropDownValuesMap =
            featureDropDownItemList.map { Pair(it.featureName, it.shouldClearSession) }.toMap()
        outState.putSerializable("DropDownClearSessionValues", HashMap(dropDownValuesMap))
    }

    /**
     * True when the current value differs from the baseline, including when the name has no
     * baseline entry, since null never equals a Boolean.
     */
    private fun DebugFeatureToggleItem.settingChanged() =
        initialToggleValues[featureName] != readFunc()

    private fun DebugFeatureRadioItem.settingChanged() = initialRadioValues[featureName] != readFunc()

    /**
     * True if a changed toggle or radio item asks for a cleared session, or if any dropdown has
     * shouldClearSession set, whether or not anything changed.
     */
    fun anyRequiresClearSession() =
        featureToggleItemList.any { it.requiresClearSession && it.settingChanged() } ||
                featureRadioItemList.any { it.requiresClearSession && it.settingChanged() } ||
                featureDropDownItemList.any { it.shouldClearSession }

    /**
     * Only toggle and radio items whose value differs from the baseline get onBackPressedFunc;
     * dropdown and button items are not called.
     */
    fun onBackPressed(alarmApplication: AlarmMobile) {
        featureToggleItemList
            .filter {
                it.settingChanged()
            }.forEach { it.onBackPressedFunc(alarmApplication) }
        featureRadioItemList
            .filter {
                it.settingChanged()
            }.forEach { it.onBackPressedFunc(alarmApplication) }
    }

    companion object
}
