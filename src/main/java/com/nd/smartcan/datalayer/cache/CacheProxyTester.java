/*
 * Exercises the cache proxy by hand through a data layer. Each test builds an HttpWrapper request,
 * wraps it in a CacheProxy with key field "key" and expiry 10 * 60, registers it as data source
 * "base" with page size 3, and loads asynchronously. When loading completes, onDataReady switches
 * to any refreshed result. It then either only logs the rows, when the cache has expired, or logs
 * them and keeps requesting further pages. Output goes only to the log.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.network.HttpWrapper;

import org.json.JSONException;

public class CacheProxyTester
{
	public CacheProxyTester()
	{
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Logs every row of the "base" source's current result, stepping its cursor until next returns
	 * false.
	 */
	protected void display(DataLayerBase dl)
	{
		IDataResult dr = dl.dataSourceForName("base").result();
		while(dr.next())
		{
			Logger.i(getClass(), "cacheProxy result=" + dr.resultDictionary());	
		}
	}
	
	/**
	 * Recurses through completion callbacks: each finished page logs its rows and requests the
	 * next, stopping when the result says the current source can't load more.
	 */
	protected void nextPage(final DataLayerBase dl)
	{
		display(dl);
		if (dl.dataSourceForName("base").result().canLoadMoreInCurrentDs())
		{
			dl.dataSourceForName("base").nextPageWithCompletion(new IDataSource.IDataSourceComplete()
			{
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void completion(IDataSource sender)
				{
					nextPage(dl);
				}
			});
		}
	}
	
	public void onDataReady(final DataLayerBase dl)
	{
		IDataSource ids = dl.dataSourceForName("base");
		// Swaps in a refreshed result first, so the rows logged below come from the newest data.
		if (ids.hasRefreshResult())
		{
			Logger.i(getClass(), "cacheProxy has refresh result  !");
			ids.useRefreshResult();
		}
		if (ids.cacheExpire())
		{
			Logger.i(getClass(), "cacheProxy need refresh , show pull to refresh!");
			display(dl);
		}
		else
		{
			nextPage(dl);
		}
	};
	
	public void testDetailCache()
	{
		HttpWrapper hw = new HttpWrapper("http://test-server.example/jsonDetail.php", true);
		try
		{
			// addPostField declares JSONException, so a failure here is only logged and the
			// request goes ahead.
			hw.addPostField("_lastSeq", "120");
			hw.addPostField("_otherField", "field111");
		} catch (JSONException e) {
			Logger.w(getClass(), "" + e.getMessage());
		}
		CacheProxy cp = CacheProxyFactory.initDetailRequestWithHttpWrapper(hw, new Api("sample", "test"));
		cp.setKeyField("key");
		cp.setExpire(10 * 60);
		CacheProxyDataSource cpds = new CacheProxyDataSource(cp);
		cpds.setPageSize(3);
		final DataLayerBase dl = new DataLayerBase();
		dl.addDataSource("base", cpds);
		dl.retrieveDataAsync(
				new IDataLayer.VoidBlock()
				{	
					{
						if (Boolean.FALSE)
						{
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public void triggerBlock()
					{
						onDataReady(dl);
					}
				});
	}
	
	public void testListCache()
	{		
		HttpWrapper hw = new HttpWrapper("http://test-server.example/a.php");
		CacheProxy cp = CacheProxyFactory.initListRequestWithHttpWrapper(hw, new Api("sample", "test"));
		cp.setSortField("key");
		cp.setKeyField("key");
		cp.setExpire(10 * 60);
		// Names the request parameters that carry the last sequence, page and page size for the
		// list request.
		cp.setApiParamNameForLastSeq("_lastSeq");
		cp.setApiParamNameForPage("_page");
		cp.setApiParamNameForPageSize("_pageSize");
		CacheProxyDataSource cpds = new CacheProxyDataSource(cp);
		cpds.setPageSize(3);
		final DataLayerBase dl = new DataLayerBase();
		dl.addDataSource("base", cpds);
		dl.retrieveDataAsync(
				new IDataLayer.VoidBlock()
				{	
					{
						if (Boolean.FALSE)
						{
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public void triggerBlock()
					{
						onDataReady(dl);
					}
				});
	}
}
