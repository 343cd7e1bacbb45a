/*
 * Wraps the conference vote HTTP endpoints and routes incoming IM vote notifications to observers.
 * Each doNet method builds a URL from the static base set by setEvnBaseUrl, runs the request
 * through ConfHttpUtils.excuteAction and turns the reply, or a DaoException's message, into a
 * ConfHttpResponse for the listener. onReceiveMsg parses notifications, drops those for another
 * conference, lazily creates a VoteParameter and hands it the raw JSON together with the shared
 * Observable, which then notifies whatever observers addVoteObservable registered. setEvnBaseUrl
 * must be called before any request.
 */
package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMBaseMsg;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.NewVote;
import com.nd.android.conf.vote.bean.VoteOperator;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.bean.VoteRecordRsp;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.conference.dao.BaseDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.utils.DebugUtils;

import java.util.Observable;
import java.util.Observer;

public class VoteNetTool extends BaseDao<Object> {

    private static final String TAG = "VoteNetTool";

    public static final String CNF_VOTE_CREATE_NTF = "CNF_VOTE_CREATE_NTF";
    public static final String CNF_VOTE_RESULT_NTF = "CNF_VOTE_RESULT_NTF";
    public static final String CNF_VOTE_FINISH_NTF = "CNF_VOTE_FINISH_NTF";

    //返回码
    public static final int RESULT_SUCCESSFUL = 200;
    public static final int RESULT_END = 403;
    public static final int RESULT_NOPERMISSION = 409;

    /**
     * Shared by every instance; until setEvnBaseUrl runs it is null, and Java string concatenation
     * then makes each URL begin with the text "null".
     */
    private static String URL;

    /**
     * Created lazily by onReceiveMsg or setImNewVote4Init and dropped by clear, so getVoteParamter
     * can return null.
     */
    private VoteParameter mParamter;

