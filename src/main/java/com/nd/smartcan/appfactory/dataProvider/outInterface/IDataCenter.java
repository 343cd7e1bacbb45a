/*
 * Declares a registry where key-value and list data providers are added and later looked up by
 * name, or queried as a list by a filter string.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

import java.util.List;

/**
 * Registry of the named key-value and list data providers.
 */
public interface IDataCenter {
    void addKvDataProvider(KvDataProviderBase provider);

    void addListDataProvider(ListDataProviderBase provider);

    IKvDataProvider getKvProvider(String name);

    IListDataProvider getListProvider(String name);

    List<IKvDataProvider> queryKvProviderByFilter(String filter);

    List<IListDataProvider> queryListProviderByFilter(String filter);
}
