/*
 * Keeps a process-wide registry of OrmDatabaseHelper instances: one default helper plus any number
 * keyed by a custom database path, all guarded by the OrmHandler class lock. initialize must run
 * before registerOrmClass and the getters; otherwise they throw or return null. Every entry comes
 * from OrmDatabaseHelper.getHelper, which validates custom paths. The releaseResource methods call
 * releaseHelper and drop the entry, so a later initialize can build it again.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 数据库操作帮助类，它必须在Application开始位置调用{@link OrmHandler#initialize(Context)}
 */
public final class OrmHandler {
    /** 默认的数据库操作 */
    private static volatile OrmDatabaseHelper sDefaultOrmDatabaseHelper = null;
    /** 其他自定义数据库句柄 */
    private static Map<String, OrmDatabaseHelper> sOrmDatabaseHelperMap = new HashMap<String, OrmDatabaseHelper>();

    /**
     * 禁止创建对象
     */
    private OrmHandler() {
    	if(Boolean.FALSE){
    		System.out.println(Hack.class);
    	}
    }

    /**
     * 获取默认数据库操作帮助类，它唯一。注意使用时建议判空
     * 
     * @return {@link OrmDatabaseHelper}默认的数据库操作帮助类
     */
    public static OrmDatabaseHelper getOrmDatabaseHelper() {
        synchronized (OrmHandler.class) {
            return sDefaultOrmDatabaseHelper;
        }
    }

    /**
     * 获取指定数据库路径的数据库操作帮助类，前提条件已经初始化成功
     * 
     * @param databasePath
     *            自定义数据库路径
     * @return {@link OrmDatabaseHelper} 数据库操作帮助类
     */
    public static OrmDatabaseHelper getOrmDatabaseHelper(String databasePath) {
        synchronized (OrmHandler.class) {
            OrmDatabaseHelper helper = null;
            if (sOrmDatabaseHelperMap != null) {
                // Returns null when no helper was initialized for this exact path string. Keys are
                // neither trimmed nor normalized, so "a.db" and " a.db" are separate entries.
                helper = sOrmDatabaseHelperMap.get(databasePath);
            }
            return helper;
        }
    }

    /**
     * 初始化DAO框架数据库操作，它必须在Application类onCreate或者一开始就初始化操作，仅仅只可以初始化一次默认的数据库操作帮助类
     * 
     * @param context
     *            上下哦问题对象
     */
    public static void initialize(Context context) {
        // Passes no path, so only the default helper is created, and only if none exists yet.
        initialize(context, null);
    }

