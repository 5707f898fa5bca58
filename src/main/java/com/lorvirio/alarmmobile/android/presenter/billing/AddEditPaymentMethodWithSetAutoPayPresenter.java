package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.AddEditPaymentMethodWithSetAutoPayView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * Adding or replacing the payment method on file, with auto-pay.
 */
public interface AddEditPaymentMethodWithSetAutoPayPresenter
        extends AlarmPresenter<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient> {

    void pageSelected(int position, boolean pageWasSelectedProgrammatically);

    /**
     * @return true when the presenter handled the back press
     */
    boolean handleBackButton();

    void saveMenuButtonClicked(int customerId);

    /**
     * @return true when the switch may take the new position
     */
    boolean autoPaySwitchTouched(int customerId, boolean turnedOn, int paymentMethodType, Bundle extras);

    void replacePaymentMethodButtonClicked(int customerId, Bundle extras);
}
