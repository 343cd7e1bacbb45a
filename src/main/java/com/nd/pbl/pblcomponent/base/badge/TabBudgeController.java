/*
 * Keeps the "me" tab's badge dot in step with the stored badge records. operatorBudge writes a
 * badge message through a lazily opened BudgeDb and rechecks the tab. It then notifies the
 * per-badge listeners registered for that id. The tab check uses the function list from memory,
 * the SharedPreferences cache or the network. It runs only for a logged-in user with a tab
 * listener set and the page name "me", and tabBudgeShow ensures the listener hears only changes of
 * visibility.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * TabBudge
 * 逻辑：根据FunctionInfo，设置我的tab小红点
 */
public class TabBudgeController {

    private Context context;

    private BudgeDb budgeDb;
    private FunctionInfo functionInfo;
    /**
     * Set before a network load starts and cleared in both callbacks, so overlapping loads are
     * skipped.
     */
    private boolean networkLock;
    private IBadgetChangeListener listener;
    private String pageName;
    /**
     * The visibility last reported to the tab listener.
     */
    private boolean tabBudgeShow;
    /**
     * The serialized form of functionInfo, used to tell whether a new function list differs.
     */
    private String functionInfoString;
    /**
     * 角标变化回调方法 map
     */
    private Map<BudgeChangeListener, String> mBudgeChangeMap;

