/*
 * Shows a reader as an open/close device tile by extending OpenCloseDevicePresentable. The reader
 * item and polling manager are passed on, along with the permission, click behaviours, resources
 * and checked/editable flags unpacked from PresentableParams. The subclass only supplies the
 * polling ids, a fixed desired state and its type code.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection

class IntercomReaderPresentable(id: Int,
                                uberPollingManager: UberPollingManager?,
                                readerItem: ReaderItem?,
                                params: PresentableParams) :
        OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>(id, params.hasWritePermission(),
                params.onClickBehavior, params.onLongClickBehavior, params.onDialogFinishedBehavior,
                uberPollingManager, readerItem, params.resources, params.isChecked, params.isEditable) {

    /**
     * Reads the set from the polling manager on every call, so it reflects whichever buzz-open
     * readers the manager holds at that moment.
     */
    override fun getPollingIds(): Set<Int> = mUberPollingManager.pollingButterflyMXBuzzOpenReaderIds
    /**
     * The same constant desired state for every reader; the return type allows null, but this
     * class never returns it.
     */
    override fun getDesiredState(): Int? = 123
    override val presentableType: Int get() = 0
}
