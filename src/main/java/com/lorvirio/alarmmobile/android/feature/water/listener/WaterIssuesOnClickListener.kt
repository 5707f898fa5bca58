/*
 * Opens the water issues dialog for a fixed list of issues when the bound view is clicked.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.View

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterIssuesDialogFragment
import com.lorvirio.alarmmobile.android.fragment.DialogShower

class WaterIssuesOnClickListener(private val dialogShower: DialogShower,
                                 private val issues: List<WaterIssuePresentable>)
    : View.OnClickListener {
    override fun onClick(view: View) {
        dialogShower.apply {
            // Inside apply, this is the DialogShower, so the first argument is that class's
            // canonical name. A class without one, such as an anonymous class, passes an empty
            // string instead.
            showFragmentDialog(WaterIssuesDialogFragment.newInstance(
                    this.javaClass.canonicalName ?: "",
                    7,
                    "Water",
                    issues))
        }
    }
}
