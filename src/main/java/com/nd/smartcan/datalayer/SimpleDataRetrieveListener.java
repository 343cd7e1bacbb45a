/*
 * Gives empty bodies for the cache and server data callbacks, so a subclass overrides only the
 * callbacks it handles; each callback gets a result list and an error object.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataObject;

import java.util.List;

public abstract class SimpleDataRetrieveListener<T extends IDataObject> implements IDataRetrieveListener<T> {
    public SimpleDataRetrieveListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCacheDataRetrieve(List<T> results, SdkException cacheError) {}
    
    public void onServerDataRetrieve(List<T> results, SdkException serverError) {}
}
