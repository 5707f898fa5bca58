/*
 * Shows one emergency contact that arrives as a Parcelable argument: the name, a numbered row per
 * phone number and, depending on permissions and the cached GetCSContactListResponse, the verbal
 * passcode and a delete button. onCreateView binds the views and reads the contact. onStart
 * rebuilds the content from that contact and the cached list response each time; the response also
 * decides whether deleting would leave fewer contacts than the allowed minimum. Deleting goes
 * through a confirmation dialog with request code 0. A positive answer queues a
 * DeleteCSContactRequest and shows a progress bar, and doHandleUpdate then closes the screen or
 * shows an error toast. Accounts without automated-provider write permission get neither the
 * delete button nor the edit menu item.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCSContactRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCSContactResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import kotlin.collections.CollectionsKt;

public class CSIntegrationViewContactFragment extends AlarmFragment {
    private TextView mContactNameText;
    private EditText mVerbalPasscodeText;
    private TextView mPasscodeInfoText;
    private Button mButtonDeleteContact;
    private RelativeLayout mDeleteProgressBar;
    private LinearLayout mPhoneNumbersLayout;
    private ScrollView mScrollableContent;
    private TextInputLayout mVerbalPasscodeLayout;
    private TextView mLabelPasscode;

    /**
     * Stays null when no arguments were set; onStart then skips all content setup.
     */
    private CSContact mCSContact;
    /**
     * Reloaded in each onStart. It may be null, in which case phone types are hidden and the
     * delete button and passcode views keep their onCreateView state.
     */
    private GetCSContactListResponse mGetCSContactListResponse;

    public static CSIntegrationViewContactFragment newInstance(CSContact CSContact) {
        final Bundle arguments = new Bundle();

        // The key must match the one read back in onCreateView.
        arguments.putParcelable("CS_CONTACT_VIEW", CSContact);

        final CSIntegrationViewContactFragment fragment = new CSIntegrationViewContactFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.cs_integration_view_contact_main, container, false);
        mScrollableContent = rootView.findViewById(R.id.scrollable_content);
        mContactNameText = rootView.findViewById(R.id.contact_name);
        mPhoneNumbersLayout = rootView.findViewById(R.id.phone_numbers_layout);
        mLabelPasscode = rootView.findViewById(R.id.label_passcode);
        mVerbalPasscodeLayout = rootView.findViewById(R.id.verbal_passcode_layout);
        // The passcode can be revealed only by users with passcode permission.
        mVerbalPasscodeLayout.setPasswordVisibilityToggleEnabled(hasPasscodePermissions());
        mVerbalPasscodeText = rootView.findViewById(R.id.verbal_passcode_text);
        mPasscodeInfoText = rootView.findViewById(R.id.passcode_info_text);

        mDeleteProgressBar = rootView.findViewById(R.id.progress_bar);

        mButtonDeleteContact = rootView.findViewById(R.id.btn_delete_contact);
        // The first decision uses only write permission; onStart may hide the button further once
        // the contact list response is known.
        mButtonDeleteContact.setVisibility(isReadOnlyAccount() ? View.GONE : View.VISIBLE);
        mButtonDeleteContact.setOnClickListener(v -> showFragmentDialog(createConfirmInDialog()));

        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            mCSContact = arguments.getParcelable("CS_CONTACT_VIEW");
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mCSContact != null) {
            // Attempt to load contact list read from response
            mGetCSContactListResponse = getCachedResponse(GetCSContactListResponse.class);

            // Joins the first and last names with one space; for example "Ann" and "Lee" give "Ann
            // Lee". A null name is written as "null".
            String contactNameValue = String.format(
                    Locale.US,
                    "%1s %2s",
                    mCSContact.getFirstName(),
                    mCSContact.getLastName());

            setActionBarText(contactNameValue);
            mContactNameText.setText(contactNameValue);

            // onStart runs again each time the screen returns, so old rows are cleared first to
            // avoid duplicates.
            mPhoneNumbersLayout.removeAllViews();

            if (mCSContact.getPhoneNumbers() != null) {
                for (int i = 0; i < mCSContact.getPhoneNumbers().size(); i++) {
                    // Order numbers start at 1, so the first number in the list is labeled "1".
                    mPhoneNumbersLayout.addView(getPhoneNumberRow(mCSContact.getPhoneNumbers().get(i), i + 1));
                }
            }

            // If permissions are set and global response was loaded, show or hide delete button
            if (mGetCSContactListResponse != null) {
                // Read-only accounts keep the button hidden. For others, the button is shown only
                // when deleting would keep the count above the minimum.
                if (!isReadOnlyAccount()) {
                    mButtonDeleteContact.setVisibility(showDeleteMenuButton() ? View.VISIBLE : View.GONE);
                }

                // The passcode views are shown or hidden according to the response's edit/delete
                // passcode flag.
                updateVerbalPasscodeViews(mGetCSContactListResponse.canEditDeletePasscodeForContacts());
            }
        }
    }

    private View getPhoneNumberRow(CSContactPhoneNumber phoneNumber, int order) {
        // The row showing one phone number with its order and type.
        final View phoneNumberRow = LayoutInflater.from(getAlarmActivity()).inflate(
                R.layout.cs_contact_view_phone_number_row,
                mPhoneNumbersLayout,
                false);
        TextView orderNumberText = phoneNumberRow.findViewById(R.id.order_number);
        TextView phoneTypeText = phoneNumberRow.findViewById(R.id.phone_type);
        TextView phoneNumberText = phoneNumberRow.findViewById(R.id.phone_number);

        // Shows the 1-based position as plain text, for example "2".
        orderNumberText.setText(String.format("%1s", order));

        // If model contact list response and supported phone type were loaded,
        // show phone number type. If not, hide it instead.
        if (mGetCSContactListResponse == null
                || mGetCSContactListResponse.getSupportedPhoneNumberTypes().size() <= 0) {
            // The type label is dropped when there is no response or the response lists no
            // supported types, so no empty label is shown.
            phoneTypeText.setVisibility(View.GONE);
        } else {
            phoneTypeText.setText(mGetCSContactListResponse
                    .getSupportedPhoneTypeDescription(phoneNumber.getPhoneNumberType()));
        }

        phoneNumberText.setText(phoneNumber.getPhoneNumber());

        return phoneNumberRow;
    }

    private boolean isReadOnlyAccount() {
        // Read-only means the write permission is missing. It is checked again on every call, not
        // cached.
        return !hasSufficientPermissions(new UseAutomatedProviderWritePermissionChecker());
    }

    @Override
    public boolean isUpdateRelevant(String responseKey) {
        // Only responses keyed by the delete request's canonical class name reach doHandleUpdate.
        return DeleteCSContactRequest.class.getCanonicalName().equals(responseKey);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        // The progress bar is hidden whatever the outcome, which brings back the content and the
        // delete button.
        showHideProgressBar(false);

        if (response instanceof DeleteCSContactResponse) {
            DeleteCSContactResponse deleteCSContactResponse =
                    (DeleteCSContactResponse) response;

            // On success the screen closes. On failure the server's message is shown if it is
            // non-empty; otherwise a generic save-error string is shown.
            if (deleteCSContactResponse.isSuccess()) {
                finishFragment();
            } else if (!BaseStringUtils.isNullOrEmpty(deleteCSContactResponse.getErrorMessage())) {
                showToastFromBackground(deleteCSContactResponse.getErrorMessage());
            } else {
                showToastFromBackground(R.string.cs_error_while_saving);
            }
        }
    }

    @Override
    public String getTitleString() {
        return getString(R.string.emergency_contacts);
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

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Menu item id 1 is the edit button
        MenuItem editButton = menu.findItem(1);
        // The item exists only if onCreateOptionsMenu added it, which it does only for accounts
        // with write access.
        if (editButton != null) {
            editButton.setVisible(!isReadOnlyAccount());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!isReadOnlyAccount()) {
            // The id 1 matches the lookup in onPrepareOptionsMenu. The edit screen receives the
            // contact and its enhanced-call-verification flag.
            final MenuItem editMenuItem = addStringMenuItem(menu, 1, R.string.edit);
            editMenuItem.getActionView().setOnClickListener(v -> startNewFragment(CSIntegrationEditContactFragment.newInstance(mCSContact, mCSContact.isForEnhancedCallVerification()), true));
        }
    }

    private boolean showDeleteMenuButton() {
        if (mGetCSContactListResponse == null) {
            return false;
        }

        boolean canDeleteContact;
        // For an enhanced-call-verification contact, only contacts of that kind are counted
        // against their own minimum. For example, 3 such contacts with a minimum of 2 allow
        // deletion, while 2 do not.
        if (mCSContact.isForEnhancedCallVerification()) {

            canDeleteContact = CollectionsKt.filter(mGetCSContactListResponse.getContacts(), CSContact::isForEnhancedCallVerification).size() > mGetCSContactListResponse.getMinNumberOfEnhancedCallVerificationContacts();
        } else {
            // Other contacts compare the whole list size, all kinds included, with the minimum
            // number of emergency contacts.
            canDeleteContact = mGetCSContactListResponse.getContacts().size() > mGetCSContactListResponse.getMinAllowedNumOfEmergencyContacts();
        }

        return canDeleteContact;
    }

    /**
     * The dialog targets this fragment, so the user's answer comes back through onDialogFinished
     * with the same request code.
     */
    private AlarmDialogFragmentNew createConfirmInDialog() {
        // Request code 0 identifies the delete confirmation
        return new AlarmDialogFragmentNew
                .Builder(this, 0)
                .title(R.string.cs_delete_contact_title_text)
                .message(R.string.cs_delete_contact_text)
                .positiveButton(R.string.yes)
                .negativeButton(R.string.cancel)
                .build();
    }

    private void showHideProgressBar(boolean show) {
        // true hides the content and the delete button and shows the progress bar; false reverses
        // all three.
        mScrollableContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mButtonDeleteContact.setVisibility(show ? View.GONE : View.VISIBLE);
        mDeleteProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {

        // Delete confirmation dialog answered with the positive button
        if (requestCode == 0) {
            if (resultCode == 1) {

                //Do request
                final DeleteCSContactRequest request = new DeleteCSContactRequest(getSelectedCustomerId(), mCSContact.getContactId());
                // The shared model listener handles the response, which then returns to this
                // fragment through doHandleUpdate.
                request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));

                getAlarmApplication().getRequestProcessor().queueRequest(request);

                // The content is replaced by the progress bar and the menu actions are hidden
                // until the delete response arrives.
                showHideProgressBar(true);
                hideButtonsFromMenu();
            }
        }
    }

    private void updateVerbalPasscodeViews(boolean showViews) {
        if (showViews) {
            String passcodeValue = mCSContact.getPasscode();
            mLabelPasscode.setVisibility(View.VISIBLE);
            mPasscodeInfoText.setVisibility(View.VISIBLE);

            // The passcode is shown only if the contact is flagged as having one and the value is
            // non-empty. Otherwise the info text explains the situation, with wording that depends
            // on passcode permission.
            if (mCSContact.isPasscodeSet() && !BaseStringUtils.isNullOrEmpty(passcodeValue)) {
                mVerbalPasscodeLayout.setVisibility(View.VISIBLE);
                mVerbalPasscodeText.setText(passcodeValue);

                mPasscodeInfoText.setText(getString(R.string.cs_individual_passcode));
                Drawable checkDrawable = ContextCompat.getDrawable(mPasscodeInfoText.getContext(), R.drawable.icn_circle_check_o);

                if (checkDrawable != null) {
                    // mutate gives this drawable its own state, so the green tint does not spread
                    // to other uses of the same resource.
                    checkDrawable = DrawableCompat.wrap(checkDrawable).mutate();

                    DrawableCompat.setTint(
                            checkDrawable,
                            ContextCompat.getColor(mPasscodeInfoText.getContext(), R.color.green));

                    // SRC_IN colors only the icon's opaque pixels with the tint.
                    DrawableCompat.setTintMode(checkDrawable, PorterDuff.Mode.SRC_IN);

                    mPasscodeInfoText.setCompoundDrawablesWithIntrinsicBounds(
                            checkDrawable, null, null, null);
                }
            } else {
                // Removes any check icon left from an earlier onStart in which the passcode was
                // set.
                mPasscodeInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                if (hasPasscodePermissions()) {
                    mPasscodeInfoText.setText(getString(R.string.cs_emergency_contacts_separate_text));
                } else {
                    mPasscodeInfoText.setText(getString(R.string.cs_emergency_contacts_no_passcode_text));
                }
            }
        } else {
            // Without edit/delete passcode rights, the label, field and info text are all hidden.
            mLabelPasscode.setVisibility(View.GONE);
            mVerbalPasscodeLayout.setVisibility(View.GONE);
            mPasscodeInfoText.setVisibility(View.GONE);
        }
    }

    private boolean hasPasscodePermissions() {
        // Controls both the reveal toggle on the passcode field and which info text is shown when
        // no passcode is set.
        return hasSufficientPermissions(new EmergencyContactsPasscodePermissionsChecker());
    }
}