    public TabBudgeController(@NonNull Context context) {
        super();
        this.context = context.getApplicationContext();
        // Weak keys let listeners that are never unregistered be collected. The synchronized
        // wrapper serializes single calls from different threads.
        mBudgeChangeMap = Collections.synchronizedMap(new WeakHashMap<BudgeChangeListener, String>());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 角标变化回调
     */
    private void budgeChangeCallback(String badge_id) {
        // A null or empty id notifies nobody.
        if (badge_id != null && !badge_id.equals("")) {
            // The loop runs over a copy taken under the map's lock, so a register or unregister
            // made during the loop does not break the iteration.
            Set<Map.Entry<BudgeChangeListener, String>> change;
            synchronized (mBudgeChangeMap) {
                change = new HashMap<>(mBudgeChangeMap).entrySet();
            }
            for (Map.Entry<BudgeChangeListener, String> map : change) {
                if (map.getKey() != null) {
                    // A listener registered with "" gets every badge id; the others get only their
                    // own id.
                    if (("").equals(map.getValue()) || badge_id.equals(map.getValue())) {
                        map.getKey().onBudgeChange(badge_id);
                    }
                }
            }
        }
    }

    private void changeTabBudgeStatus() {
        // A user id of zero or below counts as no logged-in user.
        if (URLParam.getUserId() <= 0) {
            return;
        }
        if (listener != null && "me".equals(pageName)) {
            if (functionInfo == null) {
                // With no function list in memory, the cache is loaded first and then the network
                // is asked. The badge is computed from the cached copy when there is one, and the
                // network result recomputes it through setFunctionInfo only when it differs from
                // the cached copy.
                getFunctionInfoFromCache();
                getFunctionInfoFromNetwork();
                if (functionInfo == null) {
                    return;
                }
            }
            List<String> badge_ids = new ArrayList<>();
            if (functionInfo.getFuncs() != null) {
                for (FunctionInfo.Function function : functionInfo.getFuncs()) {
                    // Each function's message text is the badge id to check; functions without one
                    // are skipped.
                    if (function == null || function.getMessage() == null || function.getMessage().length() <= 0) {
                        continue;
                    }
                    badge_ids.add(function.getMessage());
                }
            }
            if (!badge_ids.isEmpty() && initBudgeDb()) {
                long count = budgeDb.countRows(badge_ids);
                // For example, with the dot hidden and a count of 2, the dot is shown and
                // reported. A later count of 3 changes nothing, so no call is made.
                if (tabBudgeShow != count > 0) {
                    tabBudgeShow = count > 0;
                    BadgetStatus badgetStatus = new BadgetStatus();
                    badgetStatus.setIsVisible(tabBudgeShow);
                    badgetStatus.setMessage(" ");
                    //@see {@link com.nd.smartcan.appfactory.keying.ProtocolConstant.TYPE_BADGET }
                    badgetStatus.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                    listener.onChange("me", badgetStatus);
                }
            }
        }
    }

    private synchronized void getFunctionInfoFromNetwork() {
        if (networkLock) {
            return;
        }
        networkLock = true;
        CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFail(Exception e) {
                networkLock = false;
                super.onFail(e);
            }

            @Override
            public void onSuccess(FunctionInfo funcInfo) {
                networkLock = false;
                if (funcInfo != null) {
                    // A null result is ignored. setFunctionInfo recomputes the badge only when the
                    // list changed.
                    setFunctionInfo(funcInfo);
                }
            }
        });
    }

    private boolean initBudgeDb() {
        if (budgeDb == null) {
            try {
                // If opening fails, budgeDb stays null, so the next call tries again.
                budgeDb = new BudgeDb(context);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Nullable
    public static TabBudgeController instance() {
        LifeComponent component = LifeComponent.instance();
        return component == null ? null : component.getBudgeController();
    }

    public void cancelListener() {
        this.listener = null;
        // After this reset, the next listener is told of the dot only when the count is above
        // zero.
        this.tabBudgeShow = false;
    }

    /**
     * 清空任务奖励
     */
    public void clearRewardsBadge() {
        // The success result is ignored.
        TaskCmd.clearRewards(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap hashMap) {

            }
        });
    }

    public FunctionInfo getFunctionInfoFromCache() {
        // The cache is read only when nothing is held in memory. The cached text must start with
        // "{", and a parse failure leaves functionInfo null.
        if (functionInfo == null) {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
            String cache = sp.getString("com.nd.pbl.pblcomponent.FUNC_DATA");
            if (cache != null && cache.startsWith("{")) {
                try {
                    FunctionInfo info = ClientResourceUtils.stringToObj(cache, FunctionInfo.class);
                    if (info != null) {
                        functionInfo = info;
                        functionInfoString = cache;
                    }
                } catch (ResourceException ignored) {
                }
            }
        }
        return functionInfo;
    }

    public void operatorBudge(Map body) {
        if (initBudgeDb()) {
            String id = budgeDb.operator(body);
            // The tab dot is recomputed before the per-badge listeners are told of the change.
            changeTabBudgeStatus();
            // 发布数据更改通知
            budgeChangeCallback(id);
        }
    }

    public BudgeInfo queryForId(String id) {
        // Null when the database cannot be opened.
        return initBudgeDb() ? budgeDb.queryForId(id) : null;
    }

    /**
     * 设置角标变化回调方法
     *
     * @param badge_id 角标ID
     */
    public void registerBudgeChangeListener(BudgeChangeListener listener, String badge_id) {
        // A null badge id is stored as "", which subscribes the listener to every badge.
        mBudgeChangeMap.put(listener, badge_id == null ? "" : badge_id);
    }

    public void setFunctionInfo(FunctionInfo functionInfo) {
        try {
            // When the serialized list equals the last one, nothing is saved or recomputed. On any
            // exception the trace is printed and the old list is kept.
            String map = ClientResourceUtils.turnObjectToJsonParams(functionInfo);
            if (!map.equals(functionInfoString)) {
                SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
                sp.putString("com.nd.pbl.pblcomponent.FUNC_DATA", map);
                this.functionInfo = functionInfo;
                functionInfoString = map;
                changeTabBudgeStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Tab角标变化的listener
     */
    public void setListener(IBadgetChangeListener listener) {
        // Passing the same listener again does not trigger a recompute.
        if (this.listener != listener) {
            this.listener = listener;
            changeTabBudgeStatus();
        }
    }

    public void setPageName(String pageName) {
        // Updates only when the names differ, e.g. null to "me" or "me" to "home". Null to null
        // does nothing.
        if ((this.pageName != null || pageName != null) && (this.pageName == null || !this.pageName.equals(pageName))) {
            this.pageName = pageName;
            changeTabBudgeStatus();
        }
    }

    /**
     * 移除角标变化回调
     */
    public void unregisterBudgeChangeListener(BudgeChangeListener listener) {
        // Unregistering is optional for cleanup, because the keys are weak references.
        mBudgeChangeMap.remove(listener);
    }
}
