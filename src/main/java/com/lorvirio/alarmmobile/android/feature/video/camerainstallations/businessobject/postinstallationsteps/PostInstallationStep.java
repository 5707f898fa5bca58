/*
 * Abstract base for one step shown after a camera is installed. Each subclass builds the fragment
 * for its position in the shared camera's step list and reports whether the step is supported.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

public abstract class PostInstallationStep {

    protected String mImageLocation;
    protected String mTitle;
    protected String mText;

    protected WebViewItemEnum mWebViewItem;

    public WebViewItemEnum getWebViewItem() {
        // Returns NOT_SET in place of null, so callers never see a null web view item.
        return mWebViewItem == null ? WebViewItemEnum.NOT_SET : mWebViewItem;
    }

    public abstract AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position);

    public abstract boolean isSupported();

}
