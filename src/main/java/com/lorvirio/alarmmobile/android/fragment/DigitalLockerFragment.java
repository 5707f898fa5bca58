/*
 * Shows the customer's digital locker items, with their fields, as selectable text lines built in
 * code. Each start draws the cached response at once, if there is one, and then queues a fresh
 * request. Its response, passed through isUpdateRelevant and doHandleUpdate, redraws the whole
 * list.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetDigitalLockerRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem;
import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;

/**
 * The digital locker: each item kept for the customer (its name and type) with its fields.
 */
public class DigitalLockerFragment extends AlarmFragment {

    /**
     * Holds every line and divider; showItems empties and refills it.
     */
    private LinearLayout mItemsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        mItemsContainer = new LinearLayout(getContext());
        mItemsContainer.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, for example 32 px at density 2.0.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mItemsContainer.setPadding(padding, padding, padding, padding);
        scrollView.addView(mItemsContainer);
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drawing the cached copy first avoids an empty screen while the request is pending.
        GetDigitalLockerResponse response = getCachedResponse(GetDigitalLockerResponse.class);
        if (response != null) {
            showItems(response);
        }
        // Runs on every start, so returning to the screen refreshes the list.
        doRefresh();
    }

    @Override
    public void doRefresh() {
        GetDigitalLockerRequest request = new GetDigitalLockerRequest(getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Limits the updates this screen handles to the locker request's.
        return GetDigitalLockerRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        if (response instanceof GetDigitalLockerResponse) {
            showItems((GetDigitalLockerResponse) response);
        }
    }

    private void showItems(GetDigitalLockerResponse response) {
        // A response can arrive before the view exists or after the fragment has lost its context;
        // the lines are not built then.
        if (mItemsContainer == null || getContext() == null) {
            return;
        }
        // Clearing first makes a refresh replace the lines instead of adding to them.
        mItemsContainer.removeAllViews();
        // An empty list shows one line of text and no dividers.
        if (response.getItemList().isEmpty()) {
            addLine(getString(R.string.digital_locker_empty), android.R.style.TextAppearance_Small);
            return;
        }
        for (DigitalLockerItem item : response.getItemList()) {
            addLine(item.getItemName(), android.R.style.TextAppearance_Medium);
            // The type line is left out when the type is null or empty.
            if (item.getItemTypeName() != null && !item.getItemTypeName().isEmpty()) {
                addLine(item.getItemTypeName(), android.R.style.TextAppearance_Small);
            }
            for (DigitalLockerFieldItem field : item.getFieldsList()) {
                // Each field goes into a formatted line with its name and value.
                addLine(getString(R.string.digital_locker_field, field.getFieldName(), field.getFieldValue()),
                        android.R.style.TextAppearance_Small);
            }
            mItemsContainer.addView(createDivider());
        }
    }

    private void addLine(String text, int textAppearance) {
        TextView line = new TextView(getContext());
        line.setTextAppearance(textAppearance);
        line.setText(text);
        // Selectable so the user can copy stored values.
        line.setTextIsSelectable(true);
        mItemsContainer.addView(line);
    }

    @Override
    public int getTitleResource() {
        return R.string.digital_locker;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
