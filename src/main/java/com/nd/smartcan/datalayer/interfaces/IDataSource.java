/*
 * Declares one retrievable source of records, as used by IDataLayer. Retrieval and paging are
 * either blocking (retrieveData, nextPage, which may throw SdkException) or asynchronous through
 * IDataSourceRetrieveListener, and both take a force flag. Results arrive as IDataResult and can
 * be gathered across pages with addToAllResult and allResult.
 */
package com.nd.smartcan.datalayer.interfaces;

import com.nd.smartcan.datalayer.exception.SdkException;

import java.util.Map;

/**
 * A source of records (server, cache, database) that a data layer retrieves from.
 */
public interface IDataSource {

	interface IDataSourceRetrieveListener {
		void done(IDataSource datasource);

		/**
		 * The cache callback carries an incremental flag and an exception; the server callback
		 * carries only the exception.
		 */
		void onCacheDataRetrieve(IDataSource datasource, IDataResult datacontainer, boolean isIncremental,
				SdkException exception);

		void onServerDataRetrieve(IDataSource datasource, IDataResult datacontainer, SdkException exception);
	}

	interface IDataSourceComplete {
		void completion(IDataSource ds);
	}

	IDataResult retrieveData(boolean force) throws SdkException;

	void retrieveDataAsync(IDataSourceRetrieveListener listener, boolean force);

	boolean haveNextPage();

	IDataResult nextPage(boolean force) throws SdkException;

	void nextPageAsync(IDataSourceRetrieveListener listener);

	void nextPageWithCompletion(IDataSourceComplete complete);

	void addToAllResult(IDataResult result);

	IDataResult allResult();

	void applyParam(Map<String, Object> param);

	void bindArgument(String param, Object value);

	void bindData(Map<String, String> maps, String... fields);

	int getLastPageCondition();

	int getPage();

	void reset();

	int getPageSize();

	boolean cacheExpire();

	void setPageSize(int pageSize);

	void setAlias(Map<String, String> map);

	void setRawDefine(Map<String, Object> rawDefine);

	void setActionField(Map<String, String> actionField);

	void setLastPageCondition(int lastPageCondition);

	void cancel();

	IDataResult result();

	Object getJsContext();

	String getJsConvertorFile();

	void setJsContext(Object jsContext);

	void setJsConvertorFile(String f);

	Map<String, Object> getOptions();

	void setOptions(Map<String, Object> options);

	void useRefreshResult();

	boolean hasRefreshResult();
}
