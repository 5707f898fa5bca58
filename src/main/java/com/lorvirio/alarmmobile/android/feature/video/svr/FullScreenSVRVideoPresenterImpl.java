/*
 * Presenter for the fullscreen SVR view. It leaves onViewCreated empty and instead restarts the
 * stream on every resume. If the handed-off player state already has a list model, the state is
 * set to CONNECTING before init() runs. Without a list model, nothing is started here.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.PersistentSvrStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRPlayerState;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

public class FullScreenSVRVideoPresenterImpl extends SVRVideoPresenterImpl {

    FullScreenSVRVideoPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, PersistentSvrStreamPlayer svrStreamPlayer) {
        super(alarmApplication, multiSystemAccessManager, svrStreamPlayer);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();

        final SVRPlayerState svrPlayerState = getSvrPlayerState();

        if (svrPlayerState.hasListModel()) {
            svrPlayerState.setStreamerState(SVRState.CONNECTING);
            init();
        }
    }
}
