package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * Parsed answer of the version check: a code, a message and the version data.
 */
public interface IVersionEntity extends Serializable {
	String getCode();

	IVersionInfo getData();

	String getMsg();
}
