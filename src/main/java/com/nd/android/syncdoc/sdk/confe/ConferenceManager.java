/*
 * Wraps the conference REST service. Each request method builds a body or query and calls the
 * inherited get, post or delete with a URL made from the static base strings. It wraps the outcome
 * in a ConfHttpResponse marked OK, ERROR or CANCELED, and every network method except the Rx
 * addConference passes this work to ConfHttpUtils.excuteAction with the caller's listener. Joining
 * stores the conference in curConference, mirrors its id into the sync-document link and starts a
 * timer task that reports presence through onLines every 20 seconds; leaving cancels that task and
 * clears the stored conference when the ids match. The base URLs are read each time a request is
 * built, so setEvnBaseUrl must run before any request that should use the new environment.
 * Heartbeat methods create, keep and finish a server-side heartbeat identified by an hid, and two
 * helpers open a contact picker and send a social-action IM command.
 */
package com.nd.android.syncdoc.sdk.confe;

import android.content.Context;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.smartcan.network.exception.NullReturnException;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.conference.bean.ConfInvitation;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.ConferenceId;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.bean.StrongNetBean;
import com.nd.conference.bean.UpdateCallParaInfo;
import com.nd.conference.dao.BaseDao;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.filesystem.bean.BindingBean;
import com.nd.filesystem.bean.ConfAdd;
import com.nd.filesystem.bean.ConfCSSession;
import com.nd.filesystem.bean.ConfSeqno;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ConferenceDatas;
import com.nd.filesystem.bean.ConferenceLogDatas;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.filesystem.bean.PdfTransferResult;
import com.nd.filesystem.bean.ViewMember;
import com.nd.p2pcomm.bean.HeartbeatsCreateBean;
import com.nd.p2pcomm.bean.HeartbeatsKeepBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;
import com.nd.video.utils.DebugUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Extending BaseDao gives every request method get, post and delete; these throw DaoException,
 * which the methods turn into a RESULT.ERROR response carrying the exception message.
 */
public class ConferenceManager extends BaseDao<ConferenceId>{
    
    private static final String TAG = "ConferenceManager";
    /**
     * Root for the endpoints outside the conference collection (onlines, heartbeats, calls,
     * conversion); it is public and non-final so setEvnBaseUrl can replace it.
     */
    public static String BASE_FILE_URL =	"http://im-conference.social.web.sdp.101.com/api/";
    /**
     * Conference collection path with a trailing slash, used when an id or sub-path is appended
     * after it.
     */
    private static String BASE_URL = "http://im-conference.social.web.sdp.101.com/api/conferences/";
    /**
     * Same path without the slash, used by the first searchConference, whose query starts with "?"
     * directly after it.
     */
    private static String BASE = "http://im-conference.social.web.sdp.101.com/api/conferences";

    /**
     * Built from BASE_URL at call time, so it follows any earlier setEvnBaseUrl; for cid "42" the
     * result ends in "/api/conferences/42/qrcode".
     */
    public static String getConferenceQRCodePath(String cid)
    {
    	return BASE_URL + cid + "/qrcode";
    }
    
    /**
     * 根据环境URL动态设置会议地址url
     */
    public static void setEvnBaseUrl(String envBaseUrl){
        // All three bases come from one root: for envBaseUrl "E" they become "E/api/conferences",
        // "E/api/conferences/" and "E/api/", so the root is expected without a trailing slash.
        BASE = envBaseUrl+"/api/conferences";
        BASE_URL = envBaseUrl+"/api/conferences/";
        BASE_FILE_URL = envBaseUrl+"/api/";

    }
    
    /**
     * The conference this manager has joined, or null when not in one; the heartbeat task reads it
     * on the timer thread and request actions read it too, so readers copy it to a local before
     * use.
     */
    private Conference curConference; 
    /**
     * One Timer, and so one background thread, runs every heartbeat task created by the
     * addConference methods.
     */
    private Timer mHeartBeatTimer = new Timer();
    /**
     * The heartbeat task now scheduled; outConference cancels it and sets it to null, and the task
     * does the same to itself once curConference is null.
     */
    private TimerTask mHeartBeatTimerTask;
    /**
     * Heartbeat period in milliseconds: 20 * 1000 = 20000, so after an immediate first run onLines
     * is posted every 20 seconds.
     */
    private static final long CONF_HEARTBEAT_TIMER_VALUE = 20 * 1000;    
    
