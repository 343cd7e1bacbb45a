/*
 * Keeps the wallet's multi-currency configuration. It asks the payment provider for the
 * configuration on behalf of the shop component, stores the returned JSON string in shared
 * preferences, and answers name, prefix and unit lookups by currency code from that stored copy.
 * fetchData starts the request; the lookups read whatever was last stored, so they return empty
 * strings until a configuration has arrived at least once. Every lookup re-reads and re-parses the
 * stored JSON.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nd.android.store.util.SharedPreferencesUtil;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包配置管理类。主要是维护多币种的相关信息
 */
public class WalletConfigManager {

    private static final String TAG = WalletConfigManager.class.getName();
    private static WalletConfigManager ourInstance = new WalletConfigManager();
    /**
     * Application context taken in the constructor, which runs while the singleton is statically
     * initialised, so AppFactory is consulted as soon as the class is first used.
     */
    private Context mContext;

    public static WalletConfigManager getInstance() {
        return ourInstance;
    }

    private WalletConfigManager() {
        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The JSON text built here, {"source_component_id":"com.nd.social.socialshop"}, is itself the
     * key observed and read on the currency provider.
     */
    private String getWalletRequestString() {
        JsonObject object = new JsonObject();
        object.addProperty("source_component_id", "com.nd.social.socialshop");//调用方：商店组件编号
        return object.toString();
    }

    private void initWalletConfig(final ConfigStatusCallBack callBack){
        final IKvDataProvider providerAuth = AppFactory.instance().getDataCenter().getKvProvider(
                "com.nd.sdp.component.payment:currency");
        // When the provider is missing, nothing is registered and the callback is never called.
        if (providerAuth != null) {
            final String requestKey = getWalletRequestString();
            Logger.i(TAG, "requestKey为："+ requestKey);
            providerAuth.addObserver(requestKey, new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase provider, String key, String value) {
                    Logger.i(TAG, "钱包配置为：" + value);
                    // An empty reply keeps the previously stored configuration instead of wiping
                    // it, yet the callback below still reports completion.
                    if(!TextUtils.isEmpty(value)){
                        WalletConfigManager.getInstance().setWallCurrencyConfig(value);
                    }
                    if(callBack != null){
                        callBack.onWalletConfigLoadComplete();
                    }
                    // One-shot: the observer removes itself after the first notification, so each
                    // fetchData call handles one reply.
                    providerAuth.removeObserver(this);
                }

            });
            // The returned string is only logged; storing happens in the observer.
            String certificationInfo = providerAuth.getString(requestKey);
            Logger.i(TAG, "同步，钱包配置为：" + certificationInfo);
        }
    }

    public void fetchData(){
        initWalletConfig(null);
    }

    public void fetchData(ConfigStatusCallBack callBack){
        initWalletConfig(callBack);
    }


    /**
     * Linear search by code over the stored list. Returns "" when nothing is stored or no entry
     * matches, and the first match wins if codes repeat.
     */
    public String getName(String code){
        String name = "";
        List<WallCurrencyConfig> currencyConfigList= getWallCurrencyConfigList();
            if(currencyConfigList != null){
                for (WallCurrencyConfig wallCurrencyConfig: currencyConfigList) {
                    if(wallCurrencyConfig.getCode().equals(code)){
                        name = wallCurrencyConfig.getName();
                        break;
                    }
                }
            }
            return name;
    }

    /**
     * Same lookup as getName, returning the matching entry's prefix.
     */
    public String getPrefix(String code){
        String prefix = "";
        List<WallCurrencyConfig> currencyConfigList=getWallCurrencyConfigList();
            if(currencyConfigList != null){
                for (WallCurrencyConfig wallCurrencyConfig: currencyConfigList) {
                    if(wallCurrencyConfig.getCode().equals(code)){
                        prefix = wallCurrencyConfig.getPrefix();
                        break;
                    }
                }
            }
            return prefix;
    }


    /**
     * Same lookup as getName, returning the matching entry's unit.
     */
    public String getUnit(String code){
        String unit = "";
        List<WallCurrencyConfig> currencyConfigList=getWallCurrencyConfigList();
        if(currencyConfigList != null){
            for (WallCurrencyConfig wallCurrencyConfig: currencyConfigList) {
                if(wallCurrencyConfig.getCode().equals(code)){
                    unit = wallCurrencyConfig.getUnit();
                    break;
                }
            }
        }
        return unit;
    }


    /**
     * Returns null, not an empty list, when nothing is stored. Otherwise the stored text is parsed
     * as a JSON object whose "currencies" array Gson maps onto WallCurrencyConfig items; a missing
     * array also gives null.
     */
    public List<WallCurrencyConfig> getWallCurrencyConfigList(){
        List<WallCurrencyConfig> currencyConfigList = null;
        String wallCurrencyConfigList = SharedPreferencesUtil.getInstatce(mContext).getString("wallcurrencyconfig");
        if(!TextUtils.isEmpty(wallCurrencyConfigList)){
            JsonObject jsonObject = new JsonParser().parse(wallCurrencyConfigList).getAsJsonObject();
            JsonArray jsonArray = jsonObject.getAsJsonArray("currencies");
            Type listType = new TypeToken<ArrayList<WallCurrencyConfig>>() {}.getType();
            Gson gson = new Gson();
            currencyConfigList = gson.fromJson(jsonArray, listType);
        }
        return currencyConfigList;
    }

    /**
     * Overwrites the stored JSON string as it is; it is parsed only later, by
     * getWallCurrencyConfigList.
     */
    public void setWallCurrencyConfig(String wallCurrencyConfig){
        SharedPreferencesUtil.getInstatce(mContext).setString("wallcurrencyconfig", wallCurrencyConfig);
    }

    //配置监听
    public interface ConfigStatusCallBack {
        void onWalletConfigLoadComplete();
    }
}
