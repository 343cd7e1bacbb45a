/*
 * Static helpers for the activity screens: they read the logged-in user's uid, build join-count,
 * distance and date text from string resources, set status and time labels on given TextViews,
 * pick the most specific area id from a filter map, and size a GridView to its rows. The helpers
 * share no state and can be called in any order. Most of them return early or fall back to an
 * empty value on null input.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class ActivityUiUtil {
    private ActivityUiUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getCurrentUid() {
        long uid;
        // Any exception in the call chain, for example when no user is logged in, is swallowed and
        // reported as uid 0.
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
            uid = 0L;
        }
        return uid;
    }

    public static String getJoinInfo(Context ctx, int joinCount, int applyCount) {
        if (ctx == null) {
            return null;
        }
        // A positive applyCount picks the two-number template; otherwise only the join count is
        // filled. For example, (3, 10) fills both placeholders and (3, 0) fills only the first.
        if (applyCount > 0) {
            return String.format(ctx.getString(R.string.act_str_act_join_num), joinCount, applyCount);
        } else {
            return String.format(ctx.getString(R.string.act_str_act_join_num_unlimited), joinCount);
        }
    }

    public static String handleActDistance(double distance) {
        // Zero or negative distances give an empty string. Up to 1000 the double is concatenated
        // as is, so 500 becomes "500.0m". Above that, metres are divided by 1000 and formatted to
        // one decimal, so 1500 becomes "1.5km".
        if (distance <= 0) {
            return "";
        } else if (distance <= 1000) {
            return distance + "m";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(distance / 1000) + "km";
        }
    }

    /**
     * 处理活动状态
     */
    public static void handleAtyStatus(Context ctx, TextView me, int atyStatus) {

        // Status 0 hides the view, and 1 and 2 set a matching background and text and show it. Any
        // other value leaves the view untouched. me must not be null for 0, 1 or 2.
        switch (atyStatus) {
            case 0:

                me.setVisibility(View.GONE);
                break;
            case 1: {
                me.setBackgroundResource(R.drawable.act_activity_status_acting);
                me.setText(R.string.act_activity_status_acting);
                me.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                me.setBackgroundResource(R.drawable.act_activity_status_done);
                me.setText(R.string.act_activity_status_done);
                me.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

    }

    /**
     * 处理活动时间
     */
    public static void handleTime(Context ctx, TextView startTimeTv, Date startTime, TextView endTimeTv, Date endTime) {
        // Without a start time neither view changes. With an end time both labels are filled and
        // the end view is shown; otherwise only the start label is set and the end view is hidden.
        if (ctx == null || startTimeTv == null || endTimeTv == null || startTime == null) {
            return;
        }
        if (endTime != null) {
            String endTimeStr = null;
            endTimeStr = ActDateFormatUtil.formatActTime(endTime);
            endTimeStr = ctx.getString(R.string.act_str_end_time, endTimeStr);
            String startTimeStr = ActDateFormatUtil.formatActTime(startTime);
            startTimeStr = ctx.getString(R.string.act_str_start_time, startTimeStr);
            startTimeTv.setText(startTimeStr);
            endTimeTv.setText(endTimeStr);
            endTimeTv.setVisibility(View.VISIBLE);
        } else {
            String startTimeStr = ActDateFormatUtil.formatActTime(startTime);
            startTimeStr = ctx.getString(R.string.act_str_start_time, startTimeStr);
            startTimeTv.setText(startTimeStr);
            endTimeTv.setVisibility(View.GONE);
        }
    }

    public static void handleTime(Context ctx, TextView startTimeTv, Date startTime, Date endTime) {
        // Both times go into one template on one TextView as yy-MM-dd HH:mm. A null end time is
        // passed as an empty string, so the template still gets two arguments.
        if (ctx == null || startTimeTv == null || startTime == null) {
            return;
        }
        if (endTime != null) {
            String endTimeStr = null;
            endTimeStr = ActDateFormatUtil.formatDateTime(endTime, "yy-MM-dd HH:mm");
            String startTimeStr = ActDateFormatUtil.formatDateTime(startTime, "yy-MM-dd HH:mm");
            startTimeStr = ctx.getString(R.string.act_str_start_end_time_2, startTimeStr, endTimeStr);
            startTimeTv.setText(startTimeStr);
        } else {
            String startTimeStr = ActDateFormatUtil.formatDateTime(startTime, "yy-MM-dd HH:mm");
            startTimeStr = ctx.getString(R.string.act_str_start_end_time_2, startTimeStr, "");
            startTimeTv.setText(startTimeStr);
        }
    }

    /**
     * 是否过滤区域
     */
    public static String isAreaFilter(HashMap<String, String> params) {
        // The first present key wins, checked from AREA2_ID through AREA1_ID to AREA0_ID; a map
        // holding AREA1_ID and AREA0_ID returns the AREA1_ID value. A null map, or a map with none
        // of the keys, gives an empty string, while a present key mapped to null gives null.
        String areaId = "";
        if (params == null) {
            return areaId;
        }
        if (params.containsKey("AREA2_ID")) {
            areaId = params.get("AREA2_ID");
        } else if (params.containsKey("AREA1_ID")) {
            areaId = params.get("AREA1_ID");
        } else if (params.containsKey("AREA0_ID")) {
            areaId = params.get("AREA0_ID");
        } else {
            areaId = "";
        }
        return areaId;
    }

    public static boolean isListEnable(List list) {
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public static void setGridViewHeightBasedOnChildren(GridView mGridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = mGridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // getDeclaredField is called on GridView itself so the fields are found for subclasses too.
        Class<? extends GridView> gView = GridView.class;
        int rows = 0;
        int horizontalSpacing = 0;
        try {
            //GridView类中有个私有变量mRequestedNumColumns，表示列的数量。
            Field filed = gView.getDeclaredField("mRequestedNumColumns");
            filed.setAccessible(true);
            rows = (Integer) filed.get(mGridView);

            // This second field is the vertical gap between rows; it is kept in horizontalSpacing
            // and added once per gap below. If it cannot be read, rows keeps the column count and
            // the spacing stays 0.
            filed = gView.getDeclaredField("mVerticalSpacing");
            filed.setAccessible(true);
            horizontalSpacing = (Integer) filed.get(mGridView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rows == 0) {
            return;
        }
        int totalHeight = 0;
        // Row count is items divided by columns, rounded up: 7 items in 3 columns gives 3 rows. If
        // reflection failed, rows stays 0 and the method returns above.
        int count = listAdapter.getCount() % rows > 0 ? (listAdapter.getCount() / rows + 1) : listAdapter.getCount() / rows;
        for (int i = 0; i < count; i++) {
            // Each of the first count adapter items is measured with unspecified size, and its
            // height is taken as one row's height. Passing a null convertView means no view is
            // reused.
            View listItem = listAdapter.getView(i, null, mGridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // 行高之和加上行间距，最多为屏幕高度的一半
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        // For example, 3 rows of 100 px with 10 px spacing give 300 + 10 * 2 = 320 px before the
        // cap.
        params.height = totalHeight + horizontalSpacing * (count - 1);
        int maxHeight = ScreenUtil.getScreenHeight(mGridView.getContext()) / 2;
        if (params.height > maxHeight) {
            params.height = maxHeight;
        }
        mGridView.setLayoutParams(params);
    }

    public static void setViewText(TextView textView, String text) {
        // A null text clears the label, and a null TextView is ignored.
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }


}
