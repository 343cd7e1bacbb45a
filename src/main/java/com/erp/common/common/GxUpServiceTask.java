/*
 * Uploads one local file to the content service on NDApp.threadPool. The worker first points all
 * CsManager SDKs at the chosen environment, then gets a session for uid through BzPost. It builds
 * a Dentry with the file name, scope 1 for public or 0 otherwise, and the session path, then
 * uploads under the session's UUID. With a listener, each upload callback is forwarded and a
 * successful result is also parsed to report a download URL; without one the upload runs with no
 * callbacks. If no session comes back, nothing is uploaded and no callback fires.
 */
package com.erp.common.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.erp.common.app.NDApp;
import com.erp.common.bz.BzPost;
import com.erp.common.entity.SessionEntity;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.UUID;

public class GxUpServiceTask {
    /**
     * Records the last environment applied by checkAndResetCsEnv and is shared by all instances.
     */
    private static ProtocolConstant.ENV_TYPE envType= ProtocolConstant.ENV_TYPE.PRE_FORMAL;
	/**
	 * FORMAL and FORMAL_B both select the formal SDK setup, AWS selects its own, and any other
	 * value the pre-formal one. It runs on every upload, before the session lookup that uses the
	 * same envType.
	 */
	private void checkAndResetCsEnv(ProtocolConstant.ENV_TYPE envType) {
     switch (envType) {
		case FORMAL:
			CsManager.setAllCsSDKForFORMAL();
			break;
		case FORMAL_B:
			CsManager.setAllCsSDKForFORMAL();
			break;
		case AWS:
			CsManager.setAllCsSDKForAWS();
			break;
		default:
			CsManager.setAllCsSDKForPreFORMAL();
			break;
		}
     GxUpServiceTask.envType=envType;
	}

	private Context context;
	private String localFilePath;
	private String fileName;
	private boolean isPublic;
	private String uid;
	private MyIDataProcessListener mIDataProcessListener;

	/**
	 * Adds one callback to the SDK listener, fired once a successful upload result has been
	 * parsed.
	 */
	public interface MyIDataProcessListener extends IDataProcessListener {
		/**
		 * 开发者可以获得by path地址 和本地文件地址
		 * @param path
		 * @param localFilePath
		 */
		void onUpFilePathGetted(String path,String localFilePath);
	}

	public GxUpServiceTask(Context context, String uid, String localFilePath,String fileName,boolean isPublic, MyIDataProcessListener dataProcessListener){
		this.localFilePath=localFilePath;
		this.fileName=fileName;
		this.context=context;
		this.isPublic=isPublic;
		this.uid=uid;
		this.mIDataProcessListener=dataProcessListener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void startUpLoadFile(final ProtocolConstant.ENV_TYPE envType){
		NDApp.threadPool.submit(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				checkAndResetCsEnv(envType);
				SessionEntity sessionEntity = BzPost.getSession(uid,envType);
				if (sessionEntity != null) {
				Dentry dentry = new Dentry.DentryBuilder().setName(fileName).setScope(
						isPublic ?1: 0).setPath(sessionEntity.getPath()).build();
				ExtendUploadData extendUploadData = new ExtendUploadData();
				extendUploadData.setExpireDays(0);
                    if (mIDataProcessListener !=null) {

                    try {
                        // The wrapper exists so that onNotifyPostExecute can add the path lookup;
                        // the other three callbacks pass straight through to the caller's
                        // listener.
                        dentry.upload(localFilePath, extendUploadData, context,UUID.fromString(sessionEntity.getSession()), new IDataProcessListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                                mIDataProcessListener.onNotifyBeginExecute(remoteUrl,localFilePath,isDownFile);
                            }

                            @Override
                            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                                mIDataProcessListener.onNotifyPostExecute(remoteUrl, localFilePath, isDownFile, result);
                                // The caller's onNotifyPostExecute runs first. Then result is read
                                // as Dentry JSON, ignoring unknown fields. If that throws
                                // IOException, only the stack trace is printed and
                                // onUpFilePathGetted is not called.
                                final ObjectMapper mapper = new ObjectMapper();
                                mapper.disable(
                                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                try {
                                    Dentry uploadResult = mapper.readValue(result.toString(), Dentry.class);
                                    if (uploadResult != null) {
                                       String byPath= uploadResult.getPath() ;
                                        // The path is turned into a download URL by CsManager;
                                        // localFilePath here is the callback's argument, not the
                                        // field.
                                        mIDataProcessListener.onUpFilePathGetted(CsManager.getDownCsUrlByRangePath(byPath),localFilePath);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                                mIDataProcessListener.onNotifyPostFail(remoteUrl, localFilePath, isDownFile, e);
                            }

                            @Override
                            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long currentBytes, long totalBytes) {
                                mIDataProcessListener.onNotifyProgress(remoteUrl, localFilePath, isDownFile, currentBytes, totalBytes);
                            }
                        });
                    } catch (final DaoException e) {
                        e.printStackTrace();
                        // An upload that throws DaoException is reported on the main thread
                        // through onNotifyPostFail, with a null remote url and isDownFile false.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mIDataProcessListener.onNotifyPostFail(null, localFilePath, false, e);
                            }
                        });
                    }

                    }
                    else {
                        try {
                            // Without a listener, a DaoException is only printed, so the caller
                            // gets no signal of the failure.
                            dentry.upload(localFilePath, extendUploadData, context,UUID.fromString(sessionEntity.getSession()), null);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    }
					
			   }
		    }
		});
	}
  
		
}
