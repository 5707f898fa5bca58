/*
 * Shows a dialog in which the user drags a list of contact phone numbers into a calling order. The
 * initial list arrives through the arguments, and a reordered list survives recreation through
 * saved state. The working list feeds a draggable adapter inside a recycler view. On the positive
 * button the adapter's current order is written to extra_args. The nested adapter and view holder
 * render each row with its 1-based position and phone number and expose the drag handle.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

import java.util.ArrayList;
import java.util.List;

public class CSIntegrationReorderPhoneNumbersDialogFragment extends AlarmDialogFragmentNew {

    private AlarmRecyclerView mRecyclerView;
    private CSContactPhoneNumberAdapter mAdapter;
    private ArrayList<CSContactPhoneNumber> phoneNumbers;
    private boolean orderHasChanged;

    /**
     * The tag is taken from the listener; the list is stored as given and copied later in
     * onCreateDialog.
     */
    public static CSIntegrationReorderPhoneNumbersDialogFragment newInstance(DialogListener dialogListener,
                                                                             int requestCode,
                                                                             ArrayList<CSContactPhoneNumber> phoneNumbers ) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_INITIAL_PHONE_NUMBERS", phoneNumbers);
        bundle.putString("tag", dialogListener.getListenerTag());
        bundle.putInt("request_code", requestCode);
        bundle.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_dismiss);
        bundle.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel);
        bundle.putInt("title_resource_id", R.string.cs_select_calling_order);

        CSIntegrationReorderPhoneNumbersDialogFragment fragment =
                new CSIntegrationReorderPhoneNumbersDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // Restore the reordered list saved before the dialog was recreated
        if (savedInstanceState != null) {
            ArrayList<CSContactPhoneNumber> oldData = savedInstanceState.getParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS");
            if (oldData != null) {
                phoneNumbers = savedInstanceState.getParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS");
                orderHasChanged = true;
            }
        }

        Bundle bundle = getArguments();

        if (bundle != null) {

            // Copied into a new ArrayList so the working list is a separate list object from the
            // one in the arguments.
            if(phoneNumbers == null) // use the initial list when nothing was restored
                phoneNumbers = new ArrayList<>((ArrayList)bundle.get("EXTRA_INITIAL_PHONE_NUMBERS"));

            initButtons(bundle, builder);
            setTitle(bundle, builder);

            // Both buttons use the branding action color, read through the host activity, which
            // must be a MainActivity for the cast to succeed.
            builder.customView(getCustomView(phoneNumbers), true)
                    .positiveColor(((MainActivity) getActivity())
                            .getApplicationInstance()
                            .getBrandingManager()
                            .getActionColor())
                    .negativeColor(((MainActivity) getActivity())
                            .getApplicationInstance()
                            .getBrandingManager()
                            .getActionColor());
        }

        return builder.build();
    }

    protected View getCustomView(ArrayList<CSContactPhoneNumber> phoneNumbers) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        LinearLayout placeholderView = (LinearLayout) li.inflate(R.layout.cs_integration_reorder_placeholder, null);

        mRecyclerView = (AlarmRecyclerView) placeholderView.findViewById(R.id.phone_number_recycler_view);
        mRecyclerView.addItemDecoration(new ListDividerDecorator(getContext()));

        // The adapter is created once per fragment instance. When the dialog is rebuilt while the
        // fragment keeps its adapter, the new items are pushed into it and the data is refreshed
        // instead.
        if (mAdapter == null) {
            mAdapter = new CSContactPhoneNumberAdapter(phoneNumbers);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setDraggable(true);
        } else {
            mAdapter.setAdapterItems(phoneNumbers);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.refreshData();
        }

        return placeholderView;
    }

    @Override
    public void onPause() {
        // Forwards the pause to the recycler view, which is null after onDestroyView has run.
        if (mRecyclerView != null) {
            mRecyclerView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            mRecyclerView.onDestroyView();
            // Cleared so the destroyed view is not held by the fragment.
            mRecyclerView = null;
        }
        super.onDestroyView();
    }

    // Save the reordered list so it survives recreation of the dialog
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<CSContactPhoneNumber> newData = mAdapter.getAdapterItems();

        // Writes the adapter's list only when it differs from the working list or a restored order
        // is in use. Example: initial A, B, C dragged to B, A, C differs and is saved; after
        // recreation orderHasChanged is true, so B, A, C is saved again even without further
        // drags.
        if(!phoneNumbers.equals(newData) || orderHasChanged) {
            outState.putParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS",newData);
        }
    }

    @Override
    protected void positiveButtonClicked() {
        ArrayList<CSContactPhoneNumber> sortedPhoneNumbers = mAdapter.getAdapterItems();
        // Nothing is stored when the adapter returns null; otherwise existing extra_args entries
        // are kept and the new order is added.
        if (sortedPhoneNumbers != null) {

            Bundle bundle = getArguments().getBundle("extra_args");
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putParcelableArrayList("EXTRA_REORDERED_PHONE_NUMBERS", sortedPhoneNumbers);
            getArguments().putBundle("extra_args", bundle);
        }
    }

    public class CSContactPhoneNumberAdapter extends
            AlarmDraggableItemAdapter<CSContactPhoneNumberViewHolder, CSContactPhoneNumber> {

        public CSContactPhoneNumberAdapter(List<CSContactPhoneNumber> dataList) {
            super(dataList);
            setShowHideDragHandle(true);
        }

        @Override
        public CSContactPhoneNumberViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
            return new CSContactPhoneNumberViewHolder(layoutInflater.inflate(R.layout.cs_integration_contact_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CSContactPhoneNumberViewHolder alarmDraggableViewHolder, int i) {
            super.onBindViewHolder(alarmDraggableViewHolder, i);
            final CSContactPhoneNumber phoneNumber = mProvider.getDataItem(i);
            // Positions are 0-based, so the first row shows 1 and the second shows 2.
            alarmDraggableViewHolder.mOrder.setText(Integer.toString(i + 1));
            alarmDraggableViewHolder.mPhoneNumber.setText(phoneNumber.getPhoneNumber());
            // The shared row layout's chevron is hidden in every row of this list.
            alarmDraggableViewHolder.mChevronRight.setVisibility(View.GONE);
        }
    }

    public class CSContactPhoneNumberViewHolder extends AlarmBaseDraggableItemViewHolder {

        public final TextView mOrder;
        public final ImageView mChevronRight;
        public final TextView mPhoneNumber;

        public CSContactPhoneNumberViewHolder(View view) {
            super(view);
            mOrder = (TextView) view.findViewById(R.id.order_number);
            mChevronRight = (ImageView) view.findViewById(R.id.chevron_right);
            mPhoneNumber = (TextView) view.findViewById(R.id.text_to_show);
        }

        @Override
        protected int getContainerResourceId() {
            return R.id.container;
        }

        @Override
        protected int getDragHandleResourceId() {
            return R.id.drag_handle;
        }
    }
}
