/*
 * Sends an UploadEntity to CSClient. upload starts an asynchronous upload that reports to the
 * given listener. uploadSync blocks and returns the resulting dentry id as a string, or null on a
 * null entity, an empty remote path, a null result or any exception.
 */
package nd.sdp.android.im.sdk.fileTransmit.newCS;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public class UploadManager {
	public UploadManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void upload(final UploadEntity entity, final IGetToken token,
			final IUploadProcessListener listener) {
		if (entity != null) {
			// The asynchronous path passes an empty server name and uses remotePath, so serverName
			// and dentryId are not used here.
			CSClient.upload("", entity.localPath, entity.remotePath, "", entity.scope,
					listener, token, null);
		}
	}

	@SuppressWarnings("deprecation")
	public String uploadSync(final UploadEntity entity, final IGetToken token) throws DaoException {
		if (entity != null) {
			Dentry dentry = null;
			final String uuid;
			
			final String server = entity.serverName;
			try {
				// With no dentryId a new file is uploaded to remotePath; otherwise the existing
				// dentry is overwritten and remotePath is ignored.
				if (TextUtils.isEmpty(entity.dentryId)) {
					String remotePath = entity.remotePath;
					if(TextUtils.isEmpty(remotePath)) {
						return null;
					}
					// 远程路径需以服务名开头
					if (!TextUtils.isEmpty(server)) {
						// Example: server "im" and remotePath "/files/a.png" give
						// "/im/files/a.png"; "/im/files/a.png" is left as it is.
						String strPathTemp = "/" + server;
						if(!remotePath.startsWith(strPathTemp)) {
							remotePath = strPathTemp + remotePath;
						}
					}
					dentry = CSClient.uploadSync(server, entity.localPath, remotePath, "", entity.scope,
							token, null);
				} else {
					// A dentryId that is not a valid UUID makes UUID.fromString throw, which the
					// catch below turns into a null result.
					dentry = CSClient.uploadCoverSync(server, entity.localPath,
							UUID.fromString(entity.dentryId), "", entity.scope, token, null);
				}
				if (dentry != null) {
					uuid = dentry.getDentryId().toString();
					return uuid;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
