/*
 * Wraps each profile, settings, naming and event call to the backend in a BaseRequest whose
 * execute() builds a parameter map from URLParam.getGlobalParam(), adds call-specific keys and
 * hands a URL template plus a body to getDao(). Keys put into that map line up with the ${...}
 * placeholders in the template, as "_field" with ${_field} or "name_type" with ${name_type}. Most
 * methods pass the request and a StarCallBack to doHttpCommand. editSettingData(Map) and
 * pblChangeEvent instead call execute() directly, so they block and throw on the calling thread.
 * Event triggering goes through createPblDoEventRequest, which both the callback form and the
 * direct form share.
 */
package com.nd.pbl.pblcomponent.command;

import android.app.Activity;
import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.setting.domain.LanguageInfo;
import com.nd.pbl.pblcomponent.setting.domain.NameTempInfo;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static entry points and no fields, so each call builds its own request and parameter
 * map.
 */
public class NewSettingCmd extends BaseCmd {

    //change setting data
    public static void editSettingData(StarCallBack<HashMap> callBack, final SettingPostInfo info, final String changeVal){
        // The event target from info becomes the last path segment. changeVal is written into info
        // before posting, so the caller's SettingPostInfo still holds the new value after the
        // call.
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
        // Reads the target from the "event_target" key and posts the whole map unchanged as the
        // body. execute() runs on the caller and any exception it throws propagates from this
        // method.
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
                // The list is built locally from a string-array resource, not fetched. Each item's
                // value is its index as a string, so a three-entry array yields values "0", "1"
                // and "2" alongside its texts.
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

    public static void editRemark(StarCallBack<HashMap> callBack, final String uid,
                                  final String remark) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The body carries the target user's id under "dest_uid" together with the remark
                // text, and the path has no user segment.
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("dest_uid", uid);
                postMap.put("remark", remark);
                return getDao().doPost("${_url}/v0.9/c/remark", postMap, URLParam.getGlobalParam(), HashMap.class);
            }
        }, callBack);
    }

    public static void addUserName(StarCallBack callBack, final NameTempInfo info) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // The NameTempInfo is posted as the body as it is, with only the global parameters
                // filling the template.
                return getDao().doPost("${_url}/v0.9/c/name", info, param, HashMap.class);
            }
        }, callBack);
    }

    public static void editNickName(StarCallBack<HashMap> callBack, final String newName) {

        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> postMap = new HashMap<>();
                // The body is filled only when both a current user and its User exist; otherwise
                // an empty map is posted. The new name is nested as params.nickName, event_source
                // is the organisation name derived from the user, and unique_no is the send time
                // in milliseconds.
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    User user = currentUser.getUser();
                    if (user != null) {
                        postMap.put("uid", String.valueOf(user.getUid()));
                        postMap.put("event_source", URLParam.getOrgName(user));
                        Map<String, String> tempMap = new HashMap<>();
                        tempMap.put("nickName", newName);
                        postMap.put("params", tempMap);
                        postMap.put("unique_no", System.currentTimeMillis());
                    }
                }

                return getDao().doPost("${_url}/v0.9/app/${_orgName}/c/trigger/event/modifyNickName", postMap,
                        URLParam.getGlobalParam(), HashMap.class);
            }
        }, callBack);
    }

    public static void getNameData(StarCallBack<NameTempInfo> callBack, final String languageCode, final int nameType) {
        doHttpCommand(new BaseRequest<NameTempInfo>() {
            @Override
            public NameTempInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // name_type and language_code fill the two path segments. deleteUserName builds
                // the same path, so this GET and that DELETE address the same resource.
                param.put("name_type", nameType);
                param.put("language_code", languageCode);
                return getDao().doGet("${_url}/v0.9/c/name/${name_type}/${language_code}", param, NameTempInfo.class);
            }
        }, callBack);
    }

    public static void deleteUserName(StarCallBack callBack, final int nameType, final String languageCode) {
        doHttpCommand(new BaseRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                param.put("name_type", nameType);
                param.put("language_code", languageCode);
                // No body and no response type are given, and execute() returns null, so the
                // request's result is always null.
                getDao().doDelete("${_url}/v0.9/c/name/${name_type}/${language_code}", null, param, null);
                return null;
            }
        }, callBack);

    }

    public static void getLanguageData(StarCallBack<LanguageInfo> callBack, final int type, final int offest, final int limit) {

        doHttpCommand(new BaseRequest<LanguageInfo>() {
            @Override
            public LanguageInfo execute() throws Exception {
                // The three arguments are stored under type, start and pageSize and surface in the
                // query as name_type, offset and limit. For example, type 1, offest 20 and limit
                // 10 give ?name_type=1&offset=20&limit=10.
                URLParam param = URLParam.getGlobalParam();
                param.put("type", type);
                param.put("start", offest);
                param.put("pageSize", limit);
                return getDao().doGet("${_url}/v0.9/c/template?name_type=${type}&offset=${start}&limit=${pageSize}",
                        param, LanguageInfo.class);
            }
        }, callBack);
    }

    // 事件触发
    public static void pblDoEvent(final Context context, String event_type){
        // Delegates to the two-argument pblDoEvent with a callback that reacts only to success. It
        // asks the hosting activity, if it is a BaseActivity, to reload its data. It then shows a
        // toast when the response holds result.reward_desc.
        pblDoEvent(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap map) {
                Activity activity = DisplayUtil.getActivity(context);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity)activity).loadData();
                }
                // Each level of the response is checked before use, so a null response, a missing
                // "result" or a non-map result skips the toast without error.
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
        // Adds default parameters for two known event types and sends an empty map for any other.
        // "doSign" sends a "desc" text and "addDailyCompletion" sends dailyCompletion 1. A null
        // eventType throws NullPointerException at the switch, since a Java String switch calls
        // hashCode.
        Map<String, Object> params = new HashMap<>();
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

    public static void loadSettingData(StarCallBack<NewSettingInfo> callBack) {
        doHttpCommand(new BaseRequest<NewSettingInfo>() {
            @Override
            public NewSettingInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // No uid is added here, so the global parameters alone identify whose card data is
                // read.
                NewSettingInfo info = getDao().doGet("${_url}/v0.9/c/data/cardInfoMutilName", param, NewSettingInfo.class);
                return info;
            }
        }, callBack);
    }

    public static void loadOthersSettingData(StarCallBack<NewSettingInfo> callBack, final long id) {
        doHttpCommand(new BaseRequest<NewSettingInfo>() {
            @Override
            public NewSettingInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // The given id is stored under "uid" and substituted into the query string.
                param.put("uid", id);
                NewSettingInfo info = getDao().doGet("${_url}/v0.9/c/data/otherCardInfo?uid=${uid}", param, NewSettingInfo.class);
                return info;
            }
        }, callBack);
    }

    //get userNickName
    public static void getUserNickname(StarCallBack<HashMap> callBack, final long id) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // A zero or negative id falls back to URLParam.getUserId(), so getUserNickname(cb,
                // 0) asks for the signed-in user's own name.
                if (id <= 0) {
                    param.put("uid", URLParam.getUserId());
                } else {
                    param.put("uid",id);
                }
                return getDao().doGet("${_url}/v0.9/c/data/userName?uid=${uid}", param, HashMap.class);
            }
        }, callBack);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callBack, final String eventType, final Map<String, Object> eventMap) {
        // The request comes from the shared factory, so this and pblChangeEvent send identical
        // posts and differ only in how the result is delivered.
        doHttpCommand(createPblDoEventRequest(eventType, eventMap), callBack);
    }

    // 事件执行
    public static void pblChangeEvent(final String eventType, final Map<String, Object> eventMap) throws Exception {
        // Executed directly rather than through doHttpCommand, so the call blocks and any failure
        // is thrown to the caller instead of reaching a callback.
        createPblDoEventRequest(eventType, eventMap).execute();
    }

    private static BaseRequest<HashMap> createPblDoEventRequest(final String eventType, final Map<String, Object> eventMap) {
        return new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The event type fills ${event} in the path and is also passed to the
                // URLEventParam body object, which carries eventMap as its params.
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
                // uid is first copied from the global "_userId". Every extraParam entry is then
                // written over the map with its key turned into a string, so extraParam can
                // override uid or any global key. No "fields" key is set here, so ${fields} gets
                // its value only from extraParam or the global map.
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