    /**
     * 初始化DAO框架数据库操作，它必须在Application类onCreate或者一开始就初始化操作
     * 
     * @param context
     *            上下哦问题对象
     * @param databasePath
     *            一个DAO数据库路径，名称建议带数据库名称.db 结尾，例如 包名路径.db
     */
    public static void initialize(Context context, String databasePath) {
        // Unlocked pre-check: with a blank path and a default helper already set, the call returns
        // at once without looking at context. The lock below re-checks both cases.
        if ((null != databasePath && 0 != databasePath.trim().length()) || sDefaultOrmDatabaseHelper == null) {
            synchronized (OrmHandler.class) {
                if (context == null) {
                    throw new IllegalArgumentException("框架初始化OrmHandler发现参数context是null");
                } else {
                    // Only the application context is kept, so the helper does not hold a
                    // reference to an activity or service.
                    context = context.getApplicationContext();
                    if (null == databasePath || 0 == databasePath.trim().length()) {
                        if (sDefaultOrmDatabaseHelper == null) {
                            sDefaultOrmDatabaseHelper = OrmDatabaseHelper.getHelper(context, null);
                        }
                    } else {
                        OrmDatabaseHelper mhHelper = sOrmDatabaseHelperMap.get(databasePath);
                        if (mhHelper == null) {
                            // getHelper throws IllegalStateException for a path that fails
                            // OrmHelper.checkValidity, and in that case nothing is stored in the
                            // map.
                            OrmDatabaseHelper mOrmDatabaseHelper = OrmDatabaseHelper.getHelper(context, databasePath);
                            sOrmDatabaseHelperMap.put(databasePath, mOrmDatabaseHelper);
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改数据库表的表结构或者创建表，注意不要在这个函数中调用初始化，该操作复杂，效率低，仅仅只调用一次使用
     * 
     * @param ormClass
     *            数据库表的name
     */
    public static void registerOrmClass(Class<?> ormClass) {
        synchronized (OrmHandler.class) {
            if (sDefaultOrmDatabaseHelper == null) {
                throw new IllegalArgumentException("框架初始化OrmHandler还没有完成");
            } else {
                // The returned DAO is discarded; the call is made for its side effect of creating
                // or updating the table once.
                sDefaultOrmDatabaseHelper.registerOrmClass(ormClass);
            }
        }
    }

    /**
     * 修改数据库表的表结构或者创建表，注意不要在这个函数中调用初始化，该操作复杂，效率低，仅仅只调用一次使用
     * 
     * @param ormClass
     *            Ormlite 类名
     * @param databasePath
     *            指定数据库路径
     */
    public static void registerOrmClass(Class<?> ormClass, String databasePath) {
        synchronized (OrmHandler.class) {
            // The lookup uses the exact path given to initialize; an unknown path throws rather
            // than falling back to the default helper.
            OrmDatabaseHelper mOrmDatabaseHelper = getOrmDatabaseHelper(databasePath);
            if (mOrmDatabaseHelper == null) {
                throw new IllegalArgumentException("没有找到数据库路径是" + databasePath + " 请确认依据成功初始化");
            } else {
                mOrmDatabaseHelper.registerOrmClass(ormClass);
            }
        }
    }

    /**
     * 释放默认数据库资源，数据库在应用程序关闭的时候会帮助释放系统中资源，释放之后再要使用它那么必须初始化
     */
    public static void releaseResource() {
        synchronized (OrmHandler.class) {
            if (null != sDefaultOrmDatabaseHelper) {
                sDefaultOrmDatabaseHelper.releaseHelper();
            }
            // The field is cleared even when it was already null, so a following
            // initialize(context) builds a fresh default helper.
            sDefaultOrmDatabaseHelper = null;
        }
    }

    /**
     * 如果可能，释放指定数据库path的数据库操作帮助资源，注意必须在当前对象使用最好调用这个方法，强烈推荐此方法
     * 
     * @param databasePath
     *            要释放的数据库路径，自定义路径要谨慎操作
     */
    public static void releaseResource(String databasePath) {
        synchronized (OrmHandler.class) {
            OrmDatabaseHelper mOrmDatabaseHelper = getOrmDatabaseHelper(databasePath);
            if (null != mOrmDatabaseHelper) {
                mOrmDatabaseHelper.releaseHelper();
                // The entry is removed after release, so initialize with the same path creates a
                // new helper.
                sOrmDatabaseHelperMap.remove(databasePath);
            }
        }
    }

    /**
     * 如果你能够掌握每一秒的数据库操作都是为了释放资源，那你可以选择全部释放
     */
    public static void releaseResourceAll() {
        synchronized (OrmHandler.class) {
            if (sOrmDatabaseHelperMap != null) {
                // Only path-keyed helpers are released here; the default helper is left alone and
                // needs releaseResource().
                Set<String> s = sOrmDatabaseHelperMap.keySet();
                if (s != null && sOrmDatabaseHelperMap.size() > 0) {
                    Iterator<String> it = s.iterator();
                    while (it.hasNext()) {
                        OrmDatabaseHelper mOrmDatabaseHelper = sOrmDatabaseHelperMap.get(it.next());
                        // 通过迭代器删除，避免遍历中修改集合
                        it.remove();
                        if (mOrmDatabaseHelper != null) {
                            mOrmDatabaseHelper.releaseHelper();
                        }
                    }
                }
            }
        }
    }
}
