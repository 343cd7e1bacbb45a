/*
 * Exposes a key-value store with optional expiry to JavaScript, backed by rows read and written
 * through LocalStorageBeanOrmDao. setValue turns the reserved _ttl entry into milliseconds and
 * stamps every other pair with that ttl and with one boot-clock and one wall-clock time.
 * checkAndInsert then replaces any stored rows for each key. getValue goes through queryKey, which
 * reads the first row for a key and deletes it instead of returning it once its ttl has passed.
 * setValue builds its results with the jsonReturn overloads, which set msg and result fields;
 * getValue returns only a value field.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.LocalStorageBean;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.LocalStorageBeanOrmDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Localstorage 封装接口
 *
 */
public class JsLocalStorageInterface implements IJsModule {
    private static final String MODULE_NAME = "sdp.localstorage";
    public static final String TAG = "JsLocalStorageInterface";

    /**
     * Reserved argument key that setValue reads and removes; it carries the expiry and is never
     * stored as a pair.
     */
    private static final String TTL = "_ttl";
    //传入的ttl值为纯数字，单位为秒
    private static final String REGEX0 = "^[1-9][0-9]*|0$";
    //传入的ttl值带单位 s/m/h/d/M
    private static final String REGEX1 = "^([1-9][0-9]*|0)[s|m|h|d|M]{1}$";
    //永久存储
    public static final int PERMANENT = -1;
    //ttl值格式错误
    public static final int NOT_FORMAT = -100;

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    public JsLocalStorageInterface()
    {
        // 保留对 Hack 类的引用，条件恒为假
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * localStorage 获值
     *
     * @param params
     *            {key:需要查询的key}
     * @return value
     */
    @JsMethod
    public JSONObject getValue(INativeContext context, JSONObject params) {
        String key = null;
        try {
            // A missing key throws JSONException, which is only logged, so queryKey then runs with
            // a null key.
            key = params.get("key").toString();
        } catch (JSONException e) {
            Logger.w(TAG, "获取不到 key 值 " + e.getMessage());
        }

        String value = queryKey(context, key);

        JSONObject result = new JSONObject();
        // Keys that were never stored or have expired come back as an empty string rather than as
        // an absent field.
        if (value == null) {
            try {
                result.put("value", "");
            } catch (JSONException e) {
                Logger.e(TAG, "jsonObject put出错" + e.getMessage());
                return null;
            }
            return result;
        }
        try {
            result.put("value", value);
        } catch (JSONException e) {
            Logger.e(TAG, "jsonObject put出错" + e.getMessage());
            return null;
        }

        return result;
    }

    /**
     * localStorage 根据key保值
     *
     * @param args
     *            需要保存的键值对，可带 _ttl 过期时间
     * @return 执行结果
     */
    @JsMethod
    public JSONObject setValue(INativeContext context, JSONObject args) {
        // An object holding only _ttl passes this check but leaves localDataList empty, so nothing
        // is written and success is still returned.
        if (args == null || args.length() == 0) {
            return jsonReturn(new JSONObject(), "invalid params", context, false);
        }

        String ttl = null;
        // _ttl is removed before the keys are iterated so it is not saved as a pair of its own. A
        // missing _ttl leaves ttl null, which formatTtlToMilliseconds maps to PERMANENT.
        // Non-string values go through toString, so the JSON number 60 becomes "60".
        try {
            ttl = args.get(TTL).toString();
            args.remove(TTL);
        } catch (JSONException e) {
            Logger.w(TAG, "获取不到 _ttl 值 " + e.getMessage());
        }
        long ttl_ms = formatTtlToMilliseconds(ttl);
        // A rejected ttl ends the call before any row is written.
        if (ttl_ms == NOT_FORMAT) {
            Logger.e(TAG, "传入的参数 _ttl 不符合规范");
            return jsonReturn(new JSONObject(),"SetValue Fail: _ttl not format", context, false);
        }

        // Both clocks are sampled once, so every pair from this call shares them; queryKey checks
        // the boot clock first and falls back to the wall clock after a reboot.
        long bootTime = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();

        List<LocalStorageBean> localDataList = new ArrayList<>();
        Iterator<String> keys = args.keys();
        String key = null, value = null;
        while (keys.hasNext()) {
            key = keys.next();

            if (key == null) {
                Logger.w(TAG, "传入的key为空");
                return jsonReturn(new JSONObject(), "SetValue Fail: Cannot find $key", context, false);
            }

            try {
                value = args.get(key).toString();
            } catch (JSONException e) {
                Logger.w(TAG, "获取不到key对应的value值 "  + e.getMessage());
            }


            LocalStorageBean localStorageBean = new LocalStorageBean();
            localStorageBean.setKey(key);
            localStorageBean.setValue(value);
            localStorageBean.setTtl(ttl_ms);
            localStorageBean.setBootTime(bootTime);
            localStorageBean.setSystemTime(systemTime);

            localDataList.add(localStorageBean);
        }

        try {
            if (localDataList.isEmpty() == false) {
                // An SQLException from any key ends the loop in checkAndInsert and is reported as
                // a failed result carrying the exception message.
                checkAndInsert(context, localDataList);
            }
        } catch (SQLException e) {
            Logger.w(TAG, "消息插入数据库异常 : " + e.getMessage());
            return jsonReturn(new JSONObject(), "SetValue Fail: " + e.getMessage(), context, false);
        }
        Logger.i(TAG, "setValue 数据库保存成功!");
        return jsonReturn(new JSONObject(), context, true);
    }

    /**
     * 数据校验，若存在数据库中，做删除和插入操作，若不存在，直接插入数据库
     *
     * @param localDataList
     * @throws SQLException
     */
    private void checkAndInsert(INativeContext context, List<LocalStorageBean> localDataList) throws SQLException {
        LocalStorageBeanOrmDao dao = new LocalStorageBeanOrmDao();

        for (LocalStorageBean localData : localDataList) {

            Logger.i(TAG, localData.toString());

           Iterator<LocalStorageBean> iter = dao.query("key", localData.getKey()).iterator();

            // Ids of every stored row for this key are collected so that one deletes call removes
            // them before the new row goes in, leaving one row per key.
            List<Integer> idList = new ArrayList<Integer>();
            while (iter.hasNext()) {
                LocalStorageBean localStorageBean = iter.next();
                Logger.i(TAG, localStorageBean.toString());
                idList.add(localStorageBean.getId());
            }

            if (idList.isEmpty() == false) {
                dao.deletes(idList);
            }

            dao.insert(localData);
        }
    }

    /**
     * 数据库查询
     *
     * @param key
     */
    private String queryKey(INativeContext context, String key) {


        String value = null;

        LocalStorageBeanOrmDao dao = new LocalStorageBeanOrmDao();

        Iterator<LocalStorageBean> iter = dao.query("key", key).iterator();

        if (iter.hasNext()) {
            //同一个key,拿到即可返回,因为插入时存在则删除
            LocalStorageBean localStorageBean = iter.next();
            if (localStorageBean == null) {
                return value;
            }

            Logger.i(TAG, localStorageBean.toString());

            long currentBootTime = SystemClock.elapsedRealtime();
            // PERMANENT (-1) rows never expire, so neither clock is checked.
            if (localStorageBean.getTtl() == PERMANENT) {
                value = localStorageBean.getValue();
            } else {
                //boot_down > ttl，已过期
                if (currentBootTime - localStorageBean.getBootTime() > localStorageBean.getTtl()) {
                    // For example, with ttl 60000 and a stored boot time of 1,000,000, a read at
                    // 1,070,000 sees a 70,000 ms gap, so the row is deleted and null is returned.
                    dao.delete(localStorageBean.getId());
                } else {
                    //boot_down < 0
                    if (currentBootTime - localStorageBean.getBootTime() < 0) {
                        //进入该步判断 手机进行了一次重启
                        //system_down > ttl
                        if (System.currentTimeMillis() - localStorageBean.getSystemTime() >
                                localStorageBean.getTtl()) {
                            // The wall clock stands in for the reset boot clock: with ttl 60000
                            // and a stored systemTime 70,000 ms in the past, this branch also
                            // deletes the row.
                            dao.delete(localStorageBean.getId());
                        } else {
                            Logger.i(TAG, "systemTime ok!");
                            value = localStorageBean.getValue();
                        }

                    } else {
                        Logger.i(TAG, "bootTime ok!");
                        value = localStorageBean.getValue();
                    }


                }
            }

        }

        return value;
    }

    /**
     * 具体操作返回消息
     *
     * @param result
     * @param context
     * @param state
     * @return
     */
    private JSONObject jsonReturn(JSONObject result, INativeContext context, boolean state) {
        return jsonReturn(result, "", context, state);
    }

    /**
     * 校验传入参数
     *
     * @param ttl
     * @return 返回为非不合理字段时代表合理数字
     */
    public long formatTtlToMilliseconds(String ttl) {

        long ttlTime;
        // Null or blank input means no expiry. Anything else must match REGEX0 or REGEX1 as a
        // whole, so surrounding spaces, decimals or leading zeros give NOT_FORMAT.
        if (ttl == null || ttl.trim().length() == 0) {
            return  PERMANENT;
        }

        if (ttl.matches(REGEX0)) {
            // A bare number counts as seconds: "90" gives 90,000 ms. "0" gives 0, which queryKey
            // treats as expired once any millisecond has passed.
            ttlTime = Long.parseLong(ttl.substring(0, ttl.length())) * 1000;
        } else if (ttl.matches(REGEX1)) {
            // This strips the one-letter unit; for "2h", time is 2 and the h case gives 2 * 60 *
            // 60 * 1000 = 7,200,000 ms.
            long time = Long.parseLong(ttl.substring(0, ttl.length() - 1));
            switch (ttl.toCharArray()[ttl.length() - 1]) {
                case 's':
                    ttlTime = time * 1000;
                    break;
                case 'm':
                    ttlTime =  time * 60 * 1000;
                    break;
                case 'h':
                    ttlTime =  time * 60 * 60 * 1000;
                    break;
                case 'd':
                    ttlTime =  time * 24 * 60 * 60 * 1000;
                    break;
                // M counts as a 30-day month, so "1M" gives 2,592,000,000 ms.
                case 'M':
                    ttlTime =  time * 30 * 24 * 60 * 60 * 1000;
                    break;
                // The character class in REGEX1 also admits '|', which lands here and keeps the
                // number unscaled, as milliseconds.
                default:
                    ttlTime = time;
                    break;
            }
        } else {
            ttlTime = NOT_FORMAT;
        }

        return ttlTime;
    }

    /**
     *
     * @param result 公共返回类
     * @param msg 消息
     * @param context 原生上下文对象
     * @param state 执行是否成功
     */

    private JSONObject jsonReturn(JSONObject result, String msg, INativeContext context, boolean state) {
        try {
            result.put("msg", msg);
            if (state) {
                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (JSONException e) {
            // When a put fails, the caller gets null instead of a partly filled object.
            result = null;
            Logger.e(TAG, "jsonObject put出错" + e.getMessage());
        }


        return result;
    }


}
