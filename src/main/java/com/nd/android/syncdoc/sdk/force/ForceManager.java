/*
 * Keeps call records on a server and acts on pending ones. A single shared instance issues GET,
 * POST and PUT requests under a base URL set through setEvnBaseUrl. Each request is wrapped in an
 * Action whose doAction turns the DAO result, or a DaoException, into a ConfHttpResponse for a
 * listener. Outgoing calls create a record and store the returned record_id on the call
 * parameters, and later status changes update that record by id. doNetMediarecords fetches
 * records, replays the first recent one into the telecom link or conference screen, and answers
 * the rest with busy replies.
 */
package com.nd.android.syncdoc.sdk.force;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.bean.MediaExtro;
import com.nd.conference.bean.MediaRecordRsp;
import com.nd.conference.bean.MediaRecordsState;
import com.nd.conference.bean.Mediarecords;
import com.nd.conference.dao.BaseDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.utils.DebugUtils;
import com.nd.video.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceManager extends BaseDao<Object>{
	private static ForceManager mManager;
	private ForceManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Null until setEvnBaseUrl runs, and every request path is appended to it, so that call must
	 * come before any request.
	 */
	private static String BASE_FILE_URL ;
	
	/**
	 * DEVICE_TYPE is the from_device value written on records this client creates; the TYPE
	 * constants are the record types that doCall and sendBusyMessage switch on.
	 */
	public static final int DEVICE_TYPE = 1;
	public static final int TYPE_VIDEO = 0;
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_CONF = 2;//电话会议

	public static ForceManager getInstance(){
		if(mManager == null){
			synchronized (ForceManager.class) {
				if(mManager == null){
					mManager = new ForceManager();
				}
			}
			
		}
		
		return mManager;
	}

	/**
	 * Stores the given base with /api/ appended; each request then appends its own path to this
	 * value.
	 */
	public static void setEvnBaseUrl(String baseUrl) {
		BASE_FILE_URL = baseUrl + "/api/";
	}
	
	/**
	 * POSTs one record to the mediarecords path and yields the raw body as a String. A
	 * DaoException is not thrown; it becomes an ERROR response carrying its message and a null
	 * body.
	 */
	public void createMediarecord(final Mediarecords.Mediarecord mediarecord,ConfHttpListener listener){
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> response = null;
				try {
					String req = BASE_FILE_URL + "/mediarecords";
					
					String resp = post(req, mediarecord, null, String.class);
					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, resp);
				} catch (DaoException e) {
					e.printStackTrace();
					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return response;
			}
		}, listener);
	}
	
	/**
	 * PUTs a new_status field to one record's path. For example, record 42 with status 4 targets
	 * mediarecords/42 with new_status 4. The reply and status are logged.
	 */
	private void modifyMediarecord(final int record_id,final int status, ConfHttpListener listener){
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> response = null;
				try {
					String req = BASE_FILE_URL + "/mediarecords/" + record_id;
					
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("new_status", status);

					String resp = put(req, params, null, String.class);

					DebugUtils.logd("im_message", "modifyMediarecord:"+ resp+"   " + status);
					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, resp);
				} catch (DaoException e) {
					e.printStackTrace();
					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return response;
			}
		}, listener);
	}
	
	/**
	 * Builds a record from the current telecom user to the call's peer, tags it with the session
	 * id as JSON in ext_info, and posts it. A null linkParameter does nothing.
	 */
	public void createMediarecord4doCall(final TeleLinkParameter linkParameter, int callType){
		if(linkParameter != null){
			DebugUtils.logd("im_message", "createMediarecord4doCall:");
			final Mediarecords.Mediarecord mediarecord = new Mediarecords.Mediarecord();
			mediarecord.setFrom_user(_SyncDocManager.instance.getTelecomLink().getCurrentUid());
			mediarecord.setFrom_device(DEVICE_TYPE);
			mediarecord.setTo_user(linkParameter.getPeerUser().getUid());
			// A video call is recorded as TYPE_VIDEO, and anything else as TYPE_AUDIO.
			switch (callType) {
			case TeleLinkParameter.VIDEO_TYPE:
				mediarecord.setType(TYPE_VIDEO);
				break;
			default:
				mediarecord.setType(TYPE_AUDIO);
				break;
			}
			try {
				// If building the JSON fails, the record is still posted, only without ext_info.
				JSONObject json = new JSONObject();
				json.put("sessionid", linkParameter.getSessionid());
				mediarecord.setExt_info(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			createMediarecord(mediarecord, new ConfHttpListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onResponse(ConfHttpResponse response) {
					String resp;
					try {
						resp = (String)response.getResp();
						DebugUtils.logd("im_message", "createMediarecord:"+ resp);

						// A failed request leaves resp null, so there is no record_id to read.
						if (resp == null) {
							return;
						}
						// The body must be a JSON object with an integer record_id. It is stored
						// on linkParameter so modifyMediaRecord4P2P can later address this record;
						// a body without it only logs the JSONException.
						JSONObject json = new JSONObject(resp);
						linkParameter.setRecord_id(json.getInt("record_id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
	}
	
	/**
	 * POSTs a batch of records to mediarecords/batch and yields the raw body as a String, with
	 * DaoException mapped to an ERROR response as in createMediarecord.
	 */
	public void createMediarecords(final Mediarecords mediarecords, ConfHttpListener listener){
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> response = null;
				try {
					String req = BASE_FILE_URL + "/mediarecords/batch";
					TypeToken<ArrayList<MediaRecordsState>> type = new TypeToken<ArrayList<MediaRecordsState>>(){
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
					};
					
					String resp = post(req, mediarecords, null, String.class);

					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, resp);
				} catch (DaoException e) {
					e.printStackTrace();
					response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return response;
			}
		}, listener);
	}
	
	/**
	 * Fetches the pending records and handles them in the listener below; only an OK response with
	 * a non-null body is acted on.
	 */
	public void doNetMediarecords(final Context context){
		ConfHttpListener listener = new ConfHttpListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onResponse(ConfHttpResponse response) {
				if (response.getCode() == ConfHttpResponse.RESULT.OK) {
					MediaRecordRsp mediaRecordRsp;
					try {
						mediaRecordRsp = (MediaRecordRsp)response.getResp();
						if(mediaRecordRsp != null){
							// Server time and each call_time are parsed with the same pattern, so
							// their difference is the call's age in milliseconds. A ParseException
							// on any of them stops processing of all remaining items.
							long curMillis = TimeUtils.getMillis(mediaRecordRsp.cur_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					        if(mediaRecordRsp.items != null && mediaRecordRsp.items.size() != 0){
					        	boolean isFirst = true;
								Gson gson = new Gson();
								
								// records older than a minute get a busy reply; only the first recent one is answered
								for(int i = 0; i < mediaRecordRsp.items.size(); i++){
									Mediarecords.Mediarecord tempMediarecord = mediaRecordRsp.items.get(i);
									if(tempMediarecord != null){
										// Records whose ext_info has no session id are skipped
										// entirely: they are neither answered nor replayed.
										MediaExtro mediaExtro = gson.fromJson(tempMediarecord.getExt_info(), MediaExtro.class);
										if(mediaExtro != null && !StringUtils.isEmpty(mediaExtro.sessionid)){
											long interval = curMillis - TimeUtils.getMillis(tempMediarecord.getCall_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
											// Example: with cur_time 12:00:30, a call at 12:00:00
											// is 30000 ms old and may be answered, while one at
											// 11:59:00 is 90000 ms old and gets a busy reply.
											boolean isOutTime = interval > 60000;
											if(isOutTime){
												sendBusyMessage(tempMediarecord.getType(), tempMediarecord.getFrom_user(),mediaExtro.sessionid, mediaExtro.conference_id);
											}else{
												// isFirst lets at most one recent record be replayed
												// per fetch; later recent ones get a busy reply just
												// like old ones.
												if(isFirst){
													isFirst = false;
													doCall(context, tempMediarecord.getType(), tempMediarecord.getFrom_user(), tempMediarecord.getFrom_device(), tempMediarecord.getTo_user(), mediaExtro);
												}else{
													sendBusyMessage(tempMediarecord.getType(), tempMediarecord.getFrom_user(),mediaExtro.sessionid, mediaExtro.conference_id);
												}
											}
										}
									}
								}
					        }
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
				
			}
		};
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<MediaRecordRsp>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public ConfHttpResponse<MediaRecordRsp> doAction() {
				ConfHttpResponse<MediaRecordRsp> response = null;
				try {
					String req = BASE_FILE_URL + "/mediarecords";
					// The body is fetched as text and parsed with Gson into MediaRecordRsp; only
					// DaoException is mapped to an ERROR response here.
					String temp = get(req, null, String.class);
					DebugUtils.logd("im_message", temp);
					
					MediaRecordRsp mediaRecordRsp= new Gson().fromJson(temp, MediaRecordRsp.class);

					response = new ConfHttpResponse<MediaRecordRsp>(ConfHttpResponse.RESULT.OK, null, mediaRecordRsp);
				} catch (DaoException e) {
					e.printStackTrace();
					response = new ConfHttpResponse<MediaRecordRsp>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return response;
			}
		}, listener);
	}
	
	/**
	 * Video and audio records are replayed as incoming peer calls of the matching media type,
	 * addressed to the record's to_user. A conference record opens the callee screen only when its
	 * conference id is non-zero. Other types are ignored.
	 */
	private void doCall(Context context, int type, String fromUser, int fromDevice, String toUser, MediaExtro extro){
		switch (type) {
		case TYPE_VIDEO:
			forgeryMsg(toUser, fromUser, fromDevice, extro.sessionid, TeleLinkParameter.VIDEO_TYPE);
			break;
		case TYPE_AUDIO:
			forgeryMsg(toUser, fromUser, fromDevice, extro.sessionid, TeleLinkParameter.AUDIO_TYPE);
			break;
		case TYPE_CONF:
			if(extro.conference_id != 0){
				CalleeActivity.startCalleeActivity(context, fromUser, extro.name, extro.conference_id, extro.sessionid);
			}
			break;

		default:
			break;
		}
	}
	
	// feeds a locally built call request into the telecom link as if it had been received
	private void forgeryMsg(String toUser, String fromUser, int fromDevice, String sessionid, int mediaType) {
		// The request is created with the local target and session, then its sender is overwritten
		// with the caller's uid and device type before it is serialized to JSON.
		TeleP2PCallReq teleP2PCallReq = TelecomMsgFactory.createCallReq(mediaType, toUser, sessionid);
		teleP2PCallReq.getFrom().setUid(fromUser);
		teleP2PCallReq.getFrom().setType(fromDevice);
		Gson gson = new Gson();
		String CallReqText = gson.toJson(teleP2PCallReq);
		_SyncDocManager.instance.getTelecomLink().onReceiveMsg("TELE_P2P_CALL_REQ", CallReqText);
	}
	
	/**
	 * Maps an SDK status to a record status and PUTs it: -1 becomes 6, values 0 through 3 pass
	 * through unchanged, and anything else, for example 5, becomes 7. The reply is only logged.
	 */
	public void modifyMediaRecord(int record_id, int sdkStatus){
		int status = 7;
		switch (sdkStatus) {
		case -1:
			status = 6;
			break;
		case 0:
			status = 0;
			break;
		case 1:
			status = 1;
			break;
		case 2:
			status = 2;
			break;
		case 3:
			status = 3;
			break;
		default:
			break;
		}
		modifyMediarecord(record_id, status, new ConfHttpListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onResponse(ConfHttpResponse response) {
					DebugUtils.logd("im_message", "sendBoxMessage modifyMediarecord");

				
			}
		});
	}
	
	/**
	 * Maps how a peer call ended to a status for the record id stored by createMediarecord4doCall.
	 * CALL_CMP gives 0, CALLER_CANCEL 4, CALLEE_REFUSE 1 and CALL_NO_CONNECT 6. CALLEE_CANCEL,
	 * CALLEE_NO_RSP and CALL_NONE keep the starting 5, and any other constant gives 0.
	 */
	public void modifyMediaRecord4P2P(final TeleLinkParameter linkParameter, TelecomLink.VideoTYPE videoTYPE){
		
		int status = 5;
		switch (videoTYPE) {
		case CALL_CMP:
			status = 0;
			break;
		case CALLER_CANCEL:
			status = 4;
			break;
		case CALLEE_CANCEL:
			break;
		case CALLEE_REFUSE:
			status = 1;
			break;
		case CALLEE_NO_RSP:
			break;
		case CALL_NO_CONNECT:
			status = 6;
			break;
		case CALL_NONE:
			break;

		default:
			status = 0;
			break;
		}
		modifyMediarecord(linkParameter.getRecord_id(), status, new ConfHttpListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onResponse(ConfHttpResponse response) {
					String resp = (String)response.getResp();
					
			}
		});
	}
	
	/**
	 * Video and audio calls are answered with a call response built with result code 2 for the
	 * caller's session. A conference invite with a non-zero id is answered through the conference
	 * link with result code 3 and a fixed text. Any other type sends nothing.
	 */
	private void sendBusyMessage(int type, String fromUser, String sessionid, int conference_id) {
		TeleP2PCallRsp teleP2PCallRsp = null;
		switch (type) {
		case TYPE_VIDEO:
		case TYPE_AUDIO:
			teleP2PCallRsp = TelecomMsgFactory.createCallRsp(new TeleUser(fromUser), sessionid, 2);
			_SyncDocManager.instance.getTelecomLink().sendMsg(teleP2PCallRsp);
			break;
		case TYPE_CONF:
			if(conference_id != 0){
				int resultCode = 3;
				_SyncDocManager.instance.getConferenceLink().doInviteResult(fromUser, sessionid, resultCode, "用户忙", String.valueOf(conference_id));
			}
			break;
		}
	
	}

	/**
	 * Sets each record in the map to status 4, with one PUT per entry and no listener; a null map
	 * does nothing.
	 */
	public void modifyMediarecords(HashMap<String, MediaRecordsState> waitRecordsHM) {
		if (waitRecordsHM != null) {
			for (Map.Entry<String, MediaRecordsState> entry : waitRecordsHM.entrySet()) {
				modifyMediarecord(entry.getValue().getRecord_id(), 4, null);
			}
		}
	}
}
