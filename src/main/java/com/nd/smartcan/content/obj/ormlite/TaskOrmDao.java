/*
 * Stores task records in SQLite through one shared DAO instance held in a static field, and every
 * public method is static and delegates to it. Lookups build a map of column names to values, pass
 * it to query, and return either the first match or the whole list. A null result or a caught
 * SQLException becomes null or false. createOrUpdate first looks a record up by task id and type,
 * then inserts or updates it. delete finds records by task id and removes each one by its save id.
 */
package com.nd.smartcan.content.obj.ormlite;

import android.database.SQLException;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务sqlite数据库操作
 *
 */
public class TaskOrmDao extends OrmDao<TaskRecord, Integer>{
	
	/**
	 * This is the only instance, because the constructor is private, so all the static methods
	 * share it.
	 */
	static TaskOrmDao taskOrmDao = new TaskOrmDao();
	
	/*
	 * 构造方法
	 */
	private TaskOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 添加或更新任务数据
	 * @param TaskRecord 任务对象
	 * @return boolean true操作成功 false操作失败
	 */
	public static boolean createOrUpdate(TaskRecord TaskRecord){
		boolean flag = false;
		if (TaskRecord == null) {
			return flag;
		}
		//查询数据
		TaskRecord check = TaskOrmDao.queryByTaskId(TaskRecord.getTaskId(),TaskRecord.getTaskType());
		// The flag is set to true before the branch so that the update path stays true unless the
		// update count differs from 1.
		flag=true;
		if (check==null) {
			flag = taskOrmDao.insert(TaskRecord);
		}else {
			// An update counts as a success only when exactly one row changes; for example, a
			// count of 0 gives false.
			if (1!=taskOrmDao.update(TaskRecord)) {
				flag=false;
			}
		}
		return flag;
	}

	/**
	 * 根据任务ID操作数据库删除TaskRecord
	 * @param taskid 任务ID
	 * @return boolean true操作成功 false操作失败
	 */
	public static boolean delete(String taskid) {
		boolean ret = false;
		try {
			// The id is passed through sqliteEscape first, so a quote is doubled: a'b is searched
			// as a''b.
			List<TaskRecord> recs = taskOrmDao.query("taskId",sqliteEscape(taskid));
			
			if (recs==null) {
				ret = false;
			}else {
				for (int i = 0; i < recs.size(); i++) {
					TaskOrmDao.taskOrmDao.delete(recs.get(i).getSaveId());
				}
				// This returns true even when no record matched and the list is empty.
				ret = true;
			}
		} catch (SQLException e) {
		}
		return ret;
	}

	

	public static TaskRecord queryByMd5(String sign) {
		try {
			Map<String,Object> map = new HashMap<String,Object>();
            map.put("sign", sign);
            // The sign lookup only considers records whose task type is 2.
            map.put("taskType", 2);
            List<TaskRecord> datas = taskOrmDao.query(map);
            if (datas==null) {
                return null;
            }
            if (datas.size()>0) {
                return datas.get(0);
            }
        } catch (SQLException e) {
        }
        return null;	}

	/**
	 * 根据任务ID和类型查找TaskRecord
	 * @param taskid 任务ID
	 * @param taskType 任务类型
	 * @return TaskRecord DAO null 没有找到对象
	 */
	public static TaskRecord queryByTaskId(String taskid,int taskType) {
		try {
			Map<String,Object> map = new HashMap<String,Object>();
            map.put("taskId", taskid);
            map.put("taskType", taskType);
            List<TaskRecord> datas = taskOrmDao.query(map);
            if (datas==null) {
                return null;
            }
            // When several rows share the id and type, only the first returned row is used.
            if (datas.size()>0) {
                return datas.get(0);
            }
        } catch (SQLException e) {
        }
		return null;
	}

	/**
	 * 根据任务分类查找TaskRecord
	 * @param tag 任务分类
	 * @return List<TaskRecord> =null 查询失败 !=null 查询结果
	 */
	public static List<TaskRecord> queryTasks(String tag) {
		List<TaskRecord> ret = null;
		
		try {
			Map<String,Object> map = new HashMap<String,Object>();
            map.put("tag", tag);
            List<TaskRecord> datas = taskOrmDao.query(map);
            if (datas==null) {
                return null;
            }
            ret= datas;
        } catch (SQLException e) {
        }

		return ret;
	}

	/**
	 * 根据任务分类、状态和类型查找TaskRecord
	 * @param tag 任务标志
	 * @param status 任务状态 0 全部状态
	 * @param type 任务类型
	 * @return List<TaskRecord> =null 查询失败 !=null 查询结果
	 */
	public static List<TaskRecord> queryTasks(String tag, int status,int type) {
		List<TaskRecord> ret = null;
		
		try {
			Map<String,Object> map = new HashMap<String,Object>();
            map.put("tag", tag);
            // A status of 0 or below leaves the status filter out, so tag "x" with type 1 and
            // status 0 matches every status.
            if (status>0) {
            	map.put("status", status);
            }
            map.put("taskType", type);
            List<TaskRecord> datas = taskOrmDao.query(map);
            if (datas==null) {
                return null;
            }
            ret= datas;
		} catch (SQLException e) { }

		return ret;
	}
	
	public static String sqliteEscape(String keyWord){  
		// A null keyword throws NullPointerException from replace.
		keyWord = keyWord.replace("'", "''");
	    return keyWord;
	} 
	
	/**
	 * 修改TaskRecord对象到数据库
	 * @param taskRecord 任务对象
	 * @return ret 是否成功 true是 false否
	 */
	public static boolean updateData(TaskRecord taskRecord) {
		boolean ret = false;
		if (taskRecord == null) {
			return ret;
		}
		
		int count = taskOrmDao.update(taskRecord);
		
		// Any count other than 1, including 0, leaves the result false.
		if (count==1) {
			ret = true;
		}
		return ret;
	}
}
