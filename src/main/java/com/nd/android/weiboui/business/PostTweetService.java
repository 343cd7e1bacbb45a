/*
 * Publishes new microblogs, reposts and comments in the background, dispatched by the post type
 * carried in the intent. onHandleIntent reads a PostParam, a scope list and a topic microblog from
 * the intent extras and starts one of three WbAsyncTask subclasses. The post and repost tasks
 * first store a local "failed" copy for each scope. They then send one request per scope, replace
 * the cached copy with the server result on success, and report each scope through
 * publishProgress. That progress becomes a toast plus refresh broadcasts on the UI side. Each task
 * keeps its latest DaoException in the inherited mDaoException, which later builds the error text
 * shown to the user.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里主要基于APP的特性针对微博服务端返回的范围IDs进行相应的处理
 * 主要包括成功后的广播发送，以及更新到微博DB，同时也实现了发送过程广播的过度态
 *
 */
public class PostTweetService extends IntentService {
    private static final String TAG = "PostTweetService";
    private static final int DURATION = 10 * 1000;

    /**
     * Device label sent as the source of posts and reposts. It is built lazily by getSourceFrom
     * and, being static, is shared by every instance in the process.
     */
    private static String sSourceFrom = null; // 来源
    public PostTweetService() {
        super("PostTweetService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored. Otherwise the real work is handed to an async task and this
        // method returns without waiting for it.
        if (intent != null) {

            // All three extras are read as Serializable values under the keys "postParam",
            // "scopeList" and "topicinfo". A missing key yields null.
            PostParam postParam = (PostParam) intent.getSerializableExtra("postParam");

            @SuppressWarnings("unchecked")
            List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
            MicroblogInfoExt topicinfo = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
            if (postParam != null) {
                // Type 0 publishes, 1 reposts and 2 comments. Any other value is dropped without
                // logging. Commenting uses neither the scope list nor the topic microblog.
                switch (postParam.getPostType()) {
                    case 0: // 发布微博
                        WbAsyncTask.executeOnExecutor(new PostMicroBlogTask(postParam, scopeList,topicinfo), new Void[0]);
                        break;
                    case 1: // 转发微博
                        WbAsyncTask.executeOnExecutor(new ForwardMicroBlogTask(postParam, scopeList,topicinfo), new Void[0]);
                        break;
                    case 2: // 评论微博
                        WbAsyncTask.executeOnExecutor(new CommentMicroBlogTask(postParam), new Void[0]);
                        break;
                    default:
                        break;
                }
            } else {
                WeiboLogTool.e(TAG, "PostParam is null");
            }
        }
    }

    /**
     * Sends one comment for mMicroblogId. Unlike the other two tasks, it makes a single request,
     * caches no failed copy and reports no progress.
     */
    private class CommentMicroBlogTask extends WbAsyncTask<Void, Void, MicroblogCommentExt> {
        private PostParam mPostParam;
        private String mMicroblogId;
        public CommentMicroBlogTask(PostParam postParam) {
            super(PostTweetService.this);
            mPostParam = postParam;
            mMicroblogId = mPostParam.getMicroblogId();
        }

        @Override
        protected MicroblogCommentExt doInBackground(Void... params) {
            try {
                MicroblogCommentServiceExt service = MicroblogManager.INSTANCE.getMicroblogCommentService();
                // The content sent is whatever PrivacyManager.INSTANCE.filterCommentATContent
                // returns for the whole PostParam, not the raw text. The composeMore flag is
                // passed along so the same call can also repost.
                MicroblogCommentExt comment = service.createMicroComment(mPostParam.getScope(),
                        mPostParam.getMicroblogUserId(), mMicroblogId,
                        PrivacyManager.INSTANCE.filterCommentATContent(mPostParam), mPostParam.isComposeMore());
                if (comment != null) {
                    // The returned comment gets the current user attached before it reaches
                    // onPostExecute and the broadcasts there.
                    comment.setUser(UserExt.getCurMicroblogUser());
                }
                return comment;
            } catch (DaoException e) {
                e.printStackTrace();
                // The exception is kept in the inherited mDaoException so onPostExecute can turn
                // it into a message. The null returned below marks the failure.
                mDaoException = e;
            }
            return null;

        }

        @Override
        protected void onPostExecute(MicroblogCommentExt result) {
            super.onPostExecute(result);

            // This broadcast is sent for both outcomes when requested. On failure it carries a
            // null comment, keyed by the local creation time of the pending entry.
            if (mPostParam.isNeedCommentBroadcast()) {
                BroadcastHelper.sendRefreshLocalMicroblogCommentBroadcast(PostTweetService.this,
                        result, mPostParam.getLocalCreateAt());
            }

            if (result != null) {
            	// composeMore picks the combined comment-and-repost refresh. Otherwise only the
            	// comment refresh for this microblog is sent, with -1 as its extra argument.
            	if (mPostParam.isComposeMore()) {
            		BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(PostTweetService.this,
                            mMicroblogId);
				}else {
					BroadcastHelper.sendRefreshMicroblogCommentBroadcast(PostTweetService.this,
                            mMicroblogId, -1);
				}
            } else {
                    // The error text comes only from mDaoException. A null result without an
                    // exception therefore has no exception to describe.
                    String msg = ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException);
                    ToastUtils.display(mContext, msg);
            }
            OptimizeUtil.log(mPostParam.isComposeMore() ? "评论并转发微博" : "评论微博", mBeginTime);
        }

    }

