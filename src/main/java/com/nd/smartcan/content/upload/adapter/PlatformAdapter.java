package com.nd.smartcan.content.upload.adapter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file to the storage platform that a content service uses (see {@link PlatformAdapterBuilder}).
 */
public abstract class PlatformAdapter {

	public PlatformAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** Uploads the file in one request. */
	public abstract Dentry upload(UUID session, Dentry dentry, String getUploadTokenUrl, Map<String, Object> externParams,
			File file) throws Exception;

	/** Uploads the file in chunks; returns null when the task was stopped or paused. */
	public abstract Dentry multipartUpload(Context context, IDataProcessListenerForAdapter dataListener, UUID session,
			Dentry dentry, String getTokenUrl, Object extraParam, Map<String, Object> externParams, File file) throws Exception;
}
