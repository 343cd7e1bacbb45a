package com.nd.smartcan.datalayer.manager;

/**
 * Configuration handed to an Sdk.
 */
public interface ISdkConfig {
}
