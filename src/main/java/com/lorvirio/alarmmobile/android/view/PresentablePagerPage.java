package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of a presentable pager: its view is inflated from the pager's page layout, then the
 * subclass finds its views in init and fills them from the presentable in refresh.
 */
public abstract class PresentablePagerPage<P> {

    protected final View mView;
    protected final PagingStateAdapter mPagingStateAdapter;
    protected final int mPosition;
    protected P mItem;

    public PresentablePagerPage(P presentable, Context context, PagingStateAdapter pagingStateAdapter, int position) {
        mPagingStateAdapter = pagingStateAdapter;
        mPosition = position;
        mView = LayoutInflater.from(context).inflate(pagingStateAdapter.getPageLayoutResource(), null);
        initContextResources(context);
        init();
        refresh(presentable);
    }

    protected void init() {
    }

    /**
     * Reads what the page needs from resources once.
     */
    protected void initContextResources(Context context) {
    }

    public void refresh(P presentable) {
        mItem = presentable;
    }

    /**
     * The page's root view (the same as getView()).
     */
    public View getPage() {
        return mView;
    }

    public View getView() {
        return mView;
    }

    public int getPosition() {
        return mPosition;
    }
}
