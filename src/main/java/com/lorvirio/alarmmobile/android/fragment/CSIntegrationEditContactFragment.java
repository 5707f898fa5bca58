/*
 * Adds or edits a monitoring-station contact on a working copy, drawing one row per phone number
 * in code and reading the rows back into the copy by position. Rows are read back before the phone
 * list changes (add, reorder) or is saved, so typed text survives each redraw. Save checks the
 * names and numbers, then queues SaveCSContactRequest and sets
 * isFragmentWaitingResponseFromServer. That flag is cleared, and the form shown again, by the save
 * response or by a lost connection. The cached contact-list response, when present, gives the
 * phone types, the number limit and whether the passcode may be edited.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.CSIntegrationReorderPhoneNumbersDialogFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CSPhoneNumberUtils;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SaveCSContactRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SaveCSContactResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

/**
 * Adds or edits a monitoring-station contact: first and last name, phone numbers with their types
 * and calling order, and the verbal passcode where the station lets it be edited. Save sends the
 * contact with SaveCSContactRequest.
 */
public class CSIntegrationEditContactFragment extends AlarmFragment {
    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private static final String EXTRA_CONTACT = "CS_CONTACT_EDIT";
    private static final String EXTRA_IS_ECV = "CS_CONTACT_IS_ECV";
    /**
     * Sent to the reorder dialog and checked in onDialogFinished so only that dialog's result
     * changes the numbers.
     */
    private static final int REORDER_DIALOG_REQUEST_CODE = 0;

    /**
     * The contact being edited; it holds the phone list that the rows mirror by index.
     */
    private CSContact mContact;
    private boolean mIsEcv;
    /**
     * May be null when nothing is cached: then there are no phone types, no number limit and no
     * passcode field.
     */
    private GetCSContactListResponse mContactListResponse;

    private ScrollView mScrollableContent;
    private View mProgressBar;
    private EditText mFirstName;
    private EditText mLastName;
    private LinearLayout mPhoneNumbersLayout;
    private Button mAddPhoneButton;
    private Button mReorderButton;
    /**
     * Its visibility, fixed in onCreateView, also decides whether saveContact writes the passcode.
     */
    private View mPasscodeViews;
    private EditText mPasscode;

