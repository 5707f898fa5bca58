/*
 * Abstract base for video presenters that answers each video permission question by passing a
 * matching checker to the inherited hasSufficientPermissions. Each call builds a new checker and
 * keeps nothing, so every answer comes from hasSufficientPermissions at that moment. The methods
 * are protected and are meant for subclasses rather than views.
 */
package com.lorvirio.alarmmobile.android.presenter.video;

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.permission.DeleteSavedVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DonateSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.MobileCameraGroupsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.NameProtectVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSvrClipsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSvrClipsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Base of the video presenters: the video permissions they check.
 */
public abstract class BaseVideoPresenterMvp<V extends AlarmView, C extends AlarmClient> extends AlarmPresenterImpl<V, C> {

    /**
     * Both arguments go to the base unchanged; this class adds no state.
     */
    public BaseVideoPresenterMvp(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager) {
        super(alarmApplication, msaManager);
    }

    protected boolean hasViewChangeVideoSettingsPermission() {
        return hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker());
    }

    protected boolean hasDeleteSavedVideoClipsPermission() {
        return hasSufficientPermissions(new DeleteSavedVideoClipsPermissionChecker());
    }

    protected boolean hasDonateSavedClipsPermission() {
        return hasSufficientPermissions(new DonateSavedClipsPermissionsChecker());
    }

    protected boolean hasNameAndProtectVideoClipsPermission() {
        return hasSufficientPermissions(new NameProtectVideoClipsPermissionChecker());
    }

    /**
     * Read and write access to SVR clips are asked separately, each through its own checker.
     */
    protected boolean hasSvrReadPermission() {
        return hasSufficientPermissions(new ViewSvrClipsReadPermissionChecker());
    }

    protected boolean hasSvrWritePermission() {
        return hasSufficientPermissions(new ViewSvrClipsWritePermissionChecker());
    }

    /**
     * Live streaming is checked with the live video write checker.
     */
    protected boolean hasStreamingPermission() {
        return hasSufficientPermissions(new LiveVideoWritePermissionChecker());
    }

    /**
     * Direct streaming has no checker class of its own: the generic read checker is given
     * SUPPORTS_DIRECT_VIDEO_STREAMING.
     */
    protected boolean hasDirectStreamingPermissions() {
        return hasSufficientPermissions(new ReadPermissionsChecker(PermissionEnum.SUPPORTS_DIRECT_VIDEO_STREAMING));
    }

    protected boolean hasMobileCameraGroupsPermission() {
        return hasSufficientPermissions(new MobileCameraGroupsPermissionChecker());
    }
}
