/*
 * Displays startup performance figures, rebuilt on every resume from events returned by
 * MainComponentUtils.getPerData for the ID in the intent extra. Events whose names start with
 * app_life_time are kept as numbers in a map. The rest are JSON records turned into MyBean
 * begin/end pairs: startApp gives the total, startTabView the home component name, and each other
 * event becomes a DetailBean grouped under one MainBean per component ID. showTotalMessage then
 * derives the phase breakdown and inserts those summary rows ahead of the component rows. Tapping
 * a component row sends its details as strings to ShowPerformDetailActivity.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPerformActivity extends Activity {
    private ListView showListView = null;
    private ArrayAdapter listAdapter = null;
    /**
     * The adapter holds this same list, so initialData clears and refills it in place instead of
     * replacing it.
     */
    private List<MainBean> mMainBeans = new ArrayList<MainBean>();
    private static final String TAG = "ShowPerformActivity";
    private String perfId = null;
    private Skin mSkin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        // May be null if the extra is absent; it is passed unchanged to getPerData.
        perfId = getIntent().getStringExtra("appfactory_per@@");
        showListView = (ListView) findViewById(R.id.myListView);
        // The raw ArrayAdapter renders each MainBean through its toString into text1 of the item
        // layout.
        listAdapter = new ArrayAdapter(
                this, R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);

        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Summary rows built by showTotalMessage have empty detail lists, so tapping them
                // opens nothing; only component groups lead to the detail screen.
                if (i >= 0 && i < mMainBeans.size()) {
                    MainBean mainBean = mMainBeans.get(i);
                    if (mainBean.detailBeans != null && !mainBean.detailBeans.isEmpty()) {
                        // Details are flattened to their display strings because the detail screen
                        // takes only a string list extra.
                        ArrayList<String> strings = new ArrayList<String>();
                        for (DetailBean bean : mainBean.detailBeans) {
                            strings.add(bean.toString());
                        }
                        Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                        intent.putStringArrayListExtra("strings", strings);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mSkin.destory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figures each time the screen returns
        // to the foreground.
        initialData();
    }

    /**
     * Linear search by component ID using TextUtils.equals, so a null ID matches a bean whose ID
     * is null. Returns null when the list is null or nothing matches.
     */
    private MainBean getMainBean(List<MainBean> mainBeans, String id) {
        if (mainBeans != null) {
            for (MainBean bean : mainBeans) {
                if (TextUtils.equals(bean.componentId, id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void initialData() {
        // Cleared first so repeated resumes don't duplicate rows. On a null result the adapter is
        // still notified, so an empty list is shown.
        mMainBeans.clear();
        List<EventBean> eventBeans = MainComponentUtils.getPerData(perfId, "appFactoryPerformance");
        if (eventBeans == null) {
            listAdapter.notifyDataSetChanged();
            return;
        }
        List<MyBean> myBeans = new ArrayList<MyBean>();
        HashMap<String, Long> perData = new HashMap<String, Long>();
        for (EventBean event : eventBeans) {
            try {
                //app_life_time开头的先分开保存
                if (event.getEventName().startsWith("app_life_time")) {
                    try {
                        // The extend info of these events must parse as a long. A non-numeric
                        // value is only logged, and that event stays out of the map.
                        perData.put(event.getEventName(), Long.valueOf(event.getExtendInfo()));
                    } catch (Exception ex) {
                        Logger.w(TAG, ex.getMessage());
                    }
                    Log.i(TAG, event.getEventName() + "--" + event.getExtendInfo());
                } else {
                    MyBean myBean = new MyBean();
                    // Other events carry a JSON object whose extendInfo is the begin time and
                    // timeMillis the end time, both defaulting to 0. Malformed JSON drops only
                    // that one event.
                    JSONObject jsonObject = new JSONObject(event.getExtendInfo());
                    myBean.eventName = jsonObject.optString("eventName");
                    myBean.componentId = jsonObject.optString("id");
                    myBean.beginTimeMills = jsonObject.optLong("extendInfo", 0);
                    myBean.endTimeMills = jsonObject.optLong("timeMillis", 0);
                    myBeans.add(myBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long appTotalTimeMills = 0;
        String homeComponentName = "";
        long components = 0;
        //将同一组件的数据放在一起
        for (MyBean bean : myBeans) {
            if ("startApp".equals(bean.eventName)) {
                // If several startApp or startTabView records arrive, the last one overwrites the
                // earlier values.
                appTotalTimeMills = bean.endTimeMills - bean.beginTimeMills;
            } else if ("startTabView".equals(bean.eventName)) {
                homeComponentName = bean.componentId;
            } else {
                MainBean mainBean = getMainBean(mMainBeans, bean.componentId);
                if (mainBean == null) {
                    mainBean = new MainBean();
                    mainBean.componentId = bean.componentId;
                    mMainBeans.add(mainBean);
                }
                DetailBean detailBean = new DetailBean();
                detailBean.componentId = bean.componentId;
                detailBean.eventName = bean.eventName;
                // Example: begin 1000 and end 1250 give 250 ms, added both to this detail and to
                // the components sum that showTotalMessage subtracts from the total.
                detailBean.timeMills = bean.endTimeMills - bean.beginTimeMills;
                mainBean.detailBeans.add(detailBean);
                components += detailBean.timeMills;
            }
        }
        // Runs after the component groups exist so the summary can be inserted in front of them; a
        // single notify then refreshes the whole list.
        showTotalMessage(perData, appTotalTimeMills, homeComponentName, components);
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Each phase value is looked up in perData by its event name and defaults to 0 when the key is
     * absent.
     */
    private void showTotalMessage(HashMap<String, Long> perData, long appTotalTimeMills, String homeComponentName, long components) {
        //系统合并包时间
        long attachBaseContect = 0;
        if (perData.get("app_life_timeend_attachBaseContext") != null) {
            attachBaseContect = perData.get("app_life_timeend_attachBaseContext");
        }
        //签名检查时间
        long checkSore = 0;
        if (perData.get("app_life_timeend_check_sore") != null) {
            checkSore = perData.get("app_life_timeend_check_sore");
        }
        //加载maf框架耗时
        long maf = 0;
        if (perData.get("app_life_timeend_maf") != null) {
            maf = perData.get("app_life_timeend_maf");
        }
        //加载框架耗时
        long appFactory = 0;
        if (perData.get("app_life_timeend_appfactory") != null) {
            appFactory = perData.get("app_life_timeend_appfactory");
        }

        //加载业务组件耗时
        long business = 0;
        if (perData.get("app_life_timeend_business_com") != null) {
            business = perData.get("app_life_timeend_business_com");
        }

        //加载首界面耗时
        long tabStartActy = 0;
        if (perData.get(MainContainerConstant.APP_LIFE_END_TAB_STARTACTIVITY) != null) {
            tabStartActy = perData.get(MainContainerConstant.APP_LIFE_END_TAB_STARTACTIVITY);
        }

        //加载业务组件初始化耗时
        long businessIni = 0;
        if (perData.get("app_life_timeend_business_com_after_ini") != null) {
            businessIni = perData.get("app_life_timeend_business_com_after_ini");
        }
        //各组件login耗时
        long businessLogin = 0;
        if (perData.get("app_life_timeend_business_com_all_login") != null) {
            businessLogin = perData.get("app_life_timeend_business_com_all_login");
        }

        //动态换肤业务组件的耗时
        long skin = 0;
        if (perData.get("app_life_timeskin_loader") != null) {
            skin = perData.get("app_life_timeskin_loader");
        }

        //uc组件
        long uc = 0;
        //splash到uc
        long splash2Uc = 0;
        //uc到main
        long uc2Main = 0;

        // UC figures are computed only when the uc end mark exists, and each difference also needs
        // both of its marks above 0. Example: splash end 500, uc begin 800, uc end 2000 and main
        // begin 2100 give splash2Uc 300, uc 1200 and uc2Main 100.
        if (perData.get("app_life_timegopage_uc_end") != null) {
            long ucEndTimeMills = perData.get("app_life_timegopage_uc_end");

            if (perData.get("app_life_timegopage_uc_begin") != null) {
                //uc组件
                long ucBeginTimeMills = perData.get("app_life_timegopage_uc_begin");
                if (ucBeginTimeMills > 0 && ucEndTimeMills > 0) {
                    uc = ucEndTimeMills - ucBeginTimeMills;
                }
                //splash到uc
                if (perData.get("app_life_timesplash_end_gopage_next") != null) {
                    long splashEndTimeMills = perData.get("app_life_timesplash_end_gopage_next");
                    if (ucBeginTimeMills > 0 && splashEndTimeMills > 0) {
                        splash2Uc = ucBeginTimeMills - splashEndTimeMills;
                    }
                }
            }
            //uc到main
            if (perData.get("app_life_timegopage_main_begin") != null) {
                long mainBeginTimeMills = perData.get("app_life_timegopage_main_begin");
                if (mainBeginTimeMills > 0 && ucEndTimeMills > 0) {
                    uc2Main = mainBeginTimeMills - ucEndTimeMills;
                }
            }
        }

        //渲染时间
        long onResume = 0;
        if (perData.get(MainContainerConstant.APP_LIFE_END_TAB_ON_RESUME) != null) {
            onResume = perData.get(MainContainerConstant.APP_LIFE_END_TAB_ON_RESUME);
        }
        //虚拟机时间
        long vm = appTotalTimeMills - attachBaseContect - checkSore -
                (maf + appFactory - business - businessIni)
                - tabStartActy - businessLogin - onResume - components - uc - splash2Uc - uc2Main;

        List<MainBean> mainBeans = new ArrayList<MainBean>();
        // A time of -1 makes a text-only heading row, because MainBean.toString appends a time
        // only when it is zero or more.
        mainBeans.add(new MainBean("总耗时", -1));
        mainBeans.add(new MainBean("应用总耗时:", appTotalTimeMills));
        mainBeans.add(new MainBean(">系统合并包时间:", attachBaseContect));
        mainBeans.add(new MainBean(">检修签名时间:", checkSore));
        mainBeans.add(new MainBean(">框架初始化耗时:", maf + appFactory - business - businessIni));
        // The splash, uc and uc-to-main rows appear only for positive values, while the skin row
        // is added even when it is 0.
        if (splash2Uc > 0) {
            mainBeans.add(new MainBean(">闪屏界面结束到UC组件goPage开始（引导界面处理）:", splash2Uc));
        }
        if (uc > 0) {
            // The UC row shows uc minus skin, and the next row lists skin on its own.
            mainBeans.add(new MainBean(">uc组件在启动过程中处理时间:", (uc - skin)));
        }
        mainBeans.add(new MainBean(">动态换肤登录后处理:", (skin)));
        if (uc2Main > 0) {
            mainBeans.add(new MainBean(">uc组件到main组件goPage（有可能配置登录成功后跳转页面）:", uc2Main));
        }
        mainBeans.add(new MainBean(">各组件login耗时:", businessLogin));
        mainBeans.add(new MainBean(">首界面创建耗时:", tabStartActy));
        mainBeans.add(new MainBean(">首界面类名: " + homeComponentName, -1));
        mainBeans.add(new MainBean(">渲染耗时:", onResume));
        mainBeans.add(new MainBean(">虚拟机页面调度:", vm));
        mainBeans.add(new MainBean("组件耗时", -1));
        // Inserted at index 0 so the summary precedes the component groups already added by
        // initialData.
        mMainBeans.addAll(0, mainBeans);
    }

    /**
     * One list row: either a summary row carrying its own time, or a component group whose own
     * time stays 0 and whose details supply the total.
     */
    class MainBean {
        private String componentId;
        private long timeMills = 0;
        private List<DetailBean> detailBeans = new ArrayList<DetailBean>();

        public MainBean() {
        }

        public MainBean(String componentId, long timeMills) {
            this.componentId = componentId;
            this.timeMills = timeMills;
        }

        /**
         * Adds each detail's time to the bean's own time. Example: a group with details of 250 and
         * 100 ms reports 350.
         */
        private long getTimeMills() {
            long resultTimeMills = timeMills;
            if (detailBeans != null && !detailBeans.isEmpty()) {
                for (DetailBean bean : detailBeans) {
                    resultTimeMills += bean.timeMills;
                }
            }
            return resultTimeMills;
        }

        @Override
        public String toString() {
            String currentName = componentId;
            long timeMills = getTimeMills();
            if (timeMills >= 0) {
                currentName += "\r\n" + timeMills + "ms  ";
            }
            return currentName;
        }
    }

    /**
     * One measured event of a component; its toString is the string that ShowPerformDetailActivity
     * lists.
     */
    class DetailBean {
        private String componentId;
        private String eventName;
        private long timeMills;

        @Override
        public String toString() {
            String currentName = eventName;
            // A negative duration, where the end mark precedes the begin mark, shows only the
            // event name.
            if (timeMills >= 0) {
                currentName += "\r\n" + timeMills + "ms  ";
            }
            return currentName;
        }
    }


    /**
     * Intermediate record parsed from one JSON event before grouping, holding the raw begin and
     * end marks.
     */
    class MyBean {
        private String componentId;
        private String eventName;
        private long beginTimeMills;
        private long endTimeMills;
    }
}
