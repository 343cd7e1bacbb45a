/*
 * Groups the settings-card requests: reading card data, posting setting edits, building a local
 * select list, triggering events and reading user data fields. Each method wraps its work in a
 * BaseRequest whose execute() takes URLParam.getGlobalParam(), adds keys matching the ${...}
 * placeholders of a URL template and calls getDao(). Callback forms go through doHttpCommand.
 * editSettingData(Map) and pblChangeEvent call execute() directly, so they block and throw on the
 * caller. Events go through createPblDoEventRequest, shared by both forms.
 */
package com.nd.pbl.pblcomponent.command;

import android.app.Activity;
import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingCmd extends BaseCmd {

    //change setting data
    public static void editSettingData(StarCallBack<HashMap> callBack, final SettingPostInfo info, final String changeVal){
        // Sets changeVal on the caller's info object before posting it, so that object keeps the
        // new value afterwards. The event target becomes the ${_field} path segment.
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                param.put("_field", info.getEvent_target());
                info.setChange_property_val(changeVal);
                return getDao().doPost("${_url}/v0.8/${_orgName}/event/${_field}", info, param, HashMap.class);
            }
        }, callBack);
    }

    // synchronous variant, posts the given map directly
    public static void editSettingData(final Map<String, Object> info) throws Exception {
        // The "event_target" entry picks the path segment and the whole map is posted as the body.
        // Failures surface as the thrown exception.
        new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                param.put("_field", info.get("event_target"));
                return getDao().doPost("${_url}/v0.8/${_orgName}/event/${_field}", info, param, HashMap.class);
            }
        }.execute();
    }

    public static void getSelectList(StarCallBack<SettingSelectInfo> callBack, String selectKey){
        doHttpCommand(new BaseRequest<SettingSelectInfo>() {
            @Override
            public SettingSelectInfo execute() throws Exception {
                // Built from a string-array resource with no network use. Item i gets value
                // String.valueOf(i), so the second entry has value "1".
                String[] items = AppContextUtils.getContext().getResources().
                        getStringArray(R.array.starapp_life_setting_sex_select_list);

                SettingSelectInfo.Item[] newItems = new SettingSelectInfo.Item[items.length];
                for(int i = 0 ; i < items.length ; i ++){
                    newItems[i] = new SettingSelectInfo.Item();
                    newItems[i].setText(items[i]);
                    newItems[i].setValue(String.valueOf(i));
                }
                SettingSelectInfo selectInfo = new SettingSelectInfo();
                selectInfo.setItems(newItems);
                return selectInfo;
            }
        }, callBack);
    }

    public static void loadSettingData(StarCallBack<SettingInfo> callBack){
        doHttpCommand(new BaseRequest<SettingInfo>() {
            @Override
            public SettingInfo execute() throws Exception {
                // The uid in the query comes from the global "_userId" entry, so this reads the
                // signed-in user's card.
                URLParam param = URLParam.getGlobalParam();
                SettingInfo info = getDao().doGet("${_url}/v0.8/${_orgName}/data/cardInfo?uid=${_userId}", param, SettingInfo.class);
                return info;
            }
        }, callBack);
    }

    // 事件触发
    public static void pblDoEvent(final Context context, String event_type){
        // On success the hosting BaseActivity, if any, reloads its data. A toast then shows
        // result.reward_desc when the response carries it as a nested map entry.
        pblDoEvent(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap map) {
                Activity activity = DisplayUtil.getActivity(context);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity)activity).loadData();
                }
                if (map != null) {
                    Object resultObj = map.get("result");
                    if (resultObj != null && resultObj instanceof Map) {
                        Object desc = ((Map) resultObj).get("reward_desc");
                        if (desc != null) {
                            ToastUtil.show(String.valueOf(desc));
                        }
                    }
                }
            }

        }, event_type);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callBack, final String eventType) {
        Map<String, Object> params = new HashMap<>();
        // "doSign" adds a "desc" text and "addDailyCompletion" adds dailyCompletion 1; other types
        // send an empty map. A null eventType throws NullPointerException at the String switch.
        switch (eventType) {
            case "doSign":
                params.put("desc", "每日签到");
                break;
            case "addDailyCompletion":
                params.put("dailyCompletion", 1);
                break;
            default:
                break;
        }
        pblDoEvent(callBack, eventType, params);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callBack, final String eventType, final Map<String, Object> eventMap) {
        doHttpCommand(createPblDoEventRequest(eventType, eventMap), callBack);
    }

    // 事件执行
    public static void pblChangeEvent(final String eventType, final Map<String, Object> eventMap) throws Exception {
        // Runs the shared event request on the calling thread, so errors are thrown rather than
        // passed to a callback.
        createPblDoEventRequest(eventType, eventMap).execute();
    }

    private static BaseRequest<HashMap> createPblDoEventRequest(final String eventType, final Map<String, Object> eventMap) {
        return new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The event type fills ${event} in the path and also goes to URLEventParam, which
                // carries eventMap as its params in the body.
                Map<String, Object> param = URLParam.getGlobalParam();
                param.put("event", eventType);
                URLEventParam eventParam = new URLEventParam(eventType);
                eventParam.setParams(eventMap);
                return getDao().doPost("${_url}/v0.9/app/${_orgName}/c/trigger/event/${event}", eventParam, param,
                        HashMap.class);

            }
        };
    }

    public static void getUserData(StarCallBack<HashMap> callBack, final Map extraParam) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // uid is copied from "_userId", then extraParam entries are written over the map
                // with stringified keys, so they can replace uid. ${fields} is filled only from a
                // "fields" entry in extraParam or the global map.
                Map<String, Object> globalParam = URLParam.getGlobalParam();
                globalParam.put("uid", globalParam.get("_userId"));
                if (extraParam != null) {
                    for (Object obj : extraParam.entrySet()) {
                        Map.Entry entry = (Map.Entry) obj;
                        globalParam.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                }
                return getDao().doGet("${_url}/v0.9/${_orgName}/data?uid=${uid}&field=${fields}", globalParam, HashMap.class);
            }
        }, callBack);
    }

}
