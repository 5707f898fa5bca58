package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem;

/**
 * Collects the "cp" customers of a "cpl" list.
 */
public class CustomerPermissionItemListParser extends ListParser<CustomerPermissionItem>
{
    public CustomerPermissionItemListParser()
    {
        super("cp", new CustomerPermissionItemParser());
    }
}
