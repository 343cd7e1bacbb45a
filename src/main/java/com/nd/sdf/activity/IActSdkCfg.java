package com.nd.sdf.activity;

/**
 * What the activity SDK asks of its host: the server address and the map rule.
 */
public interface IActSdkCfg {
    String getActBaseUrl();

    boolean isGoToMapWhenLocateFailed();
}
