/*
 * Builds one page of the Wi-Fi step of a camera install: the page client's answers decide which
 * fields show, and the picked network gives the starting values. Each text change or encryption
 * pick reruns isValid and tells the NavButtonListener whether Next may be pressed.
 * getProvisionItem runs the same check before turning the page into the payload variables. The
 * hidden-network flag comes from outside, when the fragment passes the visibility dialog's answer
 * to setSSIDVisibility. The password field's visibility both shows the field and decides whether a
 * password is checked and sent.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Wi-Fi step of a camera installation: the network picked from the camera's list
 * or another one typed in, its encryption (picked by hand on manual pages) and its password. What
 * the page shows is decided by its page client.
 */
public class WifiProvisionPagerPage {

    /**
     * Told whether what the page holds can be sent, so the Next button follows it.
     */
    public interface NavButtonListener {
        void enableNavButton();

        void disableNavButton();
    }

    /**
     * Payload variables of the installation commands that the page fills.
     */
    public static final int SSID_ITEM = 9;
    public static final int PASSWORD_ITEM = 10;
    public static final int ENCRYPTION_ITEM = 11;
    public static final int SSID_HIDDEN_ITEM = 12;

    /**
     * Request code of the network visibility dialog; the fragment hands its answer to
     * setSSIDVisibility.
     */
    static final int SSID_VISIBILITY_DIALOG_REQUEST_CODE = 20;

    private final Context mContext;
    private final View mView;
    private final WifiProvisionerPageClient mPageClient;
    private final WifiNetworkListItem mNetwork;
    private final NavButtonListener mNavListener;
    private final EditText mSsidEditText;
    private final EditText mPasswordEditText;
    private final View mPasswordLayout;
    private final TextView mSsidVisibilityValue;
    /**
     * Holds only the manual-selection types, in the same order as the spinner's names, so a
     * spinner position indexes straight into it; stays empty when the encryption layout is hidden.
     */
    private final List<WirelessEncryptionProperties> mManualEncryptionTypes = new ArrayList<>();
    /**
     * Starts as the picked network's encryption and is replaced by spinner picks; while null,
     * isValid skips the password length check and no ENCRYPTION_ITEM is sent.
     */
    private WirelessEncryptionProperties mSelectedEncryption;
    /**
     * Stays false until setSSIDVisibility is called, so a page showing the visibility row sends
     * false by default.
     */
    private boolean mIsSsidHidden;

