/*
 * Lists the third-party login platforms and lets the signed-in user bind or unbind each one.
 * onCreate builds one row per auth factory, and refreshThirdUsers then fetches the current user's
 * bindings on a network executor and marks each row bound or unbound. Tapping an unbound row runs
 * the third-party login through ThirdLoginManager and then binds the returned token with
 * UCManager. Tapping a bound row asks for confirmation and then unbinds it in the background.
 * Every operation shares one lazily built progress dialog, and mShowingLoginDialog records whether
 * that dialog was requested so onResume can show it again.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UcThirdUsersActivity extends UcBaseActivity {
    /**
     * Used both as the log tag and as the page name in the analytics start and end events.
     */
    private static final String                  TAG                      = "UcThirdUsersActivity";
    
    ListView                                     mListView;
    
    /**
     * Holds the rows built once in onCreate; refreshThirdUsers changes their isBind flags in place
     * rather than replacing the list.
     */
    ThirdUsersAdapter                            mThirdUsersAdapter;
    
    /**
     * Set by initData before super.onCreate so the requested orientation is in place before the
     * layout is inflated.
     */
    private boolean                              mIsLandscape             = false;
    
    /**
     * Set only by showDialog(true) and cleared only by dismissDialog(false); onResume reads it to
     * decide whether to show the dialog again.
     */
    private boolean                              mShowingLoginDialog      = false;
    
    /**
     * Created on first use and reused after that; dismiss hides it without discarding it.
     */
    private ProgressDialog                       loginDialog;
    
    /**
     * One list row. platform is matched against the lowercased source_plat values from the server,
     * drawable and text are resource ids, and isBind stays false until a refresh succeeds.
     */
    private class ThirdUser {
        String platform;
        int    drawable;
        int    text;
        boolean isBind;
    }
    
    private class ThirdUsersAdapter extends ArrayAdapter<ThirdUser> {
        private final LayoutInflater mInflater;
        
        public ThirdUsersAdapter(Context context, List<ThirdUser> objects) {
            super(context, R.layout.uc_component_third_account_list_item, objects);
            mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: a new row view is inflated and its child views are
            // cached in the tag, while a recycled view reads its holder back from the tag.
            ViewHolder holder = null;
            
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.uc_component_third_account_list_item,
                        parent, false);
                holder = new ViewHolder();
                holder.ivThirdAccount = (ImageView) convertView
                        .findViewById(R.id.iv_third_account);
                holder.tvThirdAccount = (TextView) convertView.findViewById(R.id.tv_third_account);
                holder.tvBindStatus = (TextView)convertView.findViewById(R.id.tv_bind_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            ThirdUser thirdUser = getItem(position);
            if (thirdUser != null) {
                holder.ivThirdAccount.setImageResource(thirdUser.drawable);
                holder.tvThirdAccount.setText(thirdUser.text);
                // Only the status text changes with binding; the logo and label come straight from
                // the factory's resource ids.
                holder.tvBindStatus.setText(thirdUser.isBind ? R.string.uc_component_has_binded : R.string.uc_component_unbind);
            }
            
            return convertView;
        }
        
        private class ViewHolder {
            ImageView ivThirdAccount;
            TextView tvThirdAccount;
            TextView tvBindStatus;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = "
                + resultCode + ", data is null : " + (intent == null));
        // Every result is passed on, whatever the request code, because the third-party login
        // started in bindThirdUser finishes through ThirdLoginManager.
        ThirdLoginManager.getInstance().doActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Precondition: the login page properties must hold a Boolean under uc_is_landscape, since
        // the cast unboxes the value and a missing key would throw here.
        initData();
        final int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 竖屏
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Orientation is requested before super.onCreate, so the first layout already uses the
        // chosen orientation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_third_users);
        setTitle(R.string.uc_component_third_account_title);
        
        mListView = (ListView) findViewById(android.R.id.list);
        
        List<ThirdUser> thirdUsers = new ArrayList<>();
        // A null or empty factory list leaves the adapter empty, so the screen shows no rows.
        List<IThirdPlatformAuthFactory> thirdUserList = UcComponentUtils.getThirdPlatformAuthFactorys();
        if(thirdUserList != null && !thirdUserList.isEmpty()) {
            for(IThirdPlatformAuthFactory factory : thirdUserList) {
                ThirdUser user = new ThirdUser();
                user.platform = factory.getPlatform();
                user.drawable = factory.getLogoId();
                user.text = factory.getTextId();
                thirdUsers.add(user);
            }
        }
        
        mThirdUsersAdapter = new ThirdUsersAdapter(this, thirdUsers);
        mListView.setAdapter(mThirdUsersAdapter);
        
        mListView.setTextFilterEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops the tap when ClickUtils.isAllowClick() refuses it or the position is
                // outside 0..count-1; with three rows, position 3 is rejected.
                if (!ClickUtils.isAllowClick() || position < 0
                        || position > mThirdUsersAdapter.getCount() - 1) {
                    return;
                }
                final ThirdUser thirdUser = mThirdUsersAdapter.getItem(position);
                if(thirdUser != null){
                    // A bound row needs confirmation before it is unbound; the negative button
                    // simply closes the dialog.
                    if(thirdUser.isBind) {
                        new AlertDialog.Builder(UcThirdUsersActivity.this).setMessage(R.string.uc_component_third_account_unbind_message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unbindThirdUser(thirdUser.platform);
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                
                            }
                        }).create().show();
                    }else {
                        bindThirdUser(thirdUser.platform);
                    }
                }
            }
        });
    }
    
    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd",TAG);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause",null);
        // The no-argument dismiss also clears mShowingLoginDialog.
        dismissDialog();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart",TAG);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume",null);
        // Bindings are fetched again on every resume, including the return from a third-party app
        // after a bind.
        refreshThirdUsers();
        if (mShowingLoginDialog) {
            showDialog(false);
        }
    }
    
    /**
     * 绑定第三方帐号
     */
    private void bindThirdUser(String platform) {
        // If the uc component is missing these defaults stay, and node id 0 still passes the
        // nodeId >= 0 test in getExtraInfo. A present component with an unparsable org_node_id
        // gives -1 instead, and the node id is then left out.
        String orgName = "";
        long nodeId = 0;
        ComponentBase base = AppFactory.instance().getComponent(
                "com.nd.sdp.uc_component");
        if(base != null) {
            orgName = base.getComponentConfigBean().getProperty("org","");
            nodeId = StringUtils.parseStringToLong(base.getComponentConfigBean().getProperty("org_node_id",""),-1);
        }else{
            Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
        }
        ThirdLoginParam param = new ThirdLoginParam
                              .LoginParamBuilder()
                              .setPlatFormType(platform)
                              .setExtraInfo(getExtraInfo(orgName, nodeId))
                              .build();
        
        try {
            // Exceptions thrown while the login is starting are only logged; the user sees no
            // toast and no dialog in that case.
            ThirdLoginManager.getInstance().login(this, param, new IThirdPlatformLoginListener() {
                
                @Override
                public void onSuccess(IThirdPlatformLoginInfo loginInfo, int arg1,
                        IThirdLoginParam loginParam) {
                    // The loading dialog appears only after the third-party side succeeds. The
                    // bind then sends the platform user id and access token together with the
                    // param's extra info, app key and platform type.
                    showDialog();
                    UCManager.getInstance().bindThirdPlatformToUc(loginParam.getExtraInfo(), loginInfo.getUserID(),loginParam.getAppKey(),loginParam.getPlatformType(), loginInfo.getAccessToken(), new LoginCallback() {
                        
                        @Override
                        public void onCanceled() {
                            // Each of the three bind callbacks dismisses the dialog first, so no
                            // outcome leaves it on screen.
                            dismissDialog();
                            
                            GlobalToast.showToast(UcThirdUsersActivity.this, R.string.uc_component_third_account_bind_failure, Toast.LENGTH_SHORT);
                            Logger.w(TAG, "third login canceled");
                        }
                        
                        @Override
                        public void onFailed(AccountException exception) {
                            dismissDialog();
                            // Maps the account error to a specific message, falling back to the
                            // generic bind-failure text.
                            int rId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_third_account_bind_failure);
                            GlobalToast.showToast(UcThirdUsersActivity.this, rId, Toast.LENGTH_SHORT);
                        }
                        
                        @Override
                        public void onSuccess(CurrentUser user) {
                            dismissDialog();
                            /**
                             * 绑定新账号成功后,更新列表内容
                             */
                            refreshThirdUsers();
                            
                            GlobalToast.showToast(UcThirdUsersActivity.this, R.string.uc_component_third_account_bind_success, Toast.LENGTH_SHORT);
                        }
                    });
                }
                
                @Override
                public void onFail(int arg0, int arg1, IThirdLoginParam loginParam) {
                    // Error code 16 means the platform's app is not installed; every other code
                    // shows the generic bind failure.
                    if("16".equals(String.valueOf(arg0))) {
                        Logger.e(TAG, "third login failed : apk not installed");
                        String hint = UcThirdUsersActivity.this.getString(R.string. uc_component_apk_not_installed) ;
                        GlobalToast.showToast(UcThirdUsersActivity.this, hint, Toast.LENGTH_SHORT);
                    }else{ 
                        GlobalToast.showToast(UcThirdUsersActivity.this, R.string.uc_component_third_account_bind_failure, Toast.LENGTH_SHORT);
                    }
                }
                
                @Override
                public void onCancel(int arg0, IThirdLoginParam arg1) {
                    // A user cancel only logs: no dialog was shown yet, so there is nothing to
                    // dismiss.
                    Logger.e(TAG, "third login canceled");
                }
            });
            
            
        } catch (Exception e) {
            Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
        }
    }
    
    /**
     * 解除绑定第三方帐号
     * @param platform
     *            第三方
     */
    private void unbindThirdUser(final String platform) {
        // Shown on the calling thread before the task starts; the task's onPostExecute dismisses
        // it.
        showDialog();
        new AsyncTask<Void, Void, Object>() {
            
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // Assumes a signed-in user. A ResourceException becomes the task result, and a
                    // null result means the unbind succeeded.
                    UCManager.getInstance().getCurrentUser().unbindThirdUser(platform);
                } catch (ResourceException e) {
                    Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
                    return e;
                }
                
                return null;
            }
            
            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Starts from the generic failure text, narrows it through the exception's error
                // code, and switches to the success text only on a null result.
                int rId = R.string.uc_component_third_account_unbind_failure;
                if (result != null) {
                    if (result instanceof ResourceException) {
                        ResourceException e = (ResourceException) result;
                        rId = UcErrorCodeUtil.getMessageId(e, rId);
                    }
                } else {
                    rId = R.string.uc_component_third_account_unbind_success;
                    // On success the list is refreshed from the server rather than changing the
                    // row locally.
                    refreshThirdUsers();
                }
                GlobalToast.showToast(UcThirdUsersActivity.this, rId, Toast.LENGTH_SHORT);
                dismissDialog();
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }
    
    private void initData(){
        mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
    }
    
    /**
     * 刷新第三方用户帐号列表
     */
    private void refreshThirdUsers() {
        // With no signed-in user nothing is fetched and the rows keep their current flags.
        if(UCManager.getInstance().getCurrentUser() != null){
            new AsyncTask<Void, Void, Object>() {
                
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showDialog();
                }
                
                @Override
                protected Object doInBackground(Void... params) {
                    Object object = null;
                    try {
                        // The user is checked again off the main thread. The result is the
                        // bindings JSON string, a ResourceException, or null, and onPostExecute
                        // branches on its type.
                        object = (UCManager.getInstance().getCurrentUser() != null) ? UCManager.getInstance().getCurrentUser().getThirdUsers() : null;
                    } catch (ResourceException e) {
                        object = e;
                    }
                    return object;
                }
                
                @Override
                protected void onPostExecute(Object result) {
                    // A null result changes nothing and only closes the dialog.
                    if(result != null) {
                        if(result instanceof String) {
                            List<String> bindList = new ArrayList<>();
                            try {
                                // Expects {"items":[{"source_plat":...}]}. A value of "QQ" becomes
                                // "qq" and matches only a factory whose platform is exactly "qq".
                                // If parsing fails partway, the entries read so far are still
                                // applied.
                                JSONObject object = new JSONObject((String)result);
                                JSONArray jsonArray = object.getJSONArray("items");
                                if(jsonArray != null && jsonArray.length() > 0) {
                                    for(int i=0; i < jsonArray.length(); i++) {
                                        bindList.add(jsonArray.getJSONObject(i).getString("source_plat").toLowerCase());
                                    }
                                }
                            } catch (JSONException e) {
                                Logger.w("UcThirdUsersActivity", "refreshThirdUsers:" + e.getMessage());
                            }
                            
                            for(int i=0; i < mThirdUsersAdapter.getCount(); i++) {
                                ThirdUser user = mThirdUsersAdapter.getItem(i);
                                if(user != null) {
                                    // Every row is overwritten, so a platform missing from the
                                    // response is marked unbound even if it was bound before.
                                    user.isBind = bindList.contains(user.platform);
                                }
                            }
                            
                            mThirdUsersAdapter.notifyDataSetChanged();
                        } else if(result instanceof ResourceException) {
                            // A fetch error keeps the previous flags and only shows a
                            // network-error toast.
                            GlobalToast.showToast(UcThirdUsersActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        }
                    }
                    dismissDialog();
                    super.onPostExecute(result);
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
    }
    
    private void showDialog() {
        showDialog(true);
    }
    
    /**
     * show=false shows the dialog again without touching mShowingLoginDialog; show=true also marks
     * it as requested. Outside taps and the back key cannot cancel it.
     */
    private void showDialog(boolean show) {
        if (show) {
            mShowingLoginDialog = true;
        }
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
            loginDialog.setMessage(getString(R.string.uc_component_login_login));
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }
        loginDialog.show();
        // The custom layout is set after show() because the dialog builds its default content when
        // first shown. Its message view then gets the loading text in place of the login text set
        // above.
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        ((TextView) loginDialog.findViewById(R.id.message)).setText(R.string.uc_component_loading);
    }
    
    private void dismissDialog() {
        dismissDialog(false);
    }
    
    /**
     * keep=true hides the dialog but leaves mShowingLoginDialog set; the calls here all go through
     * the no-argument form, which passes false.
     */
    private void dismissDialog(boolean keep) {
        if (!keep) {
            mShowingLoginDialog = false;
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }
    
    /**
     * 获取扩展信息
     */
    private String getExtraInfo(String orgName, long nodeId) {
        // Builds the bind's extra info JSON from the organisation settings. orgName "x" with
        // nodeId 5 gives {"org_name":"x","node_id":5}. An empty name with nodeId -1 adds no keys,
        // so the empty string is returned. A JSON error is logged and also returns the empty
        // string.
        String extraInfo = "";
        try {
            JSONObject extraInfoBody = new JSONObject();
            if (!TextUtils.isEmpty(orgName)) {
                extraInfoBody.put("org_name", orgName); 
            }
            if(nodeId >= 0) {
                extraInfoBody.put("node_id", nodeId);
            }
            if (extraInfoBody.length() >= 1) {
                extraInfo = extraInfoBody.toString();
            }
        }
        catch (JSONException e) {
            Logger.w("UCManager", "loginThirdPlatform:" + e.getMessage());
        }
        return extraInfo;
    }
    
    
}
