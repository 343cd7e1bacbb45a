package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/**
 * Row cursor over the data of a list data provider.
 */
public interface ICursor {
    int getCount();

    boolean moveToNext();

    String getString(String column);

    Integer getInt(String column) throws NumberFormatException;

    Long getLong(String column) throws NumberFormatException;

    Float getFloat(String column) throws NumberFormatException;

    Map<String, String> toMap();

    void close();
}
