/*
 * Builds a cancelable confirmation dialog that offers to resend a care receiver's invite, with a
 * custom view whose message names that receiver. The init block puts buttons, title and flags into
 * a fresh arguments bundle at construction, and newInstance then adds the nickname and receiver id
 * to that same bundle. createPresenter and setUpViews read those values back, and a tap on the
 * positive button is passed to the presenter's resendButtonClicked.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverInviteDialogLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.ResendInvitePresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.ResendInvitePresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

import kotlin.LazyThreadSafetyMode

class ResendInviteDialogFragment : AlarmMVPDialogFragment<ResendInviteClient, AlarmView<ResendInvitePresenter>, ResendInvitePresenter>() {

    /**
     * Inflated once on first access, so setUpViews and getCustomView both work on the same view
     * instance; NONE skips locking, so it must only be touched from one thread.
     */
    private val resendInviteDialogFragmentBinding by lazy(LazyThreadSafetyMode.NONE) {
        AmbientCareReceiverInviteDialogLayoutBinding.inflate(layoutInflater)
    }

    override fun initButtons(savedInstanceState: Bundle?, alarmDialogBuilder: MaterialDialog.Builder?) {
        super.initButtons(savedInstanceState, alarmDialogBuilder)
        alarmDialogBuilder?.positiveColor(alarmApplication.brandingManager.actionColor)
    }

    override fun setTitle(savedInstanceState: Bundle?, alarmDialogBuilder: MaterialDialog.Builder?) {
        super.setTitle(savedInstanceState, alarmDialogBuilder)
        alarmDialogBuilder?.titleGravity(GravityEnum.CENTER)
    }

    override fun positiveButtonClicked() {
        presenter?.resendButtonClicked()
    }

    override fun createPresenter(): ResendInvitePresenterImpl {
        // If the id argument is absent, the presenter gets -1.
        return ResendInvitePresenterImpl(alarmApplication, careReceiverId = arguments?.getInt("CARE_RECEIVER_ID") ?: -1)
    }

    override fun setUpViews(dialog: Dialog?) {
        // A missing nickname becomes an empty string. It is passed as both format arguments, so
        // the message can show it twice.
        val nickname = arguments?.getString("NICKNAME") ?: ""
        resendInviteDialogFragmentBinding.resendInviteMessage.text =
            getString(R.string.resend_invite_dialog_message, nickname, nickname)
        // The message text is set before the base class sets up the rest of the dialog.
        super.setUpViews(dialog)
    }

    override fun getCustomView(dialogArguments: Bundle?): View {
        // The base class's view is discarded, and the binding's root is returned instead, so the
        // dialog shows the inflated binding layout.
        super.getCustomView(dialogArguments)
        return resendInviteDialogFragmentBinding.root
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.ambient_care_receiver_invite_dialog_layout
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    companion object {
        fun newInstance(nickname: String, careReceiverId: Int): ResendInviteDialogFragment {
            return ResendInviteDialogFragment().apply {
                // The init block has already assigned arguments, so this adds to that bundle
                // rather than creating one. The nickname is trimmed, so surrounding spaces never
                // reach the message.
                arguments?.apply {
                    putString("NICKNAME", nickname.trim())
                    putInt("CARE_RECEIVER_ID", careReceiverId)
                }
            }
        }
    }

    /**
     * Runs for every instance, including those from newInstance, so cancelable, custom_view, the
     * resend/close buttons and the title id are always present before newInstance adds its values.
     */
    init {
        val args = Bundle()
        args.putBoolean("cancelable", true)
        args.putBoolean("custom_view", true)
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.resend)
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.close)
        args.putInt("title_resource_id", R.string.resend_invite_dialog_title)
        arguments = args
    }
}
