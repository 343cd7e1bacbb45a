/*
 * Loads one page of a microblog list for a MicroblogScope and reports each stage to a Callback.
 * doInBackground restores locally stored failed posts on pull refresh, then reads the cached list
 * from the database and publishes PROGRESS_CACHE. Next it fetches the network list, possibly
 * prepending top posts, publishes PROGRESS_NET or PROGRESS_ERR, queues follow-up requests through
 * the request's AsyncGetHandler, and finally publishes PROGRESS_FINISH. onProgressUpdate maps each
 * code to a Callback method on the UI thread. The Activity is held weakly and re-checked before
 * most stages, so a closed screen stops further work and callbacks.
 */
package com.nd.android.weiboui.task;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetMicroblogListTask extends WbAsyncTask<Void, Integer, Void> implements TaskProgressObserver{
	/**
	 * Progress codes travel as the single Integer of each publishProgress; PROGRESS_NETWORK_ERR is
	 * not published here but can arrive through onPublishProgress.
	 */
	public static final int PROGRESS_NETWORK_ERR = -1;
	public static final int PROGRESS_FINISH = -2;
	public static final int PROGRESS_CACHE = 1;
	public static final int PROGRESS_NET = 2;
	public static final int PROGRESS_ERR = 3;
	public static final int PROGRESS_UNREAD = 4;
	
	private static final String TAG = "GetMicroblogListTask";
	
	/**
	 * Weak so the running task does not keep a closed screen in memory; get() reads null once it
	 * is collected.
	 */
	private WeakReference<Activity> mActivity;
	private List<MicroblogInfoExt> mCacheMicroblogList = null;
	/**
	 * Stays null if the network call returned nothing or threw, which is exactly what
	 * isNetRequestSuccess tests.
	 */
	private MicroblogInfoExtList mNetMicroblogList = null;
	/** 置顶微博列表 */
	private MicroblogInfoExtList mTopicPartitionMicroblogList = null;
	private Callback mBridge;
	private boolean mIsPullRefresh;
	/**
	 * Id of the newest synced microblog; when it is 0 at construction it is taken from the cache
	 * in doInBackground.
	 */
	private long mMaxMid = 0;
	private long mStartTime;
	private ListTaskParam mRequestParam;
	private MicroblogScope mScope;
	
	/**
	 * Throws IllegalArgumentException when requestParam, bridge or the param's microblogScope is
	 * null; the pull-refresh flag and scope are copied out of requestParam here.
	 */
	public GetMicroblogListTask(Activity activity, Callback bridge, ListTaskParam requestParam, long startTime, long maxMid) {
		super(activity);
		mActivity = new WeakReference<Activity>(activity);
		mStartTime = startTime;
		mRequestParam = requestParam;
		if(null == mRequestParam){
			throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
		}
		mBridge = bridge;
		if(null == mBridge){
			throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
		}
		
		mIsPullRefresh = mRequestParam.isPullRefresh;
		mScope = mRequestParam.microblogScope;
		if(null == mScope){
			throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
		}
		mMaxMid = maxMid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void checkWithAttachInfo(List<MicroblogInfoExt> list){
		if(null == list || list.isEmpty()){
			return;
		}
		for(MicroblogInfoExt microblogInfo : list){
		    checkWithAttachInfo(microblogInfo);
		}
	}
	
	/**
	 * Drops attachments whose local files are gone, so a restored failed post never points at
	 * missing files.
	 */
	private void checkWithAttachInfo(MicroblogInfoExt microblogInfo){
	    PostParam postParam = microblogInfo.getPostParam();
        if (null == postParam) {
            return;
        }
        //校验与post存储相关联的文件
        if (null != postParam.getLocalImgPathList()) {
            boolean isFileLost = false;
            List<String> list = postParam.getLocalImgPathList();
            for (String path : list) {
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    isFileLost = true;
                    break;
                }
            }
            // One missing image drops the whole list, not just that path; e.g. three paths with
            // the second deleted leave no images at all.
            if (isFileLost) {
                postParam.setLocalImgPathList(null);
            }
        }

        if (null != postParam.getAudioInfo()) {
            String uri = postParam.getAudioInfo().getUri();
            if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
                postParam.setAudioInfo(null);
            }
        }

        if (null != postParam.getVideoInfo()) {
            String uri = postParam.getVideoInfo().getUri();
            if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
                postParam.setVideoInfo(null);
            }
        }

        if (null != postParam.getVoteInfo()) {
            VoteInfo voteInfo = postParam.getVoteInfo();
            // 图片投票的选项以本地文件路径保存
            if (voteInfo.getItemType() == 1 && null != voteInfo.getItems()) {
                // As with images, one missing option file drops the whole vote rather than that
                // single option.
                boolean isFileLost = false;
                List<VoteItem> list = voteInfo.getItems();
                for (VoteItem item : list) {
                    String id = item.getDentryId();
                    if (TextUtils.isEmpty(id) || !new File(id).exists()) {
                        isFileLost = true;
                        break;
                    }
                }
                if (isFileLost) {
                    postParam.setVoteInfo(null);
                }
            }
        }
	
	}
	
	/**
	 * Log title for OptimizeUtil: circle scopes use the square label, and a branch outside the
	 * four listed ones yields an empty string.
	 */
	private String getListTypeString(){
		String typeString = "";
		if (mScope.isCircleScope()) {
		    typeString = "广场微博列表";
		}else {
		    switch (mScope.branch) {
	        case MicroblogScopeHelper.LIST_TYPE_SQUARE:
	            typeString = "广场微博列表";
	            break;
	        case MicroblogScopeHelper.LIST_TYPE_FOLLOW:
	            typeString = "关注人的微博列表";
	            break;
	        case MicroblogScopeHelper.LIST_TYPE_HOMEPAGE:
	            typeString = "个人微博列表";
	            break;
	        case MicroblogScopeHelper.LIST_TYPE_TOPIC:
	            typeString = "话题微博列表";
	            break;
	        }
        }
		
		return typeString;
	}
	
	/**
	 * False once the Activity is collected or finishing; doInBackground re-checks it between
	 * stages because the screen can close during a slow network call.
	 */
	private boolean isActivityAlive(){
		Activity activity = mActivity.get();
		if(null == activity || activity.isFinishing()){
			return false;
		}
		return true;
	}
	
	private void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task){
		mBridge.onLoadFinish(isPullRefresh, task);
		OptimizeUtil.log(getListTypeString(), mBeginTime);
	}

	/**
	 * If LocalMicroblogManager holds no posts for this scope, loads the failed-only rows for the
	 * current user and requested uid from the database. Whichever list results is stripped of lost
	 * attachments and stored back only when non-empty.
	 */
	private void putCachedFailList(){
	    List<MicroblogInfoExt> sameScopeList = LocalMicroblogManager.getMicroblogList(mScope);
	    if (sameScopeList == null || sameScopeList.isEmpty()) {
	        MicroBlogInfoDao dao = new MicroBlogInfoDao();
	        List<MicroblogInfoExt> list = dao.queryBlogListWithFailOnly(
	                GlobalSetting.getUid(),mRequestParam.getUid(),mScope);
	        if (list != null && !list.isEmpty()) {
	            sameScopeList = new ArrayList<MicroblogInfoExt>();
	            sameScopeList.addAll(list);
	        }
	    }
        
        checkWithAttachInfo(sameScopeList);
        
        if (sameScopeList != null && !sameScopeList.isEmpty()) {
            LocalMicroblogManager.setLocalMicroblogList(mScope,sameScopeList);
        }
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Failed posts are restored only on pull refresh, and before any activity check, so this
		// step runs even for a closing screen.
		if (mIsPullRefresh) {
			putCachedFailList();
		}
		if(isActivityAlive() && mRequestParam.isNeedCache){
    		//先看有没有缓存的列表，有的话，先加载，然后显示
		    MicroBlogInfoDao dao = new MicroBlogInfoDao();
		    mCacheMicroblogList = dao.queryBlogList(GlobalSetting.getUid(),
		            mRequestParam.getUid(),
		            mScope);
		    ConvertTweetListUtils.convertTopicList(mCacheMicroblogList, true, 
            		TextSizeUtil.getMicroblogTextSize(mActivity.get()));
            
		    // Picks the first cached entry that is neither a local post nor a partition (top)
		    // post; e.g. a cache of [local draft, top post, mid 900, mid 880] gives 900. If none
		    // qualifies, mMaxMid stays 0.
		    if (mMaxMid == 0){
                //查找最新的一条已经同步到服务器上的微博id
                int maxMidCount = mCacheMicroblogList.size();
                for (int maxIndex = 0; maxIndex < maxMidCount; ++ maxIndex) {
                    MicroblogInfoExt microblog = mCacheMicroblogList.get(maxIndex);
                    if (!WeiboUtil.isLocalMicroblog(microblog) && !microblog.isUsePartition()) {
                        mMaxMid = microblog.getMid();
                        break;
                    }
                }
            }

		    
		    publishProgress(PROGRESS_CACHE);
		}
		
		//获取网络列表
		ObjectExtOption normalOption = ObjectExtOption.buildMicroblogListOption();
		if (isActivityAlive()) {
			try {
				long org_id = GlobalSetting.getVirtualOrgId();
				long vOrg_id = GlobalSetting.getVirtualVOrgId();
				mNetMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(mScope, mRequestParam, 
							mStartTime, normalOption, org_id, vOrg_id);
				
				
				if (null != mNetMicroblogList) {
				    
				    try {
				        //如果有置顶微博列表，去获取之后合并
	                    if (mNetMicroblogList.isUsePartition() && mIsPullRefresh && null != mScope
	                            && mScope.isSameBranch(MicroblogScopeHelper.getSquareItem(mContext))) {
                            // Top posts are fetched only on pull refresh of the square branch when
                            // the network list reports partition use. Each is flagged as partition
                            // and placed ahead of the normal items, so 2 top posts and 20 normal
                            // ones give 22 items with the 2 tops first.
                            mTopicPartitionMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getSquareTopicTopMicroblogList(normalOption);
                            if(null != mTopicPartitionMicroblogList && null != mTopicPartitionMicroblogList.getItems() && mTopicPartitionMicroblogList.getItems().size() > 0){
                                List<MicroblogInfoExt> topItemsList = mTopicPartitionMicroblogList.getItems();
                                for(MicroblogInfoExt item : topItemsList){
                                    item.setUsePartition(true);//使用topmblogstopic处理
                                }
                                topItemsList.addAll(mNetMicroblogList.getItems());
                                mNetMicroblogList.setItems(topItemsList);
                            }
                        }
                    } catch (DaoException e) {
                        // A failure while fetching top posts is swallowed so the normal list is
                        // still delivered.
                        e.printStackTrace();
                    }
                    
					ConvertTweetListUtils.convertTopicList(mNetMicroblogList.getItems(), true, 
							TextSizeUtil.getMicroblogTextSize(mActivity.get()));
					publishProgress(PROGRESS_NET);
				} else {
					publishProgress(PROGRESS_ERR);
				}
			} catch (DaoException e) {
				e.printStackTrace();
				// Kept for the Callback's onError and for getDaoException.
				this.mDaoException = e;
				publishProgress(PROGRESS_ERR);
			}
		}

		// Follow-up requests need a network list, so they are skipped when the fetch failed.
		if (isActivityAlive() && null != mNetMicroblogList) {
			sendMsgRequestMicroblogExt(normalOption);
		}

		if(isActivityAlive()){
			mBridge.onDoInBackgroundFinish(this);
		}
		// Published even when the activity is gone; onProgressUpdate then drops it, so
		// onLoadFinish only fires for a live screen.
		publishProgress(PROGRESS_FINISH);
		return null;
	}

	private void sendMsgRequestMicroblogExt(ObjectExtOption option) {
		AsyncRequestToken token = new AsyncRequestToken();
		// The token records the request's refresh time and pull-refresh flag; the count of posted
		// tasks returned by UiBusinessHelper is reported only on pull refresh.
		token.timeToken = mRequestParam.refreshTime;
		token.arg3 = mIsPullRefresh;
		int taskCount = UiBusinessHelper.postAsyncTask(mRequestParam.asyncGetHandler, token, option);
		if (mIsPullRefresh) {
			mBridge.onNotifyAsyncTaskCount(taskCount);
		}
	}

	public DaoException getDaoException() {
		return mDaoException;
	}

	/**
	 * 返回最新一条已同步到服务器的微博id
	 */
	public long getLastestMicroblogTimeStamp() {
		// Returns mMaxMid: the maxMid passed in, or the id picked from the cache when that was 0.
		return mMaxMid;
	}

	public MicroblogInfoExtList getNetMicroblogList() {
		return mNetMicroblogList;
	}

	public boolean isNetRequestSuccess() {
		if (mNetMicroblogList == null) {
			return false;
		}
		return true;
	}
	
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Once the screen is gone nothing is delivered, not even the Callback's onProgressUpdate.
        if(!isActivityAlive()){
            return;
        }
        int progressResult = values[0]; 
        switch(progressResult){
        case PROGRESS_CACHE:
            mBridge.onGetCacheMicroblogListFinish(mCacheMicroblogList);
            break;
        case PROGRESS_ERR:
            mBridge.onError(mIsPullRefresh, mDaoException);
            break;
        case PROGRESS_NET:
            mBridge.onGetNetMicroblogListFinish(mNetMicroblogList, mIsPullRefresh);
            break;
        case PROGRESS_NETWORK_ERR:
            ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
            onLoadFinish(mIsPullRefresh, GetMicroblogListTask.this);
            break;
        case PROGRESS_FINISH:
            onLoadFinish(mIsPullRefresh, GetMicroblogListTask.this);
            break;
        default:
            break;
        }
       // Every code that gets this far, including unknown ones, is also forwarded raw after the
       // specific handling.
       mBridge.onProgressUpdate(progressResult, this);
    }
    
    @Override
    public void onPublishProgress(Integer value) {
        publishProgress(value);
    }
    
    /**
     * onDoInBackgroundFinish and onNotifyAsyncTaskCount are invoked on the background thread; the
     * other methods come from onProgressUpdate.
     */
    public interface Callback{
    	void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task); 
        void onNotifyAsyncTaskCount(int taskCount);
        void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> list);
        void onGetNetMicroblogListFinish(MicroblogInfoExtList microblogList, boolean isPullRefresh);
        void onError(boolean isPullRefresh, DaoException exception);
        void onProgressUpdate(int progress, GetMicroblogListTask task);
        void onDoInBackgroundFinish(TaskProgressObserver task);
        
    }
}
