/*
 * Builds a full-screen answer-card popup for a quiz session and routes the user's choices back out
 * as events. The constructor inflates the popup, looks up its views, sorts question indexes into
 * tabs and binds those tabs to a ViewPager with a TabLayout. That order is required: tab setup
 * uses views that initView finds in the root view that initPopupWindow inflates. Each page holds a
 * sticky-header grid whose cell clicks reach handleItemClick. There, and for submit and back,
 * events go through the NotifyListener when one was given, otherwise through the global EventBus.
 * Callers then call show to display the popup.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ExamCardPpwHelper {

    protected Context mContext;//上下文
    protected PopupWindow mPpwAnswerCard;//ppw
    protected View mRootView;//rootView
    protected ProblemContext mProblemContext;
    protected NotifyListener mNotifyListener;
    protected List<AnswerCardInfo> mAnswerCardInfoList;
    protected List<ExamCardTabInfo> mExamCardTabInfos;
    protected ViewPager mViewPager;
    protected TabLayout mTlIndicator;//indicator
    protected TextView mTvTitle;//标题
    protected TextView mTvSubmit;//提交
    private LayoutInflater mInflater;
    private int mCurrentPosition;
    private MeasureModuleType mMeasureModuleType;


    /**
     * Passes a null listener, so every event from this popup goes through EventBus; the given
     * position is stored only after the whole setup has run.
     */
    public ExamCardPpwHelper(Context context, int currentPos, ProblemContext problemContext,
                             List<AnswerCardInfo> answerCardInfoList,
                             MeasureModuleType measureModuleType){
        this(context, null, problemContext, answerCardInfoList, measureModuleType);
        mCurrentPosition = currentPos;
    }


    public ExamCardPpwHelper(Context context, NotifyListener listener, ProblemContext problemContext,
                             List<AnswerCardInfo> answerCardInfoList,
                             MeasureModuleType measureModuleType){
        this.mContext = context;
        this.mNotifyListener = listener;
        this.mProblemContext = problemContext;
        this.mAnswerCardInfoList = answerCardInfoList;
        this.mMeasureModuleType = measureModuleType;
        // Must run in this order: initView needs mRootView from initPopupWindow, and initTabData
        // writes to mTvTitle and mTlIndicator found by initView.
        initPopupWindow();
        initView();
        initTabData();
        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_card");
        }
        // With a listener, the highlighted position comes from the listener and is set after the
        // tabs are built, so only grid adapters created later can read it.
        if(null != mNotifyListener ){
            mCurrentPosition = mNotifyListener.getCurrentQuizPosition();
        }

    }

    /**
     * 获取答题卡Adapter
     */
    protected AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfoList) {
        // Each adapter is given the value of mCurrentPosition at the moment it is created, and
        // every cell click is routed to handleItemClick.
        AnswerCardAdapter answerCardAdapter=new ExamAnswerCardAdapter(mContext, mProblemContext, mCurrentPosition, answerCardInfoList, mMeasureModuleType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleItemClick(view);
                    }
                });
        return answerCardAdapter;
    }

    public PopupWindow getAnswerCardPopupWindow() {
        return mPpwAnswerCard;
    }


    public void handleItemClick(View view) {
        // The tag is cast straight to int, so a clicked cell must carry an Integer tag; a null tag
        // or a tag of another type throws.
        int index = (int) view.getTag();
        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_select");
        }
        // The chosen index goes to the listener when there is one; otherwise it is broadcast on
        // EventBus. Either way the popup is then closed.
        if(null !=mNotifyListener) {
            mNotifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", index);
        }else{
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", index);
        }
            mPpwAnswerCard.dismiss();
    }

    /**
     * 处理提交
     */
    protected void handleSubmitClick() {
        // Only posts a request and leaves the popup open; whoever receives the event decides
        // whether to submit and close.
        if(null !=mNotifyListener) {
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        }else{
            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
        }
    }

    protected void initAnalyseAllTabData(int resourceId) {
        // A null source list becomes an empty one, so exactly one tab exists and initTabData hides
        // the indicator.
        ExamCardTabInfo tabAll = new ExamCardTabInfo(mContext.getString(resourceId), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos = new ArrayList<>();
        mExamCardTabInfos.add(tabAll);
    }

    /**
     * 初始化popupwindow
     */
    protected void initPopupWindow() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.hyee_ppw_answer_card, null);

        // Sized to fill the screen in both directions.
        mPpwAnswerCard = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPpwAnswerCard.setContentView(mRootView);
    }

    /**
     * 初始化分类数据
     */
    protected void initProblemTabData() {
        // Builds four tabs: all, done, undone and marked. Each section keeps its title, and a
        // section is left out of any tab where it has no indexes. For example, in section A with
        // indexes 0, 1 and 2, suppose 0 is done and marked, 1 is not done and 2 has no answer.
        // Then Done gets A:[0], Undone gets A:[1,2] and Marked gets A:[0]. A question can appear
        // in Marked as well as in Done or Undone.
        mExamCardTabInfos = new ArrayList<>();
        ExamCardTabInfo tabAll = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_all), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos.add(tabAll);
        List<AnswerCardInfo> doneAnswerCardInfoList = null;
        List<AnswerCardInfo> undoAnswerCardInfoList = null;
        List<AnswerCardInfo> markedAnswerCardInfoList = null;
        //重新构造Done、Undo、Marked数据
        for (AnswerCardInfo item : tabAll.getAnswerCardInfoList()) {
            List<Integer> doneQuizIndexList = new ArrayList<>();
            List<Integer> undoQuizIndexList = new ArrayList<>();
            List<Integer> markedQuizIndexList = new ArrayList<>();
            //依次检查每道题的作答情况
            for (int quizIndex : item.getQuizIndexes()) {
                // The answer is looked up in the shared problem context, so the split reflects
                // answers at the time the popup is built, not later changes.
                Answer answer = mProblemContext.getUserAnswerByIndex(quizIndex);

                //UserAnswer不存在时，直接归为未做数据
                if (answer == null) {
                    undoQuizIndexList.add(quizIndex);
                    continue;
                }
                //更新Done/Undo数据
                if (answer.isDone()) {
                    doneQuizIndexList.add(quizIndex);
                } else {
                    undoQuizIndexList.add(quizIndex);
                }
                //更新Marked数据
                Boolean isMarkStatus = (Boolean)answer.getSerialExpand("USER_ANSWER_MARK");
                if (isMarkStatus != null && isMarkStatus) {
                    markedQuizIndexList.add(quizIndex);
                }
            }
            if (doneQuizIndexList.size() > 0) {
                AnswerCardInfo doneItem = new AnswerCardInfo();
                doneItem.setTitle(item.getTitle());
                doneItem.setQuizIndexes(doneQuizIndexList);
                if (doneAnswerCardInfoList == null) {
                    doneAnswerCardInfoList = new ArrayList<>();
                }
                doneAnswerCardInfoList.add(doneItem);
            }
            if (undoQuizIndexList.size() > 0) {
                AnswerCardInfo doneItem = new AnswerCardInfo();
                doneItem.setTitle(item.getTitle());
                doneItem.setQuizIndexes(undoQuizIndexList);
                if (undoAnswerCardInfoList == null) {
                    undoAnswerCardInfoList = new ArrayList<>();
                }
                undoAnswerCardInfoList.add(doneItem);
            }
            if(markedQuizIndexList.size()>0){
                AnswerCardInfo markedItem=new AnswerCardInfo();
                markedItem.setTitle(item.getTitle());
                markedItem.setQuizIndexes(markedQuizIndexList);
                if(markedAnswerCardInfoList==null){
                    markedAnswerCardInfoList=new ArrayList<>();
                }
                markedAnswerCardInfoList.add(markedItem);
            }
        }
        // Empty categories still get a tab backed by an empty list, so the pager always has four
        // pages on this path.
        ExamCardTabInfo tabDone = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_done), doneAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : doneAnswerCardInfoList);
        mExamCardTabInfos.add(tabDone);
        ExamCardTabInfo tabUndo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_undo), undoAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : undoAnswerCardInfoList);
        mExamCardTabInfos.add(tabUndo);
        ExamCardTabInfo tabMarked=new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_marked),markedAnswerCardInfoList==null?new ArrayList<AnswerCardInfo>():markedAnswerCardInfoList);
        mExamCardTabInfos.add(tabMarked);
    }

    protected void initTabData() {
        // Problem type 17 gives one tab with the "all" label, type 16 gives one tab with the
        // "error" label, and every other type gets the four-tab split.
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_error);
        } else {
            initProblemTabData();
        }

        // With a single tab, the indicator strip is hidden and its name is shown as the title
        // instead.
        if (mExamCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mTvTitle.setText(mExamCardTabInfos.get(0).getTabName());
        }
        //设置数据
        setupViewPager();
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // The submit button appears only for the normal response type or problem type 3; for any
        // other type mTvSubmit stays null.
        if (mProblemContext.isNormalResponseType() ||
                mProblemContext.getProblemType() == 3) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }

        TextView back = (TextView) mRootView.findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, back asks the host to exit and does not close the popup itself;
                // without one, it just closes the popup.
                if(null !=mNotifyListener) {
                    mNotifyListener.postEvent("problem.ON_TRY_EXIT");
                }else{
                    mPpwAnswerCard.dismiss();
                }
            }
        });
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTlIndicator = (TabLayout) mRootView.findViewById(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_answer_card);

    }

    /**
     * 设置答题卡块
     */
    public void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> answerCardInfoList) {
        // When the current quiz count is zero the grid gets no adapter and stays empty.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            gvAnswerCard.setAdapter(getAnswerCardAdapter(answerCardInfoList));
        }
    }

    /**
     * 设置显示数据
     */
    protected void setupViewPager() {
        // The tab strip takes its labels from getPageTitle once it is linked to the pager below;
        // selecting a page only logs an analytics event in exam mode.
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 分类数据预览
                if (MeasureModuleType.isExam(mMeasureModuleType)) {
                    DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_fliter");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    public void show(View anchorView) {
        show(anchorView, R.style.HyPbmAnimFromRight);
    }

    public void show(View anchorView, int animStyle) {
        // The cast throws if the context is not a FragmentActivity; if the activity is finishing,
        // nothing is shown.
        FragmentActivity activity = (FragmentActivity) mContext;
        if (activity != null && !activity.isFinishing()) {
            mPpwAnswerCard.setAnimationStyle(animStyle);
            // Shifting up by the anchor's height puts the popup's top edge at the anchor's top
            // edge instead of below it.
            mPpwAnswerCard.showAsDropDown(anchorView, 0, -anchorView.getHeight());
        }
    }

    /**
     * Provides one page per tab; instantiateItem returns the page view itself, which is why
     * isViewFromObject can compare by identity.
     */
    protected class AnswerCardPagerAdapter extends PagerAdapter {


        @Override
        public CharSequence getPageTitle(int position) {
            return mExamCardTabInfos.get(position).getTabName();
        }

        @Override
        public int getCount() {
            return mExamCardTabInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh grid page and adapter are made each time the pager creates the page, so a
            // recreated page shows the current tab data.
            View view = mInflater.inflate(R.layout.hyee_ppw_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) view.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mExamCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
