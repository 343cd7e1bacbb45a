/*
 * Drives a monthly sign-in calendar. On every resume, `loadData` refreshes the embedded
 * `SignStarFragment` and fetches the current month. The result feeds the calendar, an info list
 * below it and, once per instance, an automatic sign-in. The calendar calls back into this
 * fragment as three listeners: signing today, changing month (which fetches that month) and
 * tapping a day eligible for resigning (which asks for confirmation before filling that date).
 * Both sign actions go through `SettingCmd.pblDoEvent`. On success they reload everything and then
 * show either the server's reward text as a toast or a calendar animation.
 */
package com.nd.pbl.pblcomponent.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignModule;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.pbl.pblcomponent.sign.fragment.SignStarFragment;
import com.nd.pbl.pblcomponent.sign.widget.CalendarItemView;
import com.nd.pbl.pblcomponent.sign.widget.CalendarView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PblSignStarFragment extends BaseFragment implements CalendarItemView.OnDateClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnSignClickListener {

    private CalendarView calendarView;
    private SignStarFragment fragment;
    /**
     * When true, the first successful `loadData` calls `onSignClick` once; the flag is then
     * cleared.
     */
    private boolean signOnFinish;
    /**
     * Makes `setMonth` run only on the first successful load, so later reloads do not call it
     * again.
     */
    private boolean monthIsSet;
    /**
     * Set while a resign dialog is open, so repeated taps on a day cannot stack dialogs.
     */
    private boolean resignLock = false;
    private LinearLayout infoList;
    private ImageView infoListLine;
    /**
     * Latest result from `loadData`; `openResignDialog` reads its resign message and does nothing
     * while this is still null.
     */
    private SignMonth99uInfo info;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_sign_star_activity;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        calendarView = (CalendarView) findView(R.id.calendarView);
        infoListLine = (ImageView) findView(R.id.infoListLine);
        infoList = (LinearLayout) findView(R.id.infoList);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment = new SignStarFragment();
        // Embeds the child fragment into `R.id.fragment` through the activity's fragment manager,
        // so `loadData` can call it directly.
        transaction.replace(R.id.fragment, fragment).commit();

        // The intent property "auto_sign" defaults to true when absent.
        signOnFinish = LifeComponent.instance().getPropertyBool(getActivity().getIntent(), "auto_sign", true);

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnSignClickListener(this);
        calendarView.setOnDateClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning to the screen refreshes both the child fragment and
        // the calendar.
        this.loadData();
    }

    public void loadData() {
        fragment.loadData();

        SignCmd.getSignData(new StarCallBack<SignMonth99uInfo>() {
            @Override
            public void onSuccess(SignMonth99uInfo info) {
                if (info != null) {
                    PblSignStarFragment.this.info = info;
                    // Prefers the server's notion of today; the device clock is used only when
                    // `parseToday` returns null.
                    final int[] today_ymd = info.parseToday();
                    final int year, month;
                    if (today_ymd != null) {
                        year = today_ymd[0];
                        month = today_ymd[1];
                    } else {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(System.currentTimeMillis());
                        year = instance.get(Calendar.YEAR);
                        // `Calendar.MONTH` is zero-based, so January (0) becomes month 1 to match
                        // `parseToday`'s format.
                        month = instance.get(Calendar.MONTH) + 1;
                    }

                    if (!monthIsSet) {
                        monthIsSet = true;
                        calendarView.setMonth(year, month);
                    }
                    // Month data is applied on every load, even though `setMonth` ran only the
                    // first time.
                    calendarView.setMonthData(year, month, info);

                    setInfoListModule(info.getInfoList());

                    if (signOnFinish) {
                        // Cleared before signing because a successful sign calls `loadData` again,
                        // which would otherwise trigger another sign.
                        signOnFinish = false;
                        onSignClick(info.getSigns());
                    }
                }
            }
        });
    }

    private void setInfoListModule(final SignModule.InfoList[] data) {
        if (data != null && data.length > 0) {
            infoListLine.setVisibility(View.VISIBLE);
            infoList.setVisibility(View.VISIBLE);
            // Inflates one item layout per element, each bound through the `ViewHolder` below.
            LinearList.init(infoList, data, R.layout.starapp_life_sign_info_list_item_view, ViewHolder.class, null);
        } else {
            infoListLine.setVisibility(View.GONE);
            infoList.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder implements LinearList.ViewHolder<SignModule.InfoList> {

        private ImageView image;
        private TextView text;

        @Override
        public void onCreateView(int position, View convertView, ViewGroup parent) {
            // The first row hides its `R.id.line` separator, so the list does not start with a
            // line.
            if (position == 0) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            image = (ImageView) convertView.findViewById(R.id.image);
            text = (TextView) convertView.findViewById(R.id.text);
        }

        @Override
        public void onDataChange(int position, View convertView, ViewGroup parent, SignModule.InfoList item) {
            if (!TextUtils.isEmpty(item.getIcon())) {
                image.setVisibility(View.VISIBLE);
                GlideImageLoader.with(image.getContext()).loadImage(item.getIcon(), image);
            } else {
                // With no icon URL the image is cleared but its visibility is left as it was.
                image.setImageBitmap(null);
            }

            if (!TextUtils.isEmpty(item.getText())) {
                // Item text is parsed as HTML, so server-side markup is rendered rather than shown
                // literally.
                text.setText(Html.fromHtml(item.getText()));
            } else {
                text.setText("");
            }
        }
    }


    private void onReSignClick(final int year, final int month, final int day, SignMonthInfo.CalendarDay data) {
        //签到日期
        final int date = year * 10000 + month * 100 + day;
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("signFillDate", date);
        SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap hashMap) {
                // Reloads first, so the calendar reflects the filled day whichever feedback
                // follows.
                PblSignStarFragment.this.loadData();

                String msg = null;
                if (hashMap != null && hashMap.get("result") instanceof Map) {
                    Map resultMap = (Map) hashMap.get("result");
                    // The reward text is used only when "mode" is absent, empty or "text"; any
                    // other mode falls through to the animation.
                    if (resultMap.get("reward_desc") != null && (resultMap.get("mode") == null || "".equals(resultMap.get("mode")) || "text".equals(resultMap.get("mode")))) {
                        msg = resultMap.get("reward_desc").toString();
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                } else {
                    calendarView.startSignAnim(date);
                }
            }
        }, "doSignFill", paramMap);
    }


    @Override
    public void onSignClick(final SignMonthInfo.Signs data) {
        // Only status "0" starts a sign request; any other status, or null data, does nothing.
        if (data != null && "0".equals(data.getStatus())) {
            SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap hashMap) {
                    // Reloads the calendar, then fires the app-wide event
                    // "event_pblcomponent_refresh_float_view" so other screens showing points can
                    // update.
                    PblSignStarFragment.this.loadData();

                    //刷新首页积分入口
                    AppFactory.instance().triggerEvent(PblSignStarFragment.this.getContext(), "event_pblcomponent_refresh_float_view", null);
                    String msg = null;
                    if (hashMap != null && hashMap.get("result") instanceof Map) {
                        Map resultMap = (Map) hashMap.get("result");
                        if (resultMap.get("reward_desc") != null && (resultMap.get("mode") == null || "".equals(resultMap.get("mode")) || "text".equals(resultMap.get("mode")))) {
                            msg = resultMap.get("reward_desc").toString();
                        }
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    } else {
                        int date = 0;
                        // Only an exact 8-digit date is parsed; anything else leaves `date` at 0
                        // for `startSignAnim`.
                        if (data.getDate() != null && data.getDate().matches("\\d{8}")) {
                            date = Integer.parseInt(data.getDate());
                        }
                        calendarView.startSignButtonAnim(data);
                        calendarView.startSignAnim(date);
                    }
                }
            }, "doSign");
        }
    }

    @Override
    public void onMonthChange(final int year, final int month) {
        // `year` and `month` are captured by the callback, so the result is applied to the month
        // that was requested. It does not replace `info`.
        SignCmd.getSignMonthData(new StarCallBack<SignMonth99uInfo>() {
            @Override
            public void onSuccess(SignMonth99uInfo info) {
                if (info != null) {
                    calendarView.setMonthData(year, month, info);
                }
            }
        }, year, month);
    }

    @Override
    public void onDateClick(final int year, final int month, final int day, CalendarItemView.DateType dateType, SignMonthInfo.CalendarDay data) {
        switch (dateType) {
            case can_resign:
                // Only days of type `can_resign` whose status is "resign" open the dialog; every
                // other tap is ignored.
                if (data != null && "resign".equals(data.getStatus())) {
                    openResignDialog(year, month, day, data);
                }
                break;
        }
    }

    private void openResignDialog(final int year, final int month, final int day, final SignMonthInfo.CalendarDay data) {
        // No dialog is shown until `loadData` has stored `info` with a non-empty resign message.
        if (info != null && !TextUtils.isEmpty(info.getResignMsg())) {
            if (!resignLock) {
                resignLock = true;
                DialogInterface.OnClickListener positiveListener = new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // Confirming sends the fill request for the tapped date; the cancel button
                        // simply closes the dialog.
                        PblSignStarFragment.this.onReSignClick(year, month, day, data);
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(info.getResignMsg());
                builder.setPositiveButton(R.string.starapp_life_agree, positiveListener);
                builder.setNegativeButton(R.string.starapp_life_cancel, null);

                Dialog dialog = builder.create();
                // Any dismissal, whether through either button or by cancelling, releases the lock
                // so the next tap can open a new dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        resignLock = false;
                    }
                });

                dialog.show();
            }
        }
    }
}
