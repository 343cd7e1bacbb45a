/*
 * Runs the monthly sign-in calendar screen. It loads sign data and shows it in a CalendarView,
 * together with an optional info list and bottom banner, and it handles signing in and filling in
 * a missed day. loadData fetches the data and redraws everything; it runs at start and again after
 * each successful sign or fill-in, so the screen follows the server's state. afterCreate registers
 * the fragment as the calendar's month-change, sign-click and date-click listener before the first
 * load. The last loaded data is kept in info, which the fill-in dialog reads for its message.
 */
package com.nd.pbl.pblcomponent.sign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.nd.pbl.pblcomponent.sign.widget.CalendarItemView;
import com.nd.pbl.pblcomponent.sign.widget.CalendarView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PblSign99uFragment extends BaseFragment implements CalendarItemView.OnDateClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnSignClickListener {

    /**
     * Latest result of loadData; null until the first successful load, so fill-in dialogs cannot
     * open before then.
     */
    private SignMonth99uInfo info; 

    private CalendarView calendarView;

    private ImageView infoListLine;

    private LinearLayout infoList;

    private ImageView bottomImageLine;

    private ImageView bottomImage;

    /**
     * True while an automatic sign-in is still owed. It is read from the launching intent and
     * cleared when the first load uses it.
     */
    private boolean signOnFinish;

    /**
     * Blocks a second fill-in dialog while one is showing. It is set when a dialog opens and
     * cleared on dismiss, whichever way the dialog closes.
     */
    private boolean resignLock = false;

    public PblSign99uFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void onReSignClick(final int year, final int month, final int day, final SignMonthInfo.CalendarDay data) {
        // date encoded as yyyyMMdd
        final int signOnDate = year * 10000 + month * 100 + day;
        Map<String, Object> body = new HashMap<>();
        body.put("signFillDate", signOnDate);
        SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap result) {
                // The calendar is reloaded before any feedback is chosen, so the filled day is
                // refreshed whichever branch follows.
                loadData();
                String rewardDesc = null;
                if (result != null && result.get("result") instanceof Map) {
                    Map rewardDesResult = (Map)result.get("result");
                    // Reward text is used only when the response mode is absent, empty or "text";
                    // any other mode falls through to the sign animation.
                    if (rewardDesResult.get("reward_desc") != null && (rewardDesResult.get("mode") == null || "".equals(rewardDesResult.get("mode")) || "text".equals(rewardDesResult.get("mode")))) {
                        rewardDesc = rewardDesResult.get("reward_desc").toString();
                    }
                }
                if (!TextUtils.isEmpty(rewardDesc)) {
                    ToastUtil.show(rewardDesc);
                } else {
                    // Without reward text, the fill-in is shown by animating the filled day's
                    // cell.
                    calendarView.startSignAnim(signOnDate);
                }
            }
        }, "doSignFill", body);
    }

    private void setBackgroundModule(final SignModule.Background background) {
        // The separator line and the image are hidden together when there is no background URL, so
        // no empty banner space is left.
        if (background == null || TextUtils.isEmpty(background.getUrl())) {
            bottomImageLine.setVisibility(View.GONE);
            bottomImage.setVisibility(View.GONE);
        } else {
            bottomImageLine.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            GlideImageLoader.with(PblSign99uFragment.this).loadImage(background.getUrl(), bottomImage);
        }
    }

    private void setInfoListModule(SignModule.InfoList[] arrs) {
        if (arrs == null || arrs.length <= 0) {
            infoListLine.setVisibility(View.GONE);
            infoList.setVisibility(View.GONE);
        } else {
            infoListLine.setVisibility(View.VISIBLE);
            infoList.setVisibility(View.VISIBLE);
            LinearList.init(infoList, arrs, R.layout.starapp_life_sign_info_list_item_view, ViewHolder.class, null);
        }
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        calendarView = (CalendarView) findView(R.id.calendarView);
        infoListLine = (ImageView) findView(R.id.infoListLine);
        infoList = (LinearLayout) findView(R.id.infoList);
        bottomImageLine = (ImageView) findView(R.id.bottomImageLine);
        bottomImage = (ImageView) findView(R.id.bottomImage);
        Intent intent = getActivity().getIntent();
        // Passes true as the fallback for the "auto_sign" property.
        signOnFinish = LifeComponent.instance().getPropertyBool(intent, "auto_sign", true);
        calendarView.setOnMonthChangeListener(PblSign99uFragment.this);
        calendarView.setOnSignClickListener(PblSign99uFragment.this);
        calendarView.setOnDateClickListener(PblSign99uFragment.this);
        loadData();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_sign_99u_activity;
    }


    public void loadData() {
        SignCmd.getSignData(new StarCallBack<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SignMonth99uInfo signMonth99uInfo) {
                if (signMonth99uInfo != null) {
                    info = signMonth99uInfo;
                    int[] todayArr = info.parseToday();
                    int year, month;
                    // With an array from parseToday, its first two entries give year and month.
                    // Otherwise the device clock is used, and since Calendar.MONTH counts from 0,
                    // the +1 makes both paths give a 1-based month.
                    if (todayArr != null) {
                        year = todayArr[0];
                        month = todayArr[1];
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH) + 1;
                    }
                    calendarView.setMonth(year, month);
                    calendarView.setMonthData(year, month, info);
                    setInfoListModule(info.getInfoList());
                    setBackgroundModule(info.getBackground());
                    // The flag is cleared before signing, so the loadData that follows a
                    // successful sign does not sign again.
                    if (signOnFinish) {
                        signOnFinish = false;
                        onSignClick(info.getSigns());
                    }
                }
            }
        });
    }

    @Override
    public void onDateClick(final int year, final int month, final int day, CalendarItemView.DateType dateType, final SignMonthInfo.CalendarDay dayData) {
        switch (dateType) {
            case RESIGN:
                // Only days whose status is "resign" open the confirmation; other fill-in cells,
                // or an empty resign message, do nothing.
                if (dayData != null && "resign".equals(dayData.getStatus())) {
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.getResignMsg()) && !resignLock) {
                            resignLock = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
                            builder.setMessage(info.getResignMsg());
                            builder.setPositiveButton(R.string.starapp_life_agree, new DialogInterface.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fill-in request is sent only after the user agrees in
                                    // the dialog.
                                    onReSignClick(year, month, day, dayData);
                                }
                            });
                            builder.setNegativeButton(R.string.starapp_life_cancel, null);
                            AlertDialog dialog = builder.create();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    resignLock = false;
                                }
                            });
                            dialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMonthChange(final int year, final int month) {
        // A month change fetches only that month's data and updates the calendar cells; info, the
        // info list and the banner keep their values from the last full load.
        SignCmd.getSignMonthData(new StarCallBack<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SignMonth99uInfo module) {
                if (module != null) {
                    calendarView.setMonthData(year, month, module);
                }
            }
        }, year, month);
    }

    @Override
    public void onSignClick(final SignMonthInfo.Signs signInfo) {
        // Only a status of exactly "0" sends the sign request; any other status, or null sign
        // info, is ignored.
        if (signInfo != null && "0".equals(signInfo.getStatus())) {
            SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(HashMap result) {
                    loadData();
                    // Other components are told to refresh their floating view after a successful
                    // sign.
                    AppFactory.instance().triggerEvent(PblSign99uFragment.this.getContext(), "event_pblcomponent_refresh_float_view", null);
                    String rewardDesc = null;
                    if (result != null && result.get("result") instanceof Map) {
                        Map rewardDesResult = (Map)result.get("result");
                        if (rewardDesResult.get("reward_desc") != null && (rewardDesResult.get("mode") == null || "".equals(rewardDesResult.get("mode")) || "text".equals(rewardDesResult.get("mode")))) {
                            rewardDesc = rewardDesResult.get("reward_desc").toString();
                        }
                    }
                    if (!TextUtils.isEmpty(rewardDesc)) {
                        ToastUtil.show(rewardDesc);
                    } else {
                        // The date is parsed only when it is exactly eight digits; anything else
                        // gives 0 for the animation call.
                        int signOnDate = signInfo.getDate() != null && signInfo.getDate().matches("\\d{8}") ? Integer.parseInt(signInfo.getDate()) : 0;
                        calendarView.startSignButtonAnim(signInfo);
                        calendarView.startSignAnim(signOnDate);
                    }
                }
            }, "doSign");
        }
    }

    /**
     * Binds one info-list row. onCreateView must run first, because it caches the icon and text
     * views that onDataChange then fills.
     */
    public static class ViewHolder implements LinearList.ViewHolder<SignModule.InfoList> {

        private ImageView image;

        private TextView text;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateView(int index, View view, ViewGroup parent) {
            // The first row hides its separator line, so there is no line above the top entry.
            if (index == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
        }

        @Override
        public void onDataChange(int index, View view, ViewGroup parent, SignModule.InfoList entity) {
            if (!TextUtils.isEmpty(entity.getIcon())) {
                image.setVisibility(View.VISIBLE);
                GlideImageLoader.with(image.getContext()).loadImage(entity.getIcon(), image);
            } else {
                // An empty icon clears the image but leaves its visibility as it was.
                image.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(entity.getText())) {
                // Entry text is treated as HTML markup.
                text.setText(Html.fromHtml(entity.getText()));
            } else {
                text.setText("");
            }
        }
    }

}
