/*
 * Builds a payment method form in code rather than from a layout. A scroll view wraps a vertical
 * list: a nickname field, then the subclass's fields from addFields, then either an auto-pay
 * switch or a continue button, as hasAutoPaySwitch decides. Fields are kept by key so
 * showFieldError can mark one and getPaymentMethodInput can read them all into a Bundle. register
 * runs once the view exists and unregister before it is destroyed, so the parent only calls a page
 * that has its fields.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.moni.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page of payment method input: a nickname and the fields of its type, each under the key the
 * payment views read. On a one-off payment it ends in a continue button; with auto-pay, in the
 * auto-pay switch. The page registers itself with its parent while its view exists.
 */
public abstract class PaymentMethodPageFragment extends Fragment {

    /**
     * A LinkedHashMap keeps the order in which fields were added. A repeated key replaces the
     * earlier field in the map, but both fields stay on the form.
     */
    private final Map<String, EditText> mFields = new LinkedHashMap<>();
    private LinearLayout mForm;
    private Switch mAutoPaySwitch;

    /**
     * @return 0 for a bank account, 1 for a card
     */
    public abstract int getPaymentMethodTypeEnum();

    protected abstract void addFields();

    protected abstract void register();

    protected abstract void unregister();

    /**
     * Only the one-off payment pages have a continue button.
     */
    protected abstract void continueClicked();

    protected boolean hasAutoPaySwitch() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mForm = new LinearLayout(getContext());
        mForm.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels. For example, at density 2.0 this gives 32 px on every side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mForm.setPadding(padding, padding, padding, padding);
        scrollView.addView(mForm);

        // onCreateView runs again each time the view is recreated. Clearing drops the EditTexts of
        // the old view before new ones are added.
        mFields.clear();
        addField("nickname", getString(R.string.billing_label_nickname), InputType.TYPE_CLASS_TEXT);
        addFields();

        if (hasAutoPaySwitch()) {
            mAutoPaySwitch = new Switch(getContext());
            mAutoPaySwitch.setText(R.string.billing_label_auto_pay);
            // When hasAutoPaySwitch is true, the parent fragment must implement
            // AddEditPaymentMethodWithSetAutoPayView, or these casts throw. The switch starts from
            // the summary's auto-pay state.
            mAutoPaySwitch.setChecked(((AddEditPaymentMethodWithSetAutoPayView) getParentFragment())
                    .getBillingSummary().isAutoPayEnabled());
            // The parent decides whether the switch may move; a refused move is undone.
            mAutoPaySwitch.setOnClickListener(v -> {
                // A switch toggles itself before its click listener runs, so isChecked already
                // holds the new state the user asked for.
                boolean turnedOn = mAutoPaySwitch.isChecked();
                if (!((AddEditPaymentMethodWithSetAutoPayView) getParentFragment())
                        .autoPaySwitchTouched(turnedOn, getPaymentMethodTypeEnum())) {
                    // setChecked does not fire the click listener, so putting the switch back does
                    // not ask the parent again.
                    mAutoPaySwitch.setChecked(!turnedOn);
                }
            });
            mForm.addView(mAutoPaySwitch);
        } else {
            Button continueButton = new Button(getContext());
            continueButton.setText(R.string.continue_text);
            continueButton.setOnClickListener(v -> continueClicked());
            mForm.addView(continueButton);
        }
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        register();
    }

    @Override
    public void onDestroyView() {
        unregister();
        super.onDestroyView();
    }

    /**
     * Needs mForm, so it only works from addFields during onCreateView.
     */
    protected void addField(String key, String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        mFields.put(key, field);
        mForm.addView(field);
    }

    protected void showFieldError(String key, String message) {
        EditText field = mFields.get(key);
        // A key that was never added is ignored.
        if (field != null) {
            field.setError(message);
        }
    }

    public void showEmptyNickname() {
        showFieldError("nickname", getString(R.string.billing_empty_nickname));
    }

    public void hideInvalidInputMessages() {
        for (EditText field : mFields.values()) {
            field.setError(null);
        }
    }

    /**
     * The entered text under each field's key; number fields named expiration_* go in as ints.
     */
    public Bundle getPaymentMethodInput() {
        Bundle input = new Bundle();
        input.putInt("payment_method_type", getPaymentMethodTypeEnum());
        for (Map.Entry<String, EditText> field : mFields.entrySet()) {
            String text = field.getValue().getText().toString().trim();
            if (field.getKey().startsWith("expiration_")) {
                // Text of one to four digits is parsed, so "7" gives 7. Empty text, letters or
                // "12345" give 0.
                input.putInt(field.getKey(), text.matches("[0-9]{1,4}") ? Integer.parseInt(text) : 0);
            } else {
                input.putString(field.getKey(), text);
            }
        }
        // auto_pay is present only on pages that have the switch.
        if (mAutoPaySwitch != null) {
            input.putBoolean("auto_pay", mAutoPaySwitch.isChecked());
        }
        return input;
    }

    public void setAutoPaySwitchEnabled(boolean enabled) {
        // Both switch setters do nothing on pages built with a continue button.
        if (mAutoPaySwitch != null) {
            mAutoPaySwitch.setEnabled(enabled);
        }
    }

    public void setAutoPaySwitchChecked(boolean checked) {
        if (mAutoPaySwitch != null) {
            mAutoPaySwitch.setChecked(checked);
        }
    }
}