    /**
     * notifyObservers calls setChanged first because java.util.Observable skips notification
     * unless the changed flag is set, and setChanged is protected, so only a subclass can set it.
     */
    private Observable mConfVoteObservable = new Observable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };

    /**
     * Sent as creator_device on every vote created by doNetNewVote.
     */
    private static final int DEVICE_ID = 1;

    public VoteNetTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setEvnBaseUrl(String evnBaseUrl) {
        // For a base "B" this stores "B/api/votes/"; the request methods then append path
        // segments, e.g. cid 5 and record 7 give "B/api/votes/5/7".
        URL = evnBaseUrl + "/api/votes/";
    }

    /**
     * rcv消息观察监听
     *
     * @param observer
     */
    public void addVoteObservable(Observer observer) {
        mConfVoteObservable.addObserver(observer);
    }

    /* 清除资源 */
    public void clear() {
        // Detaches every observer and forgets the vote state; the next notification or
        // setImNewVote4Init builds a fresh VoteParameter.
        removeAllVoteObservable();
        mParamter = null;
    }

    /* 结束投票 */
    public void doNetEndVote(final int cid, final int record_id, final ConfHttpListener httpListener) {
        // Sends an HTTP DELETE to URL/cid/record_id and reports the body as a String.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ConfHttpResponse<String> doAction() {
                // /api/votes/{cid}/{vote_id}
                ConfHttpResponse<String> response;
                // A DaoException is caught and returned as an ERROR response with the exception
                // message and null data, so the listener gets a result either way; the other
                // requests follow the same pattern.
                try {
                    String getRsp = delete(URL + cid + "/" + record_id, null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, getRsp);
                } catch (DaoException e) {
                    e.printStackTrace();
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, httpListener);
    }

    /* 获取历史投票 */
    public void doNetGetVoteList(final int cid, final int offset, final ConfHttpListener httpListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfVoteRecord>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ConfHttpResponse<ConfVoteRecord> doAction() {
                ConfHttpResponse<ConfVoteRecord> response;
                try {
                    // Pages of 10: cid 5 and offset 20 request
                    // "conferences/5?$offset=20&$limit=10" under the base URL.
                    ConfVoteRecord getRsp = get(URL + "conferences/" + cid + "?$offset=" + offset + "&$limit=10",
                            null, ConfVoteRecord.class);
                    response = new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.OK, null, getRsp);
                } catch (DaoException e) {
                    e.printStackTrace();
                    response = new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, httpListener);
    }


    /* 新建投票 */
    public void doNetNewVote(final int cid, final String text, final ConfHttpListener httpListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecordRsp>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ConfHttpResponse<VoteRecordRsp> doAction() {
                // /api/votes/{cid}
                NewVote postBody = new NewVote();
                // The body is built inside doAction from the captured final text, so it is
                // assembled on whatever thread excuteAction runs the action.
                postBody.creator_device = DEVICE_ID;
                postBody.text = text;
                ConfHttpResponse<VoteRecordRsp> response;
                try {
                    VoteRecordRsp getRsp = post(URL + cid, postBody, null, VoteRecordRsp.class);
                    response = new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.OK, null, getRsp);
                } catch (DaoException e) {
                    e.printStackTrace();
                    response = new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, httpListener);
    }

    /* 获取投票详情 */
    public void doNetQueryVoteDetial(final int cid, final int record_id, final ConfHttpListener httpListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecord>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ConfHttpResponse<VoteRecord> doAction() {
                // /api/votes/{cid}/{vote_id}
                ConfHttpResponse<VoteRecord> response;
                try {
                    // Reads one vote with GET on URL/cid/record_id, parsed into VoteRecord.
                    VoteRecord getRsp = get(URL + cid + "/" + record_id, null, VoteRecord.class);
                    response = new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.OK, null, getRsp);
                } catch (DaoException e) {
                    e.printStackTrace();
                    response = new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, httpListener);
    }

    /* 投票 */
    public void doNetVote(final int cid, final int record_id, final int result, final ConfHttpListener httpListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ConfHttpResponse<String> doAction() {
                // /api/votes/{cid}/{vote_id}
                VoteOperator postBody = new VoteOperator();
                postBody.vote_result = result;
                ConfHttpResponse<String> response;
                try {
                    // Casts the vote with a PUT whose body carries only vote_result, to the same
                    // URL shape as the detail and end requests.
                    String getRsp = put(URL + cid + "/" + record_id, postBody, null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, getRsp);
                } catch (DaoException e) {
                    e.printStackTrace();
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, httpListener);
    }


    public VoteParameter getVoteParamter() {
        return mParamter;
    }

    /**
     * 接收到消息
     *
     * @param cmdName
     * @param cmdJson
     * @return true表示可以处理，false表示不能处理
     */
    public boolean onReceiveMsg(String cmdName, String cmdJson) {

        // Only these three command names are treated as vote messages; any other name is logged
        // and returns false so the caller can route it elsewhere.
        if (cmdName.equals(CNF_VOTE_CREATE_NTF)
                || cmdName.equals(CNF_VOTE_RESULT_NTF)
                || cmdName.equals(CNF_VOTE_FINISH_NTF)) {

            // The cid used for the conference check comes from the parsed JSON body, compared as a
            // string with the current conference id.
            IMBaseMsg msg = (new Gson()).fromJson(cmdJson, IMBaseMsg.class);
            if(_SyncDocManager.instance.getConferenceManager().getCurConference() == null
                    || !_SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id().equals(String.valueOf(msg.cid))){
                DebugUtils.logw(TAG, "is not this conference vote message");
                // Returns true even though the message is dropped, so the caller treats it as
                // handled and does not pass it on.
                return true;
            }
            // Lazily created so a notification can arrive before setImNewVote4Init.
            if (mParamter == null) {
                mParamter = new VoteParameter();
            }
            int status = -1;
            // The status is chosen from msg.cmd in the JSON body, not from cmdName; if the body's
            // cmd is none of the three names, status stays -1, nothing is dispatched, and the
            // method still returns true.
            switch (msg.cmd) {
                case CNF_VOTE_CREATE_NTF:
                    status = 0;
                    break;
                case CNF_VOTE_RESULT_NTF:
                    status = 1;
                    break;
                case CNF_VOTE_FINISH_NTF:
                    status = 2;
                    break;
            }
            switch (status) {
                case 0: {
                    // Each handler receives the full JSON and the shared Observable, so observer
                    // notification happens inside VoteParameter.
                    mParamter.rcv_ConfVoteCreate(cmdJson, mConfVoteObservable);
                    break;
                }
                case 1: {
                    mParamter.rcv_ConfVoteResult(cmdJson, mConfVoteObservable);
                    break;
                }
                case 2: {
                    mParamter.rvc_ConfVoteEnd(cmdJson, mConfVoteObservable);
                    break;
                }
            }
            return true;
        }
        DebugUtils.logw(TAG, "is not vote message");
        return false;
    }

    /**
     * 取消rcv消息观察
     */
    public void removeAllVoteObservable() {
        // Removes every observer, including those added through addVoteObservable by other
        // screens.
        mConfVoteObservable.deleteObservers();
    }


    /**
     * 取消rcv消息观察
     *
     * @param observer
     */
    public void removeVoteObservable(Observer observer) {
        mConfVoteObservable.deleteObserver(observer);
    }

    /**
     * 更新投票数据
     *
     * @param newVoteBody
     */
    public void setImNewVote4Init(IMNewVote newVoteBody) {
        // Creates the vote state if needed, then seeds it from an IM new-vote body, passing the
        // Observable so the update reaches observers.
        if (mParamter == null) {
            mParamter = new VoteParameter();
        }
        mParamter.setImNewVote4Init(newVoteBody,mConfVoteObservable);
    }



}
