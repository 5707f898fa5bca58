/*
 * Shows a checkable list of devices inside the base dialog and keeps the ids of the checked ones
 * written into the dialog's own arguments, so the result can carry them. newInstance packs the
 * device list and the text and button resource ids into the arguments; getCustomView rebuilds
 * mItems from them, preselects a lone device and installs a RecyclerView adapter over mItems.
 * Between onStart and onStop a ModelDelegate registered with the application replaces listed items
 * with fresh copies from relevant updates and rebinds the rows. Subclasses supply the state
 * resources, which updates matter, how items are pulled from a response, and which ids are being
 * polled with their target states.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * A dialog listing devices of one kind (partitions, locks, lights...) with their current state,
 * from which the user picks the devices to command with the dialog's buttons. The ids of the
 * checked devices travel in the "extra_args" of the result under "selected_item_ids". While the
 * dialog is shown, relevant model updates refresh the states, and a device being polled shows its
 * polling text.
 */
public abstract class MultiStateItemPollDialog extends AlarmDialogFragmentNew {

    /**
     * Its value is an int array that storeSelection rewrites in full after every change of
     * selection, so it holds an empty array rather than nothing when no device is checked.
     */
    private static final String EXTRA_SELECTED_ITEM_IDS = "selected_item_ids";
    // Not ARG_ITEMS: the base dialog reads that as the strings of a single-choice list, which
    // cannot go with this dialog's own list view.
    private static final String ARG_MULTI_STATE_ITEMS = "multi_state_items";

    /**
     * Order and length come from the argument list; updates only replace entries that share an id,
     * so the row count stays as first given.
     */
    private final ArrayList<MultiStateItem> mItems = new ArrayList<>();
    /**
     * Checked ids in the order they were checked; getCustomView does not clear it, so building the
     * view again on the same instance keeps the choice.
     */
    private final ArrayList<Integer> mSelectedIds = new ArrayList<>();
    /**
     * Stays null until getCustomView runs; updateItems checks for that before rebinding.
     */
    private ItemAdapter mAdapter;

    /**
     * Registered in onStart and removed in onStop, so model updates reach the list only while the
     * dialog is started.
     */
    private final ModelDelegate mModelDelegate = new ModelDelegate() {
        @Override
        public boolean isUpdateRelevant(String requestClassName) {
            return MultiStateItemPollDialog.this.isUpdateRelevant(requestClassName);
        }

        // A plain update, a finished poll and a timed-out poll all take the same path: the
        // subclass extracts its item list and the rows are rebound.
        @Override
        public <T extends BaseResponse> void handleUpdate(T response, Bundle extras) {
            updateItems(getMultiStateItemList(response, extras));
        }

        @Override
        public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle extras) {
            updateItems(getMultiStateItemList(response, extras));
        }

