/*
 * Creates the CloudOfficeGx.db schema of nine form-related tables: counters, apply, approval and
 * send lists, list dates, keyword history, form types, and cached form versions and HTML. onCreate
 * builds all nine for a new install. For an older existing file, onUpgrade hands off to
 * doSqlOperation, which walks each version step from oldVersion + 1 to the new version and creates
 * the tables that step introduced.
 */
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class OfficeGxDBHelp extends SQLiteOpenHelper{

	/**
	 * This constant is also the case label in doSqlOperation, so the tables created there run for
	 * the step whose target equals this value, currently 2.
	 */
	private static final int DATABASE_VERSION_NEWEST = 2;//最新数据库版本号
	private final String CREATE_TABLE_FORM_COUNT = "create table formCount(_id integer,ComId text,UserId text,FormApplyAllCount integer,FormApplyApprovalCount integer," +
			"FormApplyPassCount integer,FormApplyUnPasshCount integer,FormApplyCancelCount integer,FormApprovalUnDoneCount integer," +
			"FormApprovalDoneCount integer,FormSendAllCount integer,FormSendPassCount integer,FormSendUnPassCount integer," +
			"FormSendApprovalCount integer,FormSendUnReadCount integer)";
	/**
	 * myApply, myApproval and mySend have the same columns except the Approvaled column in
	 * myApproval. Their timestamp columns get NUMERIC affinity.
	 */
	private final String CREATE_TABLE_MYAPPLY = "create table myApply(_id integer,ComId text,UserId text,LFormInstanceCode text,LPageCode text,LPkey text," +
			"SVoucherName text,SSubmitPerson text,SSubmitPersonName text,LUploadCount integer,DUpdateDate timestamp," +
			"sUpdatePerson text,sUpdatePerName text,sAbstract text,SLink text,DDealTime timestamp,LFlowState integer,lDealState integer," +
			"LReadState integer,SVoucherType integer)";
	private final String CREATE_TABLE_MYAPPROVAL = "create table myApproval(_id integer,ComId text,UserId text,LFormInstanceCode text,LPageCode text,LPkey text," +
			"SVoucherName text,SSubmitPerson text,SSubmitPersonName text,LUploadCount integer,DUpdateDate timestamp," +
			"sUpdatePerson text,sUpdatePerName text,sAbstract text,SLink text,DDealTime timestamp,LFlowState integer,lDealState integer," +
			"LReadState integer,Approvaled integer,SVoucherType integer)";			
	private final String CREATE_TABLE_MYSEND = "create table mySend(_id integer,ComId text,UserId text,LFormInstanceCode text,LPageCode text,LPkey text," +
			"SVoucherName text,SSubmitPerson text,SSubmitPersonName text,LUploadCount integer,DUpdateDate timestamp," +
			"sUpdatePerson text,sUpdatePerName text,sAbstract text,SLink text,DDealTime timestamp,LFlowState integer,lDealState integer," +
			"LReadState integer,SVoucherType integer)";
	private final String CREATE_TABLE_FORM_UPDATETIME = "create table formUpdateDate(_id integer,ComId text,UserId text,ApplyDate text,ApprovalNoDate text," +
			"ApprovalYesDate text,SendDate text)";
	private final String CREATE_TABLE_HIS_WORDS = "create table hisWords(_id integer,ComId text,UserId text,keyWord text,useCount integer)";
	private final String CREATE_TABLE_FORMTYPES = "create table formTypes(_id integer,ComId text,UserId text,PageCodeId text,sVoucherName text,sVoucherType integer)";
	/**
	 * formVersions and formHtmls are created both by onCreate and by the version 2 upgrade step.
	 * Each is kept as one constant so both paths build the same table.
	 */
	private final String CREATE_TABLE_FORMVERSIONS = "create table formVersions(_id integer,OrgId text,sVersion text,PageCode Long,FormTempId integer," +
			"UseLocalStorage text,Version text,Indexno integer,SvoucherType text," +
			"ComId integer,FormDataId integer)";
	private final String CREATE_TABLE_FORMHTMLS = "create table formHtmls(_id integer,OrgId text,sVersion text,EditHtml text,DetailHtml text,PageCode Long," +
			"FormTempId integer," +
			"UseLocalStorage text,Version text,Indexno integer,SvoucherType text,ComId integer,FormDataId integer,HeadHtml text)";
	
	public OfficeGxDBHelp(Context context) {
		super(context, "CloudOfficeGx.db", null, DATABASE_VERSION_NEWEST);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_FORM_COUNT);
		db.execSQL(CREATE_TABLE_MYAPPLY);
		db.execSQL(CREATE_TABLE_MYAPPROVAL);
		db.execSQL(CREATE_TABLE_MYSEND);
		db.execSQL(CREATE_TABLE_FORM_UPDATETIME);
		db.execSQL(CREATE_TABLE_HIS_WORDS);
		db.execSQL(CREATE_TABLE_FORMTYPES);
		db.execSQL(CREATE_TABLE_FORMVERSIONS);
		db.execSQL(CREATE_TABLE_FORMHTMLS);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an increase starts the walk, which begins at oldVersion + 1 because the tables of
		// oldVersion already exist.
		if(newVersion > oldVersion){//进入数据库版本的更新
			doSqlOperation(db,oldVersion + 1,newVersion);
		}
	}
	/**
	 * 执行版本更新时对应的操作
	 */
	private void doSqlOperation(SQLiteDatabase db,int version_from,int version_to){
		// Each call handles one step, named by the version it reaches, then recurses until
		// version_from equals version_to. Trace: onUpgrade(db, 1, 2) calls doSqlOperation(db, 2,
		// 2), and case 2 creates both tables. Because 2 < 2 is false, the recursion stops there.
		switch (version_from) {
			case DATABASE_VERSION_NEWEST:
				//从版本1升到版本2时要进行的操作
				db.execSQL(CREATE_TABLE_FORMVERSIONS);
				db.execSQL(CREATE_TABLE_FORMHTMLS);
				break;

			default:
				break;
		}
		if(version_from < version_to){
			doSqlOperation(db,version_from + 1,version_to);
		}
	}

}
