/*
 * Declares the container for the records one data source returned. It holds a list of IDataObject
 * items with a global map beside them, and paging fields: page, page size and total, plus two
 * flags for whether more can load in this source and whether a next source exists. Typed field
 * reads are shaped by the aliases and action fields set on it.
 */
package com.nd.smartcan.datalayer.interfaces;

import java.util.List;
import java.util.Map;

/**
 * The records a data source retrieved, with paging state and a read pointer.
 */
public interface IDataResult {

    Map<String, Object> getGlobal();

    void setGlobal(Map<String, Object> global);

    int count();

    String nameForField(String field);

    List<IDataObject> allItems();

    boolean hasNextSource();

    boolean canLoadMoreInCurrentDs();

    void setCanLoadMoreInCurrentDs(boolean canLoadMore);

    void setHasNextSource(boolean hasNextSource);

    <T> T getPojo(Class<T> cls);

    int intForField(String field, int defaultValue);

    String stringForField(String field, String defaultValue);

    String i18nStringForField(String field, String defaultValue);

    /**
     * moveTo, next, isPointerAtBegin and fixPointer all act on one read pointer over the items.
     */
    void moveTo(int index);

    boolean next();

    IActionInterface actionForField(String field, Object item);

    boolean isPointerAtBegin();

    Map<String, Object> resultDictionary();

    void addResult(List<IDataObject> items);

    void addItem(IDataObject item);

    void fixPointer();

    void setActionField(Map<String, String> actionField);

    void setAlias(Map<String, String> alias);

    void setPage(int page);

    int getPage();

    void setPageSize(int pageSize);

    int total();

    void setTotal(int total);

    void setJsConvertFile(String jsFileInAsset);

    void setJsContext(Object context);
}
