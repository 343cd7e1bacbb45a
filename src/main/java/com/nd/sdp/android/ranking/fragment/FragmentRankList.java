/*
 * Shows one ranking tab's list inside a fragment. Before the view exists, a host calls setData to
 * set the tab code, tag list, starting tag, style and help text. afterCreate then takes those
 * values from saved state or the activity extras, builds the views and requests page 1. The list
 * itself is delegated to either a plain list or a waterfall grid, held behind mIRankViewInterface
 * and chosen by style type and show type; changeShowTypeIfNeed swaps between them. Callbacks from
 * the active list toggle the empty-state view and show the user's own ranking header, whose reward
 * button sends a retrieve-reward request.
 */
package com.nd.sdp.android.ranking.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankListEventCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankShowType;
import com.nd.sdp.android.ranking.userInterface.IRankTagClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankTabTagsView;
import com.nd.sdp.android.ranking.widget.view.RankingListRecyclerView;
import com.nd.sdp.android.ranking.widget.view.RankingRecyclerView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarFragment;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排行榜排行列表
 */
public class FragmentRankList extends StarFragment {
    /** 用于保存当前 tabCode */
    private static final String KEY_SAVE_TAB_CODE = "KEY_SAVE_TAB_CODE";
    /** 用于保存当前 tagCode */
    private static final String KEY_SAVE_TAG_CODE = "KEY_SAVE_TAG_CODE";
    /** 用于保存当前样式 */
    private static final String KEY_CUR_STYLE_TYPE = "KEY_CUR_STYLE_TYPE";
    /** 用于保存当前显示形式 */
    private static final String KEY_CUR_SHOW_TYPE = "KEY_CUR_SHOW_TYPE";
    /** 用于保存有所有 榜 */
    private static final String KEY_LIST_TAG = "KEY_LIST_TAG";
    /** 帮助文档 url */
    private static final String KEY_HELP_URL = "KEY_HELP_URL";
    /** 帮助文档 text */
    private static final String KEY_HELP_TEXT = "KEY_HELP_TEXT";

    /**
     * The active list view, which receives every fetch and clear. It is reassigned by setShowType
     * and changeShowTypeIfNeed, and initInterface must run after each reassignment so the new view
     * gets the callbacks.
     */
    private IRankViewInterface mIRankViewInterface;
    private RankingListRecyclerView mrlvData;
    private RankingRecyclerView mrrvData;
    private LinearLayout mllRankNoData;
    private RankingHeadView mHeadView;
    private TextView mtvCurrentTagName;

    /**
     * Code of the selected tag, sent with every list and reward request. It is set by setData, by
     * a tag click, or from a restored bundle.
     */
    private String mStrTagCode;
    private String mStrTabCode;

    /** 当前榜的样式 **/
    private int miCurStyleType;
    /** 当前位置 */
    private int mCurrPosition;
    /** 榜 帮助文档 url 及标题*/
    private  String     mHelpUrl;
    private  String     mHelpText;


    /**
     * Tags of the current tab. With more than one entry the drop-down tag selector is built, and a
     * restored bundle may replace this list.
     */
    private ArrayList<RankingTitleTabTag> mListTags = new ArrayList<RankingTitleTabTag>();
    private IRankListEventCallBack mListEvenCallBack;
    private PopupWindow popupWindow;
    private View mViewAnchor;
    private int miCurrentShowType = 0; //0表示列表 1表示瀑布流

    /**
     * 是否已经加载过view
     */
    private boolean   mbInflated = false;

