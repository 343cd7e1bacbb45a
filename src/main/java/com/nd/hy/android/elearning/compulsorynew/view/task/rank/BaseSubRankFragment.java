/*
 * Shows a user's study ranking for either a week or a month: a three-line chart of average hours
 * per day and up to three rank-change rows for company, department and job level. afterCreate maps
 * the report type to pageType, binds the views, shows the loading state, starts two local database
 * loaders filtered by user id and pageType, then fires two remote requests. The loader callbacks
 * drive the UI: rank-change lists fill the rows through setViewData, and report lists run
 * generateValues, reset and generateData in that order to redraw the chart. Rank-change request
 * failures are counted in mReqConError and classified in isNetWoriErr, and these two fields decide
 * when the error panel appears and which text it shows.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RankChangeRelativeLayout;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * The fragment is its own click listener for the three rank rows and the retry link, and onClick
 * tells them apart by view id.
 */
public class BaseSubRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * intData maps WEEK to pageType 1 and MONTH to pageType 2. The value arrives through the
     * "report_type" argument that newInstance stores.
     */
    public enum StudyReportType {WEEK, MONTH}

    // 业务相关
    @Restore("report_type")
    StudyReportType type;
    /**
     * Days per line in week mode. setAxisValue also uses it as the number of x-axis labels in both
     * modes.
     */
    private int numberOfPoints = 7; // 周视图中x轴的显示
    /**
     * Days per line in month mode; it sizes randomNumbersTabMonth and sets the month viewport
     * width.
     */
    private int numberOfPointsMonth = 30; // 月视图中x轴的显示
    int numberOfLines = 3;
    /**
     * Top of the y-axis and of the viewport. generateValues recomputes it from the data, and
     * setAxisValue emits one y label per integer from 0 to this value, so 70 gives 71 labels.
     */
    private int mYmaxLine = 70; // 设置Y轴最大值

    /**
     * Chart values indexed [line][day] for week mode, 3 by 7. Cells with no matching report item
     * stay 0.
     */
    float[][] randomNumbersTab;
    /**
     * Chart values indexed [line][day] for month mode, 3 by 30, filled the same way as the week
     * table.
     */
    float[][] randomNumbersTabMonth;
    /**
     * Sent to both remote API calls and used as the database filter for both loaders. intData must
     * therefore set it before any loader or request starts.
     */
    int pageType = 1; // 周视图月视图分别对应不同的后台返回值
    /**
     * Counts failed rank-change requests since the last remotRankchange call. When the rank-change
     * loader reports an empty list, it shows the error panel only if this count is positive.
     */
    private int mReqConError = 0;
    IUpdateListener<List<RankChangeinfo>> mRankChangeLoaderListener;
    IUpdateListener<List<RankReportInfo>> mStudyRankReportLoaderListener;
    // 折线图相关
    private boolean hasAxes = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    List<AxisValue> mXaxisValues = new ArrayList<>();
    List<AxisValue> mYaxisValues = new ArrayList<>();
    List<RankChangeinfo> mRankChangeinfoList;
    /**
     * Set in onReadyResume. A rank-change failure that arrives earlier does not show the error
     * itself and leaves that to the loader callback.
     */
    boolean iSonResume = false; // 是否到了onResume阶段
    /**
     * True only when the last rank-change failure was a BizException of network kind. It selects
     * the error text and icon in showErr.
     */
    boolean isNetWoriErr;

    /**
     * Replaced as a whole on every generateData call and handed to mLineChart.
     */
    private LineChartData data;
    // UI相关
    LineChartView mLineChart;
    ProgressBar mProgressBar;
    TextView mTvEmpty;
    ImageView mIvStatus;
    TextView mTvRetry;
    RelativeLayout mVgEmptyContainer;
    RankChangeRelativeLayout mRlCompany;
    RankChangeRelativeLayout mRlDepartment;
    RankChangeRelativeLayout mRlLevel;
    View mSpRlCompany;
    View mSpRlDepartment;
    View mSpRlLevel;

    /**
     * Allocates the zero-filled value tables and the two loader callbacks. Both callbacks check
     * for released views first, because a load result can arrive when the fragment has no activity
     * or views.
     */
    public BaseSubRankFragment() {
        randomNumbersTab = new float[numberOfLines][numberOfPoints];
        randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];
        mRankChangeLoaderListener = new IUpdateListener<List<RankChangeinfo>>() {

            @Override
            public void onUpdate(List<RankChangeinfo> mRankChangeinfoList) {
                // The list is stored before the view check, so it is kept even when the UI cannot
                // be updated.
                BaseSubRankFragment.this.mRankChangeinfoList = mRankChangeinfoList;
                if (getActivity() == null || mRlCompany == null) {
                    return;
                }
                if (mRankChangeinfoList != null && !mRankChangeinfoList.isEmpty()) {
                    hideLoading(); // 服务器或者本地存在有数据成功。隐藏加载界面
                    // All rows and separators are hidden first. Only the rank types present in
                    // this list are then shown again by setViewData, so a type missing from a
                    // newer list disappears.
                    mRlCompany.setVisibility(View.GONE);
                    mRlDepartment.setVisibility(View.GONE);
                    mRlLevel.setVisibility(View.GONE);
                    mSpRlDepartment.setVisibility(View.GONE);
                    mSpRlCompany.setVisibility(View.GONE);
                    mSpRlLevel.setVisibility(View.GONE);
                    for (RankChangeinfo rankChangeinfo : mRankChangeinfoList) {
                        setViewData(rankChangeinfo);
                    }
                } else {
                    // An empty local result on its own keeps the loading state. The error panel
                    // appears only after a remote failure has been counted.
                    if (mReqConError > 0) {
                        // 服务器端数据请求回来 而且也没有本地数据
                        showErr(isNetWoriErr);
                    }
                }
            }
        };
        mStudyRankReportLoaderListener = new IUpdateListener<List<RankReportInfo>>() {

            @Override
            public void onUpdate(List<RankReportInfo> list) {
                if (mLineChart == null) {
                    return;
                }
                // generateValues must run first, because it sets mYmaxLine and the axis labels
                // that reset and generateData then read.
                if (list != null && list.size() != 0) {
                    generateValues(list); // 设置数据源
                    reset();
                    generateData(false);
                } else {
                    // With no reports, three lines with no points are drawn. The axes keep
                    // whatever labels were built last, and the viewport is not changed.
                    generateData(true);
                }
            }
        };
    }

    private void generateData(boolean isEmpty) {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; i++) {
            List<PointValue> values = new ArrayList<PointValue>();
            if (!isEmpty) {
                if (pageType == 1) {
                    for (int j = 0; j < numberOfPoints; ++j) {
                        values.add(new PointValue(j, randomNumbersTab[i][j]));
                    }
                } else {
                    for (int j = 0; j < numberOfPointsMonth; ++j) {
                        values.add(new PointValue(j, randomNumbersTabMonth[i][j]));
                    }
                }
            }
            Line line = new Line(values);
            int color = 0;
            if (i == 0) {
                color = getResources().getColor(R.color.color6);
            } else {
                if (i == 1) {
                    color = getResources().getColor(R.color.color12);
                } else {
                    color = getResources().getColor(R.color.color3);
                }
            }
            line.setColor(color);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            if (pointsHaveDifferentColor) {
                line.setPointColor(color);
            }
            lines.add(line);
        }
        data = new LineChartData(lines);
        if (hasAxes) {
            // Both axes draw grid lines. Their labels are the shared lists filled by setAxisValue,
            // so an empty list gives an unlabeled axis.
            Axis axisX = new Axis().setHasLines(true);
            Axis axisY = new Axis().setHasLines(true);
            axisX.setHasSeparationLine(true);
            // 设置Y轴路径值
            axisY.setValues(mYaxisValues);
            // 设置X轴显示坐标
            axisX.setValues(mXaxisValues);
            axisX.setTextColor(getResources().getColor(R.color.color1));

            axisY.setTextColor(getResources().getColor(R.color.color1));

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setLineChartData(data);
    }

    /**
     * Refills the active table from the first numberOfLines reports, one line per report, taking
     * the avgHours of item j as the value for day j. New arrays are allocated, so values from an
     * earlier load are cleared. Example in week mode: a report whose items have avgHours 1.5, 3.8
     * and 2.0 fills days 0 to 2 and leaves days 3 to 6 at 0. maxNum becomes 3, because each value
     * is cut to an int before the comparison.
     */
    private void generateValues(List<RankReportInfo> list) {
        int maxNum = 0;
        if (pageType == 1) {
            randomNumbersTab = new float[numberOfLines][numberOfPoints];
            for (int i = 0; i < numberOfLines && i < list.size(); ++i) {
                // This reads at most numberOfLines reports from the list. Each report fills one
                // line; missing or null reports and items stay 0.
                RankReportInfo rankReportInfo = list.get(i);
                if (rankReportInfo == null) {
                    continue;
                }
                List<RankReportInfo.RankReportItem> listRankReport = rankReportInfo.getListRankReport();

                rankReportInfo.getType();
                if (listRankReport != null) {
                    for (int j = 0; j < numberOfPoints; ++j) {
                        if (listRankReport.size() > j) {
                            RankReportInfo.RankReportItem rankReportItem = listRankReport.get(j);
                            if (rankReportItem != null) {
                                randomNumbersTab[i][j] = rankReportItem.getAvgHours();
                                // Truncation means that a largest value of 0.9 leaves maxNum at 0.
                                if ((int) (randomNumbersTab[i][j]) > maxNum) {
                                    maxNum = (int) (randomNumbersTab[i][j]);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            randomNumbersTabMonth = new float[numberOfLines][numberOfPointsMonth];
            for (int i = 0; i < numberOfLines && i < list.size(); ++i) {
                RankReportInfo rankReportInfo = list.get(i);
                if (rankReportInfo == null) {
                    continue;
                }
                List<RankReportInfo.RankReportItem> listRankReport = rankReportInfo.getListRankReport();

                rankReportInfo.getType();
                if (listRankReport != null) {
                    for (int j = 0; j < numberOfPointsMonth; ++j) {
                        if (listRankReport.size() > j) {
                            RankReportInfo.RankReportItem rankReportItem = listRankReport.get(j);
                            if (rankReportItem != null) {
                                randomNumbersTabMonth[i][j] = rankReportItem.getAvgHours();
                                if ((int) (randomNumbersTabMonth[i][j]) > maxNum) {
                                    maxNum = (int) (randomNumbersTabMonth[i][j]);
                                }
                            }
                        }
                    }
                }
            }
        }
        // ReportHelper derives the y limit from maxNum, and the axis labels are then rebuilt for
        // the new limit and the new dates.
        mYmaxLine = ReportHelper.setMacLine(maxNum);
        setAxisValue(list);
    }

    /**
     * Hides the loading and empty panel after 300 ms, using a Handler on the calling thread's
     * Looper. The check inside drops the update if the fragment has lost its activity or views
     * during the delay.
     */
    private void hideLoading() {

        // 隐藏加载窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || mVgEmptyContainer == null) {
                    return;
                }
                mVgEmptyContainer.setVisibility(View.GONE);
            }
        }, 300);
    }

    public static BaseSubRankFragment newInstance(StudyReportType type) {
        BaseSubRankFragment baseReportFragment = new BaseSubRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("report_type", type);
        baseReportFragment.setArguments(bundle);
        return baseReportFragment;
    }

    private void reset() {
        resetViewport();
    }

    /**
     * Sets both the maximum and the current viewport to y from 0 to mYmaxLine and x from 0 to
     * right. In week mode right is 7 - 1 + 0.5 = 6.5, which is half a unit past the last day. In
     * month mode right is 30 + 2 = 32, which is beyond the last index of 29. Viewport calculation
     * is disabled, so only this method sets the visible range.
     */
    private void resetViewport() {
        // Reset viewport height range to (0, mYmaxLine)
        final Viewport v = new Viewport(mLineChart.getMaximumViewport());
        v.bottom = 0;
        v.top = mYmaxLine;
        v.left = 0;
        if (pageType == 1) {
            v.right = numberOfPoints - 1 + 0.5f;
        } else {
            v.right = numberOfPointsMonth + 2;
        }
        mLineChart.setMaximumViewport(v);
        mLineChart.setCurrentViewport(v);
    }

    /**
     * Rebuilds the x and y labels. The dates come only from the first report's items and are
     * formatted by TimeFormat.formatToMd. The method is synchronized on the fragment.
     */
    private synchronized void setAxisValue(List<RankReportInfo> list) {
        mXaxisValues.clear();
        mYaxisValues.clear();
        List<RankReportInfo.RankReportItem> listRankReport = null;
        if (list != null && list.size() > 0) {
            RankReportInfo rankReportInfo = list.get(0);
            if (rankReportInfo != null && rankReportInfo.getListRankReport() != null) {
                listRankReport = rankReportInfo.getListRankReport();
            }
        }
        // Week mode makes one label per day, 0 to 6. A day with no item gets an empty label at its
        // own position.
        if (pageType == 1) {
            for (int i = 0; i < numberOfPoints; ++i) {
                String date = "";
                if (listRankReport != null && listRankReport.size() > i) {
                    date = TimeFormat.formatToMd(listRankReport.get(i).getDate());
                }
                mXaxisValues.add(new AxisValue(i).setLabel(date));
            }
        } else {
            // 月视图每隔5天显示一个日期标签
            for (int i = 0; i < numberOfPoints; ++i) {
                String date = "";
                int index = 0;
                // Month mode makes seven labels at x 0, 5, up to 30, because numberOfPoints is
                // used as the label count. When the list size equals i*5, the previous item is
                // used so the label still has a date: with 30 items, i = 6 takes item 29 and
                // places it at x 29. When the list is shorter than i*5, the label is empty and
                // placed at x 0.
                if (listRankReport != null && !listRankReport.isEmpty() && listRankReport.size() >= i * 5) {
                    RankReportInfo.RankReportItem item = null;
                    if (listRankReport.size() == i * 5) {
                        item = listRankReport.get((i * 5) - 1);
                        index = (i * 5) - 1;
                    } else {
                        item = listRankReport.get(i * 5);
                        index = i * 5;
                    }
                    date = TimeFormat.formatToMd(item.getDate());
                }
                mXaxisValues.add(new AxisValue(index).setLabel(date));
            }
        }
        // One y label for each integer from 0 to mYmaxLine, inclusive.
        for (int i = 0; i <= mYmaxLine; ++i) {
            String num = "";
            num = i + "";
            mYaxisValues.add(new AxisValue(i).setLabel(num));
        }
    }

    /**
     * Shows the spinner and the waiting text, and hides the status icon and the retry link. It
     * does not change the visibility of the empty container.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        intData();
        initView();
        bindListener();
        showLoading();
        initLocalRankchangeData();
        initLocalStudyRankReportData();
        remoteStudyRankReport();
        remotRankchange();
    }

    /**
     * The three rank rows and the retry link all route their clicks to onClick.
     */
    protected void bindListener() {
        mRlCompany.setOnClickListener(this);
        mRlDepartment.setOnClickListener(this);
        mRlLevel.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.ele_fnew_fra_task_rank_sub_page;
    }

    /**
     * Loads the cached rank-change rows for the current user and pageType, delivering results to
     * mRankChangeLoaderListener. restartLoader replaces any running loader that has the same id.
     */
    protected void initLocalRankchangeData() {
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        providerCriteria.addEq("rank_change_type", pageType);
        DbBasicListLoader dbBasicListLoader = new DbBasicListLoader(RankChangeinfo.class, mRankChangeLoaderListener,
                providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, dbBasicListLoader);
    }

    /**
     * Loads the cached reports for the current user, filtered by the "ReportType" column equal to
     * pageType, and delivers results to mStudyRankReportLoaderListener.
     */
    public void initLocalStudyRankReportData() {
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId());
        providerCriteria.addEq("ReportType", pageType);
        DbBasicListLoader dbBasicListLoader = new DbBasicListLoader(RankReportInfo.class,
                mStudyRankReportLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, dbBasicListLoader);
    }

    protected void initView() {
        mSpRlDepartment = getViewWithoutButterKnife(R.id.sp_rl_department);
        mSpRlCompany = getViewWithoutButterKnife(R.id.sp_rl_company);
        mSpRlLevel = getViewWithoutButterKnife(R.id.sp_rl_level);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mProgressBar = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);

        mRlCompany = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_company);
        mRlDepartment = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_department);
        mRlLevel = (RankChangeRelativeLayout) getViewWithoutButterKnife(R.id.rl_level);
        mLineChart = (LineChartView) getViewWithoutButterKnife(R.id.line_chart);
        // With viewport calculation off, the chart never fits itself to the data. The
        // resetViewport call below sets the range using the default mYmaxLine of 70, before any
        // data arrives.
        mLineChart.setViewportCalculationEnabled(false);
        mLineChart.setInteractive(false); // 设置禁止滑动
        mLineChart.setZoomEnabled(false);
        resetViewport();
    }

    protected void intData() {
        // type is restored from the "report_type" argument and must not be null here.
        switch (type) {
            case WEEK:
                pageType = 1;
                break;
            case MONTH:
                pageType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils treats as rapid repeats are ignored.
        if (!FastClickUtils.isFastDoubleClick()) {
            // The tag is the RankChangeinfo that setViewData stored on the row. A row that was
            // never filled has no tag, and clicking it does nothing.
            RankChangeinfo rankChangeinfo = (RankChangeinfo) v.getTag();
            int id = v.getId();
            if (id == R.id.rl_company || id == R.id.rl_department || id == R.id.rl_level) {
                if (rankChangeinfo == null || getActivity() == null) {
                    return;
                }
                // Opens the rank list with is_single_task_rank set to false and the clicked rank
                // info, then records an analytics event that names the clicked row.
                Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_single_task_rank", false);
                bundle.putSerializable("all_task_rank_change_info", rankChangeinfo);
                intent.putExtras(bundle);
                startActivity(intent);
                if (id == R.id.rl_company) {
                    AnalyticsUtils.eventRankDetail(getActivity(),
                            getString(R.string.ele_fnew_rank_detail_company));
                } else if (id == R.id.rl_department) {
                    AnalyticsUtils.eventRankDetail(getActivity(),
                            getString(R.string.ele_fnew_rank_detail_dept));
                } else {
                    AnalyticsUtils.eventRankDetail(getActivity(),
                            getString(R.string.ele_fnew_rank_detail_level));
                }
            } else if (id == R.id.tv_retry) {
                // Retry restarts only the remote requests. The local loaders already started in
                // afterCreate stay as they are.
                showLoading();
                remoteStudyRankReport();
                remotRankchange();
            }

        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        iSonResume = true;
    }

    /**
     * Requests the rank change for pageType. mReqConError is reset first, so only failures of this
     * attempt are counted.
     */
    protected void remotRankchange() {
        mReqConError = 0;
        bindLifecycle(getDataLayer().getApiService().getRankChange(pageType)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer num) {
                // A result of 0 hides the loading panel, all three rank rows and their separators.
                // Any other value changes nothing here.
                if (num.intValue() == 0) {
                    hideLoading();
                    if (getActivity() == null || mRlCompany == null) {
                        return;
                    }
                    mRlCompany.setVisibility(View.GONE);
                    mRlDepartment.setVisibility(View.GONE);
                    mRlLevel.setVisibility(View.GONE);
                    mSpRlDepartment.setVisibility(View.GONE);
                    mSpRlCompany.setVisibility(View.GONE);
                    mSpRlLevel.setVisibility(View.GONE);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                showMessage(throwable.getMessage());
                // This increment lets the rank-change loader show the error when it later delivers
                // an empty list.
                mReqConError++;
                // Only a BizException whose Retrofit error kind is NETWORK counts as a network
                // error. Every other failure shows the generic load-failure text.
                if (throwable instanceof BizException) {
                    BizException e = (BizException) throwable;
                    RetrofitError.Kind kindError = e.getErrorKind();
                    if (kindError == RetrofitError.Kind.NETWORK) {
                        isNetWoriErr = true;
                    } else {
                        isNetWoriErr = false;
                    }
                } else {
                    isNetWoriErr = false;
                }
                // 隐藏载入的LoadingView
                if (iSonResume) {
                    // Before onReadyResume the panel is not touched here, and the loader callback
                    // can still show the error later because mReqConError is now positive.
                    showErr(isNetWoriErr);
                }
            }
        });
    }

    protected void remoteStudyRankReport() {
        bindLifecycle(getDataLayer().getApiService().getStudyRankReport(pageType))
                .subscribe(new Action1<List<RankReportInfo>>() {
                    @Override
                    public void call(List<RankReportInfo> list) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Fills the people count, rank and change columns of one row. When upOrDown is above 0, the
     * value is shown with the up arrow and up text. When it is 0, the row shows a dash, the keep
     * text and no arrow. When it is below 0, the sign is flipped, so -3 shows 3 with the down
     * arrow and down text.
     */
    protected void setCommonDate(RankChangeRelativeLayout rankChangeRelativeLayout, RankChangeinfo rankChangeinfo) {
        rankChangeRelativeLayout.setTvNum(String.format(getString(R.string.ele_fnew_num_people),
                "" + rankChangeinfo.getUserTotal()));
        rankChangeRelativeLayout.setTvRankNum("" + rankChangeinfo.getRankNum());
        if (rankChangeinfo.getUpOrDown() > 0) {
            // 排名上升
            rankChangeRelativeLayout.setTvChangeNum("" + rankChangeinfo.getUpOrDown());
            rankChangeRelativeLayout.setIvImageResource(R.drawable.elearning_task_icon_arrow1);
            rankChangeRelativeLayout.setIvImageVisibility(View.VISIBLE);
            rankChangeRelativeLayout.setTvChangeValue(getString(R.string.ele_fnew_up));
        } else if (rankChangeinfo.getUpOrDown() == 0) {
            // 排名不变
            rankChangeRelativeLayout.setTvChangeNum("—");
            rankChangeRelativeLayout.setTvChangeValue(getString(R.string.ele_fnew_keep));
            rankChangeRelativeLayout.setIvImageVisibility(View.GONE);
        } else {
            // 排名下降
            rankChangeRelativeLayout.setTvChangeNum("" + rankChangeinfo.getUpOrDown() * -1);
            rankChangeRelativeLayout.setIvImageResource(R.drawable.elearning_task_icon_arrow2);
            rankChangeRelativeLayout.setIvImageVisibility(View.VISIBLE);
            rankChangeRelativeLayout.setTvChangeValue(getString(R.string.ele_fnew_down));
        }
    }

    /**
     * Fills the row that matches rankType: 1 for company, 2 for department and 3 for job level,
     * each with its own accent color. It also stores the info as the row's tag for onClick. Other
     * rank types are ignored, and a later item with the same type overwrites the earlier one.
     */
    protected void setViewData(RankChangeinfo rankChangeinfo) {
        switch (rankChangeinfo.getRankType()) {
            case 1:
                mRlCompany.setVisibility(View.VISIBLE);
                mSpRlCompany.setVisibility(View.VISIBLE);
                mRlCompany.setTvName(getString(R.string.ele_fnew_all_company));
                setCommonDate(mRlCompany, rankChangeinfo);
                mRlCompany.setTvRankNumColor(getResources().getColor(R.color.color20));
                mRlCompany.setTvChangeNumColor(getResources().getColor(R.color.color20));
                mRlCompany.setTag(rankChangeinfo);
                break;
            case 2:
                mRlDepartment.setVisibility(View.VISIBLE);
                mSpRlDepartment.setVisibility(View.VISIBLE);
                mRlDepartment.setTvName(getString(R.string.ele_fnew_all_department));
                setCommonDate(mRlDepartment, rankChangeinfo);
                mRlDepartment.setTvRankNumColor(getResources().getColor(R.color.color16));
                mRlDepartment.setTvChangeNumColor(getResources().getColor(R.color.color16));
                mRlDepartment.setTag(rankChangeinfo);
                break;
            case 3:
                mRlLevel.setVisibility(View.VISIBLE);
                mSpRlLevel.setVisibility(View.VISIBLE);
                mRlLevel.setTvName(getString(R.string.ele_fnew_job_level));
                setCommonDate(mRlLevel, rankChangeinfo);
                mRlLevel.setTvRankNumColor(getResources().getColor(R.color.color14));
                mRlLevel.setTvChangeNumColor(getResources().getColor(R.color.color14));
                mRlLevel.setTag(rankChangeinfo);
                break;
        }
    }

    /**
     * After 350 ms, turns the loading panel into an error panel. It hides the spinner, shows a
     * two-line message whose second line is 86% size in color4, and shows the status icon and the
     * retry link. Network errors get the network text and icon, and other errors get the load-fail
     * text and loading icon.
     */
    protected void showErr(final boolean isNetWoriErr) {
        // 设置错误
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, so the update is dropped
                // when the activity or views are gone.
                if (getActivity() == null || mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.INVISIBLE);
                SpannableStringBuilder ssb;
                if (isNetWoriErr) {
                    ssb = new SpannableStringBuilder(getActivity().getResources().getString(
                            R.string.ele_fnew_net_work_err));
                    ssb.append("\n");
                    SpannableString sp = new SpannableString(getActivity().getResources().getString(
                            R.string.ele_fnew_seems_to_be_in_strange_place));
                    sp.setSpan(new RelativeSizeSpan(0.860f), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, sp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(sp);
                    mIvStatus.setImageResource(R.drawable.general_not_icon_network);
                } else {
                    ssb = new SpannableStringBuilder(getActivity().getResources().getString(
                            R.string.ele_fnew_load_fail));
                    ssb.append("\n");
                    SpannableString sp = new SpannableString(getActivity().getResources().getString(
                            R.string.ele_fnew_network_error_2));
                    sp.setSpan(new RelativeSizeSpan(0.86f), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, sp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(sp);
                    mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
                }
                mTvEmpty.setText(ssb);
                mIvStatus.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.VISIBLE);
            }
        }, 350);
    }

}
