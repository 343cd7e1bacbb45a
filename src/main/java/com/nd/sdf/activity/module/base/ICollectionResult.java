package com.nd.sdf.activity.module.base;

/**
 * A list answer of the server that can tell whether it holds data and carry a no-data tip.
 */
public interface ICollectionResult {
    boolean hasData();

    String getNodataTips();

    void setNodataTips(String tips);
}
