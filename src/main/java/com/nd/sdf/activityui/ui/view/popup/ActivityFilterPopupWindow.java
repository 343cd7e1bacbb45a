/*
 * A drop-down filter panel that narrows an activity list by ownership (my or hot), by activity
 * type and by time range. Time can be this week, this month, or a year, month or day picked in a
 * date dialog. Label clicks and the "unlimited" text views update the selection fields and the
 * mFilter map, and the date dialog reports back through getSelectIndex or cancelSelect. On every
 * dismiss, hideView syncs the type id and, only when isFilterChanged is set, filterSelect calls
 * handlerFilterContent to build a title and an ActivityFilterParam and passes them to the
 * IFilterSelect listener. Callers supply type labels via setActivityTypeList and picker years via
 * setDatePickerYears, and can restore an earlier selection with setFilterContent.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.uiInterface.IFilterSelect;
import com.nd.sdf.activityui.ui.utils.ActDateTimeUtils;
import com.nd.sdf.activityui.ui.utils.ActTimeUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.enterprise_android.autolabel.AutoLabelUI;
import com.nd.sdp.enterprise_android.autolabel.Label;
import com.nd.sdp.enterprise_android.datepicker.DatePickerFragment;
import com.nd.sdp.enterprise_android.datepicker.IDatePickerCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.HashMap;
import java.util.List;

/**
 * Implements IDatePickerCallback so the date dialog it opens reports the picked indices or a
 * cancel straight back to this window.
 */
public class ActivityFilterPopupWindow extends PopupWindow implements IDatePickerCallback {
    /**
     * Keys into mFilter; the two date values are stored as String timestamps and the type value is
     * the selected type's id.
     */
    private static final String FILTER_BEGIN_DATE = "BEGIN_DATE";
    private static final String FILTER_END_DATE = "END_DATE";
    private static final String FILTER_TYPE_ID = "TYPE_ID";

    private AppCompatActivity mAppCompatActivity;
    /**
     * Raw selection values, later turned into query text by handlerFilterContent.
     */
    private HashMap<String, Object> mFilter = new HashMap<>();
    /**
     * Empty means no ownership filter; otherwise the display text of the my or hot label, which
     * also becomes part of the title.
     */
    private String mMineType = "";
    /**
     * Empty means no time filter; otherwise the week or month label text, or the picked date as
     * "year", "year-month" or "year-month-day".
     */
    private String mTimeType = "";
    private List<ActivityType> mActivityTypes;
    private ActivityType mSelectedActivityType;
    /**
     * Last indices returned by the date picker, passed back to it so it reopens at the previous
     * choice; 0 at any level means that level was not chosen.
     */
    private int mSelectYearIndex;
    private int mSelectDayIndex;
    private int mSelectMonthIndex;
    /**
     * Stops a second picker from opening while one is up; cleared by getSelectBeginEndTime and
     * cancelSelect.
     */
    private boolean isDatePickerShow = false;
    /**
     * Set by any user change and reset by setFilterContent; hideView only notifies the listener
     * when it is true.
     */
    private boolean isFilterChanged = false;
    private int[] mDatePickerYears;
    private IFilterSelect mFilterSelectListener;
    private ActivityFilterParam mFilterParam;

    private TextView mTvMyUnlimited;
    private TextView mTvTimeUnlimited;
    private TextView mTvTypeUnlimited;

    private AutoLabelUI mMyAutoLabelUI;
    private AutoLabelUI mAutoLabelUI;
    private AutoLabelUI mTimeAutoLabelUI;


    /**
     * onCreate inflates and sets its own content view, so the view passed here is replaced right
     * away.
     */
    public ActivityFilterPopupWindow(AppCompatActivity activity, View view, int width, int height) {
        super(view, width, height);
        this.mAppCompatActivity = activity;
        onCreate();
    }

