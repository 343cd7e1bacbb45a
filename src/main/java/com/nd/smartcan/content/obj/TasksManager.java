/*
 * Reads stored upload/download task records and controls running transfers. `pause` and `stop`
 * pass a task id straight to `DataTransfer.stop`, differing only in the boolean flag. The query
 * methods fetch `TaskRecord` rows through `TaskOrmDao` and copy each one, field by field, into a
 * `TaskInfo` for callers. The same 17-field copy appears three times, so a field added to
 * `TaskRecord` must be copied in all three places to reach callers.
 */
package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataTransfer;

import java.util.ArrayList;
import java.util.List;

/* 任务相关操作 */
public class TasksManager {

	/**
	 * Lazily created instance, visible to all threads once written, thanks to `volatile`.
	 */
	private volatile static TasksManager instance;
	
	public TasksManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/* 单例 */
	public static TasksManager getInstance() {
		// Double-checked locking: the lock is taken only while the instance is still null, and the
		// second check keeps two racing threads from each creating one.
		if(instance == null) {
			synchronized (TasksManager.class) {
				if (instance == null){
					instance = new TasksManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 暂停上传或下载任务，不删除任务，可重新启动
	 * 
	 * @param taskId
	 *            任务ID
	 * @return true 提交成功
	 */
	protected static boolean pause(String taskId){
		// Sends `false` as the second argument, where `stop` sends `true`; the returned flag is
		// whatever `DataTransfer` reports.
		return DataTransfer.getInstance().stop(taskId, false);
	}
	
	/**
	 * 停止上传或下载，并删除任务
	 * 
	 * @param taskId
	 *            任务ID
	 * @return true 提交成功
	 */
	protected static boolean stop(String taskId){
		// Same call as `pause`, but with `true`.
		return DataTransfer.getInstance().stop(taskId, true);
	}
	
	/**
	 * 根据任务编号获取任务信息 获取指定任务编号的任务信息，如果没有，则返回为null
	 * 
	 * @param taskId
	 *            任务ID
	 * @param taskType
	 *            任务类型
	 * @return 任务信息
	 */
	public TaskInfo getTask(String taskId, int taskType) {
		// Looks up by both id and type, so the same id under another type gives no match.
		TaskRecord record = TaskOrmDao.queryByTaskId(taskId, taskType);
		
		// Stays null when no record is found; callers must check for it.
		TaskInfo taskInfo = null;
		if (record != null) {
			taskInfo = new TaskInfo();
			
			taskInfo.setTaskId(record.getTaskId());
			taskInfo.setTaskType(record.getTaskType());
			taskInfo.setServiceName(record.getServiceName());
			taskInfo.setDentryId(record.getDentryId());
			taskInfo.setRemotePath(record.getRemotePath());
			taskInfo.setLocalFilePath(record.getLocalFilePath());
			taskInfo.setLocalTmpFilePath(record.getLocalTmpFilePath());
			taskInfo.setSignType(record.getSignType());
			taskInfo.setSign(record.getSign());
			taskInfo.setTotalLength(record.getTotalLength());
			taskInfo.setProcessedLength(record.getProcessedLength());
			taskInfo.setThumbSize(record.getThumbSize());
			
			taskInfo.setTag(record.getTag());
			taskInfo.setStatus(record.getStatus());
			taskInfo.setAuthType(record.getAuthType());
			taskInfo.setErrorInfo(record.getErrorInfo());
			taskInfo.setLastModify(record.getLastModify());
		}
		return taskInfo;
	}
	
	/**
	 * 根据服务名称获取任务列表，没有任务时返回null
	 * 
	 * @param serviceName		服务名称
	 * @return	任务信息
	 */
	public List<TaskInfo> getTasks(String serviceName) {
		// Returns null rather than an empty list when the DAO gives null or no rows.
		List<TaskRecord> records = TaskOrmDao.queryTasks(serviceName);
		
		List<TaskInfo> returnList = null;
		
		// A non-null result therefore always holds at least one task.
		if (records != null && records.size() > 0) {
			returnList = new ArrayList<TaskInfo>();
			
			for (int i = 0; i < records.size(); i++) {
				TaskRecord record = records.get(i);
				
				TaskInfo taskInfo = new TaskInfo();
				
				taskInfo.setTaskId(record.getTaskId());
				taskInfo.setTaskType(record.getTaskType());
				taskInfo.setServiceName(record.getServiceName());
				taskInfo.setDentryId(record.getDentryId());
				taskInfo.setRemotePath(record.getRemotePath());
				taskInfo.setLocalFilePath(record.getLocalFilePath());
				taskInfo.setLocalTmpFilePath(record.getLocalTmpFilePath());
				taskInfo.setSignType(record.getSignType());
				taskInfo.setSign(record.getSign());
				taskInfo.setTotalLength(record.getTotalLength());
				taskInfo.setProcessedLength(record.getProcessedLength());
				taskInfo.setThumbSize(record.getThumbSize());
				
				taskInfo.setTag(record.getTag());
				taskInfo.setStatus(record.getStatus());
				taskInfo.setAuthType(record.getAuthType());
				taskInfo.setErrorInfo(record.getErrorInfo());
				taskInfo.setLastModify(record.getLastModify());
				
				returnList.add(taskInfo);
			}
		}
		
		return returnList;
	}
	
	/**
	 * 根据服务名称分页获取任务列表，没有任务时返回null
	 * 
	 * @param serviceName		服务名称
	 * @param start
	 * @param count
	 * @return	任务信息
	 */
	public List<TaskInfo> getTasks(String serviceName, int start, int count) {
		// `start` and `count` go to the DAO unchecked; as in the unpaged form, an empty page comes
		// back as null.
		List<TaskRecord> records = TaskOrmDao.queryTasks(serviceName, start, count);
		
		List<TaskInfo> returnList = null;
		
		if (records != null && records.size() > 0) {
			returnList = new ArrayList<TaskInfo>();
			
			for (int i = 0; i < records.size(); i++) {
				TaskRecord record = records.get(i);
				
				TaskInfo taskInfo = new TaskInfo();
				
				taskInfo.setTaskId(record.getTaskId());
				taskInfo.setTaskType(record.getTaskType());
				taskInfo.setServiceName(record.getServiceName());
				taskInfo.setDentryId(record.getDentryId());
				taskInfo.setRemotePath(record.getRemotePath());
				taskInfo.setLocalFilePath(record.getLocalFilePath());
				taskInfo.setLocalTmpFilePath(record.getLocalTmpFilePath());
				taskInfo.setSignType(record.getSignType());
				taskInfo.setSign(record.getSign());
				taskInfo.setTotalLength(record.getTotalLength());
				taskInfo.setProcessedLength(record.getProcessedLength());
				taskInfo.setThumbSize(record.getThumbSize());
				
				taskInfo.setTag(record.getTag());
				taskInfo.setStatus(record.getStatus());
				taskInfo.setAuthType(record.getAuthType());
				taskInfo.setErrorInfo(record.getErrorInfo());
				taskInfo.setLastModify(record.getLastModify());
				
				returnList.add(taskInfo);
			}
		}
		
		return returnList;
	}
	
}
