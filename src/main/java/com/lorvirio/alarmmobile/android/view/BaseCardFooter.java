package com.lorvirio.alarmmobile.android.view;

/**
 * Base of card footers whose card wants to hear when the footer content is opened (for example to
 * refresh what it shows).
 */
public abstract class BaseCardFooter {

    public interface CardFooterListener {
        void onFooterOpen();
    }

    protected CardFooterListener mCardFooterListener;

    public void setCardFooterListener(CardFooterListener cardFooterListener) {
        mCardFooterListener = cardFooterListener;
    }
}
