/*
 * ORMLite entity for the ConfTelephoneCache table, mapping a phone number, which is the primary
 * key user_num, to a user ID and a call ID. The DAO queries use the column name constants, so they
 * name the same columns as the annotations.
 */
package com.nd.android.db.object;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 电话号码与通话ID缓存的DB实体类。
 */
@DatabaseTable(tableName = "ConfTelephoneCache")
public class ConfTelephoneCache {
	public static final String COLUMN_CALL_ID = "nd_call_id"; 
	public static final String COLUMN_USER_NUM = "user_num";     
	
	@DatabaseField(columnName = "user_id" )
	private String user_id;

	@DatabaseField(columnName = COLUMN_USER_NUM,   id = true ) 
	private String user_num;   

	@DatabaseField(columnName = COLUMN_CALL_ID ) 
	private String nd_call_id;
	    
	/**
	 * No-argument constructor that ORMLite uses to build instances when reading rows.
	 */
	public ConfTelephoneCache(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	public ConfTelephoneCache(String strUserID,String strTelNumber,String strCallID){
		this.user_id 		= strUserID;
		this.user_num 		= strTelNumber;
		this.nd_call_id 	= strCallID ;
	}

	
	public String getNdCallId(){
		return nd_call_id;
	}
	public String getUserId(){
		return user_id;
	}
	public String getUserNum(){
		return user_num;
	}
	
	/**
	 * Valid only when the key phone number is non-null and has at least one character.
	 */
	public boolean isVaild(){
		return user_num!=null&&user_num.length()>0;
	}
}
