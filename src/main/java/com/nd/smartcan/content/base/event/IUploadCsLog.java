package com.nd.smartcan.content.base.event;

/** Uploads the collected content service log; called by CsBaseManager once initialised. */
public interface IUploadCsLog {

	void uploadCsLog();
}
