/*
 * Static helpers over OrmDao that keep one LocalFileMd5Bean row per namespace, name and filename,
 * each call creating its own dao. saveAllFilesMd5ToDb walks a component directory, hashes its
 * htm/html/js files, keys them by path relative to the root and passes the batch to
 * InsertOrUpdate. InsertOrUpdate inserts, updates or skips each row by comparing md5 values.
 * saveFileMd5ToDb does the same for one file. The delete methods clear a component's rows, and the
 * fuzzy variant also clears rows whose name starts with name + "_new_version_". All of these
 * except InsertOrUpdate and getSingleFileInfo are static synchronized, so they serialize on the
 * class.
 */
package com.nd.smartcan.appfactory.script.download.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFileMd5BeanOrmDao extends OrmDao<LocalFileMd5Bean, Integer> {

    private static final String TAG = "LocalFileMd5BeanOrmDao";

	public LocalFileMd5BeanOrmDao() {
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}
		
	/**
	 * 多个LocalFileMd5Bean进行插入或修改
	 * 
	 * @param beans
	 *            需要插入或更新的LocalFileMd5Bean列表
	 */
	public static void InsertOrUpdate(List<LocalFileMd5Bean> beans) {
	    // A null list is a no-op; an empty list runs no queries.
	    if (beans != null) {
	        LocalFileMd5BeanOrmDao dao = new LocalFileMd5BeanOrmDao();
	        for (LocalFileMd5Bean bean : beans) {
	            Map<String, Object> keyValues = new HashMap<String, Object>();
	            keyValues.put("namespace", bean.getNamespace());
	            keyValues.put("name", bean.getName());
	            keyValues.put("filename", bean.getFilename());
	            List<LocalFileMd5Bean> queryResult = dao.query(keyValues);
	            if (queryResult.iterator().hasNext()) {
	                // If several rows match, only the first is compared and possibly updated.
	                LocalFileMd5Bean qbean = queryResult.iterator().next();
	                // The row is left alone only when the stored md5 is non-null and equal to the
	                // new one. Otherwise the bean takes the existing row's id, so update
	                // overwrites that row instead of adding one.
	                if (qbean.getMd5() != null && bean.getMd5().equals(qbean.getMd5())) {
	                    Logger.w(TAG, "do nothing");
	                } else {
	                    bean.setId(qbean.getId());
	                    dao.update(bean);
	                    Logger.w(TAG, "update");
	                }
	            } else {
	                dao.insert(bean);
	                Logger.w(TAG, "insert");
	            }
	        }
	    }
	}
	
	/**
	 * 根据namespace和name，删除所有LocalFileMd5Bean数据
	 * 
	 * @param namespace
	 *             组件namespace
	 * @param name
	 *             组件name
	 * @return
	 *             是否删除成功
	 */
	public static synchronized boolean deleteByCompId(String namespace, String name) {
	    LocalFileMd5BeanOrmDao dao = new LocalFileMd5BeanOrmDao();
        Map<String, Object> keyValues = new HashMap<String, Object>();
        keyValues.put("namespace", namespace);
        keyValues.put("name", name);
        List<LocalFileMd5Bean> queryResult = dao.query(keyValues);
        // Matching rows are collected first so the deletion runs by primary key in one deletes
        // call.
        List<Integer> idList = new ArrayList<Integer>();
        for (LocalFileMd5Bean bean : queryResult){
            idList.add(bean.getId());
        }
        return dao.deletes(idList);
    }
	
	/**
	 * 根据namespace和name，批量删除所有LocalFileMd5Bean数据
	 * 
	 * @param namespace
	 *             组件namespace
	 * @param name
	 *             组件name
	 */
	public static synchronized void fuzzyDeleteByCompId(String namespace, String name) {
	    LocalFileMd5BeanOrmDao dao = new LocalFileMd5BeanOrmDao();
	    String sql = "delete from local_file_md5 where namespace = ? and name = ? ;";
	    try {
	        int rows = dao.executeRaw(sql, namespace, name);
            Logger.w(TAG, "成功删除file数据库中的" + namespace + "." + name
                                      + "， 共删除" + rows + "行");
        } catch (RuntimeException e) {
            Logger.e(TAG, "无法执行sql语句: " + sql);
        }
	    // For name "chat" the second statement deletes rows whose name is LIKE
	    // "chat_new_version_%".
	    String whatName = name + "_new_version_";
	    sql = "delete from local_file_md5 where namespace = ? and name like ? ;";
	    try {
	        int rows = dao.executeRaw(sql, namespace, whatName + "%");
	        Logger.w(TAG, "成功删除file数据库中的" + namespace + "." + whatName
	                                  + "， 共删除" + rows + "行");
	    } catch (RuntimeException e) {
	        Logger.e(TAG, "无法执行sql语句: " + sql);
	    }
	}
	
	
	/**
	 * 根据namespace,name和filename
	 * 返回该filename对应的LocalFileMd5Bean数据
	 * 
	 * @param namespace
	 *             组件namespace
	 * @param name
	 *             组件name
	 * @param filename
	 *             需要查询的文件路径
	 * 
	 * @return
	 *             该文件对应的LocalFileMd5Bean数据
	 *             不存在则为null
	 */
	public static LocalFileMd5Bean getSingleFileInfo(String namespace, String name, String filename) {
		LocalFileMd5BeanOrmDao dao = new LocalFileMd5BeanOrmDao();
		Map<String, Object> keyValues = new HashMap<String, Object>();
		keyValues.put("namespace", namespace);
		keyValues.put("name", name);
		keyValues.put("filename", filename);
		List<LocalFileMd5Bean> queryResult = dao.query(keyValues);
		// Returns the first match when several exist, and null when none do.
		if (queryResult.iterator().hasNext()) {
			return queryResult.iterator().next();
		}
		return null;
	}
	
	public static synchronized void saveAllFilesMd5ToDb(String rootPathStr, String namespace,String name){
		// With the separator appended, the replace below strips the root and the leading
		// separator. For example, root "/data/app" and file "/data/app/js/main.js" give key
		// "js/main.js".
		rootPathStr += File.separator;
		
		File rootDir = new File(rootPathStr);
    	List<File> subFiles = SecurityUtils.getSubFiles(rootDir);
        List<LocalFileMd5Bean> beans = new ArrayList<LocalFileMd5Bean>();  
    	for(File file : subFiles){
    		String relativePath = file.getAbsolutePath();
    	
    		// The check is a bare suffix without a dot, so names such as "a.shtml" or "a.mjs" also
    		// pass.
    		if(!relativePath.endsWith("htm") && !relativePath.endsWith("html") && !relativePath.endsWith("js")){
    			continue;
    		}
    		Logger.i(TAG, relativePath.replace(rootPathStr, ""));
    		String md5 = SecurityUtils.getFileMd5ByTimeAndSize(relativePath);

    		String key = relativePath.replace(rootPathStr, "");
    		LocalFileMd5Bean bean = new LocalFileMd5Bean();
    		bean.setFilename(key);
    	    bean.setNamespace(namespace);
    	    bean.setName(name);
    	    bean.setMd5(md5);
    	    Logger.w(TAG, "新建对象：" + bean.toString());
    	    beans.add(bean);
    	}
        // All beans are written in a single InsertOrUpdate pass after the scan, so a failure
        // part-way through the loop writes nothing.
        InsertOrUpdate(beans);
	}

	public static synchronized void saveFileMd5ToDb(String fileName, String md5,
			String namespace, String name) {

		LocalFileMd5Bean newInfo = new LocalFileMd5Bean();
		newInfo.setNamespace(namespace);
		newInfo.setName(name);
		newInfo.setMd5(md5);
		newInfo.setFilename(fileName);
		//新建LocalFileMd5BeanOrmDao对象，查询数据库中是否已存在相关内容
		LocalFileMd5BeanOrmDao LocalFileMd5BeanOrmDao = new LocalFileMd5BeanOrmDao();
		Map<String, Object> keyValues = new HashMap<String, Object>();
	    keyValues.put("namespace", namespace);
	    keyValues.put("name", name);
	    keyValues.put("filename", fileName);
	    List<LocalFileMd5Bean> queryResult = LocalFileMd5BeanOrmDao.query(keyValues);
	    // Exactly one row is updated under its own id and no rows means an insert. Two or more
	    // rows are only logged and nothing is written.
	    if (queryResult.size() == 1) {
			//数据库中已存在，更新数据
	        for(LocalFileMd5Bean bean : queryResult){
			    newInfo.setId(bean.getId());
			    LocalFileMd5BeanOrmDao.update(newInfo);	
			}
		} else if (queryResult.size() == 0) {
			//数据库中不存在，插入数据
			LocalFileMd5BeanOrmDao.insert(newInfo);
		} else {
			//针对更新Md5时，查询到了多个目标文件
			Logger.e(TAG, "数据库中查询到多个目标文件：" 
						+ " namespace = " + namespace 
						+ ", name = " + name 
						+ ", fileName = " + fileName);
		}
	}
}
