/*
 * Declares four ways to build a ListMapResult: empty, from data objects, from raw maps with a tree
 * flag, or from an Android Cursor.
 */
package com.nd.smartcan.datalayer.interfaces;

import android.database.Cursor;

import com.nd.smartcan.datalayer.ListMapResult;

import java.util.List;
import java.util.Map;

/**
 * Makes the result containers of data sources.
 */
public interface IDataSourceFactory {

	ListMapResult makeListResult();

	ListMapResult makeListResult(List<IDataObject> data);

	ListMapResult makeListResult(List<Map<String, Object>> data, boolean isTree);

	ListMapResult makeListResult(Cursor cursor);
}