    /**
     * A null contact opens an empty one to add.
     */
    public static CSIntegrationEditContactFragment newInstance(CSContact contact, boolean isEcv) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONTACT, contact);
        args.putBoolean(EXTRA_IS_ECV, isEcv);
        CSIntegrationEditContactFragment fragment = new CSIntegrationEditContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null argument means a new contact.
        CSContact contact = getArguments().getParcelable(EXTRA_CONTACT);
        // A copy, so the screen that opened this one keeps its contact unchanged until saved.
        mContact = contact == null ? CSContact.initializeEmptyContact() : ParcelableExtensionsKt.immediateDeepCopy(contact);
        // A contact with no numbers gets one empty entry so the form shows at least one row to
        // type into.
        if (mContact.getPhoneNumbers() == null || mContact.getPhoneNumbers().isEmpty()) {
            ArrayList<CSContactPhoneNumber> phoneNumbers = new ArrayList<>();
            phoneNumbers.add(CSContactPhoneNumber.initializeEmptyContactPhoneNumber());
            mContact.setPhoneNumbers(phoneNumbers);
        }
        mIsEcv = getArguments().getBoolean(EXTRA_IS_ECV);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.cs_integration_edit_contact_main, container, false);
        mScrollableContent = rootView.findViewById(R.id.cs_edit_scrollable_content);
        mProgressBar = rootView.findViewById(R.id.cs_edit_progress_bar);
        mFirstName = rootView.findViewById(R.id.cs_edit_first_name);
        mLastName = rootView.findViewById(R.id.cs_edit_last_name);
        mPhoneNumbersLayout = rootView.findViewById(R.id.cs_edit_phone_numbers_layout);
        mAddPhoneButton = rootView.findViewById(R.id.cs_edit_add_phone_button);
        mReorderButton = rootView.findViewById(R.id.cs_edit_reorder_button);
        mPasscodeViews = rootView.findViewById(R.id.cs_edit_passcode_views);
        mPasscode = rootView.findViewById(R.id.cs_edit_passcode_text);

        // Read before any row is drawn, since showPhoneNumbers uses it for the types and the
        // limit.
        mContactListResponse = getCachedResponse(GetCSContactListResponse.class);

        mFirstName.setText(mContact.getFirstName());
        mLastName.setText(mContact.getLastName());
        mPasscode.setText(mContact.getPasscode());
        // The passcode is offered only where the station allows editing it and the login may.
        boolean canEditPasscode = mContactListResponse != null && mContactListResponse.canEditDeletePasscodeForContacts()
                && hasSufficientPermissions(new EmergencyContactsPasscodePermissionsChecker());
        mPasscodeViews.setVisibility(canEditPasscode ? View.VISIBLE : View.GONE);

        // The rows are read first because showPhoneNumbers removes and redraws them, which would
        // lose text not yet stored in the contact.
        mAddPhoneButton.setOnClickListener(v -> {
            readPhoneNumbers();
            mContact.getPhoneNumbers().add(CSContactPhoneNumber.initializeEmptyContactPhoneNumber());
            showPhoneNumbers();
        });
        // Reading first hands the dialog the numbers as currently typed, not as last drawn.
        mReorderButton.setOnClickListener(v -> {
            readPhoneNumbers();
            showFragmentDialog(CSIntegrationReorderPhoneNumbersDialogFragment.newInstance(this, REORDER_DIALOG_REQUEST_CODE, mContact.getPhoneNumbers()));
        });

        showPhoneNumbers();
        return rootView;
    }

    /**
     * One row per number: the number and, when the station names its phone types, the type.
     */
    private void showPhoneNumbers() {
        // Rows are rebuilt from the contact each time, so the layout's children always match the
        // phone list one to one.
        mPhoneNumbersLayout.removeAllViews();
        SparseArray<String> types = getSupportedPhoneTypes();
        // SparseArray keeps its keys sorted, so spinner position i is the type at index i;
        // readPhoneNumbers maps the position back with keyAt.
        ArrayList<String> typeNames = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            typeNames.add(types.valueAt(i));
        }

        for (CSContactPhoneNumber phoneNumber : mContact.getPhoneNumbers()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);

            EditText numberText = new EditText(getContext());
            numberText.setInputType(InputType.TYPE_CLASS_PHONE);
            numberText.setHint(R.string.cs_edit_contact_phone_number);
            numberText.setText(phoneNumber.getPhoneNumber());
            row.addView(numberText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            // Without supported types a row has only its EditText, and readPhoneNumbers then
            // leaves the number's type alone.
            if (types.size() > 0) {
                Spinner typeSpinner = new Spinner(getContext());
                typeSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, typeNames));
                // indexOfKey is negative for a type the station does not list, so the first type
                // is chosen. With keys {1, 2} and a number of type 5, the spinner shows index 0.
                typeSpinner.setSelection(Math.max(0, types.indexOfKey(phoneNumber.getPhoneNumberType())));
                row.addView(typeSpinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mPhoneNumbersLayout.addView(row);
        }

        // A limit of 0 or less, including the no-response case, means no limit. With a limit of 3
        // and three numbers, the add button hides.
        int maxPhoneNumbers = mContactListResponse == null ? 0 : mContactListResponse.getMaxAllowedNumOfPhoneNumbersPerContact();
        mAddPhoneButton.setVisibility(maxPhoneNumbers <= 0 || mContact.getPhoneNumbers().size() < maxPhoneNumbers ? View.VISIBLE : View.GONE);
        // Reordering needs at least two numbers.
        mReorderButton.setVisibility(mContact.getPhoneNumbers().size() > 1 ? View.VISIBLE : View.GONE);
    }

    private SparseArray<String> getSupportedPhoneTypes() {
        return mContactListResponse == null ? new SparseArray<>() : mContactListResponse.getSupportedPhoneNumberTypes();
    }

    /**
     * Takes the rows' numbers and types back into the contact, in the rows' order.
     */
    private void readPhoneNumbers() {
        SparseArray<String> types = getSupportedPhoneTypes();
        // Relies on row i standing for list entry i; the list must not change between
        // showPhoneNumbers and this read.
        for (int i = 0; i < mPhoneNumbersLayout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) mPhoneNumbersLayout.getChildAt(i);
            CSContactPhoneNumber phoneNumber = mContact.getPhoneNumbers().get(i);
            // Child 0 is the number field and child 1, when present, the type spinner, as built in
            // showPhoneNumbers.
            phoneNumber.setPhoneNumber(((EditText) row.getChildAt(0)).getText().toString().trim());
            if (row.getChildCount() > 1) {
                int position = ((Spinner) row.getChildAt(1)).getSelectedItemPosition();
                phoneNumber.setPhoneNumberType(types.keyAt(position));
                phoneNumber.setPhoneNumberTypeLabel(types.valueAt(position));
            }
        }
    }

    private void saveContact() {
        // Ignores Save while a request is pending, so the contact is not sent twice.
        if (isFragmentWaitingResponseFromServer) {
            return;
        }
        readPhoneNumbers();
        mContact.setFirstName(mFirstName.getText().toString().trim());
        mContact.setLastName(mLastName.getText().toString().trim());

        // Checks run in order and stop at the first failure, which is shown as a toast: names,
        // then at least one non-empty number, then each number's format.
        if (BaseStringUtils.isNullOrEmpty(mContact.getFirstName()) || BaseStringUtils.isNullOrEmpty(mContact.getLastName())) {
            showToastFromBackground(R.string.cs_edit_contact_name_required);
            return;
        }
        if (mContact.getNonEmptyPhoneNumbersCount() == 0) {
            showToastFromBackground(R.string.cs_empty_phone_number_warning_text);
            return;
        }
        for (CSContactPhoneNumber phoneNumber : mContact.getPhoneNumbers()) {
            StringBuilder errorMessage = new StringBuilder();
            // Empty numbers are skipped here; the check fills errorMessage, which becomes the
            // toast text.
            if (!BaseStringUtils.isNullOrEmpty(phoneNumber.getPhoneNumber())
                    && !CSPhoneNumberUtils.isPhoneNumberValid(getContext(), phoneNumber.getPhoneNumber(), errorMessage)) {
                showToastFromBackground(errorMessage.toString());
                return;
            }
        }

        // A hidden passcode field leaves the contact's passcode as loaded. An empty entry marks
        // the passcode as not set.
        if (mPasscodeViews.getVisibility() == View.VISIBLE) {
            String passcode = mPasscode.getText().toString().trim();
            mContact.setPasscode(passcode);
            mContact.setPasscodeHasBeenSet(!passcode.isEmpty());
        }
        mContact.setIsForEnhancedCallVerification(mIsEcv);
        mContact.cleanUpCustomerBeforeSaving();

        SaveCSContactRequest request = new SaveCSContactRequest(getSelectedCustomerId(), mContact);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
        // Cleared again in doHandleUpdate or handleNoConnection; until then saveContact returns
        // early.
        isFragmentWaitingResponseFromServer = true;
        showProgressBar(true);
    }

    private void showProgressBar(boolean show) {
        // The form and the progress bar are never shown together.
        mScrollableContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Result code 1 with the reordered list under the extras key replaces the list and
        // redraws. Any other result keeps the current order.
        if (requestCode == REORDER_DIALOG_REQUEST_CODE && resultCode == 1 && data != null) {
            Bundle args = data.getBundleExtra("extra_args");
            ArrayList<CSContactPhoneNumber> reordered = args == null ? null : args.getParcelableArrayList("EXTRA_REORDERED_PHONE_NUMBERS");
            if (reordered != null) {
                mContact.setPhoneNumbers(reordered);
                showPhoneNumbers();
            }
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuItem(menu, 1, R.string.save).setOnClickListener(v -> saveContact());
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Only the save request's updates are passed on to doHandleUpdate.
        return SaveCSContactRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        if (response instanceof SaveCSContactResponse) {
            isFragmentWaitingResponseFromServer = false;
            showProgressBar(false);
            SaveCSContactResponse saveResponse = (SaveCSContactResponse) response;
            // On failure the form stays open with the user's entries, showing the server's message
            // or a generic one.
            if (saveResponse.isSuccess()) {
                // An edited contact was opened from its view screen, which would show the old
                // values: both close and the contact list reloads.
                finishFragment(mContact.isAddContact() ? 1 : 2);
            } else if (!BaseStringUtils.isNullOrEmpty(saveResponse.getErrorMessage())) {
                showToastFromBackground(saveResponse.getErrorMessage());
            } else {
                showToastFromBackground(R.string.cs_error_while_saving);
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        super.handleNoConnection(request);
        // Without this the waiting flag would stay set and Save would do nothing.
        if (request instanceof SaveCSContactRequest) {
            isFragmentWaitingResponseFromServer = false;
            showProgressBar(false);
        }
    }

    @Override
    public String getTitleString() {
        // Decided from the contact, so an empty contact made in onCreate shows the add title.
        return getString(mContact.isAddContact() ? R.string.cs_add_contact_title : R.string.cs_edit_contact_title);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
