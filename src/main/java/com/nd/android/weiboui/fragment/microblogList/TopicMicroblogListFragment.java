/*
 * Lists microblogs that contain a given topic keyword, in a scope chosen when the fragment is
 * created. getInstance picks the scope and branch and stores them with the keyword in the
 * arguments. onInitConfig reads the keyword back, and both the local-post filter and each request
 * use it. An optional callback is told when each load finishes.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class TopicMicroblogListFragment extends BaseMicroblogListFragment {

	public static final String PARAM_KEYWORD = "keyword";
	private static final String TAG = "TopicMicroblogList";

	private View mFootView;
	private String mTopic;
	private Callback mCallback;

	public TopicMicroblogListFragment() {
		super();
	}
	

	/**
	 * Inside a virtual org the passed scope is ignored and replaced by the virtual-org scope with
	 * the topic branch. Otherwise a null scope becomes the public scope and a circle scope, or
	 * scope type "1", gets the circle-topic branch.
	 */
	public static TopicMicroblogListFragment getInstance(String topic, MicroblogScope scope) {
		TopicMicroblogListFragment fragment = new TopicMicroblogListFragment();
		
		Bundle bundle = new Bundle();
		if(GlobalSetting.isInVirtualOrg()){
		    scope = MicroblogScopeHelper.getVirtualOrgScope();
		    scope.branch = MicroblogScopeHelper.LIST_TYPE_VIRTUAL_ORG_TOPIC;
		}else{
		    if(scope == null){
		        scope = MicroblogScopeHelper.getPublicScope();
		    }
		    if(scope.isCircleScope() || scope.scopeType.equals("1")){
		        // 群组的话题
	            scope.branch = MicroblogScopeHelper.LIST_TYPE_CIRCLE_TOPIC;
	        }else{
	            scope.branch = MicroblogScopeHelper.LIST_TYPE_TOPIC;
	        }
		}

		ListFragmentParam param = ListFragmentParam.createTopicParam(
				ViewConfig.createTopicListConfig(), scope);
		bundle.putSerializable("ListFragmentParam", param);
		bundle.putString(PARAM_KEYWORD, topic);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	@Override
	protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
		// 底部的加载更多
		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);

		mListView.getRefreshableView().addFooterView(mFootView, null, false);

	}

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList(){
        // Keeps only local posts whose article contains the topic, e.g. topic "#a#" keeps "hi #a#"
        // and drops "hi"; a null or empty base list is returned unchanged.
        List<MicroblogInfoExt> localList = super.getLocalMicroblogList();
        if(localList != null && !localList.isEmpty()){

            //包括此话题才行
            List<MicroblogInfoExt> contantTopicList = new ArrayList<>();
            for(MicroblogInfoExt info : localList){
                if(info.getArticle().contains(mTopic)){
                    contantTopicList.add(info);
                }
            }
            return contantTopicList;
        }
        return localList;
    }


	@Override
	protected void onInitConfig(Bundle bundle) {
		super.onInitConfig(bundle);

		Bundle bundleInfo = getArguments();
		if (bundleInfo != null) {
            mTopic = bundleInfo.getString(PARAM_KEYWORD);
			if (TextUtils.isEmpty(mTopic)) {
                WeiboLogTool.d(TAG, "\u8bdd\u9898\u4e3a\u7a7a\uff1a" + mTopic);
			}
		}
	}
	
	/**
	 * Returns true for posts whose article lacks the topic; posts that contain it are left to the
	 * base class decision.
	 */
	@Override
	protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblogInfoExt){
	    //如果不包括，不处理
	    if(!microblogInfoExt.getArticle().contains(mTopic)){
	        //没有话题
	        return true;
	    }
	    return super.onInterceptAddLocalMicroblog(microblogInfoExt);
	}

	@Override
	protected void onLoadMoreBegin() {
		mFootView.setVisibility(View.VISIBLE);
	}

	/**
	 * The topic keyword is the extra request parameter for every load.
	 */
	@Override
	protected void onSetTaskParam(ListTaskParam param) {
		param.extObj = mTopic;
	}

	/**
	 * The callback, if set, is notified after base handling on every finish; the footer is shown
	 * only while loading more and is hidden once a load brings no new data.
	 */
	@Override
	protected void onTaskFinish(boolean hasNewData,GetMicroblogListTask task) {
		super.onTaskFinish(hasNewData,task);
		if(mCallback != null){
			mCallback.onTaskFinish();
		}
		if (!hasNewData) {
			mFootView.setVisibility(View.GONE);
		} 
	}
	
	
	public interface Callback{
		void onTaskFinish();
	}

}
