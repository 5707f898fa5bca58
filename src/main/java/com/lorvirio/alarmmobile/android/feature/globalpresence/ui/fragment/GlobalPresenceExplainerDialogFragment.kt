/*
 * Shows the explainer as a cancelable dialog with a custom, scroll-wrapped view, in a variant
 * chosen by the dialog source argument. The constructor presets the dialog options and request
 * code 9, which CardGlobalPresencePresenterImpl matches when the dialog finishes. initButtons
 * reads the source and sets the positive label through the presenter. onCreateDialog then has the
 * presenter call back one of the two setDialogElements methods, which fill the title, description
 * and image of the binding made in getCustomView.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.GlobalPresenceExplainerDialogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenter
import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class GlobalPresenceExplainerDialogFragment :
    AlarmMVPDialogFragment<AlarmNoClient, GlobalPresenceExplainerDialogView, GlobalPresenceExplainerDialogPresenter>(),
    GlobalPresenceExplainerDialogView {

    private var viewBinding: GlobalPresenceExplainerDialogFragmentBinding? = null

    private var dialogSource: Int = GlobalPresenceExplainerDialogSourceEnum.GlobalPresenceCard.source

    /**
     * Setting arguments in the constructor lets callers add dialog_source and tag to this same
     * bundle before the dialog is shown.
     */
    init {
        val arguments = Bundle()
        arguments.putBoolean("custom_view", true)
        arguments.putBoolean("cancelable", true)
        arguments.putInt("request_code", 9)
        arguments.putBoolean("wrap_in_scroll_view", true)
        this.arguments = arguments
    }

    override fun initButtons(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        // Bundle.getInt returns 0 for a missing key, which equals GlobalPresenceCard's source, so
        // the fallback covers only a null bundle.
        dialogSource = arguments?.getInt("dialog_source")
            ?: GlobalPresenceExplainerDialogSourceEnum.GlobalPresenceCard.source

        builder?.positiveText(presenter.getDialogPositiveButtonResourceId(dialogSource))
        super.initButtons(savedInstanceState, builder)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        // Uses whatever dialogSource initButtons last stored, or GlobalPresenceCard's source if it
        // has not run. The view methods do nothing while viewBinding is null.
        presenter.setDialogElementsBasedOnDialogSource(dialogSource = dialogSource)

        return dialog
    }

    override fun getCustomView(savedInstanceState: Bundle?): View {
        // Keeps the binding so that the setDialogElements methods can fill its views later.
        viewBinding = GlobalPresenceExplainerDialogFragmentBinding.inflate(layoutInflater)
        return viewBinding!!.root
    }

    override fun createPresenter() =
        GlobalPresenceExplainerDialogPresenterImpl(alarmApplication)

    override fun setDialogElementsForSmartSchedulesExplainer() {
        viewBinding?.apply {
            globalPresenceExplainerTitle.setText(R.string.about_smart_schedules)
            globalPresenceExplainerDescription.setText(R.string.property_status_description_for_smart_schedules)
            propertyStatusExplainerImage.setImageResource(R.drawable.property_status_explainer_image_for_smart_schedules)
        }
    }

    override fun setDialogElementsForGenericExplainer() {
        viewBinding?.apply {
            globalPresenceExplainerTitle.setText(R.string.property_status)
            globalPresenceExplainerDescription.setText(R.string.property_status_description)
            propertyStatusExplainerImage.setImageResource(R.drawable.global_presence_explainer_image)
        }
    }

    override fun getContentLayoutResource(): Int =
        R.layout.global_presence_explainer_dialog_fragment

    override fun getTitleStringResId(): Int = 0

    companion object
}
