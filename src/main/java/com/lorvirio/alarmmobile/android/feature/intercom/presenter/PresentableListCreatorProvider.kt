/*
 * Supplies the creator that turns ReaderItem lists into IntercomReaderPresentable lists. Because
 * it has a default implementation, an empty object expression is enough.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.util.PresentableListCreator
import com.lorvirio.alarmmobile.android.util.factory.IntercomReaderPresentableFactory
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

interface PresentableListCreatorProvider {
    /**
     * The permission flag is passed straight to PresentableFactoryUtils. IntercomPresenter calls
     * this each time it builds its cached list, so every call makes a new creator.
     */
    fun createPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasSufficientPermissions: Boolean
    ): PresentableListCreator<ReaderItem, IntercomReaderPresentable, IntercomReaderPresentableFactory> =
        PresentableFactoryUtils.getIntercomReaderPresentableListCreator(alarmApplication, hasSufficientPermissions)
}
