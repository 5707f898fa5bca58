/*
 * Shows the cancel-command screen for one event. newInstance stores the event id in the fragment
 * arguments, and the cancel button reads it back and sends it, with the selected customer id, to
 * the presenter. The presenter queues the cancel and then calls updateUiOnCancel, which publishes
 * a close flag as the fragment result and finishes the fragment. The override flags set the title,
 * the back arrow and hiding of history.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenter
import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmButton

class CancelCommandFragment : AlarmMvpFragment<CancelCommandClient, CancelCommandView, CancelCommandPresenter>(), CancelCommandView
{
    companion object
    {
        @JvmStatic
        fun newInstance(eventId : Long) : CancelCommandFragment
        {
            val fragment = CancelCommandFragment()
            val args = Bundle()
            // This key must match the one read in the click handler in onViewCreated, or the click
            // sends the default id 0.
            args.putLong("EventID", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The view returned by super is discarded, and this fragment's own inflated layout is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.cancel_command_fragment, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The lookup is nullable: if the layout has no such button, no listener is set and the
        // screen cannot send a cancel.
        val cancelButton = view.findViewById<AlarmButton?>(R.id.cancelCommandButton)

        cancelButton?.setOnClickListener {
            // If the fragment was made without arguments, for example not through newInstance, a
            // click does nothing.
            arguments?.let {
                onCancelButtonClick(it.getLong("EventID"))
            }
        }
    }

    override fun createPresenter(): CancelCommandPresenter
    {
        return CancelCommandPresenterImpl(alarmApplication, MultiSystemAccessManager())
    }

    private fun onCancelButtonClick(eventId : Long) {
        presenter.onCancelButtonClick(selectedCustomerId, eventId)
    }

    override fun getTitleResource(): Int
    {
        return R.string.command_failure_title
    }

    override fun updateUiOnCancel() {
        val results: Bundle = Bundle()
        // Code that reads this fragment's results can check this flag to learn that a cancel was
        // sent and the screen closed.
        results.putBoolean("cancel_command_frag_close", true)
        setFragmentResults(results)
        finishFragment()
    }

    override fun hasTitle(): Boolean
    {
        return true
    }

    override fun showBackArrow(): Boolean
    {
        return true
    }

    override fun showHistory(): Boolean
    {
        return false
    }
}