    /**
     * The only place curConference is assigned; it keeps the sync-document link's conference id in
     * step, setting it to null when leaving.
     */
    public void setCurConference(Conference conf){
    	curConference = conf;
    	if(curConference == null)
    	{
    		_SyncDocManager.instance.getSyncDocLink().setConferenceID(null);
    	}
    	else
    	{
    		_SyncDocManager.instance.getSyncDocLink().setConferenceID( curConference.getConference_id() );
    	}
    }
    
    public Conference getCurConference(){
    	return curConference;
    }
    
    /**
     * Clears the link id too, but it does not cancel the heartbeat task, which stops itself on its
     * next run when it finds null.
     */
    public void clearConferenceInfo(){
    	setCurConference(null);
    }
    
    /**
     * Rx form of joining. Nothing runs until subscription, and then the body runs on an io thread,
     * outside this method's lock. It emits null when already in cid, CANCELED carrying the current
     * conference when in another one, OK with the joined info, or ERROR on a DaoException. A
     * response with no conference goes to onError instead.
     */
    public synchronized Observable<ConfHttpResponse> addConference(final String cid){
        DebugUtils.logd(TAG, "addConference:" + cid);
        return Observable.create
        (new Observable.OnSubscribe<ConfHttpResponse>() {
            @Override
            public void call(Subscriber<? super ConfHttpResponse> t) {
                if(curConference != null && curConference.getConference_id().equals(cid)){
                	t.onNext(null);
                    return;
                }
                if(curConference != null){
	               	ConfHttpResponse<ConferenceAllInfo> r = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null, new ConferenceAllInfo(curConference));
	               	t.onNext(r);
	               	return;
                }
                
                // The add body carries a fresh sequence number from SyncDocMsgFactory.
                ConfAdd conf = new ConfAdd(SyncDocMsgFactory.getSeqNo());
                ConfHttpResponse<ConferenceAllInfo> r = null;
                try{
                	// Sync-doc caching starts before the join request and is ended by
                	// processCacheSyncDocMsg in the finally block, so it is closed on success, on
                	// an empty response and on DaoException alike.
                	_SyncDocManager.instance.cacheSyncDocMsg();
                    ConferenceAllInfo info = post(BASE_URL + cid + "/add", conf, null, ConferenceAllInfo.class); 
                    // A null response, or one without a conference, ends with
                    // onError(NullReturnException) and no onNext; the finally block still runs.
                    if(info == null || info.getConference() == null){
                    	t.onError(new NullReturnException(""));
                    	return;
                    }

                	//将会议中现有用户电话同步到本地
            		List<ViewMember> userList = info.getUserList();
            		_SyncDocManager.instance.getConferenceLink().addMembers(userList);	
            		for( ViewMember user : userList ){
            			String userId = user.getUserId();
            			String plat = user.getPlat();
                        ConfAccountManager.getUserTelNo(userId, plat, null);
            		}
            		
                    // The conference is stored before the timer starts, so the first, immediate
                    // run finds it non-null and posts onLines.
                    setCurConference(info.getConference());
                    r = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.OK, null, info);
                    
                    //定时报心跳
                    mHeartBeatTimerTask = new TimerTask() {
						@Override
						public void run() {
							Conference conference = curConference;
							if(conference == null){
								this.cancel();
								mHeartBeatTimerTask = null;
							} else {
			                	onLines(conference.getConference_id());
							}
						}
					};
					// A delay of 0 and a period of CONF_HEARTBEAT_TIMER_VALUE give a first report
					// at once, then one every 20000 ms until cancelled.
					mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "addConference", e);
                    r = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                finally
                {
                	_SyncDocManager.instance.processCacheSyncDocMsg();
                }
                t.onNext(r);
            }
        }).subscribeOn(Schedulers.io());
    }
    
    /**
     * Listener form of joining. It returns false only when already in cid, and then the listener
     * is not called; otherwise it hands the join to excuteAction and returns true, whatever the
     * request's later outcome.
     */
    public synchronized boolean addConference(final String cid, final ConfHttpListener listener){
        DebugUtils.logd(TAG, "createConference:" + cid);
        boolean ret = false;
        if(curConference != null && curConference.getConference_id().equals(cid)){
           return false;
        }
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceAllInfo>() {
			@Override
			public ConfHttpResponse<ConferenceAllInfo> doAction() {
				// Checked again inside the action: being in a different conference yields CANCELED
				// with that conference, and no request is sent.
				if(curConference != null){
					return new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null, new ConferenceAllInfo(curConference));
				}
	      		
                 ConfAdd conf = new ConfAdd(SyncDocMsgFactory.getSeqNo());
				ConfHttpResponse<ConferenceAllInfo> r = null;
				try{
					_SyncDocManager.instance.cacheSyncDocMsg();
                    ConferenceAllInfo info = post(BASE_URL + cid + "/add", conf, null, ConferenceAllInfo.class); 
                    // Unlike the Rx form, a null response or one without a conference produces no
                    // OK or ERROR response here and starts no heartbeat.
                    if(info != null && info.getConference() != null){
                        setCurConference(info.getConference());
                        r = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.OK, null, info);
                        
                        //定时报心跳
                        mHeartBeatTimerTask = new TimerTask() {
							@Override
							public void run() {
								Conference conference = curConference;
								if(conference == null){
									this.cancel();
									mHeartBeatTimerTask = null;
								} else {
				                	onLines(conference.getConference_id());
								}
							}
						};
						mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);
                    }
				} catch (DaoException e) {
            	    DebugUtils.loges(TAG, "addConference", e);
					r = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				finally
				{
					_SyncDocManager.instance.processCacheSyncDocMsg();
				}
				return r;
			}
		}, listener);
        ret = true;
        return ret;
    }
    
    /**
     * Posts a presence report for cid with a fresh sequence number and no listener; the heartbeat
     * tasks call it. A null or empty cid sends nothing.
     */
    public synchronized void onLines(final String cid)
    {
       	 DebugUtils.logd(TAG, "onLines cid:" + cid);
       	 if( StringUtils.isEmpty(cid) ) return;

		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> r = null;

                ConfSeqno confSeqno = new ConfSeqno();
                confSeqno.setSeqno(SyncDocMsgFactory.getSeqNo());
				try
				{
					 String s = post(BASE_FILE_URL + "onlines/" + cid, confSeqno, null, String.class);
					 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, s);
				}
				catch(DaoException e)
				{
					DebugUtils.loges(TAG, "onLines", e);
					r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				finally
				{
					// processCacheSyncDocMsg runs after every report as well, whether or not the
					// post succeeded.
					_SyncDocManager.instance.processCacheSyncDocMsg();
				}
				return r;
			}
		}, null);
    }

    /**
     * Creates a conference from a name plus notification group and conversation ids; the response
     * carries only the new conference id.
     */
    public void createConference(final String name, final String notify_gid, final String notify_convid, final ConfHttpListener listener){
        DebugUtils.logd(TAG, "createConference:" + name + "-" + notify_gid + "-" + notify_convid + "-");

		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {

				Conference conf = new Conference();
	            conf.setName(name);
	            conf.setNotify_convid(notify_convid);
	            conf.setNotify_gid(notify_gid);
	            
				ConfHttpResponse<String> r = null;
				try {
					// A POST to the collection root; the id is read from the returned
					// ConferenceId.
					ConferenceId id = post(BASE_URL, conf, null, ConferenceId.class);
					r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, id.getConference_id());
				} catch (DaoException e) {
            	    DebugUtils.loges(TAG, "createConference", e);
					r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);
    }
    
    /**
     * Paged search that appends offset, limit and name to the path without a trailing slash, as
     * given. Overload resolution picks this method for (int, int, String) arguments and the other
     * searchConference for (String, int, int).
     */
    public void searchConference(final int offset, final int limit, final String name, final ConfHttpListener listener){
  
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceDatas>() {
			@Override
			public ConfHttpResponse<ConferenceDatas> doAction() {

				ConfHttpResponse<ConferenceDatas> r = null;
				try {
					ConferenceDatas datas = get(BASE+"?$offset="+offset+"&$limit="+limit +"&$name=" +name, null, ConferenceDatas.class);
					r = new ConfHttpResponse<ConferenceDatas>(ConfHttpResponse.RESULT.OK, null, datas);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "searchConference", e);
					r = new ConfHttpResponse<ConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);
    }
    
    /**
     * Sends a user's reply to an invitation for cid, with the user id, organization id and result
     * code in the body. Any Exception, not only DaoException, becomes an ERROR response.
     */
    public void inviteConference(final String cid, final String user_id, final long org_id, final int result, final ConfHttpListener listener){
        DebugUtils.logd(TAG, "" + cid);

		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfInvitation>() {
			@Override
			public ConfHttpResponse<ConfInvitation> doAction() {

				ConfHttpResponse<ConfInvitation> r = null;
				try {
					ConfInvitation body = new ConfInvitation();
					body.setUser_id( user_id );
					body.setOrg_id( org_id );
					body.setResult( result );
					ConfInvitation data = post(BASE_URL + cid + "/invitation", body, null, ConfInvitation.class);
					r = new ConfHttpResponse<ConfInvitation>(ConfHttpResponse.RESULT.OK, null, data);
				} catch (Exception e) {
					DebugUtils.loges(TAG, "inviteConference", e);
					r = new ConfHttpResponse<ConfInvitation>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);
    }
    
    /**
     * Fetches one conference with a GET on the collection path plus cid.
     */
    public void getConferenceDetail(final String cid, final ConfHttpListener listener){
        
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Conference>() {
			@Override
			public ConfHttpResponse<Conference> doAction() {

				ConfHttpResponse<Conference> r = null;
				try {
					Conference data = get(BASE_URL + cid, null, Conference.class);
					r = new ConfHttpResponse<Conference>(ConfHttpResponse.RESULT.OK, null, data);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "getConferenceDetail", e);
					r = new ConfHttpResponse<Conference>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);
    }
    
    /**
     * Lists the caller's conferences; the name filter is URL-encoded as UTF-8 and left out when it
     * is null or empty.
     */
    public void getMyConferenceList(final String name, final int limit, final int offset, final ConfHttpListener listener){
       
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<MyConferenceDatas>() {
			@Override
			public ConfHttpResponse<MyConferenceDatas> doAction() {

				String enableName = "";
				try {
					if(name != null && name.length() > 0)
						enableName = URLEncoder.encode(name,"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
		
				ConfHttpResponse<MyConferenceDatas> r = null;
				try {
					// For offset 0, limit 20 and name "a b" the URL ends in
					// "my?$offset=0&$limit=20&$name=a+b", because URLEncoder turns a space into a
					// plus.
					String url = BASE_URL + "my?$offset=" + offset + "&$limit=" + limit;
					if (enableName.length() > 0) url = url + "&$name=" + enableName;
					MyConferenceDatas datas = get(url, null, MyConferenceDatas.class);
					r = new ConfHttpResponse<MyConferenceDatas>(ConfHttpResponse.RESULT.OK, null, datas);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "getMyConferenceList", e);
					r = new ConfHttpResponse<MyConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);	    
    }
    
    /**
     * Handles the encoded filter the same way as getMyConferenceList, but on the collection path
     * with its trailing slash, and returns ConferenceLogDatas.
     */
    public void searchConference(final String name, final int limit, final int offset, final ConfHttpListener listener){
       
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
			@Override
			public ConfHttpResponse<ConferenceLogDatas> doAction() {

				String enableName = "";
				try {
					if(name != null && name.length() > 0)
						enableName = URLEncoder.encode(name,"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
		
				ConfHttpResponse<ConferenceLogDatas> r = null;
				try {
					String url = BASE_URL + "?$offset=" + offset + "&$limit=" + limit;
					if (enableName.length() > 0) url = url + "&$name=" + enableName;
					ConferenceLogDatas datas = get(url, null, ConferenceLogDatas.class);
					DebugUtils.logd(TAG, "getMyConferenceList ==== " + datas);
					r = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.OK, null, datas);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "searchConference", e);
					r = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return r;
			}
		}, listener);	    
    }
    
    /**
     * Links conference cid to a video conference given by its uri and id; like inviteConference,
     * it turns any Exception into ERROR.
     */
    public void binding(final String vconf_uri, final String vconf_id, final String cid, final ConfHttpListener listener){
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<BindingBean>() {
			@Override
			public ConfHttpResponse<BindingBean> doAction() {
				 ConfHttpResponse<BindingBean> r = null;
		    	 try {
	    			 BindingBean body = new BindingBean();
	    			 body.setVconf_id( vconf_id );
	    			 body.setVconf_uri( vconf_uri );
						BindingBean data = post(BASE_URL + cid + "/binding", body, null, BindingBean.class);
		    			 r = new ConfHttpResponse<BindingBean>(ConfHttpResponse.RESULT.OK, null, data);
		    		} catch (Exception e) {
		    			DebugUtils.loges(TAG, "binding", e);
		    			r = new ConfHttpResponse<BindingBean>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    		}
				 return r;
			}
		}, listener);	    
    }
    
    /**
     * Pages through the log entries of cid using the same $offset/$limit query form as the
     * searches.
     */
    public void getConferenceLog(final String cid, final int limit, final int offset, final ConfHttpListener listener){
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
			@Override
			public ConfHttpResponse<ConferenceLogDatas> doAction() {

				 ConfHttpResponse<ConferenceLogDatas> r = null;
		    	 try {
					 ConferenceLogDatas data = get(BASE_URL + cid + "/logs?$offset="+offset+"&$limit="+limit, null, ConferenceLogDatas.class);
	    			 r = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.OK, null, data);
	    		} catch (DaoException e) {
	    			DebugUtils.loges(TAG, "getConferenceLog", e);
	    			r = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
	    		}
				 return r;
			}
		}, listener);	    
    }

    /**
     * Fetches the member list of cid.
     */
    public void getMembers(final String cid, final ConfHttpListener listener){

		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfViewUserList>() {
			@Override
			public ConfHttpResponse<ConfViewUserList> doAction() {

				 ConfHttpResponse<ConfViewUserList> r = null;
		    	 try {
					 ConfViewUserList data = get(BASE_URL + cid + "/members", null, ConfViewUserList.class);
	    			 r = new ConfHttpResponse<ConfViewUserList>(ConfHttpResponse.RESULT.OK, null, data);
	    		} catch (DaoException e) {
	    			DebugUtils.loges(TAG, "getMembers", e);
	    			r = new ConfHttpResponse<ConfViewUserList>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
	    		}
				 return r;
			}
		}, listener);	    
    }
    
    /**
     * Posts the conversion request as given to the conversion action under the conferences path
     * and returns its result.
     */
    public void getPdfTransferFile(final PdfTransferFile pdfTransferFile, final ConfHttpListener listener){
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<PdfTransferResult>() {
			@Override
			public ConfHttpResponse<PdfTransferResult> doAction() {
				ConfHttpResponse<PdfTransferResult> r = null;
		    	 try {
		    		 
		    		 PdfTransferResult data = post(BASE_FILE_URL + "conferences/actions/convert", pdfTransferFile, null,PdfTransferResult.class);
		    		 r = new ConfHttpResponse<PdfTransferResult>(ConfHttpResponse.RESULT.OK, null, data);
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "getPdfTransferFile", e);
		    		 r = new ConfHttpResponse<PdfTransferResult>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	 }
				 return r;
			}
		}, listener);
    	
    }
    
    
    /**
     * Switches the shared file; the conference id comes from the body itself, not from a
     * parameter.
     */
    public void changeConferenceFile(final AssistConferenceStart assistConferenceStart, final ConfHttpListener listener){
		
		
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				final String cid = assistConferenceStart.getConference_id(); 
				ConfHttpResponse<String> r = null;
		    	 try {
		    		 String data = post(BASE_URL + cid + "/changefile", assistConferenceStart, null,String.class);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "changeConferenceFile", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	 }
				 return r;
			}
		}, listener);
    }
    
    
    /**
     * 调用小视频协助音视频功能辅助者加入会议
     * @param cid  主会议Id
     */
    public void assistConferenceStart(final AssistConferenceStart assistConferenceStart, final String cid, final ConfHttpListener listener){
		
		
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> r = null;
		    	 try {
		    		 // The main conference id from the parameter goes into the path, while the
		    		 // body is sent as given.
		    		 String data = post(BASE_URL + cid + "/assist", assistConferenceStart, null,String.class);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "assistConferenceStart", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	 }
				 return r;
			}
		}, listener);
    }
    
    
    
    /**
     * 调用小视频协助音视频功能辅助者结束协助并退出会议
     * @param cid  主会议Id
     */
    public void assistConferenceEnd(final AssistConferenceEnd assistConferenceEnd, final String cid, final ConfHttpListener listener){
    	
		
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> r = null;
		    	 try {
		    		 
		    		 DebugUtils.logd("ConferenceManager", "assistConferenceEnd cid:" + cid);
		    		 // Leaving assistance is a POST to quitassist on the main conference cid.
		    		 String data = post(BASE_URL + cid + "/quitassist", assistConferenceEnd, null,String.class);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "assistConferenceEnd", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	 }
				 return r;
			}
		}, listener);
    }
    
    /**
     * Asks the server to send a reminder for cid; no listener is passed, so the result only
     * reaches excuteAction.
     */
    public void callVoiceMessage(final String cid, final StrongNetBean bean){
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> r = null;
		    	 try {
		    		 String data = post(BASE_URL + cid + "/remind", bean, null,String.class);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
		    		 // The reply is parsed only so that an error_response field can be logged; a
		    		 // reply that is not a JSON object throws JSONException, which replaces the OK
		    		 // response with ERROR.
		    		 JSONObject jsonObject = new JSONObject(data);
		    		 if(jsonObject.has("error_response")){
		    			 DebugUtils.loges(TAG, jsonObject.getString("error_response"));
		    		 }
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "callVoiceMessage", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	 } catch (JSONException e) {
		    		 DebugUtils.loges(TAG, "callVoiceMessage", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				 return r;
			}
		}, null);
	}
    
    /**
     * Same flow as callVoiceMessage, on the sms sub-path.
     */
    public void callGSMMessage(final String cid, final StrongNetBean bean){
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> r = null;
		    	 try {
		    		 String data = post(BASE_URL + cid + "/sms", bean, null,String.class);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
		    		 JSONObject jsonObject = new JSONObject(data);
		    		 if(jsonObject.has("error_response")){
		    			 DebugUtils.loges(TAG, jsonObject.getString("error_response"));
		    		 }
		    	 }
		    	 catch (DaoException e) {
		    		 DebugUtils.loges(TAG, "callGSMMessage", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (JSONException e) {
					DebugUtils.loges(TAG, "callGSMMessage", e);
		    		 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				 return r;
			}
		}, null);
	}
    
    /**
     * True only for a non-null, non-empty string; the heartbeat methods use it to decide between
     * sending a request and only logging.
     */
    public boolean parmVerify(final String hid){
        if(hid != null && hid.length() > 0){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Reports the details of one call: every argument, including the numeric conference id, is
     * copied into UpdateCallParaInfo fields and posted to the calls endpoint.
     */
    public void updateCallPara(final int cid,
    		final String from_user, final String to_user, final int from_device, final int type,final long duration, final int reason, final int to_device,
    		final ConfHttpListener listener) {

    	DebugUtils.logw(TAG, "updateCallPara  reason:"+reason+"   to_device:" +to_device);
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
		    	 UpdateCallParaInfo info = new UpdateCallParaInfo();
		    	 info.from_user = from_user;
		    	 info.conference_id = cid;
		    	 info.to_user = to_user;
		    	 info.from_device = from_device;
		    	 info.type = type;
		    	 info.duration = duration;
		    	 info.to_device =  to_device;
		    	 info.reason = reason;
				 ConfHttpResponse<String> r = null;
				try {
					String data = post(BASE_FILE_URL + "calls", info, null, String.class);
					r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "updateCallPara", e);
				}
				return r;
			}
		}, listener);
    }
    
    /**
     * 将APP中的文件共享到会议中
     * @param fileName 文件名
     */
    public void uploadFileToCnf(final String fileName, final String md5, final String cid, final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Dentry>() {
			@Override
			public ConfHttpResponse<Dentry> doAction() {
				
				ConfHttpResponse<Dentry> r = null;
		    	try {
		    		// The conference's content-service session supplies both the upload session
		    		// UUID and the target path for the new entry.
		    		ConfCSSession session = get(BASE_URL + cid + "/cs_sessions", null, ConfCSSession.class);
		    		java.util.UUID csSession = session.getSessionbyUUID();
		    		Dentry.DentryBuilder dBuilder = new Dentry.DentryBuilder();
		    		Dentry dentry = dBuilder.setName(fileName).setPath(session.getPath()).setScope(1).build();
                    // The entry is built with scope 1 and registered through quickUploadByMd5 with
                    // the caller's hash and this session.
                    Dentry uploadedDentry = dentry.quickUploadByMd5(md5, 0, csSession);
		    		r = new ConfHttpResponse<Dentry>(ConfHttpResponse.RESULT.OK, null, uploadedDentry);
		    	}
		    	catch (Exception e) {
		    		DebugUtils.loges(TAG, "uploadFileToCnf", e);
		    		r = new ConfHttpResponse<Dentry>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
		    	}
      			 
				return r;
			}
		}, listener);
    	
		
    }
    
    /**
     * Starts a heartbeat for pid. When from_device is empty nothing is sent and the listener is
     * not called. On success the hid field of the reply is returned, and keepHeartbeat and
     * finishHeartbeat take that hid.
     */
    public void createHeartbeat(final int pid,String from_device,String to_user,String to_device,final ConfHttpListener listener){
        if(parmVerify(from_device)){
    		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
    			@Override
    			public ConfHttpResponse<String> doAction() {
    				HeartbeatsCreateBean requestBean = new HeartbeatsCreateBean();
		    		requestBean.setPid(pid);
		    		requestBean.setFrom_device(from_device);
		    		requestBean.setTo_user(to_user);
		    		requestBean.setTo_device(to_device);

    				ConfHttpResponse<String> r = null;
    		    	 try {
    		    		 String response = post(BASE_FILE_URL + "heartbeats", requestBean, null, String.class);
    		    		 // A reply that is not JSON or has no hid raises JSONException and yields
    		    		 // ERROR.
    		    		 JSONObject responseJson = new JSONObject(response);
    		    		 String data = responseJson.getString("hid");
    	    			 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
    	    		} catch (DaoException e) {
    	    			DebugUtils.loges(TAG, "createHeartbeat", e);
    	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
    	    		} catch (JSONException e) {
    	    			DebugUtils.loges(TAG, "createHeartbeat", e);
    	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
    				}
    				 return r;
    			}
    		}, listener);    	
        }else{
        	DebugUtils.loges(TAG, "createHeartbeat parmVerify error");
        }
    }
    
    /**
     * Ends heartbeat hid with a DELETE; an empty hid only logs, and the listener is not called.
     */
    public void finishHeartbeat(final String hid, final ConfHttpListener listener){
        if(parmVerify(hid)){
    		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
    			@Override
    			public ConfHttpResponse<String> doAction() {

    				ConfHttpResponse<String> r = null;
    		    	 try {
    	    			 String data = delete(BASE_FILE_URL + "heartbeats/" + hid, null, String.class);
    	    			 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
    	    		} catch (DaoException e) {
    	    			DebugUtils.loges(TAG, "finishHeartbeat", e);
    	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
    	    		}
    				 return r;
    			}
    		}, listener);
        }else{
        	DebugUtils.loges(TAG, "finishHeartbeat parmVerify error");
        }
    }
    
    /**
     * Renews heartbeat hid by posting a body holding the same hid to that heartbeat's own path,
     * and returns the hid read back from the reply.
     */
    public void keepHeartbeat(final String hid, final ConfHttpListener listener){
        if(parmVerify(hid)){
        	
    		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
    			@Override
    			public ConfHttpResponse<String> doAction() {
    				
    				HeartbeatsKeepBean requestBean = new HeartbeatsKeepBean();
    				requestBean.setHid(hid);

    				ConfHttpResponse<String> r = null;
    		    	 try {
    		    		 String response = post(BASE_FILE_URL + "heartbeats/" + hid, requestBean, null, String.class);
    		    		 JSONObject responseJson = new JSONObject(response);
    		    		 String data =responseJson.getString("hid");
    	    			 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, data);
    	    		} catch (DaoException e) {
    	    			DebugUtils.loges(TAG, "keepHeartbeat", e);
    	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
    	    		} catch (JSONException e) {
    	    			DebugUtils.loges(TAG, "keepHeartbeat", e);
    	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
    				}
    				 return r;
    			}
    		}, listener);
        }else{
        	DebugUtils.loges(TAG, "keepHeartbeat parmVerify error");
        }
    }

    /**
     * True while a conference is stored in curConference.
     */
    public synchronized boolean isMeeting(){
        return curConference != null;
    }

    /**
     * Leaves cid; a null cid returns at once without calling the listener. Inside the action the
     * steps run in this order: stop the heartbeat, clear the stored conference if it is cid, clear
     * the conference link, then send the DELETE.
     */
    public synchronized void outConference(final String cid, final ConfHttpListener listener){
    	if(cid == null)return;
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {

				ConfHttpResponse<String> r = null;
		    	 try {
		    		// Cancelled first so the timer posts no further presence reports for the
		    		// conference being left.
		    		if(mHeartBeatTimerTask != null)
		    		{
		    			mHeartBeatTimerTask.cancel();
		    			mHeartBeatTimerTask = null;
		    		}

		    		 Conference conference = curConference;
		    		 DebugUtils.logd("VideoCompHelp", "1.cid = " + cid + ";curConference.getConference_id()="+(conference == null ? null : conference.getConference_id()));
	    		
	    			 // Only a matching id clears curConference; for a different cid the stored
	    			 // conference stays, although its heartbeat task was already cancelled above.
	    			 if(conference != null && cid.equals(conference.getConference_id()))
	    			 {
	    				DebugUtils.logd("VideoCompHelp", "2.会议相同");
	    				setCurConference(null);
	    			 }
	    			 else
	    			 {
	    				DebugUtils.logd("VideoCompHelp", "2.会议不相同");
	    			 }
		    		 
					 // The conference link is cleared whether or not the ids matched, before the
					 // server is told.
					 _SyncDocManager.instance.getConferenceLink().clearLinkInfo(false);

		    		 // The leave request carries a fresh sequence number in its path, and the
		    		 // reported conference id is what the listener receives.
		    		 ConferenceId report = delete(BASE_URL + cid + "/out/" + SyncDocMsgFactory.getSeqNo(), null, ConferenceId.class);
		    		 DebugUtils.logd("VideoCompHelp", "3."+report.getConference_id());
	    			 r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, report.getConference_id());
	    		} catch (DaoException e) {
	    			DebugUtils.loges(TAG, "outConference", e);
	    			r = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
	    		}
				return r;
			}
		}, listener);

    }
    
    /**
     * Opens the multi-contact chooser for inviting members. The listener is required. Ids already
     * chosen are joined with commas and passed as selUids, and limitSize drops by one for each
     * non-empty id.
     */
    public void selectInviteMember(final String[] uids, final ICallBackListener listener){
        if(listener == null){
            throw new NullPointerException();
        }
        // up to four members may be chosen, including the ones already given
        int limitSize = 4;
        StringBuilder builder = null;
        if(uids != null){
            for(String uid : uids){
                if(!StringUtils.isEmpty(uid)){
                    if(builder == null){
                        builder = new StringBuilder();
                        builder.append(uid);
                    } else {
                        builder.append("," + uid);
                    }
                    limitSize--;
                }
            }
        }
        // Example: uids {"a", "", "b"} leave limitSize at 4 - 2 = 2, so the picker opens with
        // selUids "a,b"; four or more non-empty ids bring it to 0 or below, and then no page opens
        // and the listener is not called.
        if(limitSize >= 1){
            PageUri uri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            Map params = new HashMap();
            if(builder != null && builder.length() > 0){
                params.put("selUids", builder.toString());
            }
            params.put("limitSize", "" + limitSize);
            uri.setParam(params);
            AppFactory.instance().goPageForResult(uri, listener);
        }
    }
    
    /**
     * 发送IM指令，用来改变社交组件
     * @param cid          会议ID
     */
    public void sendSocialCmd(final Context context, final String conversationId, final String from, final String cid, final String userId, final int action){
        
        final JSONObject object=new JSONObject();
		try {
			object.put("cmd", "CNF_SOCIAL_ACTION_NTF");
			object.put("from", from);
			object.put("fromtype", "1");
			object.put("cid", cid);					
			object.put("seqno", 1);
			object.put("action", action);
		} catch (JSONException e) {
			DebugUtils.loges(TAG, "sendSocialCmd", e);
		}
		
        
        DebugUtils.logd(getClass().getSimpleName() , "conversationId===" + conversationId + ",content===" + object.toString());
  	        	
        ReceiveEvent_RcvSyncDocMsg.sendIMMsg(context, conversationId, userId, object.toString());
	}
    
}
