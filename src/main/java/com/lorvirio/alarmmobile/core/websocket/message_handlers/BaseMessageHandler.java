package com.lorvirio.alarmmobile.core.websocket.message_handlers;

/**
 * A handler of real-time messages for one customer (system).
 * <p>
 * Java, so that Kotlin subclasses can read the customer both as {@code customerId} and
 * {@code getCustomerId()}.
 */
public abstract class BaseMessageHandler {

    private final int mCustomerId;

    protected BaseMessageHandler(int customerId) {
        mCustomerId = customerId;
    }

    /**
     * @return the customer (system) whose messages this handler takes
     */
    public int getCustomerId() {
        return mCustomerId;
    }
}
