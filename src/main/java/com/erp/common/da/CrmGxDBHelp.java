/*
 * Builds a fixed SQLite schema in CrmGxTemp2.db at version 1. It has five lookup tables (source,
 * level, state, type, industry), each pairing a numeric id with sName, and one wide cusInfo table
 * that holds those same ids as columns. Every table carries ComId and UserId text columns.
 * onCreate creates all six tables at once, and onUpgrade changes nothing.
 */
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class CrmGxDBHelp extends SQLiteOpenHelper{

	/**
	 * No table declares a primary key, so _id is a plain integer column with no uniqueness or
	 * automatic numbering, and duplicate rows are accepted.
	 */
	private final String CREATE_TABLE_CUS_SOURCE = "create table cusSource(_id integer,ComId text,UserId text,fromId integer,sName text)";
	private final String CREATE_TABLE_CUS_LEVEL = "create table cusLevel(_id integer,ComId text,UserId text,levelId integer,sName text)";
	private final String CREATE_TABLE_CUS_STATE = "create table cusState(_id integer,ComId text,UserId text,stateId integer,sName text)";
	private final String CREATE_TABLE_CUS_TYPE = "create table cusType(_id integer,ComId text,UserId text,typeId integer,sName text)";
	private final String CREATE_TABLE_CUS_INDUSTRY = "create table cusIndustry(_id integer,ComId text,UserId text,indId integer,sName text)";
	/**
	 * Under SQLite affinity rules, columns declared long, such as customId and roleId, get NUMERIC
	 * affinity rather than INTEGER.
	 */
	private final String CREATE_TABLE_CUS_INFO = "create table cusInfo(_id integer,ComId text,UserId text,ltype integer,customId long,sCustomName text,sAbbName text,sTel text,sProvince text,sCity text,sCounty text,sAddress text,sRemark text," +
			"levelId integer,typeId integer,lCustomHigherId long,sCustomHigherName text,indId integer,indPId integer,sFax text,sWebUrl text,sWeiBo text,sEmail text,lOverAll text,lSalesVolume text,fromId integer,stateId integer,lOwnerPesonId text,sOwnerPesonName text," +
			"depId integer,sDepName text,lAddPesonId text,sAddPesonName text,dAddTime text,lEditPesonId text,sEditPesonName text,dEditTime text,lTrackPesonId integer,sTrackPesonName text,dTrackTime text,dLastTime text,lIsFollow text,lState integer,lDel text,sPoint text,lClueId integer,lMergeCustomId integer,sMergeCustomName text,lZipCode text,roleId long,sRolePri text)";
	
	public CrmGxDBHelp(Context context) {
		super(context, "CrmGxTemp2.db", null, 1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_CUS_SOURCE);
		db.execSQL(CREATE_TABLE_CUS_LEVEL);
		db.execSQL(CREATE_TABLE_CUS_STATE);
		db.execSQL(CREATE_TABLE_CUS_TYPE);
		db.execSQL(CREATE_TABLE_CUS_INDUSTRY);
		db.execSQL(CREATE_TABLE_CUS_INFO);
	}
	
	/**
	 * The constructor passes version 1, so no stored version is lower than this one and there is
	 * nothing to upgrade from.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
