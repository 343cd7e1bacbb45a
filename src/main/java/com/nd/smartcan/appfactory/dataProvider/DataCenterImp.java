/*
 * Keeps a registry of key-value providers and list providers, each looked up by its unique dotted
 * name and also indexed by every filter string it declares. Adding a provider first validates its
 * name and filters through DataProviderUtils.checkParamValid and rejects a name already registered
 * for the same kind. It then stores the provider and appends its name to the list kept for each of
 * its filters. Name lookups return the stored provider, and filter lookups map each indexed name
 * back to its provider. Kv and list providers sit in separate maps, so one name may be used once
 * in each.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * IDataCenter 实现类
 *
 */
public class DataCenterImp implements IDataCenter {

    /**
     * KvDataProvider
     */
    private HashMap<String, KvDataProviderBase> mKvMap = new HashMap<String, KvDataProviderBase>();

    /**
     * KvDataProvider 的 filter 对应的所有 name
     */
    private HashMap<String, List<String>> mkvFilterNameMap = new HashMap<String, List<String>>();

    /**
     * ListDataProvider
     */
    private HashMap<String, ListDataProviderBase> mListMap = new HashMap<String, ListDataProviderBase>();

    /**
     * ListDataProvider 的 filter 对应的所有 name
     */
    private HashMap<String, List<String>> mListFilterNameMap = new HashMap<String, List<String>>();

    public DataCenterImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加Kv
     * @param provider KvDataProviderBase
     *
     * @see IDataCenter#addKvDataProvider
     */
    @Override
    public void addKvDataProvider(KvDataProviderBase provider) {

        // Every check runs before any map is touched, so a rejected provider leaves the registry
        // unchanged.
        if (provider == null) {
            throw new IllegalStateException("传入的参数是null");
        }

        String name = provider.getProviderName();
        List<String> filter = provider.getProviderFilter();
        DataProviderUtils.checkParamValid(name, filter);

        // Names must be unique among Kv providers; a second provider with the same name throws
        // instead of replacing the first.
        if (mKvMap.containsKey(name)) {
            throw new IllegalStateException("getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 " + name);
        }

        // 赋值
        mKvMap.put(name, provider);

        // 更新 mkvfilterNameMap
        if (filter != null) {
            // The name is appended in registration order. A filter repeated within one provider's
            // list appends that name twice, so queryKvProviderByFilter then returns the provider
            // twice.
            for (String f : filter) {
                // Validation already rejects empty strings because they contain no dot, so in
                // practice this only skips null entries.
                if (!TextUtils.isEmpty(f)) {
                    List<String> nameList = mkvFilterNameMap.get(f);

                    if (nameList == null) {
                        nameList = new ArrayList<String>();
                        mkvFilterNameMap.put(f, nameList);
                    }

                    // 加入name
                    nameList.add(name);
                }

            }
        }
    }

    /**
     * 添加List
     * @param provider ListDataProviderBase
     * @see IDataCenter#addListDataProvider
     * @attention throw IllegalStateException
     */
    @Override
    public void addListDataProvider(ListDataProviderBase provider) {

        // Same steps as addKvDataProvider, against the list maps, so a Kv provider and a list
        // provider may share a name.
        if (provider == null) {
            throw new IllegalStateException("传入的参数是null");
        }

        String name = provider.getProviderName();
        List<String> filter = provider.getProviderFilter();

        // 检测参数
        DataProviderUtils.checkParamValid(name, filter);

        // List provider names must be unique among list providers; a duplicate throws before
        // anything is stored.
        if (mListMap.containsKey(name)) {
            throw new IllegalStateException("getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 " + name);
        }

        // 赋值
        mListMap.put(name, provider);

        // 更新 filter -> name 的 map
        if (filter != null) {
            for (String f : filter) {
                if (!TextUtils.isEmpty(f)) {
                    List<String> nameList = mListFilterNameMap.get(f);

                    if (nameList == null) {
                    	nameList = new ArrayList<String>();
                    	mListFilterNameMap.put(f, nameList);
                    }

                    // 加入name
                    nameList.add(name);
                }
            }
        }
    }

    /**
     * 获取KvDataProvider
     * @see IDataCenter#getKvProvider
     */
    @Override
    public IKvDataProvider getKvProvider(String name) {
    	// A null, empty or never-registered name yields null.
    	return TextUtils.isEmpty(name) ? null : mKvMap.get(name);
    }

    /**
     * 获取ListDataProviderBase
     * @see IDataCenter#getListProvider
     */
    @Override
    public IListDataProvider getListProvider(String name) {
    	return TextUtils.isEmpty(name) ? null : mListMap.get(name);
    }

    /**
     * 释放Center
     */
    public void onDestroy() {
        // Only the registry is emptied; the providers' own onDestroy is not called here.
        mKvMap.clear();
        mkvFilterNameMap.clear();

        mListMap.clear();
        mListFilterNameMap.clear();

    }

    /**
     * 根据filter获取匹配的KvDataProvider
     * @param filter filter
     * @see IDataCenter#queryKvProviderByFilter
     */
    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {

    	List<IKvDataProvider> providerList = null;

    	// An empty filter and an unknown filter both yield null rather than an empty list. A known
    	// filter yields its providers in the order they were added.
    	if (TextUtils.isEmpty(filter)) {
    		return providerList;
    	}


        List<String> names = mkvFilterNameMap.get(filter);
        if (names != null) {

        	providerList = new ArrayList<IKvDataProvider>();

        	// 按 name 取出对应的 provider
			for (String name : names) {

				// Every indexed name has an entry in mKvMap, because both maps are written
				// together in addKvDataProvider and cleared together in onDestroy.
				KvDataProviderBase kv = mKvMap.get(name);

				providerList.add(kv);
			}
        }

        return providerList;
    }

    /**
     * 根据filter获取匹配的ListDataProvider
     * @param filter filter
     * @see IDataCenter#queryListProviderByFilter
     */
    @Override
    public List<IListDataProvider> queryListProviderByFilter(String filter) {

    	List<IListDataProvider> list = null;

    	if (TextUtils.isEmpty(filter)) {
    		return list;
    	}


        // As with the Kv lookup, an unknown filter leaves the result null.
        List<String> names = mListFilterNameMap.get(filter);
        if (names != null) {

        	list = new ArrayList<IListDataProvider>();

        	// 按 name 取出对应的 provider
        	for (String name : names) {
        		ListDataProviderBase listProvider = mListMap.get(name);
        		list.add(listProvider);
        	}

        }

        return list;
    }

}
