package com.lorvirio.alarmmobile.android.view;

/**
 * The pager that holds presentable pages: it gives the layout of its pages.
 */
public interface PagingStateAdapter {

    int getPageLayoutResource();
}
