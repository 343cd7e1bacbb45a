/*
 * Drives the enrollment area of a course page from the key-value extension data of the latest
 * PlatformCourseInfo. onCreated binds the views and the click listener before the first
 * refreshView, because both refresh and click paths dereference those views. Each onCourseUpdate
 * stores the new info and remembers the status code, so a move into or out of status 20 can
 * trigger a catalog refresh. refreshView either hands the area to an embedded container filled
 * through CmpLaunchUtil, or shows its own button whose text, enabled state and secondary line
 * depend on the course status and registration type. A click on that button first runs the login
 * check, then opens an unlock dialog or the coin-certificate screen for status 23, or launches
 * enrollment.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.inject.ECourseViewModule;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 报名组件
 */
public class CourseEnrollPlugin extends AbsCsPlugin {
    /**
     * Secondary line under the button; it shows either the remaining-seat count or a formatted
     * date, and is hidden otherwise.
     */
    private TextView mtvlastnum;
    private TextView mtvEnroll;
    private RelativeLayout mRlEnroll;
    private FrameLayout mEnrollContainer;

    /**
     * Latest info passed to onCourseUpdate; every refresh and click path does nothing (or hides)
     * while this is null.
     */
    private PlatformCourseInfo platformCourseInfo;

    /**
     * Status code from the previous non-null update; -1 means none has arrived yet, which
     * onCourseUpdate uses to skip the catalog refresh on the very first update.
     */
    private int mCourseStatusCode = -1;

