/*
 * Popup that lists areas, filled from a local cache first and refreshed from the server when
 * needed. The constructor builds the list and its adapter, then starts a cache read;
 * processOnPostExecute receives both cache and server results, told apart by task code, and hands
 * the list to the adapter. A cache result triggers a server fetch when it is missing or empty, or
 * when the last server refresh is over a day old. Each usable server result stores the current
 * time under KEY_AREA_INFO_REFRESH for isNeedRefreshAreaInfo to compare. The adapter keeps an "all
 * areas" entry with id -1 at position 0.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.task.ActAreaProcessTask;
import com.nd.sdf.activityui.common.util.ActAppSpUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表popWindow
 */
public class ActAreaListPopupWin extends PopupWindow implements ActAsyncTaskCallback
{
    public static final String KEY_AREA_INFO_REFRESH = "area_info_refresh_time";
    /**
     * Cache lifetime in days, turned into milliseconds in isNeedRefreshAreaInfo.
     */
    public static final int AREA_INFO_REFRESH_TIME_SPACE = 1; //地区信息缓存时间限制，单位是天

    private Context mCtx;
    private String mParentId;
    private AreaListAdapter areaAdapter;
    private ListView mAreaListView;

    private AdapterView.OnItemClickListener onItemClickListener;

    public ActAreaListPopupWin(Context ctx, View contentView, int width, int height, String parentId)
    {
        super(contentView, width, height);
        this.mCtx = ctx;

        // 初始化选择框
        initPopupwindow();
        // 获取缓存中的数据
        loadCacheData(ActCallStyle.CALL_STYLE_NONE);
        // mParentId is assigned after the cache read has started, so a server fetch triggered from
        // its callback uses whatever value the field holds when that callback runs.
        this.mParentId = parentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void buildAreaListPopup(ResultAreaList result)
    {
        areaAdapter.setData(result.getList());
    }

    /**
     * 初始化Activity Popupwindow
     */
    private void initPopupwindow()
    {
        setOutsideTouchable(true);
        setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.act_bg_pop));
        setContentView(LayoutInflater.from(mCtx).inflate(R.layout.act_popup_area_list, null));
        areaAdapter = new AreaListAdapter(mCtx);
        mAreaListView = (ListView)getContentView().findViewById(R.id.listView_area_list);
        // Clicks do nothing until setOnItemClickListener replaces this listener.
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
        mAreaListView.setAdapter(areaAdapter);
    }

    private boolean isNeedRefreshAreaInfo()
    {
        long preRecordTime = ActAppSpUtil.getInstatce(mCtx).getLong(KEY_AREA_INFO_REFRESH, 0);
        // A stored time of 0, which is also the default when none was saved, always forces a
        // refresh; otherwise one day is 1*24*3600*1000 = 86,400,000 ms. The product is computed in
        // int, so a lifetime of 25 days or more would overflow.
        return preRecordTime <= 0 || System.currentTimeMillis() - preRecordTime > (AREA_INFO_REFRESH_TIME_SPACE * 24
            * 3600 * 1000);
    }

    /**
     * 从服务端获取地区信息
     */
    private void loadData(String parentId, ActCallStyle callStyle)
    {
        // processOnPostExecute tells this server fetch and the cache read apart by their task
        // codes.
        new ActAreaProcessTask(mCtx, null, ActAreaProcessTask.TASK_CODE_GET_AREALIST, callStyle, this).doExecute(new Object[]{parentId});
    }

    public boolean isLoaded()
    {
        return areaAdapter != null ? areaAdapter.isEmpty() : false;
    }

    /**
     * 获取列表区域缓存数据
     */
    public void loadCacheData(ActCallStyle callStyle)
    {
        new ActAreaProcessTask(mCtx, null, ActAreaProcessTask.TASK_CODE_GET_CACHE_AREALIST, callStyle, this).doExecute(null);
    }

    @Override
    public void processOnPostExecute(int taskType, ActCallStyle callStyle, Object result)
    {
        // A null or wrong-typed server result is ignored: the list is unchanged and no time is
        // stored, so the refresh check keeps seeing the previous timestamp.
        if (taskType == ActAreaProcessTask.TASK_CODE_GET_AREALIST) { //请求的是web服务器数据
            if (result != null && result instanceof ResultAreaList) {
                buildAreaListPopup((ResultAreaList)result);
                // 记录刷新时间
                ActAppSpUtil.getInstatce(mCtx).setValue(KEY_AREA_INFO_REFRESH, System.currentTimeMillis());
            }
        }
        else if (taskType == ActAreaProcessTask.TASK_CODE_GET_CACHE_AREALIST) { //加载缓存数据
            if (result != null && result instanceof ResultAreaList) {
                ResultAreaList areaInfo = (ResultAreaList)result;
                // Cached data is shown at once, even when it is stale, and a server fetch may then
                // replace it.
                buildAreaListPopup(areaInfo);

                // 缓存数据到期或不存在，重新加载
                if (isNeedRefreshAreaInfo() || (areaInfo.getList() == null) || areaInfo.getList().isEmpty()) {
                    loadData(mParentId, ActCallStyle.CALL_STYLE_NONE);
                }
            }
            else {
                // 缓存为空，重新加载
                loadData(mParentId, ActCallStyle.CALL_STYLE_NONE);
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
        // Replaces the placeholder listener. The handler can read the Area from the row's tag or
        // from getItem; position 0 is the "all areas" entry with id -1.
        mAreaListView.setOnItemClickListener(this.onItemClickListener);
    }

    private static class AreaListAdapter extends BaseAdapter
    {
        private Context mCtx;
        private List<Area> mList;

        /**
         * The list starts with the "all areas" entry so the popup shows it before any data
         * arrives.
         */
        private AreaListAdapter(Context ctx)
        {
            this.mCtx = ctx;
            mList = new ArrayList<Area>();
            Area area = new Area();
            area.setAreaId((long)-1);
            area.setAreaName(mCtx.getString(R.string.act_str_area_all));
            mList.add(area);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so the area id has to be taken from the Area returned by
            // getItem or stored as the row's tag.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView tvGroup = null;
            // New rows are plain TextViews; a recycled convertView is cast back to TextView, which
            // holds because this adapter creates no other row type.
            if (convertView == null) {
                tvGroup = new TextView(this.mCtx);
                convertView = tvGroup;

                // popwindow中文本内容字体设置
                tvGroup.setTextSize(20);
                tvGroup.setPadding(10, 5, 5, 5);
                tvGroup.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            }
            else {
                tvGroup = (TextView)convertView;
            }

            tvGroup.setText(mList.get(position).getAreaName());
            convertView.setTag(mList.get(position));
            return convertView;
        }

        /**
         * The list is rebuilt with the "all areas" entry first, and a null list leaves only that
         * entry. notifyDataSetChanged is called afterwards so that a visible list is redrawn.
         */
        public void setData(List<Area> areas)
        {
            mList.clear();

            Area area = new Area();
            area.setAreaId((long)-1);
            area.setAreaName(mCtx.getString(R.string.act_str_area_all));
            mList.add(area);
            if (areas != null) {
                mList.addAll(areas);
            }
            notifyDataSetChanged();
        }

    }
}
