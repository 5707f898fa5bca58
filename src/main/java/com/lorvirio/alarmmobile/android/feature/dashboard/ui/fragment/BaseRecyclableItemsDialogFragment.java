/*
 * Builds a dialog whose custom view is a single-column RecyclerView filled by a subclass-supplied
 * adapter, and lets rows hand a fragment to launch back through the dialog's extra_args.
 * getCustomView captures the root view and the RecyclerView, then configureCustomView wires the
 * layout manager, adapter and divider and may register a one-shot layout listener. That listener
 * measures the activity, fragment and list heights and passes them, with the height limits from
 * the arguments, to the presenter; adjustRecyclerViewHeight is the view method that sets an
 * explicit list height. setItemList and adjustRecyclerViewHeight rely on configureCustomView
 * having set mAdapter and mRecyclerView first.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment;
import com.lorvirio.alarmmobile.android.util.ActivityExtensionKt;
import com.lorvirio.alarmmobile.android.util.Executable;

import java.util.ArrayList;

/**
 * Fragment that displays a single-column list of RecyclerView items and allows RecyclerView
 * items to pass a fragment to launch through the dialog's extra args
 */
public abstract class BaseRecyclableItemsDialogFragment<C extends AlarmClient,
        V extends BaseRecyclableItemsDialogView<P, I>, P extends BaseRecyclableItemsDialogPresenter<V, C>, A extends BaseRecyclableItemsAdapter, I>
        extends AlarmMVPDialogFragment<C, V, P>
        implements BaseRecyclableItemsDialogView<P, I> {
    /**
     * Created in configureCustomView by getRecyclerViewAdapter and null until then, so setItemList
     * must not run earlier.
     */
    protected A mAdapter;

    /**
     * Root of the custom view's hierarchy (from getRootView), used both for measuring and as the
     * owner of the layout listener.
     */
    protected View mFragmentView;
    protected RecyclerView mRecyclerView;

    /**
     * Runs after a layout pass, when measured heights are real; before the first layout
     * getMeasuredHeight returns 0. Missing limit keys read as 0 through Bundle.getInt.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mFragmentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int activityHeight = ActivityExtensionKt.getHeight(getActivity());
            int recyclerViewHeight = mRecyclerView.getMeasuredHeight();
            int fragmentHeight = mFragmentView.getMeasuredHeight();
            getPresenter().onCustomViewCreate(new BaseRecyclableItemsDialogParams(
                    activityHeight,
                    fragmentHeight,
                    recyclerViewHeight,
                    getArguments().getInt("limit_max_height"),
                    getArguments().getInt("limit_min_height")
            ));
            // Removed on the first callback so the measurements reach the presenter once, not on
            // every later layout pass.
            removeFragmentLayoutListener();
        }
    };

    private void removeFragmentLayoutListener() {
        mFragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(mFragmentLayoutListener);
    }

    protected static Bundle buildBasicDialogArguments(String tag, int requestCode) {
        return buildBasicDialogArguments(tag, requestCode, null);
    }

    /**
     * Defaults are a cancelable custom view with no scroll wrapper, the header glyph shown and
     * both height limits 0; viewMetricLocation may be null, which is what the two-argument
     * overload passes.
     */
    protected static Bundle buildBasicDialogArguments(String tag, int requestCode, String viewMetricLocation) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", true);
        args.putBoolean("custom_view", true);
        args.putBoolean("wrap_in_scroll_view", false);
        args.putInt("request_code", requestCode);
        args.putString("tag", tag);
        args.putBoolean("header_glyph", true);
        args.putInt("limit_max_height", 0);
        args.putInt("limit_min_height", 0);
        args.putString("view_metric_location", viewMetricLocation);

        return args;
    }

    protected abstract A getRecyclerViewAdapter();

    @Override
    protected int getContentLayoutResource() {
        return R.layout.base_recycler_layout;
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        View customView = super.getCustomView(savedInstanceState);
        // Both fields are set before configureCustomView runs, because it dereferences them.
        mFragmentView = customView.getRootView();
        mRecyclerView = (RecyclerView) customView.findViewById(getRecyclerViewLayoutId());

        configureCustomView(savedInstanceState);

        return customView;
    }

    protected int getRecyclerViewLayoutId() {
        return R.id.recycler_view;
    }

    protected void configureCustomView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(getLinearLayoutManager());

        mAdapter = getRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (shouldAddItemDecoration()) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }

        // The listener is added only when savedInstanceState holds a positive limit_max_height or
        // limit_min_height; with both at 0 no measurement is sent. savedInstanceState must be
        // non-null here, since it is read directly.
        if (savedInstanceState.getInt("limit_max_height") > 0 || savedInstanceState.getInt("limit_min_height") > 0) {
            mFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(mFragmentLayoutListener);
        }
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected boolean shouldAddItemDecoration() {
        return true;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    public void setItemList(ArrayList<I> itemList) {
        mAdapter.setItems(itemList);
    }

    @Override
    public void adjustRecyclerViewHeight(int height) {
        // Reuses the current LayoutParams and assigns them back, because setLayoutParams requests
        // a new layout; height may be an exact pixel value or a ViewGroup.LayoutParams constant.
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = height;

        mRecyclerView.setLayoutParams(layoutParams);
    }

    protected void populateExtraArgs(Executable launchFragmentInitializer, Bundle fragmentBundle) {
        // Merges into any existing extra_args bundle instead of replacing it, so earlier keys
        // survive; writing it back also stores a freshly created bundle. getArguments must be
        // non-null.
        Bundle bundle = getArguments().getParcelable("extra_args");
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putSerializable("ARG_FRAGMENT_TO_LAUNCH", launchFragmentInitializer);
        bundle.putBundle("ARG_FRAGMENT_BUNDLE", fragmentBundle);
        getArguments().putParcelable("extra_args", bundle);
    }

    public void dismissDialog() {
        dismiss();
    }
}