    public CourseEnrollPlugin(final PluginContext pluginContext, final PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 激活报名
     *
     * @param res             报名激活文字的ID
     * @param showRemainCount 是否显示剩余数量  true 显示  false不显示
     */
    private void enableEnroll(@StringRes int res, boolean showRemainCount) {
        // The button is enabled here but only becomes clickable once setListener has run.
        mRlEnroll.setEnabled(true);
        mtvEnroll.setText(res);
        // The remaining count shows only when requested and info exists. For example,
        // limit_access_count 30 and regist_num 12 display 18, while a limit of 0 hides the line.
        if (platformCourseInfo != null && showRemainCount) {
            ExtendData exData = platformCourseInfo.getExData();
            int limit_access_count = exData.get("limit_access_count");
            // 不限制, 就不显示
            if (limit_access_count == 0) {
                mtvlastnum.setVisibility(View.GONE);
            } else {
                mtvlastnum.setVisibility(View.VISIBLE);
                int regist_num = exData.get("regist_num");                     // 已报人数
                mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_last_num, limit_access_count - regist_num));
            }
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        // Returns null for any context that is not a FragmentActivity, and callers treat null as
        // "cannot show dialogs".
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity _context = (FragmentActivity) context;
            return _context.getSupportFragmentManager();
        } else {
            return null;
        }
    }

    /**
     * 拼接对象和字符串
     *
     * @param object 前缀对象, 为空时不拼接
     * @param str    字符串
     * @return 对象+分隔符+字符串
     */
    private String getObjectId(Object object, String str) {
        // The prefix is cast to String, so a non-String value would fail here. A prefix "abc" with
        // str "42" gives "abc_42", while a null or empty prefix returns "42" unchanged.
        if (object != null) {
            String prefix = (String) object;
            if (!StringUtil.isEmpty(prefix)) {
                StringBuilder res = new StringBuilder();
                return res.append(prefix).append("_").append(str).toString();
            }
        }
        return str;
    }

    private CommonConfirmDlg getStockOrUnLockDlg() {
        // A new dialog is built on each call, so its listener can capture this exact instance
        // through the final local.
        final CommonConfirmDlg stockOrUnLockDlg = new CommonConfirmDlg();
        stockOrUnLockDlg.setTitle(R.string.course_stock_or_unlock_title);
        stockOrUnLockDlg.setContent(R.string.course_course_stock_or_unlock_content);
        stockOrUnLockDlg.setLeftBtn(R.string.course_use_stock_btn);
        stockOrUnLockDlg.setRightBtn(R.string.course_i_known_btn);
        stockOrUnLockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnLeftClickListener() {
                // The left ("use stock") button dismisses this dialog and then opens the
                // coin-certificate screen; the right button only dismisses.
                stockOrUnLockDlg.dismiss();
                showUsableCoinCertificateDialogFragment();
            }

            @Override
            public void OnRightClickListener() {
                stockOrUnLockDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });
        return stockOrUnLockDlg;
    }

    private CommonConfirmDlg getUnPassAllDlg(final String periorTitle) {
        final CommonConfirmDlg unPassAllDlg = new CommonConfirmDlg();
        unPassAllDlg.setTitle(R.string.ele_cs_alert);
        // The prior course title is formatted into the message text; only the single button is
        // shown, so the left and right callbacks stay empty.
        unPassAllDlg.setContent(getContext().getString(R.string.course_stock_and_unlock_content, periorTitle));
        unPassAllDlg.setSingleBtn(R.string.course_i_known_btn);
        unPassAllDlg.setShowSingleBtn(true);
        unPassAllDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnLeftClickListener() {

            }

            @Override
            public void OnRightClickListener() {

            }

            @Override
            public void OnSingleClickListener() {
                unPassAllDlg.dismiss();
            }
        });
        return unPassAllDlg;
    }

    private void hideEnroll() {
        hide();
    }

    private void initView() {
        mRlEnroll = (RelativeLayout) findViewById(R.id.ele_rl_course_enroll);
        mtvEnroll = (TextView) findViewById(R.id.ele_tv_course_enroll);
        mtvlastnum = (TextView) findViewById(R.id.ele_tv_course_last_num);
        mEnrollContainer = (FrameLayout) findViewById(R.id.course_enroll_container);
    }

    private boolean loginValidate() {
        FragmentManager fragmentManager = getFragmentManager();
        // When no FragmentManager is available the check is skipped and the click proceeds as if
        // validated.
        return fragmentManager == null || CourseLoginValidateUtil.loginValidate(fragmentManager);
    }

    private void onClickEnroll() {
        if (loginValidate() && platformCourseInfo != null) {
            ExtendData exData = platformCourseInfo.getExData();
            // Status 23 (enrolled but locked) branches on the unlock type; any other status
            // records the apply event and launches enrollment for the course id.
            int courseStatusCode = exData.get("course_status_code");
            switch (courseStatusCode) {
                case 23:
                    // 解锁后，根据解锁方式弹框
                    int infoUnlocktype = exData.get("courseinfo_unlocktype");
                    // Unlock type 1 asks whether to use stock, and type 3 goes straight to the
                    // coin-certificate screen. Any other type does nothing on click.
                    switch (infoUnlocktype) {
                        case 1:
                            showStockOrUnLockDlg();
                            break;
                        case 2:
                            // For type 2 a missing pass-all flag does nothing at all. A true flag
                            // opens the coin-certificate screen, while false explains which prior
                            // course must be passed first.
                            Object passAll = exData.get("courseinfo_pass_all_prior_course");
                            if (passAll != null) {
                                boolean _passAll = (boolean) passAll;
                                if (_passAll) {
                                    showUsableCoinCertificateDialogFragment();
                                    // This return leaves the method just as the break below would,
                                    // since nothing follows the switch.
                                    return;
                                }
                                String title = exData.get("courseinfo_perior_course_title");
                                showUnPassAllDlg(title);
                            }
                            break;
                        case 3:
                            showUsableCoinCertificateDialogFragment();
                            break;
                    }
                    break;
                default:
                    CourseAnalyticsUtil.ele2CourseApply();
                    CmpLaunchUtil.cmpLaunchEnroll(getContext(), platformCourseInfo.getCourseId());
                    break;
            }
        }
    }

    private void refreshRegistStatus(int courseRegistType) {
        // 根据报名状态展示
        switch (courseRegistType) {
            // 不需要报名
            case 1:
                hideEnroll();
                break;
            // 自由报名
            case 2:
            case 3:
                // Free registration (types 2 and 3) enables the button with remaining seats shown;
                // the label depends on CourseLaunchUtil.isVrLanLearn.
                int res = CourseLaunchUtil.isVrLanLearn() ? R.string.course_enroll : R.string.course_join_this_course;
                //激活报名,显示剩余数量
                enableEnroll(res, true);
                break;
            // 线下课程
            case 4:
                unEnableEnroll(R.string.course_offline_enroll);
                break;
            default:
                hideEnroll();
                break;
        }
    }

    private void refreshView() {
        if (platformCourseInfo != null) {
            ExtendData exData = this.platformCourseInfo.getExData();
            int courseStatusCode = exData.get("course_status_code");
            int courseRegistType = exData.get("course_regist_type");

            // CourseEnrollUtil decides from the is_accessed flag, registration type and status
            // whether the embedded container replaces the plugin's own button. The flag is cast to
            // boolean, so it must be present in the extension data.
            if (CourseEnrollUtil.isShowEnrollContainer((boolean) exData.get("is_accessed"),
                    courseRegistType, courseStatusCode)) {
                mRlEnroll.setVisibility(View.GONE);
                mEnrollContainer.setVisibility(View.VISIBLE);
                // A container that already has children only gets a refresh; an empty one is
                // filled once, and only when the context is a FragmentActivity. hashCode
                // identifies this plugin instance to both calls.
                if (mEnrollContainer.getChildCount() != 0) {
                    CmpLaunchUtil.triggerRefreshEnroll(getContext(),
                            platformCourseInfo.getCourseId(), this.hashCode());
                } else {
                    Context _context = getContext();
                    if (_context != null && _context instanceof FragmentActivity) {
                        FragmentActivity context = (FragmentActivity)_context;
                        CmpLaunchUtil.triggerWholeEnroll(context,
                                platformCourseInfo.getCourseId(), this.hashCode(), R.id.course_enroll_container);
                    }
                }
            } else {
                mRlEnroll.setVisibility(View.VISIBLE);
                mEnrollContainer.setVisibility(View.GONE);

                // 根据课程生命周期处理
                switch (courseStatusCode) {
                    case 0:
                        // 根据报名类型处理
                        refreshRegistStatus(courseRegistType);
                        break;

                    // 未开始报名
                    case 1:
                        Object registStartTime = exData.get("courseinfo_regist_start_time");
                        // "Enrollment not yet open" shows the registration start time, when one is
                        // present, on the secondary line.
                        unEnableEnroll(R.string.course_state_will_enroll, registStartTime);
                        break;
                    // 报名结束
                    case 2:
                        unEnableEnroll(R.string.course_finish_enroll);
                        break;
                    // 已报满
                    case 3:
                        unEnableEnroll(R.string.course_number_full);
                        break;
                    case 4:
                        unEnableEnroll(R.string.course_state_waiting_auditings);
                        break;
                    case 5:
                        // Status 5 (enroll again) is the only status besides free registration
                        // that enables the button with the remaining-seat count.
                        enableEnroll(R.string.course_state_enroll_again, true);
                        break;
                    // 线下课程
                    case 6:
                        unEnableEnroll(R.string.course_offline_enroll);
                        break;
                    // 提示登录
                    case 7:
                        // The login prompt stays enabled so a click reaches loginValidate; no seat
                        // count is shown.
                        enableEnroll(R.string.course_unlogin, false);
                        break;
                    // Status 20 hides the whole plugin; onCourseUpdate treats entering or leaving
                    // this status as a catalog change.
                    case 20:
                        hideEnroll();
                        break;
                    // 学习时间开始
                    case 21:
                        Object courseStartTime = exData.get("courseinfo_course_start_time");
                        unEnableEnroll(R.string.course_will_begin, courseStartTime);
                        break;
                    // 学习已结束
                    case 22:
                        unEnableEnroll(R.string.course_course_over);
                        break;

                    // 已报名待解锁
                    case 23:
                        // Status 23 keeps the button clickable so onClickEnroll can offer the
                        // unlock options.
                        enableEnroll(R.string.course_course_unlock, false);
                        break;
                    default:
                        hideEnroll();
                        break;
                }
            }

        }
    }

    private void setListener() {
        mRlEnroll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // All decisions are taken at click time from the current platformCourseInfo, not
                // from the status seen when the listener was attached.
                onClickEnroll();
            }
        });
    }

    private void showEnroll() {
        show(true);
    }

    private void showStockOrUnLockDlg() {
        // A builder is passed instead of a finished dialog, so
        // CourseViewUtil.safeShowDialogFragment decides whether to create it; the tag names this
        // dialog in the fragment manager.
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public CommonConfirmDlg build() {
                    return getStockOrUnLockDlg();
                }
            };
            CourseViewUtil.safeShowDialogFragment(fragmentManager, builder, "stockOrUnLockDlg");
        }
    }

    private void showUnPassAllDlg(final String periorTitle) {
        final FragmentManager fragmentManager = getFragmentManager();
        // Same deferred pattern as showStockOrUnLockDlg; the title is captured by the final
        // parameter for the later build call.
        if (fragmentManager != null) {
            CourseViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public CommonConfirmDlg build() {
                    return getUnPassAllDlg(periorTitle);
                }
            };
            CourseViewUtil.safeShowDialogFragment(fragmentManager, builder, "unPassAllDlg");
        }
    }

    private void showUsableCoinCertificateDialogFragment() {
        if (platformCourseInfo != null) {
            // The certificate id is the course id, prefixed with courseinfo_custom_id and "_" when
            // that value is a non-empty string.
            String id = getObjectId(platformCourseInfo.getExData().get("courseinfo_custom_id"), platformCourseInfo.getCourseId());
            CmpLaunchUtil.cmpLaunchCoinCertificate(getContext(), id, "course", platformCourseInfo.getTitle());
        }
    }

    /**
     * 非激活报名
     *
     * @param res 报名非激活文字的ID
     */
    private void unEnableEnroll(@StringRes int res) {
        // Both disabled variants reset the secondary line; this overload always hides it.
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(res);
        mtvlastnum.setVisibility(View.GONE);
    }

    /**
     * 非激活报名
     *
     * @param res 报名非激活文字的ID
     * @param obj 对应的日期
     */
    private void unEnableEnroll(@StringRes int res, Object obj) {
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(res);
        // The date is read as an ISO string and reformatted by TimeUtil into course_enroll_time. A
        // null value hides the line instead.
        if (obj != null) {
            mtvlastnum.setVisibility(View.VISIBLE);
            Date datetime = TimeUtil.isoToDate((String) obj);
            mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_time, TimeUtil.getDateStr(datetime)));
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Clears the static weak reference held in ECourseViewModule.ECourseStudyPolicy when the
        // app is destroyed.
        ECourseViewModule.ECourseStudyPolicy.mCourseStudyExpanderWeakRef = null;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo pcourseinfo) {
        super.onCourseUpdate(pcourseinfo);
        this.platformCourseInfo = pcourseinfo;
        if (platformCourseInfo != null) {
            // Example transitions: 0 to 20 refreshes the catalog, 20 to 0 refreshes it, 20 to 20
            // does not, and -1 to 20 (the first update) does not.
            int courseStatusCode = this.platformCourseInfo.getExData().get("course_status_code");
            // 课程状态切换到20或从20切出时, 刷新目录
            if ((mCourseStatusCode == 20 && courseStatusCode != 20)
                    || ((mCourseStatusCode != -1 && mCourseStatusCode != 20)
                    && courseStatusCode == 20)) {
                MethodBridgeUtil.refreshCatalog();
            }
            // Stored only for non-null info, so a null update leaves the previous status for the
            // next comparison.
            mCourseStatusCode = courseStatusCode;

            // A visible plugin is redrawn in place, while a hidden one is asked to show itself
            // instead.
            if (isVisible()) {
                refreshView();
            } else {
                showEnroll();
            }
        } else {
            // Null info hides the plugin without clearing the remembered status code.
            hideEnroll();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        setListener();

        // 刷新回显
        refreshView();
    }
}
