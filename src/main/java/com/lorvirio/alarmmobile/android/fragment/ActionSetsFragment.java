/*
 * Lists the customer's action sets (scenes) in a draggable list and lets users with write
 * permission reorder them and send the new order to the server. On start, a cached
 * GetActionSetsResponse is shown through setActions, and doRefresh queues a fresh
 * ActionSetsRequest. Its result comes back through doHandleUpdate, which is ignored while
 * reordering. Menu items switch reorder mode on (beginSceneReorder) and off (the done button), and
 * the reorder request is sent only when the order differs from the cached response. A scene id
 * from fragment results makes the matching row pulse once and holds off refreshing until that
 * happens or the fragment pauses.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.ActionSetsActionItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ActionSetsScrollableContentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.zwavescenes.permission.ZWaveScenesPermissionChecker;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.EditActionsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ReorderActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSetsFragment extends AlarmFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView; every view-touching method here assumes it
     * is non-null.
     */
    private ActionSetsScrollableContentBinding mActionSetsScrollableContentBinding;
    /**
     * Adapter items restored from saved state; setActions uses them once instead of the response's
     * list and then nulls this field, so later responses replace the list.
     */
    private ArrayList<ActionSet> mSavedList;
    /**
     * List handed to the adapter; setDraggable also uses it when it has to build the adapter
     * itself.
     */
    private ArrayList<ActionSet> mNewCardsList;
    /**
     * True while the list is in drag mode; only setDraggable writes it. It is saved across
     * recreation so initOptionsMenu can resume reordering, and it blocks automatic updates in
     * doHandleUpdate.
     */
    private boolean mDoingReorder;
    /**
     * Created in initOptionsMenu; toggleReorderIconShowDoneTextInMenu needs both menu items to
     * exist.
     */
    private MenuItem mDoneButton;
    private MenuItem mReorderButton;
    /**
     * Created lazily by setActions or setDraggable and dropped in onDestroyView, so a new view
     * builds a new adapter.
     */
    private ScenesDraggableAdapter mAdapter;
    /**
     * Id of a scene just run, read from fragment results. While it is nonzero, doRefresh skips
     * fetching and the matching row pulses when bound. It returns to 0 after the pulse or on
     * pause.
     */
    private long mExecutedSceneId;

    /**
     * Creates a new instance that does not open the create action set screen.
     */
    public static ActionSetsFragment newInstance() {
        // Passing false means onStart will not open the create screen.
        return newInstance(false);
    }

    /**
     * Creates a new instance.
     *
     * @param createActionSet Indicates to the fragment that its args include a request to create a
     *                        new action set
     */
    public static ActionSetsFragment newInstance(boolean createActionSet) {
        // onStart reads this flag and removes it, so the create screen opens once rather than on
        // every restart.
        Bundle args = BundleUtils.newBundle(
                "EXTRA_CREATE_ACTION_SET", createActionSet);
        ActionSetsFragment fragment = new ActionSetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Written by onSaveInstanceState only when an adapter existed, so this can be null
            // even when state was saved.
            mSavedList = (ArrayList<ActionSet>) savedInstanceState.get("ACTIONS_LIST");
            mDoingReorder = savedInstanceState.getBoolean("EXTRA_DOING_REORDER", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final String SCENES = "Scenes";

        mActionSetsScrollableContentBinding =
                ActionSetsScrollableContentBinding.inflate(inflater, container, false);

        mActionSetsScrollableContentBinding.recyclerView.addItemDecoration(new ListDividerDecorator(getContext()));

        mActionSetsScrollableContentBinding.fabButton.setOnClickListener((v) -> {
            ADCAnalyticsUtilsActions.feature(SCENES, "Feature Screen", "Add Scene");

            startNewFragment(CreateActionSetFragment.newInstanceCreateCompletelyNewActionSet(), true);
        });

        // getLong yields 0 when "RUN_SCENE" is absent, which is the value meaning no scene to
        // highlight.
        Bundle results = getFragmentResults();

        if (results != null) {
            mExecutedSceneId = results.getLong("RUN_SCENE");
        }

        // Show or hide the configure remotes row as needed
        showHideConfigureRemotes();

        return mActionSetsScrollableContentBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            // Saves the current on-screen order, including drag changes not yet sent, so
            // recreation keeps them.
            outState.putSerializable("ACTIONS_LIST", mAdapter.getAdapterItems());
        }
        outState.putBoolean("EXTRA_DOING_REORDER", mDoingReorder);
    }

    @Override
    public void onStart() {
        super.onStart();
        GetActionSetsResponse r = getCachedResponse(GetActionSetsResponse.class);
        // The cached list is shown unless a reorder is in progress with a live adapter, so the
        // user's drag order is not overwritten. After recreation the adapter is null, so the list
        // is still built, using mSavedList when present.
        if (r != null && (!mDoingReorder || mAdapter == null)) {
            setActions(r);
        }
        Bundle args = getArguments();
        // Removing the flag keeps a later onStart from opening the create screen again.
        boolean createAction = BundleUtils.getAndRemoveBoolean(args, "EXTRA_CREATE_ACTION_SET");
        if (createAction) {
            startNewFragment(CreateActionSetFragment.newInstanceCreateCompletelyNewActionSet(), true);
        }

        // Queues a network fetch; its response arrives later through doHandleUpdate.
        doRefresh();

    }

    private void showHideConfigureRemotes() {
        // If they have permission show the configure remotes item
        MultiSystemAccessManager msam = new MultiSystemAccessManager();
        // Both the remotes row and its divider are shown together with a click handler, or hidden
        // together, depending on the Z-Wave scenes permission.
        if (msam.hasSufficientPermissions(new ZWaveScenesPermissionChecker()))
        {
            // if they have permission set the row on the item and show it
            mActionSetsScrollableContentBinding.configureRemotesRow.setVisibility(View.VISIBLE);
            mActionSetsScrollableContentBinding.configureRemotesDivider.setVisibility(View.VISIBLE);
            mActionSetsScrollableContentBinding.configureRemotesRow.setOnClickListener(v ->
                    startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ZWAVE_SCENE, R.string.menu_remotes, true), true));
        }
        else {
            // other wise hide the row and divider
            mActionSetsScrollableContentBinding.configureRemotesRow.setVisibility(View.GONE);
            mActionSetsScrollableContentBinding.configureRemotesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null response. The add button is only ever made visible here and is never
     * hidden, and the refresh spinner is cleared once the list is applied.
     */
    private void setActions(GetActionSetsResponse response) {
        if (response != null) {
            if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {
                mActionSetsScrollableContentBinding.fabButton.setVisibility(View.VISIBLE);
            }

            ArrayList<ActionSet> sets = response.getActionSets();
            if (mSavedList == null) {
                // A new list, so dragging reorders this copy and not the list the response
                // returned, which shouldSendReorderRequest compares against.
                mNewCardsList = new ArrayList<>();
                mNewCardsList.addAll(sets);
            } else {
                // Restored order wins once; nulling mSavedList makes the next response replace it.
                mNewCardsList = mSavedList;
                mSavedList = null;
            }
            if (mAdapter == null) {
                mAdapter = new ScenesDraggableAdapter(mNewCardsList);
                mActionSetsScrollableContentBinding.recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setAdapterItems(mNewCardsList);
                mAdapter.notifyDataSetChanged();
                mActionSetsScrollableContentBinding.recyclerView.refreshData();
            }

            clearRefreshing();
        }
    }

    @Override
    public void onPause() {
        mActionSetsScrollableContentBinding.recyclerView.onPause();
        // Clearing this lets the next doRefresh fetch, and stops a later rebind from pulsing a row
        // again.
        mExecutedSceneId = 0;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before the binding is nulled below, since it needs the view.
        mActionSetsScrollableContentBinding.recyclerView.onDestroyView();
        if (mAdapter != null) {
            mAdapter = null;
        }
        mActionSetsScrollableContentBinding = null;
    }


    @Override
    public void doRefresh() {
        // -1 means no customer is selected, so nothing is fetched.
        final int ADC_ID = getSelectedCustomerId();

        if (ADC_ID != -1 && mExecutedSceneId == 0) {
            ActionSetsRequest request = new ActionSetsRequest(ADC_ID);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            getAlarmApplication().getRequestProcessor().queueRequest(request);
        }
    }

    @Override
    public boolean isUpdateRelevant(final String item) {
        // Both the fetch and the reorder request may change the list, so updates from either are
        // handled.
        return (item.equals(ActionSetsRequest.class.getCanonicalName()) || item.equals(
                ReorderActionSetsRequest.class.getCanonicalName()));
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // We want to make sure that if we get an automatic update while reordering, it doesn't
        // reset what the user is doing without intention
        if (response instanceof GetActionSetsResponse && !mDoingReorder) {
            setActions((GetActionSetsResponse) response);
        }
    }

    /**
     * Exactly one of the two menu items is visible: Done while in reorder mode, the reorder glyph
     * otherwise.
     */
    private void toggleReorderIconShowDoneTextInMenu(boolean isInDoneMode) {
        mDoneButton.setVisible(isInDoneMode);
        mReorderButton.setVisible(!isInDoneMode);
    }

    @Override
    public boolean showHistory() {
        // History is offered only to users who cannot edit actions.
        return !hasSufficientPermissions(new EditActionsWritePermissionChecker());
    }

    @Override
    public void initOptionsMenu(Menu menu, final MenuInflater menuInflater) {
        // Glyph item with id 1, gated by read and write permission checkers; its click logs
        // analytics and enters reorder mode.
        mReorderButton = initializeMenuGlyphButton(menu,
                1,
                R.string.scenes_reorder,
                R.string.scenes_reorder_accessibility,
                R.drawable.icn_sort, new EditActionsReadPermissionChecker(),
                new EditActionsWritePermissionChecker(),
                (v) -> {
                    final String SCENES = "Scenes";
                    ADCAnalyticsUtilsActions.feature(SCENES, "Edit Scene Screen", "Reorder Scene");

                    beginSceneReorder();
                });

        // Text item with id 2 whose action view receives the click listener below.
        mDoneButton = addStringMenuItem(menu, 2, R.string.tutorial_done);


        if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {

            //noinspection ConstantConditions
            mDoneButton.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving drag mode first clears mDoingReorder, so later updates apply again.
                    // The UI is then restored and the request sent only if the order changed.
                    setDraggable(false);

                    toggleReorderIconShowDoneTextInMenu(false);

                    mActionSetsScrollableContentBinding.fabButton.setVisibility(View.VISIBLE);
                    mActionSetsScrollableContentBinding.swipeRefreshLayout.setEnabled(true);

                    if (shouldSendReorderRequest()) {
                        sendReorderActionsRequest();
                    }

                }
            });

            // mDoingReorder may have been restored from saved state, so reorder mode is re-entered
            // after recreation.
            if (mDoingReorder) {
                beginSceneReorder();
            } else {
                toggleReorderIconShowDoneTextInMenu(false);
            }
        } else {
            // Without write permission neither reorder control is offered.
            mReorderButton.setVisible(false);
            mDoneButton.setVisible(false);
        }
    }

    private void beginSceneReorder() {
        setDraggable(true);
        toggleReorderIconShowDoneTextInMenu(true);
        mActionSetsScrollableContentBinding.fabButton.setVisibility(View.GONE);
        // Pull-to-refresh is disabled during reordering so a refetch cannot occur mid-drag.
        mActionSetsScrollableContentBinding.swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Returns true when there is no cached response, the counts differ, or any position holds a
     * different id. Example: cached ids [5,7,9] with adapter [7,5,9] differ at i=0, giving true;
     * an unchanged [5,7,9] returns false.
     */
    private boolean shouldSendReorderRequest() {
        GetActionSetsResponse serviceList = getCachedResponse(GetActionSetsResponse.class);
        if (serviceList == null) {
            return true;
        } else if (serviceList.getActionSets().size() != mAdapter.getItemCount()) {
            return true;
        } else {
            for (int i = 0; i < serviceList.getActionSets().size(); i++) {
                ActionSet originalSet = serviceList.getActionSets().get(i);
                ActionSet currentSet = mAdapter.getAdapterItems().get(i);
                if (originalSet.getActionSetId() != currentSet.getActionSetId()) {
                    return true;
                }
            }
        }

        return false;
    }

    private void sendReorderActionsRequest() {
        // Ids are sent in the adapter's current order, which is the new order to store.
        ArrayList<Long> customerActionSetIds = new ArrayList<>();
        for (ActionSet actionSet : mAdapter.getAdapterItems()) {
            customerActionSetIds.add(actionSet.getActionSetId());
        }

        ReorderActionSetsRequest request =
                new ReorderActionSetsRequest(getSelectedCustomerId(), customerActionSetIds);
        request.setListener(new BaseModelRequestListener<>(request, AlarmMobile.getApplicationInstance()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.action_set_title);
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mActionSetsScrollableContentBinding.swipeRefreshLayout;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public int getTitleResource() {
        return R.string.action_set_title;
    }


    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Records the mode, then makes sure an adapter exists before toggling drag handles and list
     * dragging.
     */
    private void setDraggable(boolean isDraggable) {
        mDoingReorder = isDraggable;
        if (mAdapter == null) {
            mAdapter = new ScenesDraggableAdapter (mNewCardsList);
            mActionSetsScrollableContentBinding.recyclerView.swapAdapter(mAdapter, true);
        }
        mAdapter.setShowHideDragHandle(isDraggable);
        mActionSetsScrollableContentBinding.recyclerView.setDraggable(isDraggable);
    }


    /**
     * Binds each action set to a row and opens its detail screen on tap; the drag support comes
     * from the base adapter.
     */
    public class ScenesDraggableAdapter extends AlarmDraggableItemAdapter<SceneDraggableViewHolder, ActionSet> {

        public ScenesDraggableAdapter(List<ActionSet> adapterItems) {
            super(adapterItems);
        }

        @Override
        public SceneDraggableViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            ActionSetsActionItemBinding actionItemBinding = ActionSetsActionItemBinding.inflate(inflater, parent, false);
            return new SceneDraggableViewHolder(actionItemBinding);
        }


        @Override
        public void onBindViewHolder(SceneDraggableViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            // mProvider is the base adapter's item source, holding the possibly reordered list.
            final ActionSet item = mProvider.getDataItem(position);

            holder.mSceneName.setText(item.getActionSetName());

            // The icon resource is looked up from the set's image name, then tinted with the set's
            // color.
            holder.mSceneIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(item.getActionSetImage()));

            BaseBrandingUtils.setImageViewTint(holder.mSceneIcon,
                    item.getActionSetImageColor(getContext()));

            // The tapped set is passed to the detail fragment as a Parcelable under
            // "EXTRA_ACTION_SET".
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleActionSetFragment fragment = new SingleActionSetFragment();
                    Bundle b = new Bundle();
                    b.putParcelable("EXTRA_ACTION_SET", item);
                    fragment.setArguments(b);
                    startNewFragment(fragment, true);
                }
            });

            // Only the row of the scene just run animates. The progress indicator is hidden, the
            // results are cleared, and the id is reset, so the pulse happens once and doRefresh
            // may fetch again.
            if (mExecutedSceneId == item.getActionSetId()) {
                ProgressPulseAnimation anim = new ProgressPulseAnimation(holder.mSceneIcon, holder.mSceneName, true, false);
                anim.startForXSeconds(.06f);
                showProgressIndicator(false);
                clearFragmentResults();
                mExecutedSceneId = 0;


            }

        }
    }

    /**
     * Row holder; the two resource ids tell the base class which views act as the clickable
     * container and the drag handle.
     */
    public class SceneDraggableViewHolder extends AlarmBaseDraggableItemViewHolder {
        public ImageView mSceneIcon;
        public TextView mSceneName;

        public SceneDraggableViewHolder(ActionSetsActionItemBinding actionItemBinding) {
            super(actionItemBinding.getRoot());
            mSceneIcon = actionItemBinding.sceneImage;
            mSceneName = actionItemBinding.sceneName;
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
