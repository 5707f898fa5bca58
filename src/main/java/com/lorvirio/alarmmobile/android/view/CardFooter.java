package com.lorvirio.alarmmobile.android.view;

import android.view.View;

/**
 * A tab of a dashboard card's footer, shown by CardFooterLayout: a header that is always visible
 * and, for footers that can open, content shown below it while the tab is open.
 */
public interface CardFooter {

    View getHeader();

    View getContent();

    /**
     * Whether tapping the header opens the content.
     */
    boolean canOpen();

    /**
     * Shows the header as the selected tab.
     */
    void activateHeader();

    void deactivateHeader();

    /**
     * Called when the content has been opened.
     */
    void onOpen();
}
