/*
 * Sends the trimmed text as feedback for the selected customer through the request processor when
 * the button is tapped, and refuses empty text with a toast. Sending stays off until
 * doRequestFinished turns the button back on. doHandleUpdate then shows success and closes the
 * screen, or shows the server's error message, or a generic failure message.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.SendFeedbackRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

/**
 * Lets the user write feedback about the app (reached from the review dialog's leave-feedback
 * choice) and sends it; the screen closes once the server has taken it.
 */
public class SendFeedbackFragment extends AlarmFragment {

    private EditText mFeedbackText;
    private Button mSendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.send_feedback_fragment, container, false);
        mFeedbackText = view.findViewById(R.id.send_feedback_text);
        mSendButton = view.findViewById(R.id.send_feedback_button);
        mSendButton.setOnClickListener(v -> sendFeedback());
        return view;
    }

    private void sendFeedback() {
        // Trimmed, so text made only of spaces counts as empty and nothing is sent.
        String feedback = mFeedbackText.getText().toString().trim();
        if (feedback.isEmpty()) {
            showToastFromBackground(R.string.send_feedback_empty);
            return;
        }

        // The button stays off until the request finishes, so the feedback is sent once.
        mSendButton.setEnabled(false);
        SendFeedbackRequest request = new SendFeedbackRequest(getSelectedCustomerId(), feedback);
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        return SendFeedbackRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        // On failure the screen stays open with the text still in place, so the user can send
        // again once the button is back on.
        if (response.isSuccess()) {
            showToastFromBackground(R.string.send_feedback_sent);
            finishFragment();
        } else if (!BaseStringUtils.isNullOrEmpty(response.getErrorMessage())) {
            showToastFromBackground(response.getErrorMessage());
        } else {
            showToastFromBackground(R.string.send_feedback_failed);
        }
    }

    @Override
    public void doRequestFinished(Bundle responseExtras) {
        super.doRequestFinished(responseExtras);
        // Runs after any outcome; the null check covers a finish that comes before onCreateView
        // has set the field.
        if (mSendButton != null) {
            mSendButton.setEnabled(true);
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.leave_feedback;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