    /**
     * Reposts mMicroblogId once per scope. Each scope's outcome goes out as a Result through
     * publishProgress, so the UI reacts scope by scope rather than once at the end.
     */
    private class ForwardMicroBlogTask extends WbAsyncTask<Void, Result, Void> {
        //微博ID
        private String mMicroblogId;
        private PostParam mPostParam;
        private List<MicroblogScope> mScopeList;
        private MicroblogInfoExt mMicroblog;

        public ForwardMicroBlogTask(PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog) {
            super(PostTweetService.this);
            mPostParam = postParam;
            mMicroblogId = mPostParam.getMicroblogId();
            mScopeList = scopeList;
            mMicroblog = microblog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread before any network call, so every scope has a failed copy
            // until its own repost succeeds.
            cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);

            try {

                MicroblogServiceExt service = MicroblogManager.INSTANCE.getMicroBlogService();
                // One request object is reused for all scopes. Only the scope id and type change
                // inside the loop, so content, source, geo data and uid lists are identical for
                // every scope.
                MicroblogRepostInfo microblogRepostInfo = new MicroblogRepostInfo();
                microblogRepostInfo.setId(mMicroblogId);
                String content = mPostParam.getContent();
                microblogRepostInfo.setContent(PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam));
                microblogRepostInfo.setSource(getSourceFrom());
                setGeo(microblogRepostInfo, mPostParam.getGeoInfo());
                microblogRepostInfo.setPublishType(mPostParam.getPublishType());
                microblogRepostInfo.setForbidtUids(mPostParam.getForbidtUids());
                microblogRepostInfo.setPermitUids(mPostParam.getPermitUids());
                MicroblogInfoExt result = null;
                long userId = mPostParam.getMicroblogUserId();
                boolean composeMore = mPostParam.isComposeMore();
                // Each scope has its own try. A DaoException in one scope is stored, overwriting
                // any earlier one, and the remaining scopes are still attempted.
                for (MicroblogScope scope : mScopeList) {
                    Result publishResult = new Result();
                    publishResult.scope = scope;
                    // 仅在转发请求本身失败时结果为空
                    result = null;
                    try {
                        microblogRepostInfo.setScopeId(scope.scopeId);
                        microblogRepostInfo.setScopeType(scope.scopeType);
                        result = service.repostMicroblog(userId, microblogRepostInfo, composeMore, getOrgId(mMicroblog), GlobalSetting.getVirtualVOrgId());
                        if (result != null) {
                            // On success the failed copy for this scope is deleted, then the
                            // server result is stored with the current user attached.
                            new MicroBlogInfoDao().deleteFailedCache(mPostParam.getLocalCreateAt(), scope);
                            result.setUser(UserExt.getCurMicroblogUser());
                            new MicroBlogInfoDao().insertNewMicroblog(result);
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        mDaoException = e;
                    }
                    publishResult.microblog = result;
                    // Exactly one Result per scope, so onProgressUpdate only ever reads values[0].
                    publishProgress(publishResult);
                }

            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Result... values) {
            super.onProgressUpdate(values);
            Result publishResult = values[0];
            MicroblogInfoExt result = publishResult.microblog;
            // A toast is shown per scope. For example, three scopes with one failure give two
            // success toasts and one error toast.
            if (result != null) {
                ToastUtils.display(mContext, R.string.weibo_transpond_weibo_success);
                BroadcastHelper.sendRefreshForwardBroadcast(mContext, result);
                if (mPostParam.isComposeMore()) {
                    BroadcastHelper.sendRefreshMicroblogCommentForwardBroadcast(mContext, mMicroblogId);
                }else {
                    BroadcastHelper.sendRefreshMicroblogForwardBroadcast(mContext, mMicroblogId, -1);
                }
            } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException));
            }
            // When requested, the pending local entry for this scope is refreshed for both
            // outcomes, with a null microblog on failure.
            if (mPostParam.isNeedForwardBroadcast()) {
                BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, result, mPostParam.getLocalCreateAt(), publishResult.scope);
            }
            OptimizeUtil.log(mPostParam.isComposeMore() ? "转发并评论微博" : "转发微博", mBeginTime);
        }
    }


    /**
     * Publishes a new microblog. Attachments are uploaded once, then one publish request is sent
     * per scope. The Boolean result is false only when the task stops before or outside the
     * per-scope loop. Scope failures inside the loop still return true and are reported through
     * onProgressUpdate.
     */
    private class PostMicroBlogTask extends WbAsyncTask<Void, Result, Boolean> {
        private PostParam mPostParam;
        private List<MicroblogScope> mScopeList;
        private MicroblogInfoExt mMicroblog;

        public PostMicroBlogTask(PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog) {
            super(PostTweetService.this);
            mPostParam = postParam;
            mScopeList = scopeList;
            mMicroblog = microblog;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            cacheFailedMicroblog(mMicroblog, mPostParam, mScopeList);
            boolean isDelTemp = false;
            // Holds the video URI only when a video is attached. Together with isDelTemp, it lets
            // the video thumbnail be deleted only after every scope succeeded.
            String oldPath = null;
            try {
                long orgId = getOrgId(mMicroblog);
                long vOrgId = GlobalSetting.getVirtualVOrgId();
                MicroblogPublishInfo info = new MicroblogPublishInfo();
                info.setContent(PrivacyManager.INSTANCE.filterMicroblogATContent(mPostParam));
                info.setSource(getSourceFrom());
                setGeo(info, mPostParam.getGeoInfo());
                info.setPublishType(mPostParam.getPublishType());
                info.setForbidtUids(mPostParam.getForbidtUids());
                info.setPermitUids(mPostParam.getPermitUids());
                JSONObject addition = null;
                // The addition JSON starts from the caller's string, or empty. It is passed to
                // every upload call, may receive layout_id, and is serialized into the request
                // last. Malformed JSON throws JSONException and the task returns false.
                if (!TextUtils.isEmpty(mPostParam.getAdditionJson())) {
                    addition = new JSONObject(mPostParam.getAdditionJson());
                } else {
                    addition = new JSONObject();
                }

                MicroblogServiceExt service = MicroblogManager.INSTANCE.getMicroBlogService();
                // Uploads run in the order images, audio, video, vote. The first empty id returns
                // false before any publish request. Uploads that already finished are not undone
                // here.
                if (mPostParam.getLocalImgPathList() != null){
                    String imagelist = service.uploadImageList(mPostParam.getLocalImgPathList(),addition, orgId,vOrgId);
                    if (TextUtils.isEmpty(imagelist)) {
                        return false;
                    }
                    info.setImageList(imagelist);
                }
                // The category lists attached media types after "text". For example, audio plus a
                // vote gives "text,audio,vote". Images add nothing to it.
                StringBuffer category = new StringBuffer("text");
                if (mPostParam.getAudioInfo() != null){
                    mPostParam.getAudioInfo().getUri();
                    String audioId = service.uploadAudio(mPostParam.getAudioInfo(), addition, orgId,vOrgId);
                    if (TextUtils.isEmpty(audioId)) {
                        return false;
                    }
                    info.setAudioId(audioId);
                    category.append(",").append("audio");
                }
                if (mPostParam.getVideoInfo() != null) {
                    oldPath = mPostParam.getVideoInfo().getUri();
                    String videoId = service.uploadVideo(mPostParam.getVideoInfo(),addition, orgId, vOrgId);
                    if (TextUtils.isEmpty(videoId)){
                        return false;
                    }
                    info.setVideoId(videoId);
                    category.append(",").append("video");
                }
                if (mPostParam.getVoteInfo() != null){
                    String voteId;
                    // The returned vote id is used at once on this worker thread, and an empty id
                    // aborts like a failed upload.
                    voteId = VoteManager.getInstance().createVoteAsync(mPostParam.getVoteInfo());
                    if (TextUtils.isEmpty(voteId)){
                        return false;
                    }
                    info.setVoteId(voteId);
                    category.append(",").append("vote");
                }
                if (!TextUtils.isEmpty(mPostParam.getLayoutId())) {
                    addition.put("layout_id", mPostParam.getLayoutId());
                }
                info.setCategory(category.toString());
                info.setAddition(addition.toString());
                MicroblogInfoExt result = null;
                // 所有范围都发布成功时保持非零
                int success = 1;
                // This check runs only after all uploads. An empty list still returns false, and
                // the failed-copy cache step earlier wrote nothing for it.
                if (mScopeList.isEmpty()) {
                    WeiboLogTool.e(TAG, "不能不指定范围");
                    return false;
                }
                for (MicroblogScope scope : mScopeList) {
                    Result publishResult = new Result();
                    publishResult.scope = scope;
                    // 仅在发布请求本身失败时结果为空
                    result = null;
                    try {
                        info.setScopeId(scope.scopeId);
                        info.setScopeType(scope.scopeType);
                        // The same info object is sent for each scope, with only the scope id and
                        // type changed between requests.
                        result = service.createMicroblog(info, orgId, vOrgId);
                        if (result != null) {
                            new MicroBlogInfoDao().deleteFailedCache(mPostParam.getLocalCreateAt(), scope);
                            result.setUser(UserExt.getCurMicroblogUser());
                            new MicroBlogInfoDao().insertNewMicroblog(result);
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        mDaoException = e;
                    }
                    publishResult.microblog = result;
                    success = result == null ? 0 : success;
                    publishProgress(publishResult);
                }
                // isDelTemp needs both full success and an attached video.
                if ((success > 0) && oldPath != null) {
                    isDelTemp = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // The file deleted is the video thumbnail, not oldPath. Any error while deleting is
            // only logged and does not change the result.
            if (isDelTemp && oldPath != null) {
                try {
                    new File(mPostParam.getVideoInfo().videoThumbUri).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Partial scope failures still return true, so onPostExecute stays silent and the
            // per-scope progress updates carry the outcome.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // On an early failure one error toast is shown. Then every scope's pending local entry
            // is refreshed with a null microblog, and the timing log runs once per scope.
            if (!success) {
                long localTimeStamp = mPostParam.getLocalCreateAt();
                String msg = ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException);
                ToastUtils.display(mContext, msg);


                for (MicroblogScope scope : mScopeList) {
                    BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, null, localTimeStamp, scope);
                    OptimizeUtil.log("发布微博", mBeginTime);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Result... values) {
            super.onProgressUpdate(values);
            Result publishResult = values[0];
            MicroblogInfoExt result = publishResult.microblog;
            long localTimeStamp = mPostParam.getLocalCreateAt();
            // The toast text is the success string when this scope returned a microblog, otherwise
            // the message for the latest stored DaoException.
            String msg = result != null ? getString(R.string.weibo_send_weibo_success)
            			: ErrMsgHelper.getDaoExceptionErrMsg(mContext,mDaoException);
            ToastUtils.display(mContext, msg);
            // The broadcast runs for both outcomes, so the local entry keyed by creation time and
            // scope is either replaced by the server copy or left marked as failed.
            BroadcastHelper.sendRefreshLocalMicroblogBroadcast(mContext, result, localTimeStamp, publishResult.scope);
            OptimizeUtil.log("发布微博", mBeginTime);
        }
    }

    /**
     * Writes one local "failed" copy per scope before any network call, so an interrupted send
     * still leaves a retryable entry. Each scope that later succeeds deletes its own copy, so only
     * the copies for failed scopes remain. Nothing is written when a copy is already cached for this
     * user at the post's local creation time, so re-sending the same post does not stack duplicates.
     */
    private void cacheFailedMicroblog(MicroblogInfoExt microblog, PostParam postParam, List<MicroblogScope> scopeList) {
        if (scopeList != null && !scopeList.isEmpty() && postParam != null) {
            // Failed copies are looked up by the current uid and the post's local creation time.
            // Any hit skips caching for all scopes, not only matching ones.
            List<MicroblogInfoExt> list = new MicroBlogInfoDao().queryFailedBlogListAtATime(GlobalSetting.getUid(), postParam.getLocalCreateAt());
            if (list == null || list.isEmpty()) {
                for (MicroblogScope scope : scopeList) {
                    cacheFailedMicroblog(postParam, scope, microblog);
                }
            }
        }

    }

    /**
     * Inserts the failed copy for one scope. Does nothing when the microblog to cache is null.
     */
    private void cacheFailedMicroblog(PostParam postParam, MicroblogScope scope, MicroblogInfoExt microblog) {
        if (postParam != null && scope != null) {
            // The same microblog object is changed for every scope before its insert, so after the
            // loop in the caller its scope fields hold the last scope's values.
            MicroBlogInfoDao dao = new MicroBlogInfoDao();
            {
                if (microblog != null) {
                    microblog.getPostParam().setIsFailToSend(true);
                    microblog.setLTimestamp(postParam.getLocalCreateAt());
                    microblog.setScopeId(scope.scopeId);
                    microblog.setScopeType(scope.scopeType);
                    microblog.setScopeExtend(scope.scopeExtend);
                    microblog.getPostParam().setScope(scope);
                    microblog.setVorgId(String.valueOf(GlobalSetting.getVirtualVOrgId()));
                    dao.insertFailedMicroblog(microblog);
                }
            }
        }
    }

    private long getOrgId(MicroblogInfoExt mMicroblog) {
        // The microblog's org id string is parsed as a long when present. A non-numeric value
        // makes Long.valueOf throw NumberFormatException. A null microblog or an empty id falls
        // back to the global virtual org id.
        return mMicroblog != null && !TextUtils.isEmpty(mMicroblog.getOrgId()) ? Long.valueOf(mMicroblog.getOrgId()) : GlobalSetting.getVirtualOrgId();
    }

    /**
     * Pairs a scope with its server result for publishProgress. A null microblog means that scope
     * failed.
     */
    private static class Result {
        public MicroblogScope scope;
        public MicroblogInfoExt microblog;
    }

    public static String getSourceFrom() {
        // Computed on the first call and cached in sSourceFrom after that. Build values do not
        // change while the process runs, so the cached label stays valid.
        if (sSourceFrom == null) {
            StringBuilder sb = new StringBuilder();
            String deviceModel = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // The manufacturer is prefixed only when the model does not already contain it. For
            // example, manufacturer "Foo" with model "X1" gives "Foo X1", and model "Foo X1" stays
            // "Foo X1".
            if (!deviceModel.contains(manufacturer)) {
                sb.append(manufacturer).append(" ");
            }
            sb.append(deviceModel);
            // This fallback applies only when both values are empty, for example an empty
            // manufacturer with an empty model.
            if (TextUtils.isEmpty(sb)) {
                sb.append("Android");
            }
            sSourceFrom = sb.toString();
        }
        return sSourceFrom;
    }

    /**
     * Copies latitude and longitude as strings and the city code into a publish request. The
     * address JSON gets "address" and "addname" only for non-empty values, so a location without
     * either still sets "{}". A null request or location leaves the request unchanged.
     */
    public void setGeo(MicroblogPublishInfo microblog, GeoInfo geo)
    {
    	if (microblog == null || geo == null) {
    		return;
		}
    	microblog.setLatitude(String.valueOf(geo.latitude));
    	microblog.setLongtitude(String.valueOf(geo.longitude));
    	microblog.setCity(geo.cityCode);
        JSONObject addressJson = new JSONObject();
        try {
        	if (!TextUtils.isEmpty(geo.address)) {
            	addressJson.put("address", geo.address);
			}
			if (!TextUtils.isEmpty(geo.title)) {
				addressJson.put("addname", geo.title);
			}
			microblog.setAdderss(addressJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Same mapping as the publish overload, but for repost requests, whose type does not share a
	 * common setter type with MicroblogPublishInfo in this code.
	 */
	public void setGeo(MicroblogRepostInfo microblog, GeoInfo geo)
    {
    	if (microblog == null || geo == null) {
    		return;
		}
    	microblog.setLatitude(String.valueOf(geo.latitude));
    	microblog.setLongtitude(String.valueOf(geo.longitude));
    	microblog.setCity(geo.cityCode);
    	JSONObject addressJson = new JSONObject();
        try {
        	if (!TextUtils.isEmpty(geo.address)) {
            	addressJson.put("address", geo.address);
			}
			if (!TextUtils.isEmpty(geo.title)) {
				addressJson.put("addname", geo.title);
			}
			microblog.setAdderss(addressJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
