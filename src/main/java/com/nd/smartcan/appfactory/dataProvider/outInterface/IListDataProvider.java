/*
 * Gives rows through a cursor, either all of them or filtered by a condition map and paged by
 * offset and count, and notifies observers of change.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * Named list data, observable as a whole.
 */
public interface IListDataProvider {
    String getProviderName();

    List<String> getProviderFilter();

    ICursor query();

    ICursor query(Map<String, String> condition, int offset, int count);

    void addObserver(IListDataObserver observer);

    void removeObserver(IListDataObserver observer);

    void onDestroy();
}
