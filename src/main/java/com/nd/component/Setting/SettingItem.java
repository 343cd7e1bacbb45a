/*
 * Shows one settings row. The title is the item's name, the description is fetched synchronously
 * from the item's onLoad event, and the pressed and normal backgrounds are built from asset images
 * under app_factory/images/. Clicking the row opens the item's page through AppFactory. setData
 * must run after ConfigManager has loaded, since it reads the shared ConfigProperty for fonts and
 * colors.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.IOException;

/** 
 * 呈现设置项一条记录
 * 
 */
@SuppressWarnings("deprecation")
public class SettingItem extends LinearLayout implements View.OnClickListener{
    private TextView mTVTitle, mTVDescribe;
    private ConfigSettingItem mSetItem;
    private static final String IMG_DIR = "app_factory/images/";
    public SettingItem (Context context) {
        super(context);
        init();
    }
    public SettingItem (Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }
    
    /**
     * Paths are relative to IMG_DIR, so "a.png" opens "app_factory/images/a.png" from assets. An
     * empty path or an IOException yields null rather than an exception.
     */
    private BitmapDrawable getDrawable (String imagePath) {
        BitmapDrawable drawable = null;
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                drawable = new BitmapDrawable(getContext().getResources(),
                        BitmapFactory.decodeStream( getContext().getAssets().open(IMG_DIR + imagePath)));
            } catch (IOException e) {
                drawable = null;
                LogHandler.e("SettingItem", "getDrawable  " + e.getMessage());
            }
        }
        return drawable;
    }
    /**
     * StateListDrawable uses the first state set that matches, in the order they were added.
     * Pressed and focused therefore show the click image, and the empty set added last acts as the
     * fallback for every other state. Adding the empty set first would hide the other two. Missing
     * images give null entries.
     */
    private StateListDrawable getMultiStatusDrawable (String bmpNormal, String bmpClick) {
        StateListDrawable multiStatusDrawable = new StateListDrawable();
        BitmapDrawable stateSelected = getDrawable(bmpClick);
        multiStatusDrawable.addState(new int[] {
                android.R.attr.state_pressed
            }, stateSelected);
        // The click image is decoded a second time here, so the focused state gets its own
        // drawable instance.
        multiStatusDrawable.addState(new int[] {android.R.attr.state_focused}, getDrawable(bmpClick));
        BitmapDrawable stateUnDropdown = getDrawable(bmpNormal);
        multiStatusDrawable.addState(new int[] {}, stateUnDropdown);
        return multiStatusDrawable;
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_item, this, true);
        mTVTitle = (TextView) findViewById(R.id.txt_title);
        mTVDescribe = (TextView) findViewById(R.id.txt_des);
        // The whole row, not just its text, receives clicks.
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // A click before setData has stored an item does nothing.
        if (mSetItem != null) {
            AppFactory.instance().goPage(getContext(), mSetItem.getPage());
        }
    }
    
    /**
     * 设置每一条记录的信息
     * @param settingItem
     */
    public void setData(ConfigSettingItem settingItem) {
        if (settingItem == null) {
            return;
        }
        mSetItem = settingItem;
        mTVTitle.setText(mSetItem.getName());
        
        // 初始化界面的颜色字体字号信息
        ConfigProperty property = ConfigManager.getInstance().getConfigInfo().properties;
        if (property != null) {
            mTVTitle.setTextSize(property.getFontSize());
            mTVTitle.setTextColor(property.getFontColor());
            mTVDescribe.setTextColor(property.getDesFontColor());
            mTVDescribe.setTextSize(property.getDesFontSize());
        }
        
        // 获取描述信息
        MapScriptable[]  results = AppFactory.instance().triggerEventSync(getContext(), mSetItem.getOnLoad(), null);
        // Only the "describe" key of the first result is used. With no results or no such key, the
        // description keeps its layout text.
        if (results != null && results.length > 0) {
          Object  object = results[0].get("describe");
          if (object != null) {
              mTVDescribe.setText(object.toString());
          }
        }
        
        // Runs after the description event, and replaces any background from the inflated layout.
        setBackgroundDrawable(getMultiStatusDrawable(mSetItem.getImage(), mSetItem.getImageSelected()));
    }
}
