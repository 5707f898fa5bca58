package com.lorvirio.alarmmobile.android.businessobject;

import java.util.Stack;

/**
 * The pages a wizard has shown, as a stack: the top is the current page, going back pops it.
 * Subclasses decide the next page from the user's choices.
 */
public abstract class WizardFlowController<P> {

    protected final Stack<P> mPageStack = new Stack<>();

    public abstract void goToNextPage();

    public P getCurrentPage() {
        return mPageStack.isEmpty() ? null : mPageStack.peek();
    }

    protected void pushPage(P page) {
        mPageStack.push(page);
    }

    protected P popPage() {
        return mPageStack.isEmpty() ? null : mPageStack.pop();
    }

    /**
     * Returns to the previous page; the first page stays.
     */
    public void goBackAPage() {
        if (mPageStack.size() > 1) {
            popPage();
        }
    }
}
