/*
 * Lets the user pick optional courses for a training and submit the choice. On creation it reads a
 * training intro from the activity intent, loads the training's courses, keeps required ones only
 * as ids and lists the optional ones. When the intent carried no prior selection, it fetches the
 * saved one before building the adapter. The fragment registers itself as the adapter's listener,
 * and those callbacks update the picked-count label, the hours label, the select-all toggle and
 * the warning. The confirm button is enabled once picked hours reach the required hours.
 * Confirming opens a dialog, then submits the ids and on success clears the choose-course flag in
 * a preference file named by user and training.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleTrainSelectCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleTrainChooseCourseFragment extends BaseFragment implements View.OnClickListener,
        EleTrainSelectCourseAdapter.OnCourseApplyItemClickListener {
    private TextView mTvExplain;
    private LinearLayout mLlExplain;
    private RecyclerView mCourseList;
    private EleTrainSelectCourseAdapter mCourseSellectAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Optional hours the user must reach, taken from the intro's demand option hour and compared
     * against picked hours in onPickedHourChanged.
     */
    private double requireHour = 0;
    private double pickedHour = 0;
    private TextView mTvRequireHour;
    private TextView mTvConfirm;
    private TextView mTvSelectAll;
    /**
     * Only the optional courses of the training, because getAllCourses routes every required
     * course into mRequiredCourseIds instead; the adapter shows this same list and the selection
     * flags live on its items.
     */
    private List<TrainCourse> mData;
    /**
     * Ids of required courses, rebuilt on each load and always sent in front of the chosen
     * optional ids when saving.
     */
    private List<String> mRequiredCourseIds = new ArrayList<>();
    @Restore("TRAIN_INFO")
    private TrainInfoIntro mTrainInfo;
    /**
     * Preference file keyed by user id plus training id, the same name ShowChooseCourseHelper
     * reads, so the flag written after saving is what it checks.
     */
    private SharedPreferences spCache;
    /**
     * Previously chosen courses; null means they are not known yet and must be fetched, while a
     * non-empty list switches the save dialog to the re-save wording.
     */
    private List<TrainCourse> selectedCourses;
    private ImageView mIvBack;
    private CommonStateView mStateView;
    private ImageView mIvCheckAll;
    private TextView mTvWarn;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_fragment_train_choose_course;
    }

    private void initData() {
        // Everything else depends on this extra; if it is missing no preferences are opened and no
        // courses load.
        mTrainInfo = (TrainInfoIntro) getActivity().getIntent().getSerializableExtra("TRAIN_INFO");
        if (mTrainInfo != null) {
            // Same file name as in ShowChooseCourseHelper, so both sides share the
            // IS_NEED_CHOOSE_COURSE flag.
            spCache = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainInfo.getId(), Context.MODE_APPEND);
            if (!TextUtils.isEmpty(mTrainInfo.getSelectCourseCaption())) {
                mLlExplain.setVisibility(View.VISIBLE);
                mTvExplain.setText(mTrainInfo.getSelectCourseCaption());
            }


            // A non-empty selection carried in the intro means courses were chosen before, so the
            // warning is shown up front.
            selectedCourses = mTrainInfo.getSelectedCourses();
            if (selectedCourses != null && !selectedCourses.isEmpty()) {
                mTvWarn.setVisibility(View.VISIBLE);
            }

            requireHour = mTrainInfo.getDemandOptionHour();
            getAllCourses(mTrainInfo.getId());
        }
    }

    private void initClickLitener() {
        mIvCheckAll.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Retrying after a failed load reruns the whole chain, including the selection fetch if it
        // has not yet succeeded.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrainInfo != null) {
                    getAllCourses(mTrainInfo.getId());
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findView(R.id.iv_back);
        mCourseList = (RecyclerView) findView(R.id.rv_course_picker_list);
        mLlExplain = (LinearLayout) findView(R.id.ll_course_picker_explain);
        mTvWarn = (TextView) findView(R.id.tv_course_picker_warn);
        mTvExplain = (TextView) findView(R.id.tv_course_picker_explain);
        mTvRequireHour = (TextView) findView(R.id.tv_course_pick_and_require_hours);
        mTvConfirm = (TextView) findView(R.id.tv_course_pick_confirm);
        mTvSelectAll = (TextView) findView(R.id.tv_course_picker_select_all);
        mIvCheckAll = (ImageView) findView(R.id.iv_course_picker_all);
        mStateView = (CommonStateView) findView(R.id.csv_train_picker);
        initClickLitener();
    }

    /**
     * Runs only after both the optional course list and the selection are known; flags are applied
     * to mData before it is handed to the adapter so the first draw already shows the saved picks.
     */
    private void setUpAdapter() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mCourseSellectAdapter = new EleTrainSelectCourseAdapter(getActivity());
        mCourseSellectAdapter.setItemClickListener(this);
        mCourseList.setHasFixedSize(true);
        mCourseList.setLayoutManager(mLayoutManager);
        mCourseList.setAdapter(mCourseSellectAdapter);
        initDataSelectedState();
        mCourseSellectAdapter.setData(mData);
        mCourseSellectAdapter.notifyDataSetChanged();
    }

    /**
     * Marks each optional course whose id matches a selected course, stopping at the first match.
     * Selected ids not in mData, such as required courses, are simply skipped. For example, a
     * selection of ids A and C over a list of A, B and C marks A and C and leaves B unselected.
     */
    private void initDataSelectedState() {
        if (selectedCourses == null) {
            return;
        }
        for (TrainCourse select : selectedCourses) {
            for (TrainCourse course : mData) {
                if (select.getCourseId().equals(course.getCourseId())) {
                    course.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Toggles the select-all state: when the adapter reports everything picked it clears every
     * non-required course, otherwise it selects them all. It then refreshes the list and calls the
     * adapter's notifyFragment.
     */
    private void pickAll() {
        if (mCourseSellectAdapter != null) {
            if (mCourseSellectAdapter.isAllPicked()) {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(false);
                    }
                }
                onAllPick(false);
            } else {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(true);
                    }
                }
                onAllPick(true);
            }
            mCourseSellectAdapter.notifyDataSetChanged();
            mCourseSellectAdapter.notifyFragment();
        }
    }

    @Override
    public void onAllPick(boolean isAllPick) {
        if (isAllPick) {
            mIvCheckAll.setImageLevel(2);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_unselect_all));
        } else {
            mIvCheckAll.setImageLevel(1);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_select_all));
        }
    }

    @Override
    public void onPickedCountChanged(int count) {
        // A count of zero disables confirm, but a non-zero count never enables it; enabling is
        // decided only by the hours check.
        if (count == 0) {
            setCommitEnable(false);
        }
        mTvConfirm.setText(String.format(getResources().getString(R.string.ele_etc_choose_confirm), count));
    }

    @Override
    public void onPickedHourChanged(double hours) {
        mTvRequireHour.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_etc_choose_hours_require),
                TextUtil.formatDecimal(hours), TextUtil.formatDecimal(requireHour))));
        // The 0.01 margin absorbs floating-point error: with 3 required hours, 2.995 picked gives
        // -0.005 and enables confirm, while 2.98 gives -0.02 and keeps it disabled.
        if (hours - requireHour > -0.01) {
            setCommitEnable(true);
        } else {
            setCommitEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_course_picker_all) {
            pickAll();
        } else if (id == R.id.tv_course_pick_confirm) {
            saveChooseCourse();
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        }
    }

    /**
     * Collects the ids first, then shows a confirm dialog whose text depends on whether a
     * selection existed before; nothing is sent unless the user confirms.
     */
    private void saveChooseCourse() {
        if (mCourseSellectAdapter == null) {
            return;
        }
        // Starts from a copy of the required ids, then appends every optional course that is
        // selected.
        final ArrayList<String> courseIds = new ArrayList<>(mRequiredCourseIds);
        for (TrainCourse course : mData) {
            if (course.isRequire() || course.isSelected()) {
                courseIds.add(course.getCourseId());
            }
        }
        TrainCertificationConfirmDialog hintDialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        if (selectedCourses == null || selectedCourses.isEmpty()) {
            hintDialog.setContent(getString(R.string.ele_etc_pick_save_first_tip, mCourseSellectAdapter.getOptionCoursePickedCount(),
                    TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));
        } else {
            hintDialog.setContent(getString(R.string.ele_etc_pick_save_tip, mCourseSellectAdapter.getOptionCoursePickedCount(),
                    TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));
        }
        hintDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                saveCourses(courseIds);
                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_confirm));
            }

            @Override
            public void onCancle() {
                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_cancle));
            }
        });
        hintDialog.show(getChildFragmentManager(), "ChooseCourseTipDialog");
    }

    private void saveCourses(ArrayList<String> courseIds) {
        // On success it shows a message, fires the before-action event, and commits the flag and
        // study status to the shared preference file synchronously before finishing the activity.
        // On failure it only shows a message, so the user can try again.
        getDataLayer().getmTrainCertificationService().setTrainSelectedCourses(mTrainInfo.getId(), courseIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                showMessage(getString(R.string.ele_etc_train_course_apply_success));
                triggerEvent();
                SharedPreferences.Editor edit = spCache.edit();
                edit.putBoolean("IS_NEED_CHOOSE_COURSE", false);
                edit.putInt("user_train_study_status",1001);
                edit.commit();
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(getString(R.string.ele_etc_train_course_apply_faild));

            }
        });
    }

    /**
     * Besides greying the text, a disabled state removes the click listener so the button cannot
     * trigger a save; enabling reattaches this fragment.
     */
    private void setCommitEnable(boolean enable) {
        mTvConfirm.setEnabled(enable);
        if (enable) {
            mTvConfirm.setTextColor(getResources().getColor(R.color.white));
            mTvConfirm.setOnClickListener(this);
        } else {
            mTvConfirm.setTextColor(getResources().getColor(R.color.ele_etc_color_4));
            mTvConfirm.setOnClickListener(null);
        }

    }

    /**
     * Shows loading, fetches all courses and splits them into required ids and optional items. It
     * then either fetches the saved selection or builds the list directly when the selection is
     * already known.
     */
    private void getAllCourses(final String trainId) {
        mStateView.showLoading();
        getDataLayer().getmTrainCertificationService().getTrainInfoCourses(trainId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TrainCourse>>() {
            @Override
            public void call(List<TrainCourse> trainCourses) {
                mData = new ArrayList<>();
                mRequiredCourseIds = new ArrayList<>();
                if (trainCourses != null) {
                    for (TrainCourse course : trainCourses) {
                        if (!course.isRequire()) {
                            mData.add(course);
                        } else {
                            mRequiredCourseIds.add(course.getCourseId());
                        }
                    }
                }
                // An empty state is shown whenever there are no optional courses, even if required
                // ones exist, and no selection is fetched.
                if (mData.isEmpty()) {
                    mStateView.showEmpty();
                    return;
                }
                if (selectedCourses == null) {
                    getSelectedCourses();
                } else {
                    mStateView.showContent();
                    setUpAdapter();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mStateView.showLoadFail();
                mStateView.setLodingFailClickString();
                showMessage(throwable.getMessage());


            }
        });
    }

    /**
     * The returned list is stored as is, even if null; initDataSelectedState treats null as no
     * prior selection.
     */
    private void getSelectedCourses() {
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainInfo.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TrainCourse>>() {
            @Override
            public void call(List<TrainCourse> trainCourses) {
                selectedCourses = trainCourses;
                mStateView.showContent();
                setUpAdapter();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mStateView.showLoadFail();
                mStateView.setLodingFailClickString();
                showMessage(throwable.getMessage());
            }
        });
    }


    /**
     * Sends an app-wide event naming this training as the source of the last action.
     */
    private void triggerEvent() {
        MapScriptable beforeActionMap = new MapScriptable();
        beforeActionMap.put("before_action_source", "trainSource");
        beforeActionMap.put("before_action_id", mTrainInfo.getId());
        AppFactory.instance().triggerEvent(getContext(), "change_before_action_event", beforeActionMap);
    }

    @Override
    public void onWarn(boolean show) {
        mTvWarn.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