    /**
     * Starts as a copy of the default cmp parameter. setData replaces it with the host's value,
     * and it is then passed to the list views and to reward requests.
     */
    private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);

    /**
     * The popup and anchor exist only after inflateViewStub has run, which needs at least two
     * tags; the null check covers the single-tag layout.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rank_rl_tag_title)
            {
                if(popupWindow!=null&&mViewAnchor!=null){
                    popupWindow.showAsDropDown(mViewAnchor);
                }
            }
        }
    };

    /**
     * 点头部 tag 之间切换过功能
     */
    private IRankTagClickCallBack mCallBack = new IRankTagClickCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Acts only while the popup exists, so it requires the multi-tag layout.
        @Override
        public void onClickTag(RankingTitleTabTag rankingTitleTabTag) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                if (rankingTitleTabTag != null) {
                    if (null != mtvCurrentTagName) {
                        mtvCurrentTagName.setText(rankingTitleTabTag.getTagName());
                    }

                    // Help url and text change only when the new tag supplies them; otherwise the
                    // previous tag's values remain.
                    if (rankingTitleTabTag.getHelpConfig() != null && rankingTitleTabTag.getHelpConfig().getHelpUrl() != null) {
                        mHelpUrl = rankingTitleTabTag.getHelpConfig().getHelpUrl();
                    }

                    if (rankingTitleTabTag.getHelpConfig() != null && rankingTitleTabTag.getHelpConfig().getHelpText() != null) {
                        mHelpText = rankingTitleTabTag.getHelpConfig().getHelpText();
                    }

                    // The header belongs to the old tag, so it is hidden and the list cleared
                    // before page 1 of the new tag is requested.
                    hideHeader();
                    mStrTagCode = rankingTitleTabTag.getTagCode();
                    miCurStyleType = rankingTitleTabTag.getStyleType();
                    mIRankViewInterface.clearData();
                    mIRankViewInterface.getRankList(false, 1, mStrTabCode, mStrTagCode, mCurrPosition);
                }
            }
        }
    };

    private IRankOperateCallBack mRankOperateCallBack = new IRankOperateCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Reported by the active list view after loading; the empty view starts hidden in
        // initComponent.
        @Override
        public void hasRankData(boolean hasData) {
            if (hasData) {
                mllRankNoData.setVisibility(View.GONE);
            } else {
                mllRankNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideHeaderIfNeed() {
            hideHeader();
        }

        @Override
        public void showHeader(RankingListData rankingListData, boolean isMine) {
            // The header appears only when the data asks for the user's own rank. The user info
            // gets the list's style type before being handed to the header.
            if (rankingListData != null) {
                if (rankingListData.getShowMyRank()) {
                    // The header view is looked up here, so hideHeader and setRetrieveRewardBtn
                    // can act on it only after a header has been shown once.
                    mHeadView = ((RankingHeadView) mRoot.findViewById(R.id.rank_head_view));
                    mHeadView.setVisibility(View.VISIBLE);
                    mHeadView.setCallBack(mHeadClickCallBack);

                    if (rankingListData.getUserInfo() != null) {
                        rankingListData.getUserInfo().setStyleType(rankingListData.getStyleType());
                    }
                    mHeadView.setData(rankingListData.getUserInfo(), rankingListData.getStyleType(), isMine);
                }
            }
        }
    };

    private StarCallBack<RankRetrieveRewardResult> mRetrieveRewardCallBack = new StarCallBack<RankRetrieveRewardResult>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFail(Exception ex) {
            super.onFail(ex);
            ex.printStackTrace();
        }

        @Override
        public void onSuccess(RankRetrieveRewardResult rankRetrieveRewardResult) {
            // A result that arrives after the activity began finishing, or a null result, is
            // dropped without a toast or button update.
            if ((null != getActivity() && getActivity().isFinishing()) || rankRetrieveRewardResult == null) {
                return;
            }
            ToastUtil.show(rankRetrieveRewardResult.getDesc());
            if (mListEvenCallBack != null) {
                mListEvenCallBack.onRetrieveReward(rankRetrieveRewardResult);
            }
            setRetrieveRewardBtn(rankRetrieveRewardResult.getRewardStatus());
        }
    };

    private IRankHeadClickCallBack mHeadClickCallBack = new IRankHeadClickCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClickHead() {
            mIRankViewInterface.getMyRankingData();
        }

        @Override
        public void onClickReward() {
            // Built from the current tab code, the user id turned into a string, and the current
            // tag code. The result arrives in mRetrieveRewardCallBack.
            RankingListPresenter.getInstance().retrieveReward(
                    new RankRetrieveRewardRequest(mStrTabCode, RankingConstants.getUserId() + "", mStrTagCode)
                    , mstrCmpParam
                    , mRetrieveRewardCallBack);
        }
    };

    public FragmentRankList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getViewLayout()
    {
        return R.layout.ranking_fragment_rank_list;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState)
    {
        //两份参数选择  如果目前有缓存则从缓存拿，没缓存则从传过来的参数拿
        if (savedInstanceState != null) {
            getParamFromBundle(savedInstanceState);
        } else {
            getParamFromBundle(getActivity().getIntent().getExtras());
        }
        // Needs the fields filled first: the tag count decides whether the selector exists, and
        // style and show type decide which list view is used.
        initComponent(root);
        // From here on, setData no longer overwrites the tab, tag, style or help fields.
        mbInflated = true;
    }

    /**
     * Only keys that are present overwrite fields, so values set earlier by setData survive a
     * bundle that lacks them.
     */
    private void getParamFromBundle(Bundle bundle) {
        if (null != bundle) {
            if (bundle.containsKey(KEY_SAVE_TAB_CODE)) {
                this.mStrTabCode = bundle.getString(KEY_SAVE_TAB_CODE);
            }

            if (bundle.containsKey(KEY_SAVE_TAG_CODE)) {
                this.mStrTagCode = bundle.getString(KEY_SAVE_TAG_CODE);
            }

            if (bundle.containsKey(KEY_CUR_STYLE_TYPE)) {
                this.miCurStyleType = bundle.getInt(KEY_CUR_STYLE_TYPE);
            }

            if (bundle.containsKey(KEY_CUR_SHOW_TYPE)) {
                this.miCurrentShowType = bundle.getInt(KEY_CUR_SHOW_TYPE);
            }

            if (bundle.containsKey(KEY_LIST_TAG)) {
                this.mListTags = bundle.getParcelableArrayList(KEY_LIST_TAG);
            }

            if (bundle.containsKey(KEY_HELP_URL)) {
                this.mHelpUrl = bundle.getString(KEY_HELP_URL);
            }

            if (bundle.containsKey(KEY_HELP_TEXT)) {
                this.mHelpText = bundle.getString(KEY_HELP_TEXT);
            }
        }
    }

    private void initComponent(View root)
    {
        // A single tag needs no selector, so the stub stays uninflated and mtvCurrentTagName,
        // popupWindow and mViewAnchor stay null.
        if(mListTags.size() > 1)
        {
            inflateViewStub(root);
        }

        mllRankNoData = (LinearLayout) root.findViewById(R.id.ranking_ll_no_data);
        mllRankNoData.setVisibility(View.GONE);

        mrlvData = (RankingListRecyclerView) root.findViewById(R.id.ranking_list_view);
        mrrvData = (RankingRecyclerView) root.findViewById(R.id.ranking_rv_water);

        // Order matters: setShowType picks the view, initInterface wires callbacks into it, and
        // only then is the first page requested from it.
        setShowType();
        initInterface();

        mIRankViewInterface.getRankList(false, 1, mStrTabCode, mStrTagCode, mCurrPosition);
    }

    /**
     * 延迟加载选项卡等
     *
     * @param root
     */
    private void inflateViewStub(View root)
    {
        ViewStub stub = (ViewStub) root.findViewById(R.id.ranking_view_stub_tag_title);
        stub.inflate();

        root.findViewById(R.id.rank_rl_tag_title).setOnClickListener(mClickListener);
        mtvCurrentTagName = (TextView) root.findViewById(R.id.rank_tv_tag_title);
        mViewAnchor = root.findViewById(R.id.rank_view_anchor_popup);

        RankTabTagsView mRankTabTagsView = new RankTabTagsView(getActivity());
        mRankTabTagsView.setData(mListTags, mCallBack);
        // A focusable popup that dismisses on outside touches. Tag taps reach mCallBack through
        // RankTabTagsView.
        popupWindow = new PopupWindow(mRankTabTagsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        //必须要设置一个背景
        ColorDrawable cd = new ColorDrawable(0);
        // Color 0 is fully transparent ARGB, so this satisfies the background requirement without
        // drawing anything.
        popupWindow.setBackgroundDrawable(cd);
        // The label starts with the tag setData flagged as current; if no tag is flagged, the
        // label keeps its layout text.
        for(RankingTitleTabTag rankingTitleTabTag : mListTags)
        {
            if (rankingTitleTabTag.getIsCurrent())
            {
                mtvCurrentTagName.setText(rankingTitleTabTag.getTagName());
                break;
            }
        }
    }

    private void setShowType() {
        // Style type 1 forces the plain list whatever the show type is. For example, style 2 with
        // show type 1 picks the waterfall, and style 2 with show type 0 picks the list.
        if (miCurStyleType == 1 || miCurrentShowType == 0) {
            mIRankViewInterface = mrlvData;
            mrlvData.setVisibility(View.VISIBLE);
        } else if (miCurrentShowType == 1) {
            mIRankViewInterface = mrrvData;
            mrrvData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the wanted show type from the activity when it implements IRankShowType. Otherwise the
     * ClassCastException is swallowed and nothing changes.
     */
    public void changeShowTypeIfNeed() {
        int iShowType = miCurrentShowType;
        try {
            IRankShowType iRankShowType =(IRankShowType) getActivity();
            if (iRankShowType != null && iRankShowType.getShowType() != miCurrentShowType) {
                iShowType = iRankShowType.getShowType();
            }
        } catch (ClassCastException e){
        }
        if (iShowType == miCurrentShowType) {
            return;
        }

        // With style 1 the plain list stays on screen and only the recorded show type is updated,
        // so a later setShowType still picks the list.
        if(miCurStyleType ==1){
            miCurrentShowType = iShowType;
        }else {
            hideHeader();
            // Flips to the other view instead of copying iShowType. For example, current 0 with
            // any differing request becomes 1. The old view is cleared and hidden before the swap.
            if (miCurrentShowType == 0) {
                mrlvData.clearData();
                mrlvData.setVisibility(View.GONE);
                mrrvData.setVisibility(View.VISIBLE);

                mIRankViewInterface = mrrvData;
                miCurrentShowType = 1;

            } else if (1 == miCurrentShowType) {
                mrrvData.clearData();
                mrrvData.setVisibility(View.GONE);
                mrlvData.setVisibility(View.VISIBLE);

                mIRankViewInterface = mrlvData;
                miCurrentShowType = 0;
            }
            // The swapped-in view must be rewired before it fetches page 1.
            initInterface();
            mIRankViewInterface.getRankList(true, 1, mStrTabCode, mStrTagCode, mCurrPosition);
        }
    }

    /**
     * Gives the current list view this fragment's callbacks and cmp parameter. A view that has not
     * been wired does not report empty data or header events back here.
     */
    private void initInterface() {
        mIRankViewInterface.setOperateCallBack(mRankOperateCallBack);
        mIRankViewInterface.setHeadClickCallBack(mHeadClickCallBack);
        mIRankViewInterface.setCmpParam(mstrCmpParam);
    }

    private void hideHeader() {
        if (mHeadView != null) {
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * When the fixed my-rank mode is on and a header has been shown, the header's button is
     * updated; otherwise the active list view's button is.
     */
    private void setRetrieveRewardBtn(int rewardStatus) {
        if (RankingConstants.MY_RANK_FIX && mHeadView != null) {
            mHeadView.setRetrieveBtn(true, rewardStatus);
        } else {
            mIRankViewInterface.setRetrieveBtn(rewardStatus);
        }
    }

    /**
     * Returns null until a tag with help text has been selected or restored.
     */
    public String getHelpText() {
        return mHelpText != null ? mHelpText : null;
    }

    public String getHelpUrl() {
        return mHelpUrl != null ? mHelpUrl : null;
    }

    /**
     * Writes exactly the keys that getParamFromBundle reads back in afterCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SAVE_TAB_CODE, mStrTabCode);
        outState.putString(KEY_SAVE_TAG_CODE, mStrTagCode);
        outState.putInt(KEY_CUR_STYLE_TYPE, miCurStyleType);
        outState.putInt(KEY_CUR_SHOW_TYPE, miCurrentShowType);
        outState.putParcelableArrayList(KEY_LIST_TAG, mListTags);
        outState.putString(KEY_HELP_URL, mHelpUrl);
        outState.putString(KEY_HELP_TEXT, mHelpText);
    }

    public void setData(RankingTitleTab rankingTitleTab, int curShowType,
                        String cmpParam, IRankListEventCallBack listEventCallBack, int currPosition){
        // Callback, cmp parameter and position are always replaced. The tab and tag selection is
        // set only before afterCreate has run, so a later call does not reset a tag the user
        // picked or one restored from a bundle.
        mListEvenCallBack = listEventCallBack;
        mstrCmpParam = cmpParam;
        mCurrPosition = currPosition;

        if (!mbInflated) {
            if (rankingTitleTab != null) {
                mStrTabCode = rankingTitleTab.getTabCode();
                // The tab's tag array is copied into the existing list, which inflateViewStub and
                // onSaveInstanceState later use.
                List<RankingTitleTabTag> tags = Arrays.asList(rankingTitleTab.getTabTagArray());
                mListTags.clear();
                mListTags.addAll(tags);
            }
            if (mListTags != null && !mListTags.isEmpty()) {
                int iJumpPos = 0;
                // The starting tag is index 0 unless the cmp parameter's table_code equals this
                // tab's code; in that case its tag value may choose another tag. For example, a
                // matching table_code with tag equal to the third tag's code gives index 2.
                if(!TextUtils.isEmpty(mStrTabCode) && mStrTabCode.equals(RankingUtils.getKeyValueFromCmpUrl(cmpParam, "table_code"))) {
                    iJumpPos = getInitJumpPos();
                }
                mStrTagCode = mListTags.get(iJumpPos).getTagCode();
                // Flagged so that inflateViewStub labels the selector with this tag.
                mListTags.get(iJumpPos).setIsCurrent(true);
                miCurStyleType = mListTags.get(iJumpPos).getStyleType();
                if (mListTags.get(iJumpPos).getHelpConfig() != null) {
                    mHelpUrl = mListTags.get(iJumpPos).getHelpConfig().getHelpUrl();
                    mHelpText = mListTags.get(iJumpPos).getHelpConfig().getHelpText();
                }
            }
            // Stored only before inflation; setShowType reads it in initComponent.
            this.miCurrentShowType = curShowType;
        }
    }

    /**
     * With fewer than two tags it returns 0 and leaves the flags alone. Otherwise it clears every
     * isCurrent flag and returns the first index whose tag code equals the cmp tag value, or 0
     * when the value is empty or matches no tag.
     */
    private int getInitJumpPos() {
        int jumpPos = 0;
        if (mListTags.size() >= 2) {
            for (RankingTitleTabTag tabTag : mListTags) {
                tabTag.setIsCurrent(false);
            }

            String tagCodeName = RankingUtils.getKeyValueFromCmpUrl(mstrCmpParam, "tag");
            if (!TextUtils.isEmpty(tagCodeName)) {
                for (int i = 0; i < mListTags.size(); i++) {
                    if (mListTags.get(i).getTagCode().equals(tagCodeName)) {
                        return i;
                    }
                }
            }

        }
        return jumpPos;
    }
}
