/*
 * Collects content-service trace records from the local event table and packages them as a
 * compressed log file. uploadCsLog picks a remote path and session UUID by matching the
 * ContentBaseUrl configuration argument. uploadTraceData then stops method tracing, reads at most
 * 100 rows for one trace name and joins them into text. upLogFile writes that text to a
 * timestamped txt file in the cache directory, zips it alongside and builds a remote file name.
 * Any exception in this chain is logged as a warning and swallowed.
 */
package com.nd.smartcan.content.obj.log;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.event.EventBean;
import com.nd.smartcan.content.base.event.EventBeanOrmDao;
import com.nd.smartcan.content.base.event.IUploadCsLog;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Content Service log日志上传具体实现
 */
public class UploadCsLogImpl implements IUploadCsLog {
	
	public static final String TAG = UploadCsLogImpl.class.getSimpleName();
	
	/**
	 * One session UUID per target environment, each paired with the path constant of the same
	 * prefix. The party-home and production paths are identical and differ only in session.
	 */
	UUID PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("90fcb00f-dd21-4b96-9268-ea847614e575");
	
	UUID PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("e674ce13-2b76-4c78-baf6-c166855c4bf2");
	
	UUID AWS_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a54aa7-4ed2-4d9d-95b5-6270773d33ab");
	
	UUID PARTY_HOME_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a207d2-a7b1-4a86-b18a-3bc78275b289");
	
	String PRODUCT_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";
	
	String PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH = "/preproduction_content_cscommon/cs_log/android/";
	
	String AWS_UPLOAD_TRACE_DATA_PATH = "/test_sample/cs_log/android/";
	
	String PARTY_HOME_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";
	
	public UploadCsLogImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void upLogFile(EventBeanOrmDao dao,List<EventBean> list, Context context, String path, UUID session, String fileName, String assistKey){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HHmmssSSS");
		String nowTime2 = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
		
		// 解析文件名
		String txtFileName = Utils.getCacheDir(context)+fileName+"_"+nowTime+"_"+nowTime2+".txt";
		String zipFileName = Utils.getCacheDir(context)+fileName+"_"+nowTime+"_"+nowTime2+".zip";
		
		// 首先写入字符串 到txt文件
		Utils.writeStringToFile(assistKey, txtFileName);
		
		// 压缩文件
		Utils.compressFile(txtFileName,zipFileName);
		
		// 文件名
		String remoteFileName = nowTime2+"_"+Tools.getUniqueIdentification(AppContextUtils.getContext())+".zip";
	}
	
	private void uploadTraceData(UUID session,String path, String traceName,String fileNamePre){
		try{
			// 在读取数据库前，先停止TRACE
			DataCollection.stopAllMethodTracing();
			
			EventBeanOrmDao dao = new EventBeanOrmDao();
			// 每次最多读取100条
			String selectSql = "select * from CsLogTable where traceName=? limit 100";
			
			List<EventBean> traceDataList = dao.query(selectSql, new String[]{traceName});
			// A null or empty result ends the call after a debug log, before any file is written.
			if(traceDataList == null || traceDataList.size() == 0){
				Logger.d(TAG, "------------- no data to upload -------------"+fileNamePre);
				return ;
			}
			
			Context context = AppContextUtils.getContext();
			
			// 路径为path/yyyyMMdd/
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
			
			StringBuffer assistKeyStringBuffer = new StringBuffer();
			// Each row's toString becomes one newline-terminated line, so the text holds up to 100
			// records.
			for(int i=0; i<traceDataList.size(); i++){
				EventBean traceData = traceDataList.get(i);
				assistKeyStringBuffer.append(traceData.toString()).append("\n");
			}
			
			// Appends the date folder, so "/cscommon/cs_log/android/" becomes
			// "/cscommon/cs_log/android/<yyyyMMdd>/".
			path = path+nowTime+"/";
			Logger.d(TAG, "path = "+path);
			
			// 写入并压缩日志文件
			upLogFile(dao, traceDataList, context, path, session, fileNamePre,assistKeyStringBuffer.toString());
			
			
		}catch(Exception e){
			Logger.w(TAG, "上传日志失败，没有影响，失败下次会再次上传"+e.getMessage());
		}
		
	}
	
	@Override
	public void uploadCsLog() {
		
		// 根据ContentBaseUrl选择上传环境
		String contentBaseUrl = (String)GlobalHttpConfig.getArgument("ContentBaseUrl");
		
		String path = null;
		UUID session = null;
		
		// An empty or missing argument leaves path and session null, and they are passed on as
		// null. Otherwise the first substring match wins, and any unmatched URL falls to the
		// production pair.
		if (!TextUtils.isEmpty(contentBaseUrl)) {
			if (contentBaseUrl.contains("http://beta-content.example")) {
				path = PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH;
				session = PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION;
			} else if(contentBaseUrl.contains("http://aws-content.example")){
				path = AWS_UPLOAD_TRACE_DATA_PATH;
				session = AWS_UPLOAD_TRACE_DATA_SESSION;
			} else if(contentBaseUrl.contains("http://party-content.example")){
				path = PARTY_HOME_UPLOAD_TRACE_DATA_PATH;
				session = PARTY_HOME_UPLOAD_TRACE_DATA_SESSION;
			} else {
				path = PRODUCT_UPLOAD_TRACE_DATA_PATH;
				session = PRODUCT_UPLOAD_TRACE_DATA_SESSION;
			}
		}
		this.uploadTraceData(session, path, "appfactoryfile", "cs_log");
	}

}
