/*
 * Shows one user's mood microblogs for a target day, with an empty-state prompt and a load-more
 * footer. getInstance packs the list parameters and the target day into the arguments.
 * onInitConfig reads them back, and onSetTaskParam copies the uid and day into each list request.
 * onTaskFinish and the local add and delete callbacks decide whether the empty prompt or the
 * footer states are shown. getMicVisibleStateJson exports the current posts, split by their
 * eye-checked flag.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoodMicroblogListFragment extends BaseMicroblogListFragment {
    private static final String PARAM_UID = "uid";

    private TextView mTvEmptyContent;
    private RelativeLayout mEmptyLayout;
    private long mUid; // 用户的id
    private View mFooterProgressBar;
    private TextView mFooterText;
    private View mFootView;
    /**
     * Read from the arguments in onInitConfig and sent with every request as targetDayInMil.
     */
    private long mTargetDayInMill;

    public MoodMicroblogListFragment() {
        super();
    }

    /**
     * The empty prompt is a list footer, so it is hidden whenever the adapter holds at least one
     * post and shown for a null or empty list.
     */
    private void checkIsNeedShowEmptyView() {
        List<MicroblogInfoExt> list = mAdapter.getMicroblogData();
        if (list != null && !list.isEmpty()) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the target day is put into the arguments, not the uid, so the uid read later defaults
     * to 0 and onSetTaskParam substitutes the current user.
     */
    public static MoodMicroblogListFragment getInstance(long targetDayInMill) {
        Bundle bundle = new Bundle();
        ListFragmentParam param = ListFragmentParam.createMoodParam(ViewConfig.createMoodListConfig(true, false, false), false);
        bundle.putSerializable("ListFragmentParam", param);
        bundle.putLong("target_day_in_mill", targetDayInMill);
        MoodMicroblogListFragment moodMicroblogListFragment = new MoodMicroblogListFragment();
        moodMicroblogListFragment.setArguments(bundle);
        return moodMicroblogListFragment;
    }


    /**
     * No locally stored posts are offered for this list.
     */
    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList(){
        return null;
    }


    /**
     * Eye-checked posts are serialized with WeiboJsonUtil and the rest contribute only their ids;
     * both parts are stored as strings, not nested JSON.
     */
    public String getMicVisibleStateJson() {
        JSONObject jsonObject = new JSONObject();
        List<MicroblogInfoExt> list = mAdapter.getMicroblogData();
        if (list != null) {

            List<MicroblogInfoExt> visibleList = new ArrayList<MicroblogInfoExt>();
            JSONArray invisibleArray = new JSONArray();

            for (MicroblogInfoExt microblogInfoExt : list) {
                if (microblogInfoExt.isEyeChecked()) {
                    visibleList.add(microblogInfoExt);
                } else {
                    invisibleArray.put(microblogInfoExt.getId());
                }
            }
            String visibleStr = WeiboJsonUtil.getMicArrayJsonForExternal(visibleList);

            try {
                jsonObject.put("weibo_key_mic_state_visible", visibleStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject.put("weibo_key_mic_state_invisible", invisibleArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With a null adapter list, neither key is set and the result is "{}".
        return jsonObject.toString();
    }

    /**
     * The empty prompt is added before the load-more footer, so it sits above it; both footers are
     * added as not selectable.
     */
    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
        //添加“暂无心情”的布局
        View emptyView = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
        mEmptyLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_layout);
        mTvEmptyContent = (TextView) emptyView.findViewById(R.id.weibo_prompt_text);
        mTvEmptyContent.setText(R.string.weibo_no_tweet_me);
        pullToRefreshListView.getRefreshableView().addFooterView(emptyView, null, false);
        // 底部的“加载更多”
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        pullToRefreshListView.getRefreshableView().addFooterView(mFootView, null, false);
        mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
        mFooterText = (TextView) mFootView.findViewById(R.id.text_footer);
    }

    @Override
    protected void onAddLocalMicroblogFinish() {
        super.onAddLocalMicroblogFinish();
        checkIsNeedShowEmptyView();
    }

    @Override
    protected void onDelLocalMicroblogFinish() {
        super.onDelLocalMicroblogFinish();
        checkIsNeedShowEmptyView();
    }

    @Override
    protected void onInitConfig(Bundle bundle) {
        super.onInitConfig(bundle);
        Bundle bundleInfo = getArguments();
        // Bundle.getLong yields 0 for the absent uid key.
        mUid = bundleInfo.getLong(PARAM_UID);
        mTargetDayInMill = bundleInfo.getLong("target_day_in_mill");
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.weibo_foot_loading);
    }

    @Override
    protected void onPullRefreshBegin() {
        mFootView.setVisibility(View.GONE);
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        // A uid of 0 means none was given, so the logged-in user's id from GlobalSetting is used.
        if(mUid == 0){
            mUid = GlobalSetting.getUid();
        }
        param.extObj = mUid;
        param.targetDayInMil = mTargetDayInMill;
    }



    /**
     * The base handling runs first; then, for a successful request with new data, the empty prompt
     * is rechecked and the pull header shows the current time as the last update.
     */
    @Override
    protected void onTaskFinish(boolean hasNewData,GetMicroblogListTask task) {
        super.onTaskFinish(hasNewData,task);
        boolean requestSuccess = task.isNetRequestSuccess();
        if (hasNewData) {
            if(requestSuccess){
                //刷新成功
                checkIsNeedShowEmptyView();

                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

            }
        } else {
            // A successful request that returned no items keeps the footer visible with the
            // spinner hidden and a no-more-data text; any other case without new data hides the
            // footer.
            if(requestSuccess && task.getNetMicroblogList().getItems().isEmpty()){
                // 没有更多数据
                mFooterProgressBar.setVisibility(View.GONE);
                mFooterText.setText(R.string.weibo_foot_no_more_data);
            }else{
                mFootView.setVisibility(View.GONE);
            }
        }
    }
}
