package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataObject;

import java.util.List;

/**
 * Receives the items of a data source, first from the cache, then from the server.
 */
public interface IDataRetrieveListener<T extends IDataObject> {

	void onCacheDataRetrieve(List<T> results, SdkException cacheError);

	void onServerDataRetrieve(List<T> results, SdkException serverError);
}
