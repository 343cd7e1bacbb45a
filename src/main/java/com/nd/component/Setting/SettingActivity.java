/*
 * Builds the settings screen from the JSON config. onCreate loads the config through
 * ConfigManager, refills SettingManager with its items, then adds one SettingGroup per entry of
 * SettingManager's item map and styles the title bar. The logout area is added last. When logout
 * display is on, an optional provider from SettingManager can supply the header and footer views,
 * and a locally built exit button stands in for a missing footer. Skin is created first in
 * onCreate and destroyed in onDestroy.
 */
package com.nd.component.Setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.R;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;
import java.util.Map;

/** 
 * 设置 activity
 * 
 */
public class SettingActivity extends FragmentActivity {
    private Skin mSkin;
    private TextView mTVTilte;
    private LinearLayout mBody, mHeaderLayout, mFooterLayout;
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Builds the default exit button: full width, 10dp margins on every side, text size 18, and a
     * minimum size of 40dp. Its background, label and text color come from the skin drawable and
     * app resources.
     */
    private View getLogoutButton ( ) {

        Button cancelAlarmBtn = new Button (this);
        LinearLayout.LayoutParams cancelAlarmBtnParam = new      LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelAlarmBtnParam.setMargins(Tools.dipToPx(this, 10), Tools.dipToPx(this, 10),
                Tools.dipToPx(this, 10), Tools.dipToPx(this, 10));
        cancelAlarmBtn.setLayoutParams(cancelAlarmBtnParam);
        cancelAlarmBtn.setBackgroundResource(R.drawable.skin_maincomponent_setting_exit_normal_selected);
        cancelAlarmBtn.setText(getString(R.string.maincomponent_exist_app));
        cancelAlarmBtn.setTextSize(18);
        cancelAlarmBtn.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
        cancelAlarmBtn.setMinWidth(Tools.dipToPx(this, 40));
        cancelAlarmBtn.setMinHeight(Tools.dipToPx(this, 40));
        return cancelAlarmBtn;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_setting_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mBody = (LinearLayout) findViewById(R.id.body);
        mHeaderLayout = (LinearLayout) findViewById(R.id.header_layout);
        mFooterLayout = (LinearLayout) findViewById(R.id.footer_layout);
        mTVTilte = (TextView) findViewById(R.id.txt_title);
        View activityBody = findViewById( R.id.activity_body);
        
        // The config is re-read each time the screen is created, and the boolean result is
        // ignored. Only a null ConfigInfo stops setup. The layout then stays empty apart from the
        // status bar color.
        ConfigManager.getInstance().init();
        ConfigManager.ConfigInfo configInfo = ConfigManager.getInstance().getConfigInfo();
        if (configInfo == null) {
            LogHandler.e(TAG, "读取配置文件错误");
            return;
        }
        // 初始化 数据
        SettingManager.instance().clear();
        // SettingManager is cleared just before this, so a recreated activity does not register
        // every item a second time.
        for (ConfigSettingItem configSettingItem : configInfo.items) {
            SettingManager.instance().registerItem(configSettingItem);
        }
        activityBody.setBackgroundColor(configInfo.properties.getBodyBackgroundColor());
        
        // 界面设置
        mTVTilte.setText(configInfo.properties.getTitle());
        mTVTilte.setBackgroundColor(configInfo.properties.getTitleBGColor());
        // Both the title and group sizes from ConfigProperty are bare numbers, which setTextSize
        // reads as sp.
        mTVTilte.setTextSize(configInfo.properties.getTitleFontSize());
        mTVTilte.setTextColor(configInfo.properties.getTitleFontColor());
        
        // 将组和组里面的单个项添加进去
        Map.Entry<String, List<ConfigSettingItem>> indexKey;
        List<ConfigSettingItem>  indexValue;
        SettingGroup mSettingGroup ;
        // Groups appear in the item map's iteration order, with the map key as each group's title.
        // A group whose list is empty is still added, but its setData returns early, so its title
        // and rows stay unset.
        for (Map.Entry<String, List<ConfigSettingItem>> objs : SettingManager.instance().getItemMap().entrySet()) {
            indexKey = objs;
            indexValue = indexKey.getValue();
            mSettingGroup = new SettingGroup(this);
            mSettingGroup.setData(indexKey.getKey(), indexValue);
            mBody.addView(mSettingGroup);
        }
        
        // 显示登出
        if (configInfo.properties.isDisplayLogout()) {
            // The header and footer are both gated by the logout flag, so turning logout off also
            // drops any provider header.
            SettingManager.ISetHeaderFooter iSetHeaderFooter = SettingManager.instance().getISetHeaderFooter();
            if (iSetHeaderFooter != null) {
                // The provider supplies the header view and, separately, the footer view.
                View headerView = iSetHeaderFooter.getHeaderView(this);
                if (null != headerView) {
                    mHeaderLayout.addView(headerView);
                }
                View view = iSetHeaderFooter.getFooterView(this);
                // A provider that returns no footer still gets the default exit button, just as
                // when there is no provider.
                if (null  == view) {
                    mFooterLayout.addView(getLogoutButton());
                } else {
                    mFooterLayout.addView(view);
                }

            } else {
                mFooterLayout.addView(getLogoutButton());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The skin is released before the framework tears down the activity.
        mSkin.destory();
        super.onDestroy();
    }
}
