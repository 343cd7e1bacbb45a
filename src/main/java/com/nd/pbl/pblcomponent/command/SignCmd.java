/*
 * Fetches sign-in state, calendars and gift-pack data for the signed-in user and posts reward
 * claims. Each method wraps one GET or POST in a BaseRequest handed to doHttpCommand with its
 * callback. The user is identified through the global "_userId" placeholder, and the response is
 * mapped to the given domain type.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

public class SignCmd extends BaseCmd {

    public static void checkSignStatus(StarCallBack<SignCheckInfo> callBack) {
        doHttpCommand(new BaseRequest<SignCheckInfo>() {
            @Override
            public SignCheckInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // Asks the generic data endpoint for only the "sign" field of the signed-in user.
                return getDao().doGet("${_url}/v0.8/${_orgName}/data?uid=${_userId}&field=sign", param, SignCheckInfo.class);
            }
        }, callBack);
    }

    public static void getSignData(StarCallBack<SignMonth99uInfo> callBack) {
        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            @Override
            public SignMonth99uInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                // responseCode=signCalendarInfo selects the calendar summary; getSignMonthData
                // reaches the same path with signCalendar and a date.
                SignMonth99uInfo info = getDao().doGet("${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendarInfo", param, SignMonth99uInfo.class);
                return info;
            }
        }, callBack);
    }

    public static void getSignFjtData(StarCallBack<SignFJTInfo> callBack) {
        doHttpCommand(new BaseRequest<SignFJTInfo>() {
            @Override
            public SignFJTInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                SignFJTInfo info = getDao().doGet("${_url}/v0.8/${_orgName}/clisign?uid=${_userId}&responseCode=signCliffordInfo", param, SignFJTInfo.class);
                return info;
            }
        }, callBack);
    }

    public static void getSignStarData(StarCallBack<SignStarInfo> callBack) {
        doHttpCommand(new BaseRequest<SignStarInfo>() {
            @Override
            public SignStarInfo execute() throws Exception {
                URLParam param = URLParam.getGlobalParam();
                SignStarInfo info = getDao().doGet("${_url}/v0.8/${_orgName}/sign/signGiftPack?uid=${_userId}", param, SignStarInfo.class);
                return info;
            }
        }, callBack);
    }


    public static void getSignMonthData(StarCallBack<SignMonth99uInfo> callBack, final int year, final int month) {
        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            @Override
            public SignMonth99uInfo execute() throws Exception {
                Map param = URLParam.getGlobalParam();
                // Builds the date as the year followed by a two-digit month. Month 3 gives the
                // year then "03", and month 11 gives the year then "11". Without the padding,
                // months below 10 would yield a five-digit value.
                if (month < 10) {
                    param.put("month", year + "0" + month);
                } else {
                    param.put("month", "" + year + month);
                }
                SignMonth99uInfo info = getDao().doGet("${_url}/v0.8/${_orgName}/sign?uid=${_userId}&responseCode=signCalendar&date=${month}", param, SignMonth99uInfo.class);
                return info;
            }
        }, callBack);
    }

    public static void receiveSignStarReward(StarCallBack<HashMap> callBack, final String name, final String date) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map param = URLParam.getGlobalParam();
                // The user id is read from the global parameters and sent as a string in the body,
                // alongside the gift name and date, while the same map also fills the URL
                // template.
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("user_id", String.valueOf(param.get("_userId")));
                postMap.put("name", name);
                postMap.put("date", date);
                return getDao().doPost("${_url}/v0.8/${_orgName}/sign/signGiftPack/drawReward", postMap, param, HashMap.class);
            }
        }, callBack);
    }


}
