/*
 * Collects the component's REST endpoint templates as interface constants, which are implicitly
 * public, static and final. Placeholders written as ${name} are replaced from a param map before a
 * request is sent. The names _url, _guardUrl, _orgName and _userId match the keys
 * URLParam.getGlobalParam fills. The other names, such as ${uid}, ${fields}, ${month}, ${event},
 * ${_field}, ${name_type}, ${language_code} and ${key}, have to be put into the param by whoever
 * uses that template. Most endpoints live under the user host (${_url}); the slaves endpoints use
 * the separate guard host (${_guardUrl}).
 */
package com.nd.pbl.pblcomponent.command;

public interface URLConstant {
    /**
     * The uid query is filled from _userId. With no logged-in user, getUserId yields 0, so the
     * request asks for uid=0.
     */
    String USER_TASK_LIST = "${_url}/v0.8/${_orgName}/usertask?uid=${_userId}";
    String USER_REWARD_LIST = "${_url}/v0.8/${_orgName}/rewards/userReward?uid=${_userId}";
    /**
     * Has no uid query; TaskCmd.receiveReward sends user_id, task_code and number in the POST body
     * instead.
     */
    String RECEIVE_REWARD = "${_url}/v0.8/${_orgName}/drawReward/levelUp";
    String CLEAR_REWARD = "${_url}/v0.8/${_orgName}/readUserRewards";
    String DYNAMIC_DATA = "${_url}/v0.8/${_orgName}/data/dynamicv2?uid=${_userId}";
    String CARD_DATA = "${_url}/v0.8/${_orgName}/data/cardv2?uid=${_userId}";
    String PERSONAL_DATA = "${_url}/v0.8/${_orgName}/data/cardInfo?uid=${_userId}";
    String FUNC_DATA = "${_url}/v0.8/${_orgName}/data/funcs?uid=${_userId}";
    /**
     * ${_field} is not among the global keys, so the caller must add it or the placeholder stays
     * unresolved.
     */
    String EDIT_PERSONAL_DATA = "${_url}/v0.8/${_orgName}/event/${_field}";
    /**
     * SIGN_DATA, SIGN_FJT_DATA and SIGN_MONTH_DATA differ in path and in the fixed responseCode
     * value, which selects the kind of sign data returned.
     */
    String SIGN_DATA = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendarInfo";
    String SIGN_FJT_DATA = "${_url}/v0.8/${_orgName}/clisign?uid=${_userId}&responseCode=signCliffordInfo";
    /**
     * ${month} must be supplied by the caller alongside the global keys.
     */
    String SIGN_MONTH_DATA = "${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendar&date=${month}";
    String SIGN_STAR_DATA = "${_url}/v0.8/${_orgName}/sign/signGiftPack?uid=${_userId}";
    String SIGN_STAR_REWARD = "${_url}/v0.8/${_orgName}/sign/signGiftPack/drawReward";
    /**
     * This v0.9 path and the other /c/ paths below carry no ${_orgName} segment, so only the host
     * placeholder is needed.
     */
    String EDIT_REMARK = "${_url}/v0.9/c/remark";
    String MASCOT_DATA = "${_url}/v0.8/${_orgName}/data/mascot?uid=${_userId}";
    //封装的修改昵称
    String EDIT_NICKNAME = "${_url}/v0.9/app/${_orgName}/c/trigger/event/modifyNickName";

    /*
  * 获取用户信息
  * */
    String GET_USER_DATA = "${_url}/v0.9/${_orgName}/data?uid=${uid}&field=${fields}";

    /**
     * 封装 事件上报接口
     */
    String PBL_EVENT="${_url}/v0.9/app/${_orgName}/c/trigger/event/${event}";

    /**
     * 支持多个名称类型获取的个人资料卡信息
     */
    String PERSONAL_DATA_NEW = "${_url}/v0.9/c/data/cardInfoMutilName";

    /**
     * 支持多个名称类型获取的他人资料卡信息
     */
    String OTHERS_PERSONAL_DATA = "${_url}/v0.9/c/data/otherCardInfo?uid=${uid}";

    /**
     * 支持多个语言的数据获取
     */
    String GET_NAME_DATA = "${_url}/v0.9/c/name/${name_type}/${language_code}";

    /**
     * 获取昵称
     */
    String GET_USER_NICKNAME = "${_url}/v0.9/c/data/userName?uid=${uid}";

    /**
     * 获取可选语言列表
     */
    String GET_SELECT_LANGUAGE_LIST = "${_url}/v0.9/c/template?name_type=${type}&offset=${start}&limit=${pageSize}";

    /**
     * 删除指定标签语言版本的用户自定义姓名设置
     */
    String DELETE_USER_NAME ="${_url}/v0.9/c/name/${name_type}/${language_code}";

    /**
     * 根据标签修改用户自定义姓名
     */
    String EDIT_USER_NAME ="${_url}/v0.9/c/name";

    /**
     * 获取他人用户自定义功能
     */
    String OTHER_PERSON_FUNCS = "${_url}/v0.8/${_orgName}/data/otherPersonFuncs";

    /**
     * 获取用户守护（精灵）信息
     */
    String GUARD_INFO_PROVIDER = "${_guardUrl}/v0.1/slaves/batchGetGuardInfo";
    /**
     * 获取精灵守护精灵币
     */
    String GUARD_COIN_PROVIDER = "${_url}/v0.9/${_orgName}/data?uid=${key}&field=guardCoin";
    /**
     * 守护升级
     */
    String GUARD_UPGRADE = "${_guardUrl}/v0.1/slaves/upgrade";
    /**
     * 获取用户合体规则
     */
    String GUARD_MERGE_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/mergeRule";
    /**
     * Companion to GUARD_MERGE_RULE_PROVIDER on the guard host; fetches the boost rule instead of
     * the merge rule.
     */
    String GUARD_BOOST_RULE_PROVIDER = "${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule";

    /**
     * Boost variant of GUARD_UPGRADE, also on the guard host.
     */
    String GUARD_BOOST_UPGRADE = "${_guardUrl}/v0.1/slaves/boostUpgrade";
    /**
     * 注册回调地址
     */
    String REGISTER_CALLBACK = "${_url}/v0.8/${_orgName}/user/${_userId}/register";

}
