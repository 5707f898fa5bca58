/*
 * Base for the community watch list presenters, typed by view, client and row type. Beyond
 * AlarmPresenterImpl it adds only the row list that subclasses fill and read. Each constructor
 * passes straight to the matching super constructor.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchBasePresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Presenter of a community watch list screen: keeps the rows it last built.
 */
abstract class CommunityWatchBasePresenterImpl<V : AlarmView<*>, C : AlarmClient, P : CommunityWatchBasePresentable> :
    AlarmPresenterImpl<V, C> {

    /**
     * Starts empty, and only subclasses can reach it. It holds rows of the presenter's row type P.
     */
    protected val presentableList: MutableList<P> = ArrayList()

    constructor(application: AlarmApplication) : super(application)

    constructor(application: AlarmApplication, msaManager: IMultiSystemAccessManager) : super(application, msaManager)
}
