/*
 * Item whose values are read by key, as text or as objects.
 */
package com.nd.smartcan.appfactory.js;

public interface IDataItem {
    String getValue(String key);

    Object getObject(String key);
}
