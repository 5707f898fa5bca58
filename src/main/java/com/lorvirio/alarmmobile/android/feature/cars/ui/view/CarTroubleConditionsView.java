/*
 * Wraps an existing trouble banner layout rather than being a view itself. The constructor binds
 * the banner's title and shows or hides its arrow. Each refreshTroubleConditions call shows or
 * hides the banner, sets its summary, and replaces its click handler. That handler asks the
 * interpreter for a fragment only at click time and passes it to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class CarTroubleConditionsView
{
	private final Context mContext;
	private final LinearLayout mHeaderTroubleContainer;
	private final TextView mHeaderTroubleTitle;
	private final OnTroubleConditionsViewClickedListener mListener;

	public interface OnTroubleConditionsViewClickedListener
	{
		void troubleViewClicked(AlarmFragment fragmentToLaunch);
	}

	public CarTroubleConditionsView(Context context, View containerView, boolean addArrow, OnTroubleConditionsViewClickedListener listener) {
		mContext = context;
		// The cast requires containerView to be a LinearLayout; any other view throws
		// ClassCastException here.
		mHeaderTroubleContainer = (LinearLayout) containerView;
		mHeaderTroubleTitle = containerView.findViewById(R.id.trouble_description);
		ImageView arrow = containerView.findViewById(R.id.arrow_more);
		arrow.setVisibility(addArrow? View.VISIBLE : View.GONE);
		mListener = listener;
	}

	public void refreshTroubleConditions(final IssuesInterpreter issuesInterpreter)
	{
		mHeaderTroubleContainer.setVisibility(issuesInterpreter.hasAnyIssues() ? View.VISIBLE : View.GONE);

		mHeaderTroubleTitle.setText(issuesInterpreter.getIssuesSummary(mContext));
		// The listener may be null, in which case a click does nothing.
		mHeaderTroubleContainer.setOnClickListener(v -> {
			if (mListener != null)
			{
				mListener.troubleViewClicked(issuesInterpreter.getFragmentToLaunch(mContext));
			}
		});
	}
}
