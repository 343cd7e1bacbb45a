/*
 * Base screen for the store pages. It creates a load-progress dialog in onCreate and releases it
 * in onDestroy, and subclasses show and hide it through the lock and unlock wrappers. On each
 * resume it starts an analytics session and page, and on each pause it ends them, using a page
 * name built from the concrete class name. Command posting is forwarded to PostCommandUtils, or to
 * CommandHandler for retrieve-data commands.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.PostCommandUtils;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

import utils.EventAspect;

public class NewStoreBaseActivity extends SocialBaseCompatActivity {
    private LoadDataProgressDialog mProgressDialog;
	private final String PAGE_PATTERN = "social_shop_";
	private String  mPageName;
	
	private boolean mIsLoginHandled;
    
    public NewStoreBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	/**
     * 展示progress dialog
     */
    public void lockLoadData()
    {
        lockLoadData("");
    }
    
    /**
     * 展示progress dialog
     *
     * @param message
     */
    public void lockLoadData(String message)
    {
        // The dialog exists only between onCreate and onDestroy, so calls outside that window do
        // nothing.
        if (mProgressDialog != null)
        {
            mProgressDialog.lockLoadData(message);
        }
    }
    
    /**
     * 展示progress dialog
     */
    public void lockLoadDataByBlock()
    {
        lockLoadDataByBlock("");
    }
    
    /**
     * 展示progress dialog
     *
     * @param message
     */
    public void lockLoadDataByBlock(String message)
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.lockLoadData_Block(message);
        }
    }
    
    /**
     * 关闭progress dialog
     */
    public void unLockLoadData()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.unLockLoadData();
        }
    }
    
    public void unLockLoadDataByBlock()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.unLockLoadData_Block();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the dialog gets a fully created activity as its context.
        mProgressDialog = new LoadDataProgressDialog(this);
        
        //获取页面名称，由“social_shop_”+“未带Activity的类名”构成
        mPageName = PAGE_PATTERN + getClass().getSimpleName().substring(0,getClass().getSimpleName().length() - Activity.class.getSimpleName().length());
    }
    
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // Both flag values are dismissed so that either kind of lock still open is closed. The
            // reference is then cleared, so later lock calls become no-ops.
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }
        mIsLoginHandled = false;
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();

        EventAspect.endSession(this);		
		// Pairs with the begin and start calls in onResume, using the same mPageName.
		EventAspect.endPage(this,mPageName);

    }
    @Override
    protected void onResume() {
        super.onResume();	
			
		EventAspect.beginSession(this);
		EventAspect.startPage(this,mPageName);
		Logger.i(EventManager.TAG,"页面名为：" + mPageName);
    }
    
    /**
     * Public form that always locks the dialog while the command runs.
     */
    public <T> void postCommand(Command<T> cmd, CmdCallback<T> callback) {
        this.postCommand(cmd, callback, true);
    }
    
    protected <T> void postCommand(Command<T> cmd, CmdCallback<T> callback, boolean lock) {
    	PostCommandUtils.postCommand(this, cmd, callback, lock);
    }
    
    /**
     * Goes straight to CommandHandler without passing this activity; showDialog is left to that
     * handler.
     */
    public <T> void postCommand(RetrieveDataCommand<T> cmd, T param, Map<String, Object> config, boolean showDialog){
    	CommandHandler.postCommand(cmd, param, config, showDialog);
    }
    
}
