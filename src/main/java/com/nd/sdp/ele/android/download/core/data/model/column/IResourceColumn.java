package com.nd.sdp.ele.android.download.core.data.model.column;

/**
 * Marks the table model of a download resource.
 */
public interface IResourceColumn {
}
