/*
 * Gathers car issues and document issues, from one car, several cars or explicit lists, and picks
 * the summary text to show and the screen to open for them. Both lists are set once in a
 * constructor and only read afterwards. The summary and the screen choice share the same
 * single-issue tests, so exactly one car issue with no document issues, or the reverse, is handled
 * specially. Every other mix, including none at all, gets the generic text and the conditions
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsFragment
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class IssuesInterpreter {
    private val carIssues: List<CarIssueItem>
    private val documentIssues: List<DocumentIssueItem>

    constructor(carIssues: List<CarIssueItem>, documentIssues: List<DocumentIssueItem>) {
        this.carIssues = carIssues
        this.documentIssues = documentIssues
    }

    constructor(carItem: CarItem) : this(carItem.issuesList, carItem.documentIssueItems)

    /**
     * Flattens every car's issues into one list and every car's document issues into another,
     * keeping car order; an empty car list yields no issues of either kind.
     */
    constructor(carItems: List<CarItem>) {
        val carIssues = mutableListOf<CarIssueItem>()
        carItems.forEach {
            carIssues.addAll(it.issuesList)
        }

        val documentIssues = mutableListOf<DocumentIssueItem>()
        carItems.forEach {
            documentIssues.addAll(it.documentIssueItems)
        }

        this.carIssues = carIssues
        this.documentIssues = documentIssues

    }

    fun hasAnyIssues(): Boolean {
        return carIssues.any() || documentIssues.any()
    }

    /**
     * Returns true if there is only 1 car issue and no document issues.
     */
    private fun hasOnlySingleCarIssue(): Boolean {
        return carIssues.size == 1 && documentIssues.isEmpty()
    }

    /**
     * Returns true if there is only 1 document issue and no car issues.
     */
    private fun hasOnlySingleDocumentIssue(): Boolean {
        return documentIssues.size == 1 && carIssues.isEmpty()
    }

    /**
     * Returns the correct summary text based on the number of issues.
     * There can be 1 issue, multiple, or no issues.
     */
    fun getIssuesSummary(context: Context): String {
        // Example: one car issue and zero document issues returns that issue's description; two
        // car issues, or one of each, returns the shared cars_issues_text string.
        return if (hasOnlySingleCarIssue()) {
            carIssues[0].issueDesc
        } else if (hasOnlySingleDocumentIssue()) {
            documentIssues[0].issueDescription
        } else {
            context.getString(R.string.cars_issues_text)
        }
    }

    /**
     * Returns the Alarm fragment to launch based on the type and number of issues.
     */
    fun getFragmentToLaunch(context: Context): AlarmFragment {
        // A lone car issue opens its details only when it has error codes. Otherwise it falls
        // through, and because the document list is empty the next test fails, so it lands on the
        // conditions screen.
        return if (hasOnlySingleCarIssue() && !carIssues[0].isErrorCodeListEmpty) {
            CarTroubleDetailsFragment.newInstance(carIssues[0])
        } else if (hasOnlySingleDocumentIssue()) {
            // A lone document issue opens the car settings screen for that document's id, with the
            // save success and failure messages taken from resources.
            SettingsFrameworkFragment.newInstance(
                "1:0",
                "",
                SettingsListRequestTypeEnum.GET_CAR_SETTINGS,
                true,
                false,
                context.getString(R.string.car_settings_save_success),
                context.getString(R.string.car_settings_save_fail),
                true, false, false, documentIssues[0].documentId, null
            )
        } else {
            CarTroubleConditionsFragment.newInstance()
        }
    }
}
