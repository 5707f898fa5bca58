/*
 * Base for the post-installation step screens, with the presenter deciding the menu. During
 * initOptionsMenu the presenter calls back into addNextMenuItem, addDoneMenuItem or
 * addSkipMenuItem, and each item's tap is forwarded to the matching presenter method. goToStep and
 * goBackToConfigurePage run only while the fragment is active and the parent fragment manager has
 * not saved its state, and isSafeToDoFragmentTransaction reports that same condition. Both the
 * back arrow and the back button tell the presenter before the default handling runs.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;

public abstract class BasePostInstallationStepFragment<C extends AlarmClient, V extends BasePostInstallationStepView<P>, P extends BasePostInstallationStepPresenter<V, C>>
        extends BaseCameraInstallationFragmentMVP<C, V, P>
        implements BasePostInstallationStepView<P> {

    /**
     * Holds the item most recently added through the private helper, so enableMenuButton and
     * disableMenuButton act only on that last item.
     */
    protected MenuItem mMenuItem;

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.initOptionsMenu(menu, menuInflater);
        // The base builds its own menu first, adding a next item only if hasNextButton is true;
        // the presenter then adds the step-specific items.
        getPresenter().initOptionsMenu(this, menu);
    }

    @Override
    public final void addNextMenuItem(Menu menu) {
        // The items use ids 1, 2 and 3 for next, done and skip; the next id matches the one the
        // base class uses.
        addStringMenuItem(menu, 1, R.string.camera_installations_next, view -> getPresenter().onNextClicked());
    }

    @Override
    public final void addDoneMenuItem(Menu menu) {
        addStringMenuItem(menu, 2, R.string.camera_installations_done, view -> getPresenter().onDoneClicked());
    }

    @Override
    public final void addSkipMenuItem(Menu menu) {
        addStringMenuItem(menu, 3, R.string.camera_installations_skip, view -> getPresenter().onSkipClicked());
    }

    private void addStringMenuItem(Menu menu, int menuItemId, int titleRes, View.OnClickListener onMenuButtonClickListener) {
        // The base overload creates the item, and this wrapper keeps a reference to it and
        // attaches the tap listener.
        mMenuItem = addStringMenuItem(menu, menuItemId, titleRes);
        mMenuItem.getActionView().setOnClickListener(onMenuButtonClickListener);
    }

    @Override
    public void goToStep(SharedInstallingCamera sharedInstallingCamera, int position) {
        FragmentManager fm = getParentFragmentManager();
        // AndroidX throws if a fragment transaction is committed after state is saved, so
        // navigation is skipped in that case.
        if (isActiveFragment() && !fm.isStateSaved()) {
            // Opens the fragment for the step at that position in the camera's step list; for
            // example, position 2 opens the third step.
            startNewFragment(sharedInstallingCamera
                    .getPostInstallationSteps()
                    .get(position)
                    .getPostInstallationFragment(sharedInstallingCamera, position), true);
        }
    }

    @Override
    public boolean isSafeToDoFragmentTransaction() {
        FragmentManager fm = getParentFragmentManager();
        return isActiveFragment() && !fm.isStateSaved();
    }

    @Override
    public void goBackToConfigurePage() {
        FragmentManager fm = getParentFragmentManager();
        if (isActiveFragment() && !fm.isStateSaved()) {
            // Flag 0 pops every entry above the one named after ConfigureCameraFragment but keeps
            // that entry, so the configure page is shown again.
            fm.popBackStack(ConfigureCameraFragment.class.getCanonicalName(), 0);
        }
    }

    @Override
    public void disableMenuButton() {
        View v = mMenuItem.getActionView();
        if (v != null) {
            ViewExtensionsKt.setEnabledAndAlpha(v, false);
        }
    }

    @Override
    public void enableMenuButton() {
        View v = mMenuItem.getActionView();
        if (v != null) {
            ViewExtensionsKt.setEnabledAndAlpha(v, true);
        }
    }

    @Override
    public boolean handleBackArrow() {
        // The presenter is told first; the returned value comes from the base handling.
        getPresenter().onBackPressed();
        return super.handleBackArrow();
    }

    @Override
    public boolean handleBackButton() {
        getPresenter().onBackPressed();
        return super.handleBackButton();
    }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_additional_set_up;
    }

}
