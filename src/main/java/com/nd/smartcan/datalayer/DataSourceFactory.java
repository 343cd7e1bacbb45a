package com.nd.smartcan.datalayer;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataSourceFactory;

import java.util.List;
import java.util.Map;

/**
 * 数据源工厂
 */
public class DataSourceFactory implements IDataSourceFactory {

	public DataSourceFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 创建结果数据
	 * 
	 * @return 结果数据
	 */
	@Override
	public ListMapResult makeListResult() {
		// Empty result with no items.
		return new ListMapResult();
	}

	/**
	 * 
	 * @param data
	 *            :list of IDataObject
	 */
	@Override
	public ListMapResult makeListResult(List<IDataObject> data) {
		// Wraps items that are already data objects.
		return new ListMapResult(data);
	}

	/**
	 * 
	 * @param data
	 *            :original data in raw format
	 * @param isTree
	 *            : tree array ,another is flat array.
	 */
	@Override
	public ListMapResult makeListResult(List<Map<String, Object>> data,
                                        boolean isTree) {
		// isTree chooses tree-shaped or flat raw input when building the result.
		return new ListMapResult(data, isTree);
	}

	@Override
	public ListMapResult makeListResult(Cursor cursor) {
		// Builds the result from the rows of a database cursor.
		return new ListMapResult(cursor);
	}
}
