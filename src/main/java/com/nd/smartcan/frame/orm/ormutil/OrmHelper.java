/*
 * Checks a custom database path before it is used as the database name: the path must be
 * non-blank, end in ".db" and lie in an existing directory, and each failure logs a warning and
 * returns false.
 */
package com.nd.smartcan.frame.orm.ormutil;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * 自定义数据库路径检查辅助类
 */
public final class OrmHelper {

    /**
     * 禁止创建对象
     */
    private OrmHelper() {
    	if(Boolean.FALSE){
    		System.out.println(Hack.class);
    	}
    }

    
    /**
     * 检查自定义数据库名称是否正确
     * 
     * @param databasePath
     * 自定义数据库路径
     * @return
     * 正确返回true
     * 反之返回false
     */
    public static boolean checkValidity(String databasePath){
        boolean boCheck = false;
        // 该路径必须不为null，不为空串，.db结尾，它父亲文件夹必须存在
        if (null != databasePath && 0 != databasePath.trim().length()) {
            if (!databasePath.trim().endsWith(".db")) {
                Logger.w("OrmHelper", "自定义数据库必须以.db结尾，这边不符合规范");
            } else {
                // The untrimmed path is used here, and a bare name such as "a.db" has no parent,
                // so it fails this check.
                File p = new File(databasePath).getParentFile();
                if (p != null && p.exists() && p.isDirectory()) {
                    boCheck = true;
                } else {
                    Logger.w("OrmHelper", "自定义数据库文件父文件是一个null，或者父文件不存在，或者父文件不是一个文件夹");
                }
            }
        }else{
            Logger.w("OrmHelper", "自定义数据库不能为null或者空串");
        }
        return boCheck;
    }
    
}
