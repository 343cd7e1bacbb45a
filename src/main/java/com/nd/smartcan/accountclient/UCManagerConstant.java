/*
 * Holds account-storage constants: the content-provider URI, the UC timestamp format, and the
 * table name and version used to build a JSON table description. That description lists each
 * column as [name, type, default]. It is built once when the class loads.
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;

/**
 * 关于用户管理器的常量
 * 存放常用的常量信息如：表名、数据库版本号等
 */
public final class UCManagerConstant {
    /**
     * 账户信息contentProvider地址
     */
    public static final String CONTENT_PROVIDER_URI = "content://com.nd.pad.smartcan.framework/account_info";
    /**
     * UC时间格式
     */
    public static final SimpleDateFormat UC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    
    /** 账户数据库表名 */
    private static String tableName = "account_info";
    
	/** 数据库版本号 */
	private static int version = 20160218;
	
	/**UC数据库JSON字符串*/
    public static final String UCMANAGER_JSON_DB = "[\n  {\n    \"table_name\": \"" + tableName
            + "\",\n    \"version\": " + version
            + ",\n    \"columns\": [\n      [\n        \"account_id\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"access_token\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"access_token_expires_at\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"refresh_token\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"mac_key\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"mac_algorithm\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"server_time\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_app_key\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_flag\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_redirect_url\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_open_id\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_access_token\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_expire_in\",\n        \"BIGINT\",\n        \"0\"\n      ],\n      [\n        \"tp_nick_name\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"tp_platform_type\",\n        \"text\",\n        \"''\"\n      ],\n      [\n        \"login_time\",\n        \"INTEGER\",\n        \"0\"\n      ],\n      [\n        \"current_user\",\n        \"INTEGER\",\n        \"0\"\n      ],\n      [\n        \"is_encrypt\",\n        \"INTEGER\",\n        \"0\"\n      ],\n      [\n        \"user_items\",\n        \"text\",\n        \"''\"\n      ]\n    ]\n  }\n]";

    /**
     * 彻底隐藏掉默认的构造方法
     */
    private UCManagerConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	/**
	 * 获取表名
	 * 
	 * @return 表名
	 */
	public static String getTableName() {
		return tableName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public static int getVersion() {
		return version;
	}
	
	/**
	 * 设置表名
	 * 
	 * @param tableName 表名
	 */
	public static void setTableName(String tableName) {
		// UCMANAGER_JSON_DB was already built from the old name when the class loaded, so this
		// changes only what getTableName returns.
		UCManagerConstant.tableName = tableName;
	}

	/**
	 * 设置版本号
	 * 
	 * @param version 版本号
	 */
	public static void setVersion(int version) {
		// Like setTableName, this does not change the already built UCMANAGER_JSON_DB.
		UCManagerConstant.version = version;
	}
    
}
