package com.nd.smartcan.datalayer.interfaces;

/**
 * Reads a value from a named config file.
 */
public interface IConfigReader {

	String getConfig(String fileName, String key, String defaultValue);
}
