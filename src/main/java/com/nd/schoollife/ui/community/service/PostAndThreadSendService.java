/*
 * Sends forum posts and threads (碎片) in the background and reports their progress through
 * broadcasts. The static start methods pack their arguments into an Intent whose service_send_type
 * is 0 for a post or 1 for a thread. onHandleIntent reads these extras back and starts
 * PostSendTask or ThreadSendTask. Each task broadcasts status 1 before it runs, uploads its images
 * in order, builds the image id list and an addition JSON, and calls the forum service. It then
 * broadcasts status 0 with the result as Gson JSON, or status 2 together with an error toast.
 * Every broadcast uses action BROADCAST_SENDPOST_ACTION and is limited to this app's package.
 */
package com.nd.schoollife.ui.community.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.android.utils.concurrent.NdTinyHttpAsyncTask;
import com.google.gson.Gson;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.ui.ImageUploader;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import lib.dependency.nd.com.forumui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖和发表碎片后台任务类
 * @see startThreadSend
 * @see startPostSend
 */
public class PostAndThreadSendService extends IntentService{
	
	/**
	 * Passed to IntentService as the name of its worker thread.
	 */
	final private static String TAG =  PostAndThreadSendService.class.getName();

	public PostAndThreadSendService(){
		super(TAG);
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	
	/**
	 * 启动发帖任务
	 * @param context
	 * @param forumId 论坛ID
	 * @param content 帖子内容
	 * @param imgPaths 图片路径
	 * @param postId 唯一标识ID
	 */
	public static void startPostSend(Context context, String forumId, String content, ArrayList<String> imgPaths, String postId){
		// These extra keys must match the ones read in onHandleIntent; type 0 selects
		// PostSendTask.
		Intent intent = new Intent(context,PostAndThreadSendService.class);
		intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
		intent.putExtra("service_send_type", 0);
		intent.putExtra("service_image_list", imgPaths);
		intent.putExtra("service_content", content);
		intent.putExtra("INT_POST_ID", postId);
		context.startService(intent);
	}
	/**
	 * 启动发表碎片任务
	 * @param context
	 * @param threadId 帖子ID
	 * @param forumId
	 * @param content
	 * @param imgPaths
	 * @param postId
	 */
	public static void startThreadSend(Context context,String threadId, String forumId, String content, ArrayList<String> imgPaths, String postId){
	    // Uses the same extras as startPostSend plus INT_THREAD_ID; type 1 routes to
	    // ThreadSendTask, which receives forumId as its section id.
	    Intent i = new Intent(context,PostAndThreadSendService.class);
	    i.putExtra("INT_THREAD_ID", threadId);
	    i.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
	    i.putExtra("service_send_type", 1);
	    i.putExtra("service_image_list", imgPaths);
	    i.putExtra("service_content", content);
	    i.putExtra("INT_POST_ID", postId);
	    context.startService(i);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null){
			// A missing type defaults to -1, which matches neither branch, so such an intent is
			// dropped without any broadcast.
			int sendType = intent.getIntExtra("service_send_type", -1);
			String forumSectionId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
			String postId = intent.getStringExtra("INT_POST_ID");
			ArrayList<String> imagePaths = intent.getStringArrayListExtra("service_image_list");
			String content = intent.getStringExtra("service_content");
			
			if(sendType == 0){
				//发送帖子
				PostSendTask postTask = new PostSendTask(getApplicationContext(),forumSectionId, content, imagePaths, postId);
				postTask.execute(new Void[0]);
				
			}else if(sendType == 1){
				//发送碎片
				String threadId = intent.getStringExtra("INT_THREAD_ID");
				ThreadSendTask threadTask = new ThreadSendTask(getApplicationContext(), threadId, postId, content, forumSectionId, imagePaths);
				threadTask.execute(new Void[0]);
			}
		}
	}
	
	
	/**
	 * 广播发帖开始发送
	 * @param context
	 * @param forumSectionId
	 * @param postId
	 * @param content
	 * @param imagePaths
	 */
	public static void broadcastPostSending(Context context,String forumSectionId, String postId, String content,ArrayList<String> imagePaths){
		Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
		// Status 1 means sending; the other methods here use 0 for success and 2 for failure.
		intent.putExtra("service_send_status", 1);
		intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumSectionId);
		intent.putExtra("INT_POST_ID", postId);
		intent.putExtra("service_send_type", 0);
		intent.putExtra("service_image_list", imagePaths);
		intent.putExtra("service_content", content);
		// Limits delivery to receivers inside this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	/**
	 * 广播碎片发送失败
	 * @param context
	 * @param threadId
	 * @param postId
	 */
	public static void broadcastThreadFailed(Context context,String threadId, String postId){
		Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
		// A thread failure carries only the thread and post ids, with no forum id, content or
		// images, so receivers must match it by those ids.
		intent.putExtra("service_send_status", 2);
		intent.putExtra("service_send_type", 1);
		intent.putExtra("INT_THREAD_ID", threadId);
        intent.putExtra("INT_POST_ID", postId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
	}
	/**
	 * 广播帖子发送失败
	 * @param context
	 * @param forumId
	 * @param postId
	 */
	public static void broadcastPostFailed(Context context, String forumId, String postId){
		Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
		intent.putExtra("service_send_status", 2);
		intent.putExtra("service_send_type", 0);
		intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
		intent.putExtra("INT_POST_ID", postId);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	/**
	 * 广播帖子发送成功
	 * @param context
	 * @param forumId
	 * @param postId
	 * @param post
	 */
	public static void broadcastPostSent(Context context, String forumId, String postId,ForumPostInfo post){
		Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
		intent.putExtra("service_send_status", 0);
		intent.putExtra("service_send_type", 0);
		intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);
		intent.putExtra("INT_POST_ID", postId);
		// The created post is serialized with Gson so that it fits into a String extra.
		intent.putExtra("service_forum_post", new Gson().toJson(post));
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	/**
	 * 广播碎片开始发送
	 * @param context
	 * @param threadId
	 * @param forumId
	 * @param postId
	 * @param content
	 * @param imagePaths
	 */
	public static void broadcastThreadSending(Context context,String threadId,String forumId, String postId, String content,ArrayList<String> imagePaths){
		Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
	    intent.putExtra("service_send_status", 1);
	    intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", forumId);//论坛id和帖子(碎片)id不要弄反
	    intent.putExtra("INT_THREAD_ID", threadId);
	    intent.putExtra("INT_POST_ID", postId);
	    intent.putExtra("service_send_type", 1);
	    intent.putExtra("service_image_list", imagePaths);
	    intent.putExtra("service_content", content);
	    intent.setPackage(context.getPackageName());
	    context.sendBroadcast(intent);
	}
	
	/**
	 * 广播碎片发送成功
	 * @param context
	 * @param threadId
	 * @param post
	 */
	public static void broadcastThreadSent(Context context,String threadId, ForumThreadInfo post){
		// A null thread sends no broadcast at all, and the post id is read from the returned
		// thread rather than passed in.
		if(post != null){
			Intent intent = new Intent("BROADCAST_SENDPOST_ACTION");
			intent.putExtra("service_send_status", 0);
			intent.putExtra("service_send_type", 1);
			intent.putExtra("INT_THREAD_ID", threadId);
			intent.putExtra("INT_POST_ID", post.getPostId());
			intent.putExtra("service_forum_thread", new Gson().toJson(post));
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送碎片的异步任务类
	 *
	 */
	private static class ThreadSendTask extends NdTinyHttpAsyncTask<Void, Void, Void>{
		private Context context;
		private String threadId;
		private String postId;
		private String content;
		private String sectionId;
		private ArrayList<String> imagePaths;
		/**
		 * createdThread and error are written by createThread2 in doInBackground and read in
		 * onPostExecute; a non-null createdThread means success, and otherwise error holds the
		 * reason when one was recorded.
		 */
		private ForumThreadInfo createdThread;
		private SquareErrorBean error;
		
		public ThreadSendTask(Context context, String threadId, String postId, String content, String sectionIrd, ArrayList<String> imgPaths){
			this.context = context;
			this.content = content;
			this.sectionId = sectionIrd;
			this.imagePaths = imgPaths;
			this.postId = postId;
			// An empty thread id is replaced by the current time in milliseconds as a string, so
			// the status broadcasts still carry a key.
			if(TextUtils.isEmpty(threadId)){
				this.threadId = String.valueOf(System.currentTimeMillis());
			}else{
				this.threadId = threadId;
			}
			if(Boolean.FALSE){
				System.out.println(Hack.class);
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			createThread2();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result is reported after the background work finishes; failure both broadcasts
			// status 2 and shows a toast, which falls back to the forum_send_thread_fail text.
			if(createdThread != null){
				broadcastThreadSent(context, threadId, createdThread);
			}else{
				broadcastThreadFailed(context, threadId, postId);
				ForumUiHelper.showErrorToast(context, error, context.getString(R.string.forum_send_thread_fail));
			}
			// Cleared once the result is reported, so the finished task no longer holds the
			// context.
			context = null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs before doInBackground, so receivers see status 1 before any image upload
			// starts.
			broadcastThreadSending(context, threadId, sectionId, postId, content, imagePaths);
		}
		
		private void createThread2(){
            try {
				ForumThreadParam param = new ForumThreadParam();
				final StringBuilder sb = new StringBuilder();
				final JSONObject addition = new JSONObject();
				final JSONObject imgSize = new JSONObject();
				
				// Images are uploaded one at a time in list order; the first upload that fails
				// stops the whole send.
				if(imagePaths != null){
				     final ImageUploader imgUploader = new ImageUploader();
				     for(int i=0; i<imagePaths.size(); i++){
					    String path=imagePaths.get(i);
					    ForumImageInfo info = imgUploader.uploadImage(path);
					    if(info != null && info.isValid()){
					    	try {
								// The extension depends only on the local path: gif when isGifUrl
								// accepts it, jpg otherwise.
								if(ForumTextUtils.isGifUrl(path)){
									info.setExt("gif");
								}else{
									info.setExt("jpg");
								}
						    	// For ids x and y this builds addition {"x":"jpg","y":"gif",...}
						    	// and imgSize {"x":{"width":..,"height":..},...}. A JSONException
						    	// is only printed, and the id is still added to the list.
						    	addition.put(info.getId(), info.getExt());
						    	JSONObject size  = new JSONObject();
						    	size.put("width", info.getWidth());
						    	size.put("height", info.getHeight());
						    	imgSize.put(info.getId(), size);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					    }else{
					    	//图片上传失败
					    	SquareErrorBean seb = new SquareErrorBean();
					    	// Returning here leaves createdThread null, which onPostExecute
					    	// reports as a failure.
					    	seb.setMsg(context.getString(R.string.FORUM_REQUIRE_ARGUMENT));
					    	error = seb;
					    	return;
					    }
					    // Ids are joined with commas and no trailing comma, so a, b and c give
					    // "a,b,c".
					    sb.append(info.getId());
					    if(i < imagePaths.size()-1){
					    	sb.append(",");
					    }
				      }
				     try {
						addition.put("imageSize", imgSize);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				     // The image list is set only when the path list is non-null; an empty list
				     // sets "" and an empty imageSize.
				     param.setImageList(sb.toString());
			     }
			     param.setContent(content);
			     param.setPostId(postId);
			     try {
					// The section id travels inside the addition JSON rather than in a separate
					// parameter field.
					addition.put("sectionId", sectionId);
				 } catch (JSONException e1) {
					e1.printStackTrace();
				 }
			     param.setAddition(addition.toString());//扩展参数
			     param.setCategory("TEXT");//其值为TEXT。
			     // A DaoException thrown either here or by an upload inside the loop is caught
			     // below and turned into error.
			     createdThread =  ForumServiceFactory.INSTANCE.getForumThreadService().createThread(param);
			} catch (DaoException e) {
				error = ForumUiHelper.toSquareErrorBean(e);
				
			}
		}
	}
	
	/**
	 * 发送帖子话题的后台异步任务类
	 *
	 */
	private static class PostSendTask extends NdTinyHttpAsyncTask<Void, Void, Void>{

		private Context context;
		private String forumId;
		private String content;
		private ArrayList<String> imagePaths;
		private ForumPostInfo createdPost;
		private SquareErrorBean error;
		private String postId;
		
		public PostSendTask(Context context, String forumId, String content, ArrayList<String> imgPaths, String postId){
			this.context = context;
			this.forumId = forumId;
			this.content = content;
			this.imagePaths = imgPaths;
			// An empty post id is replaced by the current time in milliseconds, so every broadcast
			// for this send shares one key.
			if(TextUtils.isEmpty(postId)){
				this.postId = String.valueOf(System.currentTimeMillis());
			}else{
				this.postId = postId;
			}
			if(Boolean.FALSE){
				System.out.println(Hack.class);
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			createPost2();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(createdPost != null){
				// The creation time is recorded only after a successful post.
				ForumTextUtils.recordCreatePostTime(context);
				broadcastPostSent(context, forumId, postId, createdPost);
			}else{
				broadcastPostFailed(context, forumId, postId);
				ForumUiHelper.showErrorToast(context, error, context.getString(R.string.forum_send_post_fail));
			}
			context = null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Broadcasts status 1 before doInBackground, carrying the content and image paths.
			broadcastPostSending(context, forumId, postId, content, imagePaths);
		}
		
	private  void createPost2(){
			final StringBuilder sb = new StringBuilder();
			JSONObject imgAddition = new JSONObject();
			// A null or empty list skips uploading entirely, which leaves the image list "" and
			// the addition "{}".
			if(imagePaths != null && imagePaths.size() > 0){
				JSONObject imgSizes = new JSONObject();
			    ImageUploader imgUploader = new ImageUploader();
				for(int i=0; i<imagePaths.size(); i++){
					try {
						String path=imagePaths.get(i);
						ForumImageInfo info = imgUploader.uploadImage(path);
						// An upload that returns null or an invalid info aborts the send with the
						// FORUM_REQUIRE_ARGUMENT message, and createdPost stays null.
						if(info != null && info.isValid()){
							try {
								if(ForumTextUtils.isGifUrl(path)){
									info.setExt("gif");
								}else{
									info.setExt("jpg");
								}
								imgAddition.put(info.getId(),info.getExt());
								JSONObject size  = new JSONObject();
								size.put("width", info.getWidth());
								size.put("height", info.getHeight());
								imgSizes.put(info.getId(), size);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							//图片上传失败
							SquareErrorBean seb = new SquareErrorBean();
							seb.setMsg(context.getString(R.string.FORUM_REQUIRE_ARGUMENT));
							error = seb;
							return;
						}
						// This joins ids the same way as the thread task: x then y gives "x,y".
						if(i == 0){
							sb.append(info.getId());
						}else{
							sb.append(",").append(info.getId());
						}
					} catch (DaoException e) {
						error = ForumUiHelper.toSquareErrorBean(e);
						return;
					}
				}
				
				try {
					imgAddition.put("imageSize", imgSizes);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			ForumPostParam param = new ForumPostParam();
			param.setForumId(forumId);
			param.setContent(content);
			param.setImageList(sb.toString());
			// The title is the first 20 characters of the content: a 25-character text keeps
			// characters 0 to 19, and "hi" stays "hi".
			param.setTitle((content.length() > 20 ? content.substring(0, 20) : content));
			param.setAddition(imgAddition.toString());//扩展参数
			try {
				// On success createdPost becomes non-null, which onPostExecute uses to choose
				// between the sent and failed broadcasts.
				createdPost =  ForumServiceFactory.INSTANCE.getForumPostService().createPost(param);
			} catch (DaoException e) {
				error = ForumUiHelper.toSquareErrorBean(e);
			}
		}
	}
}
