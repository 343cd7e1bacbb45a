package com.nd.hy.android.hermes.frame.view;

/**
 * Implemented by anything that can hand out a Navigator through nav().
 */
public interface Navigatable {

    Navigator nav();
}
