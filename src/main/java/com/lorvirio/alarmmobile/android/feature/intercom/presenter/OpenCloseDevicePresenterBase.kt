/*
 * Provides the shared presenter flow for open/close device lists. Subclasses supply the cached
 * presentables, polling ids and write permission, and this class pushes them to the view on start,
 * on cacheable updates and when polling starts. A user's selection is saved when they leave the
 * view and restored as checked state on the next start. Shortcut details given at construction are
 * checked against write permission once the first non-empty cached list or cacheable update
 * arrives, and are then discarded.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.feature.intercom.client.OpenCloseDeviceClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.OpenCloseDeviceView
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

abstract class OpenCloseDevicePresenterBase<P : OpenCloseDevicePresentable<*, *>,
        D : OpenCloseDeviceShortcutDetails,
        CL : OpenCloseDeviceClient>
    (application: AlarmApplication,
     manager: IMultiSystemAccessManager,
     shortcutDetails: D?)
    : AlarmPresenterImpl<OpenCloseDeviceView<P, D, CL>, CL>(application, manager),
        OpenCloseDevicePresenter<P, D, CL> {

    /**
     * Set to null by the first performShortcutAction, so a shortcut is validated at most once.
     */
    private var shortcutDetails: D? = shortcutDetails

    protected val selectedIds = mutableListOf<Int>()

    override fun onStart() {
        super.onStart()

        getCachedPresentableList().also {
            if (it.isNotEmpty()) {
                // When no selection was saved, the checked state built by the subclass is left
                // unchanged.
                if (selectedIds.isNotEmpty()) {
                    it.forEach { presentable ->
                        presentable.isChecked = selectedIds.contains(presentable.getId())
                    }
                }

                view?.updateView(it)
                view?.updateCommandButtons(getPollingBuzzOpenIds())
                // Reached only for a non-empty cached list, so an empty cache defers the shortcut
                // to a later cacheable onUpdate.
                performShortcutAction()
            }
        }

        // While buzz-open ids are still polling, the loading indicator stays visible.
        if (!isPolling()) {
            view?.hideLoading()
        }
    }

    abstract fun isPolling(): Boolean
    abstract fun getPollingBuzzOpenIds(): List<Int>
    abstract fun getCachedPresentableList(): List<P>
    abstract fun hasSufficientWritePermission(): Boolean

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response?.shouldCacheResponse() == true) {
            updateView(getCachedPresentableList())
            performShortcutAction()
        }
        // Runs for every response, cacheable or not.
        view?.hideLoading()
    }

    override fun onDeviceChecked() {
        view?.updateCommandButtons(getPollingBuzzOpenIds())
    }

    override fun onUserLeaveView(selectedDevicesIds: ArrayList<Int>) {
        selectedIds.clear()
        // Replaces the saved selection rather than adding to it, so only the latest selection is
        // kept.
        selectedIds.addAll(selectedDevicesIds)
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        updateView(getCachedPresentableList())
        view?.updateCommandButtons(getPollingBuzzOpenIds())
    }

    override fun onBuzzOpenRequested(deviceId: Int) {
        client?.doBuzzOpenReaderRequest(deviceId)
    }

    private fun performShortcutAction() {
        // The details are cleared even when permission is lacking, so the shortcut is dropped
        // rather than retried.
        shortcutDetails?.also {
            // If there are still insufficient permissions, don't trigger the action.
            if (hasSufficientWritePermission()) {
                view?.validateShortcutAction(it)
            }
        }

        // Nullify after action is performed
        shortcutDetails = null
        view?.clearArguments()
    }

    private fun updateView(list: List<P>) {
        // Unlike the direct view update in onStart, an empty list here shows the no-data state.
        if (list.isEmpty()) {
            view?.showNoData()
        } else {
            view?.updateView(list)
        }
    }
}
