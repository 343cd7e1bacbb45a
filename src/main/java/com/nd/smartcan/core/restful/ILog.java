package com.nd.smartcan.core.restful;

/**
 * Log output that LogHandler uses in place of the common Logger.
 */
public interface ILog {

	void d(String tag, String msg);

	void e(String tag, String msg);

	void i(String tag, String msg);

	void w(String tag, String msg);
}
