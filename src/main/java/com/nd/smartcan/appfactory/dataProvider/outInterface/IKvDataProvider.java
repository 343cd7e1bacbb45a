/*
 * Reads values by key as text or as parsed numbers, whose getters declare NumberFormatException
 * for text that does not parse. Observers register for one key or a list of keys, and are removed
 * by observer alone, without a key.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

/**
 * Named key-value data, observable per key.
 */
public interface IKvDataProvider {
    String getProviderName();

    List<String> getProviderFilter();

    String getString(String key);

    Integer getInt(String key) throws NumberFormatException;

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    void addObserver(String key, IKvDataObserver observer);

    void addObserver(List<String> key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