        @Override
        public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras) {
            updateItems(getMultiStateItemList(response, extras));
        }
    };

    /**
     * Fills the arguments of the dialog. A resource id of -1 (or 0) leaves that part out.
     */
    public static MultiStateItemPollDialog newInstance(MultiStateItemPollDialog dialog,
                                                       DialogListener listener,
                                                       ArrayList<? extends Parcelable> itemList,
                                                       int requestCode,
                                                       int titleResourceId,
                                                       int messageResourceId,
                                                       int neutralButtonResourceId,
                                                       int negativeButtonResourceId,
                                                       int positiveButtonResourceId,
                                                       boolean isCancelable,
                                                       boolean showProgressOnClick,
                                                       Bundle extraArgs) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(ARG_MULTI_STATE_ITEMS, itemList);
        // The listener must not be null, since its tag is read here; the result is routed by that
        // tag.
        arguments.putString(ARG_TAG, listener.getListenerTag());
        arguments.putInt(ARG_REQUEST_CODE, requestCode);
        // Any id of 0 or below is skipped, not only -1: with -5 the key is simply absent and the
        // base dialog sees no title.
        putIfValid(arguments, ARG_TITLE_RESOURCE_ID, titleResourceId);
        putIfValid(arguments, ARG_MESSAGE_RESOURCE_ID, messageResourceId);
        putIfValid(arguments, ARG_NEUTRAL_BUTTON_RESOURCE_ID, neutralButtonResourceId);
        putIfValid(arguments, NEGATIVE_BUTTON_RESOURCE_ID, negativeButtonResourceId);
        putIfValid(arguments, POSITIVE_BUTTON_RESOURCE_ID, positiveButtonResourceId);
        arguments.putBoolean(ARG_CANCELABLE, isCancelable);
        // An empty bundle stands in for a null one, so storeSelection finds a bundle to write the
        // selected ids into.
        arguments.putBundle(ARG_EXTRA_ARGS, extraArgs != null ? extraArgs : new Bundle());

        // Only a listener that is a Fragment becomes the target fragment, with the same request
        // code as the arguments.
        if (listener instanceof androidx.fragment.app.Fragment) {
            dialog.setTargetFragment((androidx.fragment.app.Fragment) listener, requestCode);
        }
        dialog.setArguments(arguments);
        return dialog;
    }

    private static void putIfValid(Bundle arguments, String key, int resourceId) {
        if (resourceId > 0) {
            arguments.putInt(key, resourceId);
        }
    }

    /**
     * Maps a device state to its icon and texts; a null collection, or a state it has no tuple
     * for, leaves the row without icon and status text.
     */
    abstract BaseResourcesCollection getItemResources(Bundle args);

    /**
     * Whether a model update for the request of this class name may change the listed devices.
     */
    abstract boolean isUpdateRelevant(String className);

    /**
     * May return null, in which case the rows are only rebound with the items already held.
     */
    abstract <T extends BaseResponse> ArrayList<? extends MultiStateItem> getMultiStateItemList(T response, Bundle extraData);

    /**
     * Ids of the devices currently being polled for a new state.
     */
    abstract Set<Integer> getPollingIds();

    /**
     * Asked only for ids in getPollingIds; its result goes through the same resource lookup as a
     * live status.
     */
    abstract int getDesiredState(int id);

    @Override
    protected View getCustomView(Bundle args) {
        // Cleared first so that calling this again does not list each device twice.
        mItems.clear();
        ArrayList<Parcelable> items = args.getParcelableArrayList(ARG_MULTI_STATE_ITEMS);
        if (items != null) {
            for (Parcelable item : items) {
                // Entries that are not MultiStateItem are dropped without notice, which can
                // shorten the list below the size of the argument list.
                if (item instanceof MultiStateItem) {
                    mItems.add((MultiStateItem) item);
                }
            }
        }
        // A single device needs no choosing.
        if (mItems.size() == 1 && mSelectedIds.isEmpty()) {
            // Only done when nothing is selected yet, so an existing choice is kept; a list
            // holding just device 7 starts with [7] checked.
            mSelectedIds.add(mItems.get(0).getItemId());
        }
        // Written even when the selection is empty, so three unchecked devices give an empty int
        // array in the extras.
        storeSelection();

        // Inflated with no parent; the dialog places the returned view itself.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_recycler_view_with_header, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new ItemAdapter(getItemResources(args));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getAlarmApplication().addModelDelegate(mModelDelegate);
    }

    @Override
    public void onStop() {
        super.onStop();
        getAlarmApplication().removeModelDelegate(mModelDelegate);
    }

    /**
     * Each held item is replaced by the first new item with the same id; ids not already listed
     * are ignored. Held [1, 2] and new [2', 5] give [1, 2'], with 5 dropped.
     */
    private void updateItems(ArrayList<? extends MultiStateItem> newItems) {
        if (newItems != null) {
            for (int i = 0; i < mItems.size(); i++) {
                for (MultiStateItem newItem : newItems) {
                    if (newItem.getItemId() == mItems.get(i).getItemId()) {
                        mItems.set(i, newItem);
                        break;
                    }
                }
            }
        }
        // An update can arrive before the view exists, when there is no adapter to notify yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the whole selection into the arguments each time, so the result always reflects the
     * latest checks; with no arguments set it does nothing.
     */
    private void storeSelection() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
        // Recreated and stored if missing, so later calls write into the same bundle.
        if (extraArgs == null) {
            extraArgs = new Bundle();
            args.putBundle(ARG_EXTRA_ARGS, extraArgs);
        }
        int[] ids = new int[mSelectedIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mSelectedIds.get(i);
        }
        extraArgs.putIntArray(EXTRA_SELECTED_ITEM_IDS, ids);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private final BaseResourcesCollection mResources;

        ItemAdapter(BaseResourcesCollection resources) {
            mResources = resources;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_multi_choice_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The item is captured by the listeners below; after an update replaces it in mItems,
            // the next bind sets new listeners with the fresh item.
            MultiStateItem item = mItems.get(position);
            holder.name.setText(item.getItemName());

            // Read on every bind, so a device leaves its polling look as soon as the subclass
            // stops reporting its id; null counts as no device being polled.
            Set<Integer> pollingIds = getPollingIds();
            boolean polling = pollingIds != null && pollingIds.contains(item.getItemId());
            // While polled, the device is shown in the state it is moving to.
            int state = polling ? getDesiredState(item.getItemId()) : item.getItemStatus();
            ResTuple tuple = mResources != null ? mResources.getResTuple(state) : null;
            if (tuple != null) {
                holder.icon.setImageResource(tuple.getIcon());
                // The polling text is used only while polling and only if the tuple has one;
                // otherwise the normal state text is shown.
                String status = polling && tuple.getPollingStr() != null ? tuple.getPollingStr() : tuple.getStr();
                holder.status.setText(status);
            } else {
                holder.icon.setImageDrawable(null);
                holder.status.setText(null);
            }

            // The checkbox carries no label; the device name sits in its own text view.
            holder.checkBox.setText(null);
            // A recycled holder still has the listener of the row it showed before; without
            // clearing it, setChecked below would change that other device's selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(mSelectedIds.contains(item.getItemId()));
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Boxed on purpose: remove(Integer) removes by value, while remove(int) would
                // remove by list position.
                Integer id = item.getItemId();
                // Removing first and adding back only when checked keeps each id in the list at
                // most once.
                mSelectedIds.remove(id);
                if (isChecked) {
                    mSelectedIds.add(id);
                }
                storeSelection();
            });
            // Tapping anywhere on the row toggles the box, which runs the listener above and
            // stores the new selection.
            holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView status;
        final CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.row_image);
            name = itemView.findViewById(R.id.row_text);
            status = itemView.findViewById(R.id.row_subtext);
            checkBox = itemView.findViewById(R.id.row_checkbox);
        }
    }
}
