package com.nd.sdf.activityui;

/**
 * What the activity screens ask of their component.
 */
public interface IActUICfg {
    String getActBaseUrl();

    boolean isGoToMapWhenLocateFailed();
}
