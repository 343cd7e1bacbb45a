/*
 * Receives the running count of bytes written so far for the file being uploaded.
 */
package com.erp.common.util.net;

import java.io.File;

public interface UploadProgressListener {
	public void transferred(long num, File file);

}
