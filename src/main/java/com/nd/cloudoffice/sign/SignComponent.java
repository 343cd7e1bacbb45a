/*
 * Entry point of the sign module. onInit stores the environment in EnvConfig, picks
 * SysContext.serverUrl and copies three boolean properties into SysContext flags. goPage routes to
 * the face launcher or the main screen, and the login and logout events reload or clear user
 * state.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.erp.common.common.CloudPersonInfoBz;
import com.erp.common.common.EnvConfig;
import com.nd.cloud.org.SyncService;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class SignComponent extends ComponentBase{
	@Override
	public void onInit() {
		ProtocolConstant.ENV_TYPE envType = getEnvironment();
		EnvConfig.setCurEnvType(envType);
		// The pre-release environment gets its own server URL and all other environments the
		// production one, except AWS, which leaves serverUrl as it is.
		if (envType == ProtocolConstant.ENV_TYPE.PRE_FORMAL) {
			SysContext.serverUrl = "http://preview.example";// PRE 预发布

		} else if (envType == ProtocolConstant.ENV_TYPE.AWS) {

		} else {
			SysContext.serverUrl = "http://portal.example";// 正式
		}
		
		// Each flag is read with false passed as the fallback; SignActivity reads customershow.
		SysContext.facerecognition = getPropertyBool("FaceRegister",false);
		SysContext.backbtnshow = getPropertyBool("BackBtnShow",false);
        SysContext.customershow = getPropertyBool("CustomerShow", false);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public PageWrapper getPage(Context pageUri, PageUri intent) {
		PageWrapper pageWrapper = new PageWrapper(MainActivity.class.getName());
		return pageWrapper;
	}

	@Override
	public void goPage(Context pageUri, PageUri intent) {
		// A page named "FaceRegister" opens SignGoToFace and any other name opens MainActivity.
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context.
		if("FaceRegister".equals(intent.getPageName())){
			Intent outIntent = new Intent(pageUri, SignGoToFace.class);
			if(!(pageUri instanceof Activity)){
				outIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			pageUri.startActivity(outIntent);
		}else{
			Intent outIntent = new Intent(pageUri, MainActivity.class);
			if(!(pageUri instanceof Activity)){
				outIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			pageUri.startActivity(outIntent);
		}

	}

	@Override
	public void goPageForResult(PageUri intent, ICallBackListener callback) {
		
	}
	
	/**
	 * 用户登入成功事件
	 */
	@Override
    public void loginInEvent(MapScriptable data){
        // The user info reload and the sync service start are wrapped in separate try blocks, so a
        // failure in the first does not stop the second.
        try {
			CloudPersonInfoBz.reInitUserInfo(getContext(), null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        //启动同步服务
        try {
        	Intent intent = new Intent(getContext(),SyncService.class);
        	getContext().startService(intent);
        } catch(Exception e) {
        	
        }
    }
	
	/**
	 * 用户退出事件
	 */
	@Override
    public void logOutEvent(MapScriptable data){
        // Clears the static user ids and resets the stored modes to "0", so SignActivity.isAuto
        // and isLater read them as off for the next user.
        CloudPersonInfoBz.clearPersonInfo();
        BaseHelper.orgId = null;
        BaseHelper.ucId = null;
        SysContext.personId = null;
        SysContext.serverDate = null;
        SysContext.range = 0;
        
        IniReader iniReader = new IniReader();
        iniReader.setValue(getContext(), "FaceMode", "0");
        iniReader.setValue(getContext(), "AutoMode", "0");
        iniReader.setValue(getContext(), "LaterMode", "0");
        iniReader.setValue(getContext(), "Lan", "0");
        iniReader.setValue(getContext(), "Lng", "0");
        super.logOutEvent(data);
    }

}
