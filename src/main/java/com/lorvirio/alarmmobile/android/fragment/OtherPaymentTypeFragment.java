/*
 * Lets the user pick a new payment method, either credit card or bank account, on a two-page
 * ViewPager kept in step with a radio group. It serves as the MVP view for
 * OtherPaymentTypePresenter. The child page fragments register and unregister themselves, and the
 * validation show and hide methods forward to whichever child is currently registered. Both
 * continue paths call the presenter's continueButtonClicked. getNewPaymentMethod,
 * getBillingSummary and getAmountToPay expose the entered data and the arguments, and
 * startNextView opens PaymentVerificationFragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

public class OtherPaymentTypeFragment
        extends AlarmMvpFragment<AlarmNoClient, OtherPaymentTypeView, OtherPaymentTypePresenter>
        implements OtherPaymentTypeView
{
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private FragmentAdapter mFragmentAdapter;
    /**
     * These child references are set only through the register methods and reset to null by the
     * unregister methods. The private getters return them unchecked, so forwarding calls rely on
     * the child being registered.
     */
    private CreditCardPageFragment mCreditCardFragment;
    private BankAccountPageFragment mBankAccountFragment;

    /**
     * Stores the billing summary and amount as arguments, which getBillingSummary and
     * getAmountToPay read back by the same keys.
     */
    public static OtherPaymentTypeFragment newInstance(final GetBillingSummaryResponse billingSummaryResponse,
                                                       final String amountToPay)
    {
        final OtherPaymentTypeFragment otherPaymentTypeFragment = new OtherPaymentTypeFragment();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("billing_summary", billingSummaryResponse);
        bundle.putString("amount_to_pay", amountToPay);
        otherPaymentTypeFragment.setArguments(bundle);

        return otherPaymentTypeFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.other_payment_type_fragment, container, false);
        mRadioGroup = (RadioGroup)v.findViewById(R.id.payment_type_radio_group);
        mViewPager = (ViewPager)v.findViewById(R.id.view_pager);

        // Uses the child fragment manager so that the pages are nested inside this fragment. Page
        // 0 is credit card and page 1 is bank account.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int i)
            {
                // Maps each radio button id to its page index so that checking a button moves the
                // pager.
                if (i == R.id.bank_acc_radio_button)
                {
                    mViewPager.setCurrentItem(1);
                } else if (i == R.id.credit_card_radio_button)
                {
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(final int position)
            {
                // Relies on the radio buttons being direct children in page order: child 0 is
                // credit card and child 1 is bank account. The isChecked guard skips a redundant
                // setChecked that would fire the checked-change listener and set the page again.
                final RadioButton rb = (RadioButton)mRadioGroup.getChildAt(position);
                if (!rb.isChecked())
                {
                    rb.setChecked(true);
                }
            }
        });

        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroyView()
    {
        // Hides the soft keyboard before the views that may hold focus are torn down.
        super.hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary()
    {
        return getArguments().getParcelable("billing_summary");
    }

    @Override
    public Bundle getNewPaymentMethod()
    {
        // FragmentAdapter.getItem builds a new page on each call, so this object serves only to
        // learn which type the current position holds. The actual input is then read from the
        // registered child fragment.
        final PaymentMethodPageFragment fragment = (PaymentMethodPageFragment)mFragmentAdapter.getItem(mViewPager.getCurrentItem());
        final int paymentMethodTypeEnum = fragment.getPaymentMethodTypeEnum();
        // 0 = bank account, 1 = credit card
        if (paymentMethodTypeEnum == 0)
        {
            return getBankAccountPageFragment().getPaymentMethodInput();
        } else if (paymentMethodTypeEnum == 1)
        {
            return getCreditCardPageFragment().getPaymentMethodInput();
        }

        // A type other than 0 or 1 yields an empty bundle.
        return new Bundle();
    }

    @Override
    public void showBankAccountNicknameIsEmpty()
    {
        getBankAccountPageFragment().showEmptyNickname();
    }

    @Override
    public void showBankAccountAccountHolderIsEmpty()
    {
        getBankAccountPageFragment().showEmptyAccountHolder();
    }

    @Override
    public void showBankAccountRoutingNumberIsEmpty()
    {
        getBankAccountPageFragment().showEmptyRoutingNumber();
    }

    @Override
    public void showBankAccountAccountNumberIsEmpty()
    {
        getBankAccountPageFragment().showEmptyAccountNumber();
    }

    @Override
    public void showBankAccountRoutingNumberIsInvalid()
    {
        getBankAccountPageFragment().showInvalidRoutingNumber();
    }

    @Override
    public void showBankAccountRoutingNumbersDontMatch()
    {
        getBankAccountPageFragment().showRoutingNumbersDontMatch();
    }

    @Override
    public void showBankAccountAccountNumbersDontMatch()
    {
        getBankAccountPageFragment().showAccountNumbersDontMatch();
    }

    @Override
    public void showCreditCardNicknameIsEmpty()
    {
        getCreditCardPageFragment().showEmptyNickname();
    }

    @Override
    public void showEmptyCreditCardNameOnCardIsEmpty()
    {
        getCreditCardPageFragment().showEmptyNameOnCard();
    }

    @Override
    public void showCreditCardIsInvalid()
    {
        getCreditCardPageFragment().showInvalidCreditCard();
    }

    @Override
    public void hideAllInvalidInputMessages()
    {
        // Clears messages on both pages, so both children must be registered when the presenter
        // calls this.
        getBankAccountPageFragment().hideInvalidInputMessages();
        getCreditCardPageFragment().hideInvalidInputMessages();
    }

    @Override
    public void startNextView(final GetBillingSummaryResponse billingSummaryResponse,
                              final PaymentMethodInfo paymentMethodInfo, final String amountToPay)
    {
        startNewFragment(PaymentVerificationFragment.newInstance(billingSummaryResponse, paymentMethodInfo, amountToPay), true);
    }

    @Override
    public void registerBankAccountChildView(final BankAccountPageFragment view)
    {
        mBankAccountFragment = view;
    }

    @Override
    public void registerCreditCardChildView(final CreditCardPageFragment view)
    {
        mCreditCardFragment = view;
    }

    @Override
    public void unregisterBankAccountChildView()
    {
        mBankAccountFragment = null;
    }

    @Override
    public void unregisterCreditCardView()
    {
        mCreditCardFragment = null;
    }

    @Override
    public void continueWithBankAccount()
    {
        // Both continue paths make the same argument-less presenter call.
        getPresenter().continueButtonClicked();
    }

    @Override
    public void continueWithCreditCard()
    {
        getPresenter().continueButtonClicked();
    }

    @Override
    public String getAmountToPay()
    {
        return getArguments().getString("amount_to_pay");
    }

    @Override
    public OtherPaymentTypePresenter createPresenter()
    {
        // The presenter is built with the application instance.
        return new OtherPaymentTypePresenterImpl(AlarmMobile.getApplicationInstance());
    }

    @Override
    public int getTitleResource()
    {
        return R.string.billing_title_payment_type;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    private BankAccountPageFragment getBankAccountPageFragment()
    {
        return mBankAccountFragment;
    }

    private CreditCardPageFragment getCreditCardPageFragment()
    {
        return mCreditCardFragment;
    }


    /**
     * Supplies two pages: position 1 is bank account, and every other position is credit card.
     * FragmentPagerAdapter keeps created pages in the fragment manager, so the pager calls getItem
     * only when a page is first needed.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter
    {

        public FragmentAdapter(final FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position)
        {
            switch (position)
            {
                case 1:
                    return new BankAccountPageFragment();
                default:
                    return new CreditCardPageFragment();
            }
        }

        @Override
        public int getCount()
        {
            return 2;
        }
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

}
