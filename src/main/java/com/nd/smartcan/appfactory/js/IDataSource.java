/*
 * Source that exposes the list of its keys.
 */
package com.nd.smartcan.appfactory.js;

import java.util.List;

public interface IDataSource {
    List<String> getKeys();
}
