package com.nd.ui.task;

/**
 * Told by CheckAppUpdateTask whether a newer version exists.
 */
public interface ICheckAppUpdateListener {
	void onResult(Boolean hasNewVersion);
}
