/*
 * Hosts a two-page payment method form, with the credit card page at pager position 0 and the bank
 * account page at position 1, where the user can also turn on auto pay. It acts as the MVP view
 * for AddEditPaymentMethodWithSetAutoPayPresenter. A radio group and the pager mirror each other:
 * checking a button moves the pager, and a page change checks the matching button and reports the
 * position to the presenter. Child page fragments register themselves here, and the presenter's
 * validation, auto pay and result callbacks are routed to them by a payment type value in which 0
 * is bank account and 1 is credit card. Dialogs are opened with request codes 1, 2 and 3, and
 * their results come back through onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayClient;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

public class AddEditPaymentMethodWithSetAutoPayFragment extends
        AlarmMvpFragment<AddEditPaymentMethodWithSetAutoPayClient, AddEditPaymentMethodWithSetAutoPayView,
                AddEditPaymentMethodWithSetAutoPayPresenter> implements AddEditPaymentMethodWithSetAutoPayView {

    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentAdapter;

    /**
     * Set by selectTab for position 1 so the next onPageSelected can tell the presenter the change
     * came from code; onPageSelected clears it after each report.
     */
    private boolean mPageWasSelectedProgrammatically;

    /**
     * Filled by the register methods and set back to null by the unregister methods, so any
     * routing method that reaches a page needs that page to have registered first.
     */
    private CreditCardWithSetAutoPayPageFragment mCreditCardFragment;
    private BankAccountWithSetAutoPayPageFragment mBankAccountFragment;

    /**
     * Stores the title resource, billing summary and user action in the arguments under "title",
     * "billing_summary" and "user_action", which getTitleResource, getBillingSummary and
     * getUserAction read back.
     */
    public static AddEditPaymentMethodWithSetAutoPayFragment newInstance(int titleResource,
                                                                         GetBillingSummaryResponse response,
                                                                         int userAction) {
        Bundle args = new Bundle();
        args.putInt("title", titleResource);
        args.putParcelable("billing_summary", response);
        args.putInt("user_action", userAction);
        AddEditPaymentMethodWithSetAutoPayFragment fragment = new AddEditPaymentMethodWithSetAutoPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.add_edit_pay_method_with_set_auto_pay_fragment, container, false);
        mRadioGroup = v.findViewById(R.id.payment_type_radio_group);
        mViewPager = v.findViewById(R.id.view_pager);

        // Uses the child fragment manager so the page fragments belong to this fragment rather
        // than to the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);

        // Maps radio buttons to pager positions, bank account to 1 and credit card to 0; any other
        // id leaves the pager where it is.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.bank_acc_radio_button) {
                    mViewPager.setCurrentItem(1);
                } else if (checkedId == R.id.credit_card_radio_button) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Treats the radio group's children as ordered like the pages, so child 0 is
                // credit card and child 1 is bank account. The isChecked test avoids re-checking a
                // button when the change started from the radio listener.
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
                // Reports the page together with whether selectTab started it, then clears the
                // flag so a later page change is reported as not programmatic.
                getPresenter().pageSelected(position, mPageWasSelectedProgrammatically);
                mPageWasSelectedProgrammatically = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return v;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasActionBarShadow() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return getArguments().getInt("title");
    }

    @Override
    public boolean handleBackArrow() {
        // Both the back arrow and the hardware back button defer to the same presenter decision.
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean handleBackButton() {
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Save
        addMenuItem(menu, 1, R.string.billing_save, R.drawable.icn_check)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Passes the selected customer id so the presenter saves against that
                        // customer.
                        getPresenter().saveMenuButtonClicked(getSelectedCustomerId());
                    }
                });
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable("billing_summary");
    }

    /**
     * Collects input from the page at the current pager position. getItem creates a page only so
     * its type value can be read, and the input then comes from the registered page of that type,
     * 0 bank account and 1 credit card. Any other type returns an empty Bundle.
     */
    @Override
    public Bundle getNewPaymentMethod() {
        Bundle bundle = new Bundle();
        int position = mViewPager.getCurrentItem();
        PaymentMethodPageFragment fragment =
                (PaymentMethodPageFragment) mFragmentAdapter.getItem(position);
        int fragmentTypeEnum = fragment.getPaymentMethodTypeEnum();
        if (fragmentTypeEnum == 0) {
            bundle = getBankAccountPageFragment().getPaymentMethodInput();
        } else if (fragmentTypeEnum == 1) {
            bundle = getCreditCardPageFragment().getPaymentMethodInput();
        }
        return bundle;
    }

    @Override
    public void showBankAccountNicknameIsEmpty() {
        getBankAccountPageFragment().showEmptyNickname();
    }

    @Override
    public void showBankAccountAccountHolderIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountHolder();
    }

    @Override
    public void showBankAccountRoutingNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyRoutingNumber();
    }

    @Override
    public void showBankAccountAccountNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountNumber();
    }

    @Override
    public void showBankAccountRoutingNumberIsInvalid() {
        getBankAccountPageFragment().showInvalidRoutingNumber();
    }

    @Override
    public void showBankAccountRoutingNumbersDontMatch() {
        getBankAccountPageFragment().showRoutingNumbersDontMatch();
    }

    @Override
    public void showBankAccountAccountNumbersDontMatch() {
        getBankAccountPageFragment().showAccountNumbersDontMatch();
    }

    @Override
    public void showCreditCardNicknameIsEmpty() {
        getCreditCardPageFragment().showEmptyNickname();
    }

    @Override
    public void showEmptyCreditCardNameOnCardIsEmpty() {
        getCreditCardPageFragment().showEmptyNameOnCard();
    }

    @Override
    public void showCreditCardIsInvalid() {
        getCreditCardPageFragment().showInvalidCreditCard();
    }

    /**
     * Clears messages on both pages, so both must be registered at this point.
     */
    @Override
    public void hideAllInvalidInputMessages() {
        getBankAccountPageFragment().hideInvalidInputMessages();
        getCreditCardPageFragment().hideInvalidInputMessages();
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPaySucceeded() {
        // Marks the billing summary before closing, so the summary screen can tell it is being
        // returned to.
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMsg) {
        // The payment method itself was saved, so the summary is still marked and the form is
        // closed before the auto pay error is shown.
        notifyBillingSummaryDataChanged();
        super.finishFragment();
        super.showGenericFragmentDialog(errorMsg);
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMsg) {
        super.showGenericFragmentDialog(errorMsg);
    }

    @Override
    public void displayAddEditPaymentMethodFailed(String errorMsg) {
        super.showGenericFragmentDialog(errorMsg);
    }

    @Override
    public void displayAddEditPaymentMethodSucceeded() {
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public boolean autoPaySwitchTouched(boolean turnedOn, int paymentMethodTypeEnum) {
        // Tags the request with the payment type under "payment_method_type"; the same key is read
        // back in handleErrorFromServer and in the terms case of onDialogFinished to pick which
        // page's switch to update.
        Bundle bundle = new Bundle();
        bundle.putInt("payment_method_type", paymentMethodTypeEnum);
        return getPresenter().autoPaySwitchTouched(getSelectedCustomerId(), turnedOn,
                paymentMethodTypeEnum, bundle);
    }

    /**
     * Type 0 targets the bank account page and type 1 the credit card page; any other value is
     * ignored.
     */
    @Override
    public void setAutoPaySwitchEnabled(boolean enabled, int paymentMethodTypeEnum) {
        if (paymentMethodTypeEnum == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(enabled);
        } else if (paymentMethodTypeEnum == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(enabled);
        }
    }

    @Override
    public void showTermsAndConditionsDialog(String tcUrl, Bundle extraArgs) {
        // Request code 1 sends the result to the terms case in onDialogFinished, which reads the
        // extra args back from the result under "extra_args".
        super.showFragmentDialog(DialogFactory.buildTermsAndConditionsDialog(this,
                1, tcUrl, extraArgs));
    }

    @Override
    public void handleErrorFromServer(String serverMessage, Bundle extraArgs) {
        // After the error toast, the switch on the affected page is enabled again so the user can
        // retry.
        super.showToastFromBackground(serverMessage);
        int paymentMethodTypeEnum = extraArgs.getInt("payment_method_type");
        if (paymentMethodTypeEnum == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
        } else if (paymentMethodTypeEnum == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
        }
    }

    @Override
    public void showReplacePaymentMethodDialog(Bundle extraArgs) {
        // Request code 2 sends the answer to the replace case in onDialogFinished.
        super.showFragmentDialog(DialogFactory.buildReplacePaymentMethodDialog(this,
                2, extraArgs));
    }

    @Override
    public void showOnePaymentMethodOnlyDialog() {
        super.showFragmentDialog(DialogFactory.buildOnePaymentMethodOnlyDialog(this));
    }

    @Override
    public void showUnSavedChangesDialog() {
        // Request code 3 sends the answer to the unsaved changes case in onDialogFinished.
        super.showFragmentDialog(DialogFactory.buildUnsavedChangesDialog(this,
                3));
    }

    @Override
    public void showProgressDialog() {
        super.showFragmentDialog(DialogFactory.buildEmptyProgressDialog(this));
    }

    @Override
    public void dismissActiveProgressDialog() {
        super.dismissActiveDialog();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Only result code 1 counts as a positive answer; any other code is treated as declined.
        boolean isDialogPositive = resultCode == 1;
        switch (requestCode) {
            // Auto pay terms and conditions dialog
            case 1:
                // The switch takes the dialog answer, so declining the terms leaves auto pay
                // unchecked, and the switch is enabled again either way.
                Bundle extraArgs = data.getExtras().getBundle("extra_args");
                int paymentMethodTypeEnum = extraArgs.getInt("payment_method_type");

                if (paymentMethodTypeEnum == 0) {
                    getBankAccountPageFragment().setAutoPaySwitchChecked(isDialogPositive);
                    getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
                } else if (paymentMethodTypeEnum == 1) {
                    getCreditCardPageFragment().setAutoPaySwitchChecked(isDialogPositive);
                    getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
                }
                break;
            // Replace payment method dialog
            case 2:
                if (isDialogPositive) {
                    // Declining does nothing; accepting hands the dialog's extra args to the
                    // presenter to carry out the replacement.
                    Bundle replaceExtras = data.getExtras().getBundle("extra_args");
                    getPresenter().replacePaymentMethodButtonClicked(getSelectedCustomerId(), replaceExtras);
                }
                break;
            // Unsaved changes dialog
            case 3:
                if (isDialogPositive) {
                    // Accepting drops the unsaved changes by letting the activity run its back
                    // navigation.
                    getAlarmActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getUserAction() {
        return getArguments().getInt("user_action");
    }

    @Override
    public void selectTab(int position) {
        // Checking the button fires the radio listener, which moves the pager, and onPageSelected
        // then reports and clears the flag.
        if (position == 1) {
            mPageWasSelectedProgrammatically = true;
        }
        RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment v) {
        mBankAccountFragment = v;
    }

    @Override
    public void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment v) {
        mCreditCardFragment = v;
    }

    @Override
    public void unregisterBankAccountChildView() {
        mBankAccountFragment = null;
    }

    @Override
    public void unregisterCreditCardView() {
        mCreditCardFragment = null;
    }

    /**
     * Creates a new page each time getItem is called: position 1 gives the bank account page, and
     * 0 or any other position gives the credit card page. The page count is fixed at 2.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = new BankAccountWithSetAutoPayPageFragment();
                    break;
                case 0:
                default:
                    fragment = new CreditCardWithSetAutoPayPageFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Closes this fragment and goes back to the previous screen.
     */
    private void goToViewPaymentFragment() {
        finishFragment();
    }

    private void notifyBillingSummaryDataChanged() {
        // Looks up the billing summary fragment by its canonical class name used as a tag; the
        // instanceof test also skips a null result. The flag "returning_from_back_stack" is then
        // written into that fragment's arguments.
        Fragment fragment = getAlarmActivity().getFragmentByTag(BillingSummaryFragment.class.getCanonicalName());
        if (fragment instanceof BillingSummaryFragment) {
            fragment.getArguments().putBoolean("returning_from_back_stack", true);
        }
    }

    @Override
    public AddEditPaymentMethodWithSetAutoPayPresenter createPresenter() {
        // Each presenter gets the application and a new MultiSystemAccessManager.
        return new AddEditPaymentMethodWithSetAutoPayPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager());
    }

    private BankAccountWithSetAutoPayPageFragment getBankAccountPageFragment() {
        return mBankAccountFragment;
    }

    private CreditCardWithSetAutoPayPageFragment getCreditCardPageFragment() {
        return mCreditCardFragment;
    }
}
