/*
 * Shows a non-cancelable two-factor passcode dialog. newInstance packs the customer id, message,
 * resend flag, title, buttons and request code into the arguments, and onCreateDialog copies the
 * first three into fields before building a MaterialDialog around an inflated code-entry view. On
 * submit, through the positive button or the keyboard's done action, the typed passcode and the
 * stored customer id, message and flag are merged into the extra_args bundle. When allowed,
 * tapping the missing-code text queues a request to send a new code for the same customer.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.SendTwoFactorCodeRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.SendTwoFactorCodeRequest;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;

public class AlarmTfaDialogFragment extends AlarmDialogFragmentNew {

    private EditText mPasscode;
    private int mCustomerId;
    private String mMessageText;
    private boolean mCanRequestNewCode;

    public static AlarmTfaDialogFragment newInstance(String tag,
                                                     int requestCode,
                                                     int customerId,
                                                     String message,
                                                     boolean canRequestNewTwoFaCode) {
        // setArguments below is the final override, so it also adds the branding colors to this
        // bundle.
        AlarmTfaDialogFragment dialog = new AlarmTfaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putInt("CUSTOMER_ID",customerId);
        bundle.putInt("title_resource_id", R.string.tfa_dialog_title);
        bundle.putString("MESSAGE_TEXT",message);
        bundle.putBoolean("CAN_REQUEST_NEW_CODE",canRequestNewTwoFaCode);

        bundle.putInt("request_code",requestCode);
        bundle.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.tfa_dialog_submit);
        bundle.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel_button_negative);
        // Read back in onCreateDialog and passed to setCancelable, so back presses and outside
        // touches do not dismiss the dialog.
        bundle.putBoolean("cancelable", false);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The fields must be filled before getCustomView runs, because it reads the message
            // and the resend flag to populate the view.
            mCustomerId = bundle.getInt("CUSTOMER_ID");
            mMessageText = bundle.getString("MESSAGE_TEXT");
            mCanRequestNewCode = bundle.getBoolean("CAN_REQUEST_NEW_CODE");

            builder.customView(getCustomView(),false);
            setCancelable(bundle.getBoolean("cancelable"));

            initButtons(bundle, builder);
            setTitle(bundle, builder);
        }

        return builder.build();
    }

    @Override
    protected void positiveButtonClicked() {

        // Merges into any extra_args already present instead of replacing them, so keys put there
        // by other code survive next to the passcode.
        Bundle bundle = getArguments().getBundle("extra_args");
        if(bundle == null) {
            bundle = new Bundle();
        }


        // Echoes the customer id, message and flag back alongside the passcode, taken from the
        // fields set in onCreateDialog.
        bundle.putString("PASSCODE",mPasscode.getText().toString());
        bundle.putInt("CUSTOMER_ID",mCustomerId);
        bundle.putString("MESSAGE_TEXT",mMessageText);
        bundle.putBoolean("CAN_REQUEST_NEW_CODE",mCanRequestNewCode);

        getArguments().putBundle("extra_args", bundle);
    }

    private View getCustomView() {
        LayoutInflater li = LayoutInflater.from(getActivity());

        View customView = li.inflate(R.layout.tfa_confirmation_dialog, null);
        mPasscode = (EditText) customView.findViewById(R.id.tfa_dialog_code);
        // Pressing done on the keyboard does the same work as the positive button: it stores the
        // result, then sends result code 1 and dismisses. Other editor actions return false and
        // fall through to default handling.
        mPasscode.setOnEditorActionListener((TextView textView, int actionId, KeyEvent keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                positiveButtonClicked();
                sendResultAndDismiss(1);
                return true;
            }
            return false;
        });

        TextView message  =  (TextView) customView.findViewById(R.id.tfa_dialog_message);
        message.setText(mMessageText);

        TextView missingCode  =  (TextView) customView.findViewById(R.id.tfa_dialog_missing_code);

        if(mCanRequestNewCode)
        {
            // The string resource is parsed as HTML, so markup in it is rendered.
            missingCode.setText(Html.fromHtml(getString(R.string.tfa_dialog_missing_code)));
            missingCode.setOnClickListener((View v) -> {

                    // Each tap builds and queues its own request for the stored customer id, with
                    // a listener holding the application and that request.
                    SendTwoFactorCodeRequest request = new SendTwoFactorCodeRequest(mCustomerId);

                    request.setListener(new SendTwoFactorCodeRequestListener(AlarmMobile.getApplicationInstance(), request));

                    AlarmMobile.getApplicationInstance().getRequestProcessor().queueRequest(request);
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
            missingCode.setVisibility(View.GONE);
        }


        return customView;
    }

}