    /**
     * Applies a date-picker result; a zero begin or end timestamp means the user picked
     * "unlimited" and the date keys are removed.
     */
    private void getSelectBeginEndTime(long beginTimestamp, long endTimestamp, String nowTimeType) {
        isDatePickerShow = false;
        if (beginTimestamp == 0 || endTimestamp == 0) {//选择不限
            mTimeType = "";
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
            mTimeAutoLabelUI.setSelectLabel(null);
            mFilter.remove(FILTER_BEGIN_DATE);
            mFilter.remove(FILTER_END_DATE);
        } else {
            mTimeType = nowTimeType;
            setTvTimeUnlimitedSelect(false);
            // Position 2 is the custom-date label; it is replaced by one showing the picked date
            // and keeping tag 2, so clicking it still reopens the picker.
            mTimeAutoLabelUI.removeViewAt(2);
            mTimeAutoLabelUI.addLabel(mTimeType, 2);
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(2));
            mFilter.put(FILTER_BEGIN_DATE, String.valueOf(beginTimestamp));
            mFilter.put(FILTER_END_DATE, String.valueOf(endTimestamp));
        }
    }

    /**
     * 处理选中的状态，生成筛选标题和筛选参数
     */
    private String handlerFilterContent() {
        // Joins mine, type and time texts with "-"; e.g. mine "My", type "Meeting" and no time
        // give "My-Meeting-", trimmed below to "My-Meeting".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mMineType)) {
            builder.append(mMineType).append("-");
        }
        if (mFilterParam == null) {
            mFilterParam = new ActivityFilterParam();
        }
        if (mSelectedActivityType != null) {
            builder.append(mSelectedActivityType.getTypeName()).append("-");
            // The id comes from mFilter, which hideView fills from the selected type label before
            // filterSelect runs.
            mFilterParam.setTypeId("type_id eq " + mFilter.get(FILTER_TYPE_ID));
        } else {
            mFilterParam.setTypeId(null);
            mSelectedActivityType = null;
        }
        if (TextUtils.isEmpty(mTimeType)) {
            mFilterParam.setBeginDate(null);
            mFilterParam.setEndDate(null);
        } else {
            builder.append(mTimeType);
            // The begin field is compared with the range end and the end field with the range
            // begin, so with range 100..200 an activity from 50 to 150 matches (50 le 200, 150 gt
            // 100).
            mFilterParam.setBeginDate("begin_date le " + mFilter.get(FILTER_END_DATE));
            mFilterParam.setEndDate("end_date gt " + mFilter.get(FILTER_BEGIN_DATE));
        }
        // With no mine, type or time selected the title falls back to the all-activities string.
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append(mAppCompatActivity.getString(R.string.act_activity_all_activity));
        }
        String filterString = builder.toString();
        // Only the mine and type parts append "-", so a trailing dash appears only when no time
        // text follows.
        if (filterString.endsWith("-")) {
            return filterString.substring(0, filterString.length() - 1);
        } else {
            return filterString;
        }
    }

    /**
     * Runs on every dismiss, before super.dismiss, to settle mFilter and fire the listener if the
     * selection changed.
     */
    private void hideView() {
        // The tag must already hold a Boolean, as set by setTvTimeUnlimitedSelect,
        // getSelectBeginEndTime or setFilterContent.
        if ((boolean) mTvTimeUnlimited.getTag()) {
            mFilter.remove(FILTER_BEGIN_DATE);
            mFilter.remove(FILTER_END_DATE);
        }
        if (mAutoLabelUI.getSelectedLabel() != null) {

            Object object = mAutoLabelUI.getSelectedLabel().getTag();
            if (object != null && object instanceof Integer) {
                int selectIndex = (int) object;
                // Type labels are tagged with their index in mActivityTypes by
                // setActivityTypeList, so the tag maps straight back to the type.
                mFilter.put(FILTER_TYPE_ID, mActivityTypes.get(selectIndex).getTypeId());
            }
        } else {
            mFilter.remove(FILTER_TYPE_ID);
        }
        if (isFilterChanged) {
            filterSelect();
        }

    }

    private void onCreate() {
        setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets taps outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(mAppCompatActivity).inflate(R.layout.act_activity_filter_view, null);
        setContentView(view);
        TextView tvAllActivity = (TextView) view.findViewById(R.id.tvAllActivityFilter);

        mMyAutoLabelUI = (AutoLabelUI) view.findViewById(R.id.myLabelView);
        mTvMyUnlimited = (TextView) view.findViewById(R.id.tvMyUnlimited);
        setActivityMyList();

        mAutoLabelUI = (AutoLabelUI) view.findViewById(R.id.labelView);
        mTvTypeUnlimited = (TextView) view.findViewById(R.id.tvTypeUnlimited);

        mTimeAutoLabelUI = (AutoLabelUI) view.findViewById(R.id.timeLabelView);
        mTvTimeUnlimited = (TextView) view.findViewById(R.id.tvTimeUnlimited);
        setActivityTimeList();

        // Touching the background area dismisses the popup, which runs hideView.
        view.findViewById(R.id.llWindowBg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // Returning true consumes touches on the content area so they are not treated as
        // background touches.
        view.findViewById(R.id.llContent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The "all activity" header only closes the popup; any pending changes are still applied
        // through dismiss and hideView.
        tvAllActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvMyUnlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFilterChanged = true;
                setTvMyUnlimitedSelect(true);
            }
        });
        // Tags 0 and 1 come from setActivityMyList and select the my and hot texts.
        mMyAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label label) {
                isFilterChanged = true;
                setTvMyUnlimitedSelect(false);
                mMyAutoLabelUI.setSelectLabel(label);
                Object object = label.getTag();

                if (object != null && object instanceof Integer) {
                    switch ((Integer) object) {
                        case 0:
                            mMineType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_my);
                            break;
                        case 1:
                            mMineType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_hot);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label label) {
                isFilterChanged = true;
                setTvTypeUnlimitedSelect(false);
                mAutoLabelUI.setSelectLabel(label);
            }
        });
        mTvTypeUnlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFilterChanged = true;
                setTvTypeUnlimitedSelect(true);
                mAutoLabelUI.setSelectLabel(null);
            }
        });
        mTvTimeUnlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFilterChanged = true;
                mTimeType = "";
                setTvTimeUnlimitedSelect(true);
                mTimeAutoLabelUI.setSelectLabel(null);
            }
        });
        // Week and month ranges are computed from the current time at click time; case 2 only
        // opens the picker, and mTimeType and the dates are set later in getSelectBeginEndTime.
        mTimeAutoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label label) {
                isFilterChanged = true;
                setTvTimeUnlimitedSelect(false);
                mTimeAutoLabelUI.setSelectLabel(label);
                Object object = label.getTag();
                if (object != null && object instanceof Integer) {
                    switch ((Integer) object) {
                        case 0:
                            mTimeType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_week);
                            long[] weekTimestamps = ActTimeUtils.getBeginEndTimestamp(ActDateTimeUtils.getFullTime(System.currentTimeMillis()), "week");
                            mFilter.put(FILTER_BEGIN_DATE, String.valueOf(weekTimestamps[0]));
                            mFilter.put(FILTER_END_DATE, String.valueOf(weekTimestamps[1]));
                            break;
                        case 1:
                            mTimeType = mAppCompatActivity.getResources().getString(R.string.act_activity_filter_month);
                            long[] monthTimestamps = ActTimeUtils.getBeginEndTimestamp(ActDateTimeUtils.getFullTime(System.currentTimeMillis()), "month");
                            mFilter.put(FILTER_BEGIN_DATE, String.valueOf(monthTimestamps[0]));
                            mFilter.put(FILTER_END_DATE, String.valueOf(monthTimestamps[1]));
                            break;
                        case 2:
                            // Guards against a second picker from repeated taps before the first
                            // one reports back.
                            if (!isDatePickerShow) {
                                showDatePickerFragment();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Tags 0 and 1 must match the switch cases in the my-row click listener and the label
     * positions used by setFilterContent.
     */
    private void setActivityMyList() {
        mMyAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string.act_activity_filter_my), 0);
        mMyAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string.act_activity_filter_hot), 1);

    }

    /**
     * Tags 0, 1 and 2 must match the switch in the time-row listener; position 2 is also the label
     * getSelectBeginEndTime replaces.
     */
    private void setActivityTimeList() {
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string.act_activity_filter_week), 0);
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string.act_activity_filter_month), 1);
        mTimeAutoLabelUI.addLabel(mAppCompatActivity.getApplicationContext().getString(R.string.act_activity_filter_other_time), 2);
    }

    /**
     * 是选择了不限
     *
     * @param isPick true：选择 false：未选择
     */
    private void setTvTimeUnlimitedSelect(boolean isPick) {
        // The Boolean tag is the state hideView reads; selecting also removes the type id, which
        // hideView puts back from the type row's selected label on dismiss.
        if (isPick) {
            mTvTimeUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvTimeUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color.color7));
            mTvTimeUnlimited.setTag(true);
            mFilter.remove(FILTER_TYPE_ID);
        } else {
            mTvTimeUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvTimeUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color.color1));
            mTvTimeUnlimited.setTag(false);
        }
    }

    /**
     * Selecting drops the type id from mFilter; the caller also clears the type row's selected
     * label.
     */
    private void setTvTypeUnlimitedSelect(boolean isPick) {
        if (isPick) {
            mTvTypeUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvTypeUnlimited.setTextColor(UiUtil.getColor(mAppCompatActivity, R.color.color7));
            mFilter.remove(FILTER_TYPE_ID);
        } else {
            mTvTypeUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvTypeUnlimited.setTextColor(UiUtil.getColor(mAppCompatActivity, R.color.color1));
        }

    }

    private void showDatePickerFragment() {
        isDatePickerShow = true;
        // Passes the stored indices so the dialog opens on the last picked year, month and day.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(mDatePickerYears, mSelectYearIndex, mSelectMonthIndex, mSelectDayIndex);
        datePickerFragment.setDatePickerSelectCallback(this);
        datePickerFragment.show(mAppCompatActivity.getSupportFragmentManager(), "123");
    }

    @Override
    public void cancelSelect() {
        isDatePickerShow = false;
    }

    @Override
    public void dismiss() {
        // hideView runs first so the listener is notified with the final selection while the
        // popup's views are still in their selected state.
        hideView();
        super.dismiss();
    }

    /**
     * Does nothing without a listener. It resolves the type from the type row's selected label,
     * then reports the raw state via selectedCallback so the caller can restore it later with
     * setFilterContent. It then requests the list: my-row tag 0 calls getMyActivity, tag 1 calls
     * getHotActivity, and no selection calls getActivity.
     */
    public void filterSelect() {
        if (mFilterSelectListener != null) {
            ActivityType selectActivityType = null;
            if (mAutoLabelUI.getSelectedLabel() != null && mAutoLabelUI.getSelectedLabel().getTag() instanceof Integer) {
                int selectIndex = (int) mAutoLabelUI.getSelectedLabel().getTag();
                selectActivityType = mActivityTypes.get(selectIndex);
            }

            mSelectedActivityType = selectActivityType;
            String selectTitle = handlerFilterContent();
            mFilterSelectListener.selectedCallback(mMineType, mTimeType, mSelectedActivityType);
            if (mMyAutoLabelUI.getSelectedLabel() != null) {
                Object object = mMyAutoLabelUI.getSelectedLabel().getTag();
                if (object != null && object instanceof Integer) {
                    int selectIndex = (int) object;
                    if (selectIndex == 0) {
                        mFilterSelectListener.getMyActivity(selectTitle, mFilterParam);
                    } else if (selectIndex == 1) {
                        mFilterSelectListener.getHotActivity(selectTitle, mFilterParam);
                    }
                }
            } else {
                mFilterSelectListener.getActivity(selectTitle, mFilterParam);
            }

        }
    }

    /**
     * 日期选择
     *
     * @param yearSelect  针对日历，年选择的角标
     * @param monthSelect 针对日历，月选择的角标
     * @param dateSelect  针对日历，日选择的角标
     */
    @Override
    public void getSelectIndex(int yearSelect, int monthSelect, int dateSelect) {
        //筛选发生了改变
        if (mSelectDayIndex != dateSelect || mSelectMonthIndex != monthSelect || mSelectYearIndex != yearSelect) {
            isFilterChanged = true;
        }
        mSelectDayIndex = dateSelect;
        mSelectMonthIndex = monthSelect;
        mSelectYearIndex = yearSelect;

        // Each zero index widens the range: year 0 means no time filter, month 0 the whole year,
        // day 0 the whole month, otherwise a single day. E.g. years {A, B}, picks (2, 3, 0) use
        // mDatePickerYears[1] = B and the string "B-3", giving a month range. The year index is
        // one-based into mDatePickerYears, and month and day indices are used as the numbers
        // themselves.
        if (yearSelect == 0) {
            getSelectBeginEndTime(0, 0, "");
        } else if (monthSelect == 0) {
            int selectYear = mDatePickerYears[mSelectYearIndex - 1];
            String selectYearString = String.valueOf(selectYear);
            long[] yearTimestamps;
            yearTimestamps = ActTimeUtils.getBeginEndTimestamp(selectYearString, "year");
            getSelectBeginEndTime(yearTimestamps[0], yearTimestamps[1], selectYearString);
        } else if (dateSelect == 0) {
            String selectYearMonthString = String.valueOf(mDatePickerYears[mSelectYearIndex - 1]) + "-" + mSelectMonthIndex;
            long[] monthTimestamps;
            monthTimestamps = ActTimeUtils.getBeginEndTimestamp(selectYearMonthString, "month");
            getSelectBeginEndTime(monthTimestamps[0], monthTimestamps[1], selectYearMonthString);
        } else {
            String selectYearMonthDateString = String.valueOf(mDatePickerYears[mSelectYearIndex - 1]) + "-" + mSelectMonthIndex + "-" + mSelectDayIndex;
            long[] dateTimestamps;
            dateTimestamps = ActTimeUtils.getBeginEndTimestamp(selectYearMonthDateString, "day");
            getSelectBeginEndTime(dateTimestamps[0], dateTimestamps[1], selectYearMonthDateString);
        }


    }

    /**
     * Reflects the last filter built by filterSelect, not pending clicks; true before any filter
     * was built. Begin and end dates are always set together, so checking begin is enough.
     */
    public boolean isDateAndTypeUnselected() {
        if (mFilterParam == null) {
            return true;
        } else {
            return TextUtils.isEmpty(mFilterParam.getTypeId()) && TextUtils.isEmpty(mFilterParam.getBeginDate());
        }
    }

    /**
     * True only when the my label (tag 0) is selected; hot or no selection give false.
     */
    public boolean isTvMySelected() {
        if (mMyAutoLabelUI != null && mMyAutoLabelUI.getSelectedLabel() != null) {

            Object object = mMyAutoLabelUI.getSelectedLabel().getTag();
            if (object != null && object instanceof Integer) {
                int selectIndex = (int) object;
                if (selectIndex == 0) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 设置type列表
     *
     * @param activityTypes：类型列表
     */
    public void setActivityTypeList(List<ActivityType> activityTypes) {
        // Each label gets its list index as tag, which hideView and filterSelect use to look the
        // type up again.
        mActivityTypes = activityTypes;
        if (mActivityTypes != null && mActivityTypes.size() > 0) {
            if (mTvTypeUnlimited.getVisibility() == View.GONE) {
                mTvTypeUnlimited.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mActivityTypes.size(); i++) {
                mAutoLabelUI.addLabel(mActivityTypes.get(i).getTypeName(), i);
            }
        } else {
            // With a null or empty list there are no type labels, so the type "unlimited" option
            // is hidden too.
            mTvTypeUnlimited.setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间选择控件的年份
     *
     * @param datePickerYears：年份数组
     */
    public void setDatePickerYears(int[] datePickerYears) {
        mDatePickerYears = datePickerYears;
    }

    /**
     * 回显的时候设置筛选状态
     *
     * @param mineType    mine状态（不限，我的活动等，）
     * @param timeType    时间状态（本周，本月，某一天等）
     * @param type        类型
     */
    public void setFilterContent(String mineType, String timeType, ActivityType type) {
        // Restores a selection, e.g. from values earlier passed to selectedCallback. Mine and time
        // texts are matched against the resource strings, and any other non-empty time text is
        // shown on the custom-date label. The type row is restored from the mSelectedActivityType
        // field. isFilterChanged is reset so reopening without changes does not refetch.
        isFilterChanged = false;
        mMineType = mineType;
        mTimeType = timeType;
        if (TextUtils.isEmpty(mineType)) {
            mTvTimeUnlimited.setTag(true);
            setTvMyUnlimitedSelect(true);
        } else if (mineType.equals(mAppCompatActivity.getResources().getString(R.string.act_activity_filter_my))) {
            mMyAutoLabelUI.setSelectLabel(mMyAutoLabelUI.getLabel(0));
            setTvMyUnlimitedSelect(false);
        } else if (mineType.equals(mAppCompatActivity.getResources().getString(R.string.act_activity_filter_hot))) {
            mMyAutoLabelUI.setSelectLabel(mMyAutoLabelUI.getLabel(1));
            setTvMyUnlimitedSelect(false);
        }
        if (TextUtils.isEmpty(timeType)) {
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
        } else if (timeType.equals(mAppCompatActivity.getResources().getString(R.string.act_activity_filter_week))) {
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(0));
            setTvTimeUnlimitedSelect(false);
        } else if (timeType.equals(mAppCompatActivity.getResources().getString(R.string.act_activity_filter_month))) {
            mTimeAutoLabelUI.setSelectLabel(mTimeAutoLabelUI.getLabel(1));
            setTvTimeUnlimitedSelect(false);
        } else if (TextUtils.isEmpty(timeType)) {
            mTvTimeUnlimited.setTag(true);
            setTvTimeUnlimitedSelect(true);
        } else {
            Label label = mTimeAutoLabelUI.getLabel(2);
            mTimeAutoLabelUI.setSelectLabel(label);
            label.setText(timeType);
            setTvTimeUnlimitedSelect(false);
        }
        if (mSelectedActivityType != null && mActivityTypes != null && mActivityTypes.contains(mSelectedActivityType)) {

            // The label index equals the list index because setActivityTypeList tags labels in
            // list order.
            int selectIndex = mActivityTypes.indexOf(mSelectedActivityType);
            mAutoLabelUI.setSelectLabel(mAutoLabelUI.getLabel(selectIndex));
            setTvTypeUnlimitedSelect(false);
        } else {
            setTvTypeUnlimitedSelect(true);

        }
    }

    public void setFilterSelectListener(IFilterSelect filterSelectListener) {
        mFilterSelectListener = filterSelectListener;
    }

    /**
     * Selecting clears mMineType and the my-row selection; the tag mirrors the state as a Boolean.
     */
    public void setTvMyUnlimitedSelect(boolean isSelect) {
        if (isSelect) {
            mMineType = "";
            mMyAutoLabelUI.setSelectLabel(null);
            mTvMyUnlimited.setBackgroundResource(R.drawable.act_activity_filter_selected);
            mTvMyUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color.color7));
            mTvMyUnlimited.setTag(true);

        } else {
            mTvMyUnlimited.setBackgroundResource(R.drawable.transparent);
            mTvMyUnlimited.setTextColor(ContextCompat.getColor(mAppCompatActivity.getApplicationContext(), R.color.color1));
            mTvMyUnlimited.setTag(false);
        }
    }


    @Override
    public void showAsDropDown(View anchor) {
        //Android 7.0 及以上：高度设为锚点下方的剩余屏幕高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The height is the screen height minus the anchor's visible bottom, so the popup
            // fills the space below it; e.g. a 1920-pixel screen with the anchor ending at 300
            // gives 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
