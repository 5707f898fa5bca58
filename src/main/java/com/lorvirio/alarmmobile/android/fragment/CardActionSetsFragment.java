/*
 * Dashboard card that lists the user's action sets as pages of tappable items in a ViewPager2 and
 * runs a chosen set once a confirm dialog accepts it. shouldRefreshCard compares the cached
 * GetActionSetsResponse with the last one seen, and updateUI splits its sets into pages of equal
 * size. The page size comes from the container width. A global layout listener added in onStart
 * measures it and builds the pages once the container has a non-zero width. Tapping an item opens
 * a confirm dialog with request id 1, and its result pulses that item and queues an
 * ExecuteActionSetRequest.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.fragment.dialog.ExecuteActionSetDialogFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardActionSetsFragment extends AlarmCardFragment
{
	/**
	 * Width in dp set aside for each action set. The container width divided by this width in
	 * pixels gives how many items fit on one page.
	 */
	private final int ACTION_WIDTH = 80;

	private GetActionSetsResponse mLastResponse;
	/**
	 * Number of items that fit on one page, from the last width measurement. It stays at 4 until
	 * the container has been measured, and doRefreshCard reuses it.
	 */
	private int mNumItemsPerPage = 4;
	/**
	 * Page size of the current pages, capped to the number of action sets. Pages read it to pad
	 * with blanks.
	 */
	private int mPageItemCount = 4;

	/**
	 * Copy of the sets from the last response, cleared and refilled by each updateUI call.
	 */
	private ArrayList<ActionSet> mActionSets;
	
	@Override
	protected int getContentLayoutResource()
	{
		return R.layout.card_action_sets_fragment;
	}

	@Override
	protected DashboardCard generateDashboardCard()
	{
		return new ActionSetDashboardCard();
	}


	@Override
	protected boolean usesCardOverlay()
	{
		return false;
	}

	@Override
	protected void init(View view)
	{
		mViewPager2 = view.findViewById(R.id.card_action_sets_pager);
		mPageIconLayout = view.findViewById(R.id.card_action_sets_page_indicator_layout);
		// Cleared so that the next shouldRefreshCard call treats any cached response as new and
		// returns true.
		mLastResponse = null;
		mActionSets = new ArrayList<>();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The page size can only be read once the container has been laid out, so the listener is
		// attached on each start and detached again on stop.
		setOnGlobalLayoutListener();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		removeOnGlobalLayoutListener();
	}

	@Override
	protected boolean shouldRefreshCard()
	{
		// Returns true the first time a cached response appears, and after that only when it
		// differs by equals from the previous one. The newest response is always kept in
		// mLastResponse, which updateUI and shouldShowCard both read.
		GetActionSetsResponse response = getCachedResponse(GetActionSetsResponse.class);
		if (response == null)
		{
			return false;
		}
		else if(mLastResponse == null)
		{
			mLastResponse = response;
			return true;
		}
		else
		{
			boolean ret = !mLastResponse.equals(response);
			mLastResponse = response;
			return ret;
		}
	}

	@Override
	public boolean shouldShowCard(ReorderableCard card)
	{
		// The card stays hidden unless the parent allows it and the card reports data in the last
		// recorded response.
		return super.shouldShowCard(card) && card.cardHasData(mLastResponse);
	}

    private void setOnGlobalLayoutListener() {
        if (mContainer == null) {
            return;
        }
        // Removing the listener first keeps a repeated onStart from registering the same listener
        // twice.
        removeOnGlobalLayoutListener();
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(mCardContainerListener);
    }

    private void removeOnGlobalLayoutListener() {
        if (mContainer == null) {
            return;
        }
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mCardContainerListener);
    }

	private final ViewTreeObserver.OnGlobalLayoutListener mCardContainerListener = () -> {
        // Runs on every layout pass until the container has a non-zero width, then sets the page
        // size, rebuilds the pages and detaches itself. Example: if 80dp converts to 240 px and
        // the container is 1000 px wide, integer division gives 4 items per page.
        if (mContainer != null && mContainer.getWidth() > 0) {
            mNumItemsPerPage = mContainer.getWidth() / ScreenUtils.dpToPixels(ACTION_WIDTH);
            updateUI(mNumItemsPerPage);
            removeOnGlobalLayoutListener();
        }
    };

	protected void updateUI(int numItemsPerPage)
	{
		// Nothing is built until shouldRefreshCard has recorded a response. A null or empty set
		// list hides the card instead of building pages.
		if (mLastResponse != null)
		{
			ArrayList<ActionSet> tempActionSets = mLastResponse.getActionSets();
			mActionSets.clear();
			if (tempActionSets !=null)
			{
				mActionSets.addAll(tempActionSets);

				if (mActionSets.size() > 0) {
					ArrayList<ActionSet> actionSetPage = new ArrayList<>();
					ArrayList<ActionSetList> allActionSets = new ArrayList<>();
					int counter = 0;

					// The capped size is stored in mPageItemCount, because pages read it to pad with
					// blanks. Example: 3 sets with room for 5 gives one page of 3 and no padding.
					if (numItemsPerPage > mActionSets.size()) {
						numItemsPerPage = mActionSets.size();
					}
					mPageItemCount = numItemsPerPage;

					// A page is closed as soon as it holds numItemsPerPage sets, just before the
					// next set is added, and the leftover page is added after the loop. Example: 7
					// sets at 3 per page give pages of 3, 3 and 1, and the last page is padded
					// with 2 blank slots.
					for (ActionSet actionSet : mActionSets){
						if (counter == numItemsPerPage) {
							ActionSetList actionSetList = new ActionSetList(actionSetPage);
							allActionSets.add(actionSetList);
							counter = 0;
							actionSetPage = new ArrayList<>();
						}
						actionSetPage.add(actionSet);
						counter++;
					}

					if (actionSetPage.size() > 0) {
						ActionSetList actionSetList = new ActionSetList(actionSetPage);
						allActionSets.add(actionSetList);
					}

					ActionSetsPagerAdapter pagerAdapter = new ActionSetsPagerAdapter(getContext(), allActionSets);
					initViewPager2(pagerAdapter);
				} else {
					toggleCard(false);
				}
			}
			else
			{
				toggleCard(false);
			}
		}
	}

	/**
	 * Holds one page's sets as the data item that BaseCardAdapter passes to getPageForItem.
	 */
	private static class ActionSetList {
		private final ArrayList<ActionSet> actionSetsList;

		ActionSetList(ArrayList<ActionSet> actionSetsList) {
			this.actionSetsList = actionSetsList;
		}

		ArrayList<ActionSet> getActionSetsList() {
			return actionSetsList;
		}
	}

	private class ActionSetsPagerAdapter extends BaseCardAdapter<ActionSetPagerPage, ActionSetList> {
		ActionSetsPagerAdapter(Context context, List<ActionSetList> data) {
			super(context, data);
		}

		@Override
		public ActionSetPagerPage getPageForItem(Context context, ActionSetList data) {
			return new ActionSetPagerPage(data.getActionSetsList());
		}

		/**
		 * For one second, pulses the icon and name of every item whose id matches, on all pages
		 * the adapter has built so far.
		 */
		public void startScenePulsingAnimation(long actionSetId) {
			for (ActionSetPagerPage pagerPage : getPages()) {
				for (ActionSetPagerPage.ActionSetView view : pagerPage.getItems()) {
					if (view.mActionSetId == actionSetId) {
						new ProgressPulseAnimation(view.mActionSetIcon, view.mActionSetName, false, false).startForXSeconds(1);
					}
				}
			}
		}
	}

	private class ActionSetPagerPage implements CardPagerPage<ActionSetList> {
		private final LinearLayout mmPage;
		private final ArrayList<ActionSetView> mmItems;

		/**
		 * Inflates one row per set, then adds blank rows up to mPageItemCount, so a short last
		 * page keeps the same item widths as the full pages.
		 */
		public ActionSetPagerPage(ArrayList<ActionSet> items) {
			mmPage = (LinearLayout) LayoutInflater.from(getAlarmActivity()).inflate(
					R.layout.card_action_sets_content_page, mViewPager2, false);
			mmItems = new ArrayList<>();
			for (ActionSet item : items) {
				final LinearLayout actionSetLayout = (LinearLayout)LayoutInflater.from(getAlarmActivity()).
						inflate(R.layout.card_action_single_item, mmPage, false);
				mmItems.add(new ActionSetView(item, actionSetLayout));
				mmPage.addView(actionSetLayout);
			}

			if (items.size() < mPageItemCount) {
				for (int i = 0; i < mPageItemCount - items.size(); i++) {
					final LinearLayout actionSetLayout = (LinearLayout) LayoutInflater.from(getAlarmActivity()).
							inflate(R.layout.card_action_single_item, mmPage, false);
					mmItems.add(new ActionSetView(null, actionSetLayout));
					mmPage.addView(actionSetLayout);
				}
			}
		}

		@Override
		public void refresh() {

		}

		@Override
		public void refresh(ActionSetList newData) {
			mmItems.clear();

			final LinearLayout actionSetLayout = (LinearLayout)LayoutInflater.from(getAlarmActivity()).
					inflate(R.layout.card_action_single_item, mmPage, false);

			for (ActionSet item : newData.getActionSetsList()) {
				mmItems.add(new ActionSetView(item, actionSetLayout));
			}

			mmPage.addView(actionSetLayout);
		}

		public ArrayList<ActionSetView> getItems() {
			return mmItems;
		}

		@Override
		public View getPage() {
			return mmPage;
		}

		private class ActionSetView {
			private final ImageView mActionSetIcon;
			private final TextView mActionSetName;
			private long mActionSetId;

			/**
			 * A null set marks a blank slot. Its layout becomes INVISIBLE, which keeps its space,
			 * and it gets no click listener, so its id stays 0. View changes are posted through
			 * runOnUiThread, while the id and the listener are set right away.
			 */
			public ActionSetView(final ActionSet actionSet, final LinearLayout actionSetLayout) {
				mActionSetIcon = actionSetLayout.findViewById(R.id.action_set_icon);
				mActionSetName =  actionSetLayout.findViewById(R.id.action_set_name);
				final LinearLayout actionSetItem = actionSetLayout.findViewById(R.id.action_set_layout_item);

				runOnUiThread(() -> {
					if (actionSet == null) {
						actionSetLayout.setVisibility(View.INVISIBLE);
						mActionSetName.setText("");
					} else {
						actionSetItem.setFocusable(true);
						mActionSetIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(actionSet.getActionSetImage()));
						setGlyphTintColor(mActionSetIcon, actionSet.getActionSetImageColor(getContext()));
						mActionSetName.setText(actionSet.getActionSetName());
					}
				});

				if (actionSet != null) {
					mActionSetId = actionSet.getActionSetId();
					// The request id 1 passed here is the same id that onDialogFinished checks
					// for.
					actionSetLayout.setOnClickListener(view -> showFragmentDialog(createConfirmDialog(actionSet)));
				}
			}
		}
	}

	@Override
	protected void doRefreshCard()
	{
		// Uses the last measured page size, or 4 if the container has not been measured yet.
		updateUI(mNumItemsPerPage);
	}

	@Override
	public void onDialogFinished(int requestId, int resultCode, Intent data) {
		// Only a confirmed dialog with request id 1 goes on, and the set id and type are read from
		// the "extra_args" bundle. The item is pulsed before the request is queued. A set id of 0
		// skips both the analytics and the request, but the progress indicator is still hidden.
		if (requestId == 1 && resultCode == 1) {
			long actionSetId = data.getBundleExtra("extra_args").getLong("SCENE_ID");

			int actionSetType = data.getBundleExtra("extra_args").getInt("ACTION_SET_TYPE");
			if (mViewPager2.getAdapter() != null) {
				((ActionSetsPagerAdapter) mViewPager2.getAdapter()).startScenePulsingAnimation(actionSetId);
			}
			if (actionSetId != 0) {
                ADCAnalyticsUtilsActions.logSceneAnalytics(actionSetType, "Dashboard", "Run Scene");
				
				final ExecuteActionSetRequest request = new ExecuteActionSetRequest(getSelectedCustomerId(), actionSetId);
				request.setListener(new ExecuteActionSetRequestListener(request, AlarmMobile.getApplicationInstance(), "Dashboard"));
				getApplicationInstance().getRequestProcessor().queueRequest(request);
			}
			showProgressIndicator(false);
		}
	}

	@Override
	public boolean isUpdateRelevant(String requestClassName)
	{
		// Only results of ExecuteActionSetRequest are passed to this card as updates.
		return ExecuteActionSetRequest.class.getCanonicalName().equals(requestClassName);
	}

	private AlarmDialogFragmentNew createConfirmDialog(ActionSet actionSet) {
		return ExecuteActionSetDialogFragment.newInstance(this, 1, actionSet);
	}

	@Override
	public boolean canRefresh() {
		return true;
	}
}
