package com.nd.smartcan.core.restful;

/**
 * How ClientResource encodes its request fields: JSON body or url-encoded form.
 */
public enum ParamsType {
	JSON, FORM
}
