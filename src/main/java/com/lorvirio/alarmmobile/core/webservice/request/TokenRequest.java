package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * A request that carries the session token and the token post data of the customer.
 */
public interface TokenRequest {

    void setSessionToken(String sessionToken);

    void setBaseTokenRequestPostData(String key, String value);
}
