/*
 * Creates the ErpGx.db schema, which holds two form tables with identical columns (OftenUseForm
 * and MyFavoriteForm) and a PersonInfo profile table, all tagged with ComId and UserId. A fresh
 * install gets all three tables from onCreate at version 2. A file still at version 1 lacks only
 * PersonInfo, which onUpgrade adds.
 */
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class ErpGxDBHelp extends SQLiteOpenHelper{

	/**
	 * Version 1 had only the two form tables and version 2 added PersonInfo; the constructor opens
	 * at 2.
	 */
	private static final int DATABASE_VERSION_FIRST_INSTALL = 1;
	private static final int DATABASE_VERSION_PERSON_INFO = 2;
	
	private final String CREATE_TABLE_OFTEN_USEFORM = "create table OftenUseForm(_id integer,LVoucherCode integer,SVoucherName text,SVoucherType text,SRemark text,SLink text,LSuppostMobile integer,ComId text,UserId text)";
	private final String CREATE_TABLE_MYFAVORITE_USERFORM = "create table MyFavoriteForm(_id integer,LVoucherCode integer,SVoucherName text,SVoucherType text,SRemark text,SLink text,LSuppostMobile integer,ComId text,UserId text)";
	private final String CREATE_TABLE_PERSONBASEINFO = "create table PersonInfo(_id integer,ComId text,UserId text,name text,workId text,percent integer,department text,gwName text," +
			"inComDate text,lever text,gameLever integer,mobileNub text,email text,birthDay text,sex text,nation text,political text,graSchool text,specialty text,degree text," +
			"address text,maritalStatus text,pregment text,noticePeople text,noticeNub text,love text,music text,movie text,sport text,book text,photo text)";
	
	public ErpGxDBHelp(Context context) {
		super(context, "ErpGx.db", null, DATABASE_VERSION_PERSON_INFO);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * PersonInfo is created here as well, because onUpgrade runs only for existing files and never
	 * on a first install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_OFTEN_USEFORM);
		db.execSQL(CREATE_TABLE_MYFAVORITE_USERFORM);
		db.execSQL(CREATE_TABLE_PERSONBASEINFO);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Trace: a version 1 file opened at version 2 gives onUpgrade(db, 1, 2), and outer case 2
		// with inner case 1 creates PersonInfo. Every other version pair leaves the schema
		// unchanged.
		switch (newVersion) {
			case DATABASE_VERSION_PERSON_INFO:
				switch (oldVersion) {
					case DATABASE_VERSION_FIRST_INSTALL:
						db.execSQL(CREATE_TABLE_PERSONBASEINFO);
						break;
				}
				break;
			default:
				break;
		}
	}

}