    public WifiProvisionPagerPage(Context context, ViewGroup container, AlarmFragment fragment,
                                  TextView.OnEditorActionListener onEditorActionListener,
                                  WifiNetworkListItem network,
                                  GetCameraInstallationInfoResponse cameraInstallationInfoResponse,
                                  WifiProvisionerPageClient pageClient,
                                  NavButtonListener navListener,
                                  DoorbellRecoveryInfo recoveryInfo) {
        mContext = context;
        mPageClient = pageClient;
        mNavListener = navListener;
        // The page for another network has no picked network to take the name and encryption from.
        mNetwork = pageClient.isOtherNetwork() ? null : network;
        // Inflated without attaching, so the owner must add getView() to a parent itself.
        mView = LayoutInflater.from(context).inflate(R.layout.wifi_provision_pager_page, container, false);

        mSsidEditText = mView.findViewById(R.id.wifi_provision_ssid);
        mPasswordEditText = mView.findViewById(R.id.wifi_provision_password);
        mPasswordLayout = mView.findViewById(R.id.wifi_provision_password_layout);
        mSsidVisibilityValue = mView.findViewById(R.id.wifi_provision_ssid_visibility_value);

        mView.findViewById(R.id.wifi_provision_ssid_layout).setVisibility(pageClient.shouldShowSsidLayout() ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.wifi_provision_blank_networks_text).setVisibility(pageClient.shouldShowBlankNetworksText() ? View.VISIBLE : View.GONE);
        View ssidVisibilityLayout = mView.findViewById(R.id.wifi_provision_ssid_visibility_layout);
        ssidVisibilityLayout.setVisibility(pageClient.shouldShowSsidVisibilityLayout() ? View.VISIBLE : View.GONE);
        // The dialog lists visible then hidden, which is the order setSSIDVisibility expects for
        // positions 0 and 1.
        ssidVisibilityLayout.setOnClickListener(v -> fragment.showFragmentDialog(
                new AlarmDialogFragmentNew.Builder(fragment, SSID_VISIBILITY_DIALOG_REQUEST_CODE)
                        .title(R.string.wifi_provision_ssid_visibility)
                        .basicSingleChoiceItems(new String[]{context.getString(R.string.wifi_provision_ssid_visible), context.getString(R.string.wifi_provision_ssid_hidden)})
                        .build()));

        // The fields are filled before the text watcher is added, so filling them does not fire
        // updateNavButton. mSelectedEncryption must be set before initEncryptionSpinner so the
        // spinner can preselect it.
        if (mNetwork != null) {
            mSsidEditText.setText(mNetwork.getWifiName());
            mSelectedEncryption = mNetwork.getEncryption();
            if (mNetwork.getPassword() != null) {
                mPasswordEditText.setText(mNetwork.getPassword());
            }
        }

        initEncryptionSpinner(cameraInstallationInfoResponse);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNavButton();
            }
        };
        // One watcher serves both fields, since a change in either can flip isValid.
        mSsidEditText.addTextChangedListener(watcher);
        mPasswordEditText.addTextChangedListener(watcher);
        mPasswordEditText.setOnEditorActionListener(onEditorActionListener);
        // Sets the password field's visibility for the starting encryption and the first Next
        // state; isValid reads that visibility, so this must run after the fields are filled.
        updatePasswordField();
    }

    /**
     * Manual pages list the encryption types the server allows picking by hand.
     */
    private void initEncryptionSpinner(GetCameraInstallationInfoResponse cameraInstallationInfoResponse) {
        View encryptionLayout = mView.findViewById(R.id.wifi_provision_encryption_layout);
        // A null response also hides the layout, leaving the encryption as the picked network's or
        // null.
        if (!mPageClient.shouldShowEncryptionPropertiesLayout() || cameraInstallationInfoResponse == null) {
            encryptionLayout.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        for (WirelessEncryptionProperties properties : cameraInstallationInfoResponse.getEncryptionPropertiesList()) {
            // Types without msa stay out of both lists, so names and mManualEncryptionTypes keep
            // matching positions.
            if (properties.isManualSelectionAllowed()) {
                mManualEncryptionTypes.add(properties);
                names.add(properties.getDisplayName());
            }
        }
        Spinner spinner = mView.findViewById(R.id.wifi_provision_encryption_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf compares by equals; -1, for a null encryption or one that is not a manual type,
        // leaves the spinner's selection untouched.
        int selected = mManualEncryptionTypes.indexOf(mSelectedEncryption);
        if (selected >= 0) {
            spinner.setSelection(selected);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new type may need or drop a password, so the field and the Next state are
                // refreshed.
                mSelectedEncryption = mManualEncryptionTypes.get(position);
                updatePasswordField();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        encryptionLayout.setVisibility(View.VISIBLE);
    }

    private void updatePasswordField() {
        // The page client decides from the encryption, which may be null.
        mPasswordLayout.setVisibility(mPageClient.shouldShowPasswordField(mSelectedEncryption) ? View.VISIBLE : View.GONE);
        updateNavButton();
    }

    private void updateNavButton() {
        if (isValid()) {
            mNavListener.enableNavButton();
        } else {
            mNavListener.disableNavButton();
        }
    }

    private String getSsid() {
        // When the SSID row is shown or no network was picked, the trimmed typed text is the name;
        // otherwise the picked network's name is used. Trimming makes a name of only spaces count
        // as empty.
        return mPageClient.shouldShowSsidLayout() || mNetwork == null ? mSsidEditText.getText().toString().trim() : mNetwork.getWifiName();
    }

    private boolean isValid() {
        // The null check covers a picked network whose name is null.
        if (getSsid() == null || getSsid().isEmpty()) {
            return false;
        }
        // A hidden password field, or no known encryption, needs no password.
        if (mPasswordLayout.getVisibility() != View.VISIBLE || mSelectedEncryption == null) {
            return true;
        }
        int length = mPasswordEditText.getText().length();
        // A maximum of 0 or less means no upper limit. With min 8 and max 63, 7 characters fail, 8
        // to 63 pass and 64 fails; with max 0, any length from 8 passes. Untrimmed characters are
        // counted.
        return length >= mSelectedEncryption.getMinimumPasswordCharacterCount()
                && (mSelectedEncryption.getMaximumPasswordCharacterCount() <= 0 || length <= mSelectedEncryption.getMaximumPasswordCharacterCount());
    }

    public View getView() {
        return mView;
    }

    public String getTitle() {
        // A manual page takes the manual title even when it is also an other-network page.
        if (mPageClient.isManual()) {
            return mContext.getString(R.string.wifi_provision_page_manual);
        }
        return mContext.getString(mPageClient.isOtherNetwork() ? R.string.wifi_provision_page_other_network : R.string.wifi_provision_page_network);
    }

    /**
     * 0 is a visible network, 1 a hidden one, in the order of the visibility dialog.
     */
    public void setSSIDVisibility(int position) {
        // Any position other than 1 counts as visible.
        mIsSsidHidden = position == 1;
        mSsidVisibilityValue.setText(mIsSsidHidden ? R.string.wifi_provision_ssid_hidden : R.string.wifi_provision_ssid_visible);
    }

    /**
     * The values typed or picked on the page, or null while they cannot be sent.
     */
    public WifiProvisionItem getProvisionItem() {
        // Same check as the Next button, so null here means Next is off.
        if (!isValid()) {
            return null;
        }
        WifiProvisionItem item = new WifiProvisionItem();
        item.addItem(SSID_ITEM, getSsid());
        // The password is sent untrimmed and only while its field is shown; an empty one can pass
        // when the minimum is 0.
        if (mPasswordLayout.getVisibility() == View.VISIBLE) {
            item.addItem(PASSWORD_ITEM, mPasswordEditText.getText().toString());
        }
        if (mSelectedEncryption != null) {
            item.addItem(ENCRYPTION_ITEM, mSelectedEncryption.getPayloadValue());
        }
        if (mPageClient.shouldShowSsidVisibilityLayout()) {
            // Sent as the text true or false, and only when the visibility row is shown.
            item.addItem(SSID_HIDDEN_ITEM, String.valueOf(mIsSsidHidden));
        }
        return item;
    }
}
