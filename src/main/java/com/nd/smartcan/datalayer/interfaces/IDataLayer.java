/*
 * Declares a data layer: a named set of IDataSource objects built from a definition, either with
 * makeDataLayer from a stream or text or with addDataSource, then given parameters, retrieved and
 * read field by field. Parameters come in through applyParam, bindParam and bindData. Several
 * operations come in pairs, one form taking a data source name and one without. Retrieval is
 * either blocking, returning IDataResult objects and possibly throwing SdkException, or
 * asynchronous, reporting through IDataLayerRetrieveListener or a VoidBlock.
 */
package com.nd.smartcan.datalayer.interfaces;

import android.view.View;

import com.nd.smartcan.datalayer.exception.SdkException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A set of named data sources retrieved together, with field lookups on their results.
 */
public interface IDataLayer {

	/** Source callbacks, plus allDone once every source of the retrieve is done. */
	interface IDataLayerRetrieveListener extends IDataSource.IDataSourceRetrieveListener {
		void allDone();
	}

	/**
	 * A callback with no arguments, used by the two retrieveDataAsync overloads that take a
	 * VoidBlock.
	 */
	interface VoidBlock {
		void triggerBlock();
	}

	void applyParam(Map<String, Object> aParamMap);

	void bindData(String dataSourceName, Map<String, String> bindObject, String... dataLayerVariablesArray);

	void bindParam(String dataSource, Object paramValue);

	IDataSource dataSourceForName(String name);

	boolean isReady();

	/**
	 * Builds the layer from the same definition given as a stream or as text, and reports through
	 * the returned boolean whether it succeeded.
	 */
	boolean makeDataLayer(InputStream aContent);

	boolean makeDataLayer(String aContent);

	boolean moveToPosition(int aIndex);

	boolean moveToPosition(String name, int aIndex);

	boolean next();

	boolean next(String name);

	boolean reset();

	boolean reset(String name);

	IDataResult retrieveData(String datasourceName, boolean aDoNetworkImmediately) throws SdkException;

	Map<String, IDataResult> retrieveData(boolean aDoNetwork) throws SdkException;

	void retrieveData();

	/**
	 * The asynchronous forms take either the whole layer, one IDataSource, one source by name, or
	 * a list of sources.
	 */
	void retrieveDataAsync(IDataLayerRetrieveListener aRetrieveListener, boolean aDoNetworkImmediately);

	void retrieveDataAsync(VoidBlock v);

	void retrieveDataAsync(IDataSource aDatasource, IDataLayerRetrieveListener aRetrieveListener,
			boolean aDoNetworkImmediately);

	void retrieveDataAsync(List<IDataSource> aDatasourceList, VoidBlock v);

	void retrieveDataAsyncByDsName(String dsName, IDataLayerRetrieveListener aRetrieveListener,
			boolean aDoNetworkImmediately);

	IActionInterface actionForField(String aFieldName, String dsName, Object aUserInfo);

	String nameForField(String aFieldName, String dsName);

	List<String> pathForField(String aFieldName, String dsName);

	String valueForField(String keyword, String dsName);

	String valueForField(String keyword, String dsName, String defaultValue);

	int valueForFieldForInt(String keyword, String dsName);

	int valueForFieldForInt(String keyword, String dsName, int defaultValue);

	View viewForField(String aFieldName, String dsName);

	void addDataSource(String dsName, Map<String, Object> dsDefine);

	void addDataSource(String dsName, IDataSource dataSource);

	void addDataSource(Map<String, Map<String, Object>> dsDict);

	void setOptions(Map<String, Object> aOptions);
}
