/*
 * Holds the pending autoplay choice for the settings screen. It starts from the stored preference
 * and rebuilds the full radio list on every tap, so exactly one matching row is checked. It pushes
 * that list to the view, and nothing is persisted until save is called.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsView
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AutoplayVideoSettingsPresenterImpl(
    application: AlarmApplication,
    private val preferenceAdapter: AutoplayVideoSettingsPreferenceAdapter = AutoplayVideoSettingsPreferenceAdapter(application.context),
) : AlarmPresenterImpl<AutoplayVideoSettingsView, AlarmNoClient>(application),
    AutoplayVideoSettingsPresenter
{
    // The pending choice is read once from preferences at construction, so later changes made
    // elsewhere are not seen.
    private var selectedOption: AutoplayVideoSettingsOption = preferenceAdapter.savedOption

    // Template rows, one per option and all unselected. Ids equal ordinals so that getByOrdinal
    // can map a row back to its option.
    private val initialItems = AutoplayVideoSettingsOption.values().map {
        AutoplayVideoSettingsItem(it.ordinal, it.textResource)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        this.updateItems(selectedOption.ordinal)
    }

    override fun onItemSelected(autoplayVideoSettingsItem: AutoplayVideoSettingsItem) {
        updateItems(autoplayVideoSettingsItem.id)
    }

    private fun updateItems(selectedItemId: Int) {
        BaseLogger.d("updateItems $selectedItemId")
        selectedOption = AutoplayVideoSettingsOption.getByOrdinal(selectedItemId)

        // Copies the templates with selected set only on the matching id. For example, id 1 checks
        // WIFI_ONLY and clears the other two.
        val items = initialItems.map {
            it.copy(selected = it.id == selectedItemId)
        }
        updateView(items)
    }

    override fun save() {
        preferenceAdapter.saveOption(selectedOption)
    }

    private fun updateView(items: List<AutoplayVideoSettingsItem>) {
        // With no view attached the list is dropped, and onViewCreated rebuilds it later from
        // selectedOption.
        view?.updateList(items)
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }
}
