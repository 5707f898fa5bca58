package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.OtherPaymentTypeView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * Paying once with a bank account or card not on file.
 */
public interface OtherPaymentTypePresenter extends AlarmPresenter<OtherPaymentTypeView, AlarmNoClient> {

    /**
     * Checks the entered payment method and, when complete, goes on to the verification.
     */
    void continueButtonClicked();
}
