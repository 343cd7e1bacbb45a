/*
 * Callback told which list provider changed, with no detail of what.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

public interface IListDataObserver {
    void onChange(ListDataProviderBase provider);
}
