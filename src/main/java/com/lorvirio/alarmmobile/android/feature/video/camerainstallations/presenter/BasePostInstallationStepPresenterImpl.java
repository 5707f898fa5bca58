package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BasePostInstallationStepView;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * mPosition is the zero-based index of this step in mCamera's post-installation steps.
 */
public abstract class BasePostInstallationStepPresenterImpl<V extends BasePostInstallationStepView, C extends AlarmClient>
        extends AlarmPresenterImpl<V, C>
        implements BasePostInstallationStepPresenter<V, C> {

    protected SharedInstallingCamera mCamera;
    protected int mPosition;
    protected boolean mCanSkipStep = false;

    /**
     * Navigations requested while a fragment transaction was unsafe. onResume retries them.
     */
    private boolean mRemoveInOnResume = false;
    private boolean mGoToNextStepInOnResume = false;

    public BasePostInstallationStepPresenterImpl(AlarmApplication app, IMultiSystemAccessManager msAccessManager,
                                                 SharedInstallingCamera camera, int position) {
        super(app, msAccessManager);
        mCamera = camera;
        mPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending return to the configure page wins over a pending next step.
        if (mRemoveInOnResume) {
            attemptNavigationToConfigurePage();
        } else if (mGoToNextStepInOnResume) {
            attemptNavigationToNextStep();
        }
    }

	@Override
    public void initOptionsMenu(BasePostInstallationStepView view, Menu menu) {
        //A skippable step gets a Skip button.
        if (mCanSkipStep) {
            view.addSkipMenuItem(menu);
        } else {
            //If we are at the last Step add a Done button.
            if (isLastPostInstallationStep()) {
                view.addDoneMenuItem(menu);
                //Else add a Next button, allowing the user to go to the next step.
            } else {
                view.addNextMenuItem(menu);
            }
        }
    }

    protected boolean isLastPostInstallationStep() {
        // With 3 steps, position 2 or more is last. An empty step list makes every position last.
        return mPosition >= mCamera.getPostInstallationSteps().size() - 1;
    }

    @Override
    public void onNextClicked() {
        attemptNavigationToNextStep();
    }

    private void attemptNavigationToNextStep() {

        V view = getView();
        // With no view, or when a transaction is unsafe, the move is deferred to onResume instead
        // of being lost.
        if (view != null && view.isSafeToDoFragmentTransaction()) {
            mGoToNextStepInOnResume = false;
            view.disableMenuButton();

            int nextStepPosition = mPosition + 1;

            if (nextStepPosition < mCamera.getPostInstallationSteps().size()) {
                view.goToStep(mCamera, nextStepPosition);
            } else {
                // Next is never shown on the last step, and a skippable last step goes through
                // onDoneClicked, so reaching here means the position and the step list disagree.
                throw new IllegalStateException("We should not have a next button here if we are at or passed the last " +
                        "post installation step.");

            }
        } else {
            mGoToNextStepInOnResume = true;
        }

    }

    @Override
    public void onDoneClicked() {
        // The flag is set before navigating, so it holds even when navigation is deferred to
        // onResume.
        mCamera.setPostInstallationComplete(true);
        getView().disableMenuButton();
        attemptNavigationToConfigurePage();
    }

    @Override
    public void onSkipClicked() {
        //If we are at the last dialog, we must be done with post installation,
        //therefore the user should be moved to the main configuration page.
        if (isLastPostInstallationStep()) {
            // A skip on the last step finishes post-installation just like Done, completion flag
            // included.
            onDoneClicked();
            //If we are not at the last dialog, we must be done with this post installation dialog.
            //therefore the user should be moved to the next post installation dialog.
        } else {
            onNextClicked();
        }
    }

    private void attemptNavigationToConfigurePage() {
        V view = getView();
        if (view != null && view.isSafeToDoFragmentTransaction()) {
            mRemoveInOnResume = false;
            view.goBackToConfigurePage();

        } else {
            mRemoveInOnResume = true;
        }
    }

    @Override
    public void onBackPressed() {
        //Intentionally left empty.
    }
}
