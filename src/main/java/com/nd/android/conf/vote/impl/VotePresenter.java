/*
 * Drives the conference vote UI: an Observer registered with the conference vote tool receives
 * create, result and finish notices, stores the current vote in imNewVote (or an early result in
 * mIMResult), and posts a message code to mHandler, which updates the DraggableFloatingButton and
 * the ConfVoteDialog. Vote records are changed in place by the notices and by doVote, so the
 * button counts and the dialog always read from the same shared record. Network actions (list,
 * detail, vote, new, end) go through the vote tool keyed by the current conference id parsed as an
 * int. The canShow flag records a dialog that could not be shown so onResume can retry, and
 * onDestroy dismisses the dialog.
 */
package com.nd.android.conf.vote.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.nd.android.conf.vote.IVotePresenter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMBaseMsg;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.IMVoteEnd;
import com.nd.android.conf.vote.bean.IMVoteResult;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.bean.VoteRecordRsp;
import com.nd.android.conf.vote.bean.VoteResult;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.conference.bean.Conference;
import com.nd.video.utils.DebugUtils;
import com.nd.vote.widget.ConfVoteDialog;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one current vote at a time; notices for other record ids are dropped, apart from the
 * create notice that replaces it.
 */
public class VotePresenter implements IVotePresenter {
    private static final String TAG = "VotePresenter";

    /**
     * Codes for mHandler.what; the observer posts create, result and finish, and handleMessage
     * also handles MESSAGE_ERROR with a String in msg.obj.
     */
    private static final int MESSAGE_CREATE = 1;
    private static final int MESSAGE_RESULT = 2;
    private static final int MESSAGE_FINISH = 3;
    private static final int MESSAGE_ERROR = 4;
    private static final int MESSAGE_DIALOG = 5;
    
    /**
     * Read once in the constructor; every network method returns early when it is null, because
     * each request needs its id as an int.
     */
    private Conference mConference;
    private DraggableFloatingButton mFloatButton;
    private ConfVoteDialog mConfVoteDialog;
    /**
     * A result notice that arrived while no create notice was held; setFloatButton and the button
     * click fall back to it when imNewVote is null.
     */
    private IMVoteResult mIMResult;
    private FragmentActivity activity;
    /**
     * The latest create notice; its vote_record is updated in place by result and finish notices
     * and by doVote.
     */
    private IMNewVote imNewVote;
    private Observer observer;
    /**
     * Current user id as a string, matched against String.valueOf(result uid) in isVoted.
     */
    private String uid;
    /**
     * Set to true when showDialog reports it could not show the dialog, cleared when a show
     * succeeds or in onResume when no vote is held.
     */
    private boolean canShow = false;

    /**
     * Sets the click listener, builds the observer, reads uid, and only then registers the
     * observer, so isVoted never sees a null uid from a notice.
     */
    public VotePresenter(FragmentActivity activity, DraggableFloatingButton mFloatButton) {
        super();
        this.activity = activity;
        this.mFloatButton = mFloatButton;
        this.mFloatButton.setOnClickListener(mFloatButtonClick);
        
        observer = new Observer(){

            @Override
            public void update(Observable o, Object data) {
                // A null payload is logged and dropped, because every branch below casts it.
                if(data == null){
                    DebugUtils.loges(TAG, "data == null");
                    return;
                }
                
                // The cmd string decides which subclass the message is cast to; an unknown cmd
                // matches no case and does nothing.
                IMBaseMsg imbaseMsg = (IMBaseMsg)data;
                switch(imbaseMsg.cmd){
                    case "CNF_VOTE_CREATE_NTF": 
                        {
                            // The notice replaces imNewVote even when the vote has already ended;
                            // an ended vote is kept for later clicks but triggers no UI message.
                            imNewVote = (IMNewVote)imbaseMsg;
                            if(isVoteEnd(imNewVote)){
                                DebugUtils.loges(TAG, "vote is end ");
                            } else {
                                // UI work is not done here but posted to mHandler, which runs on
                                // the thread that built the presenter.
                                mHandler.sendEmptyMessage(MESSAGE_CREATE); 
                                DebugUtils.loges(TAG, "create vote\uff1a id=" + imNewVote.vote_record);
                            }
                        }
                        break;
                    case "CNF_VOTE_RESULT_NTF":
                        {
                            IMVoteResult result =(IMVoteResult) imbaseMsg;
                            // With no create notice held, the result is only stored (a later one
                            // overwrites an earlier one) and nothing is redrawn.
                            if(imNewVote == null){
                                mIMResult = result;
                                return;
                            }
                            
                            // The incoming results replace the current record's results. A result
                            // for a different vote is ignored.
                            if(result.record_id != imNewVote.vote_record.record_id){
                                return;
                            }
                            imNewVote.vote_record.results = result.results;
                            // A redraw is posted only when the new results are non-empty and the
                            // current user has a non-zero vote among them; otherwise the results
                            // are kept silently, e.g. a list whose only entry for this uid has
                            // vote_result 0 posts nothing.
                            if(imNewVote.vote_record.results != null && imNewVote.vote_record.results.size()!=0 && isVoted(imNewVote)){
                                mHandler.sendEmptyMessage(MESSAGE_RESULT); 
                            }
                            DebugUtils.loges(TAG, "vote result notice\uff0cid" + result.record_id);
                        }
                        break;
                    case "CNF_VOTE_FINISH_NTF":
                        IMVoteEnd imEnd = (IMVoteEnd)imbaseMsg;
                        // A finish notice that arrives before any create notice is ignored.
                        if(imNewVote == null){
                            break;
                        }
                        // The record is marked ended before the handler runs, so the dialog and
                        // the button read the ended state.
                        imNewVote.vote_record.endVote();
                        mHandler.sendEmptyMessage(MESSAGE_FINISH);
                        DebugUtils.loges(TAG, "vote end notice id=" + imEnd.record_id);
                        break;
                }
            }
        }; 
        uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        _SyncDocManager.instance.getConferenceLink().getVoteTool().addVoteObservable(observer);
        mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
    }
    
    // maps a vote result to the float button state: 1 -> 1, 2 -> -1, otherwise 0
    private int FloatButtonState(int voteResult){
        int state = 0;
        if(voteResult == 1){
            state = 1;
        } else if(voteResult == 2){
            state = -1;
        } else {
            state = 0;
        }
        return state;
    }
    
    
    /**
     * Called from onDestroy; does nothing when no dialog was ever created.
     */
    private void dissVoteDialog(){
        if(mConfVoteDialog != null){
            mConfVoteDialog.dismiss();
        }
    }
    /**
     * Returns true only for a non-null vote whose record reports itself invalid; a null vote
     * counts as not ended.
     */
    private boolean isVoteEnd(IMNewVote imNewVote){
        if(imNewVote != null && !imNewVote.vote_record.isValid()){
            return true;
        }
        return false;
    }
    /**
     * Counts results with vote_result 1 as praise and 2 as tread, e.g. results 1, 1, 2 give "2"
     * and "1"; with a held vote the state comes from getMyVote through FloatButtonState, and
     * otherwise the early result in mIMResult is used with state 0.
     */
    private void setFloatButton(){
        if(imNewVote != null){
            mFloatButton.setRatio(String.valueOf(getPraiseNumber(imNewVote.vote_record.results)), String.valueOf(imNewVote.vote_record.getTreadSum()),FloatButtonState(imNewVote.vote_record.getMyVote()));
        } else {
            mFloatButton.setRatio(String.valueOf(getPraiseNumber(mIMResult.results)), String.valueOf(getTreadSum(mIMResult.results)),0);
        }
    }
    
    /**
     * Always replaces the dialog with a fresh instance, then picks mode 1 for an ended record and
     * -1 for an open one.
     */
    private void showConfVoteDialog(IMNewVote newVote){
        //if its dialog is showing then dismiss ,then create new one
        if(mConfVoteDialog == null){
            mConfVoteDialog = ConfVoteDialog.newInstance(newVote.vote_record,VotePresenter.this);
        } else {
            // If dismiss throws IllegalStateException the exception is logged and newInstance is
            // skipped, so the old dialog instance is the one configured and shown below.
            try {
                mConfVoteDialog.dismiss();
                mConfVoteDialog = ConfVoteDialog.newInstance(newVote.vote_record,VotePresenter.this);
            } catch (IllegalStateException e) {
                DebugUtils.loges(TAG, e);
            }
        }
        if(!newVote.vote_record.isValid()){
            mConfVoteDialog.setVoteData(1, newVote.vote_record);
        }else {
            mConfVoteDialog.setVoteData(-1, newVote.vote_record);
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // A return of 0 means the dialog was shown; any other value leaves canShow set so onResume
        // shows it again.
        int result = mConfVoteDialog.showDialog(transaction, "dialog");
        if(result == 0){
            canShow = false;
        }else {
            //dialog could not be shown now, retried in onResume
            DebugUtils.loges(TAG, "show confVoteDialog false");
            canShow = true;
        }
    }
    
    /**
     * With no create notice held, the click fetches the detail of the early result's record; with
     * a held vote it opens the dialog in mode 1 if the user has voted, else in the voting mode
     * chosen by showConfVoteDialog.
     */
    private View.OnClickListener mFloatButtonClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            
            if(imNewVote == null){
                if(mIMResult != null){
                    doQueryVoteDetial(mIMResult.record_id, null);
                }
            } else {
                if(isVoted(imNewVote)){
                    // This path ignores the showDialog result, so a failed show here is not
                    // retried in onResume.
                    mConfVoteDialog = ConfVoteDialog.newInstance(imNewVote.vote_record, VotePresenter.this);
                    mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    mConfVoteDialog.showDialog(transaction, "dialog");
                } else {
                    if(imNewVote != null){
                        showConfVoteDialog(imNewVote);
                    }
                }
            }
            
        }
    };
    
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the presenter.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CREATE:
                        // On create the button is opened; a user who already voted gets the
                        // counts, anyone else gets the dialog and an empty ratio (null, null,
                        // state 0).
                        mFloatButton.open();
                        if(isVoted(imNewVote)){
                            //setFloatButton
                            setFloatButton();
                            return;
                            
                        } else {
                            //show dialog
                            showConfVoteDialog(imNewVote);
                            mFloatButton.setRatio(null,null, 0);
                            
                        }
                    break;
                    
              case MESSAGE_RESULT:
                        // An attached dialog is refreshed in place with setCurrentObject; a
                        // detached one only gets new data, which it shows the next time it is
                        // displayed.
                        if(imNewVote!= null &&mConfVoteDialog != null){
                            if(mConfVoteDialog.isAdded()){
                                mConfVoteDialog.setCurrentObject(1,imNewVote.vote_record);
                            }else {
                                mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                            }
                        }
                    // Makes the button visible before filling in the counts from the updated
                    // record.
                    mFloatButton.setVisibility(View.VISIBLE);
                    setFloatButton();
                    break;
                case MESSAGE_ERROR:
                   
                        // Shows the String in msg.obj as a long toast; a null activity or payload
                        // shows nothing.
                        if(activity != null &&msg.obj != null){
                            Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG).show();
                        }
                    break;
                case MESSAGE_FINISH: 
                        // Refreshes the dialog the same way as for results, then updates the
                        // counts before closing the button.
                        if(imNewVote!= null &&mConfVoteDialog != null){
                            if(mConfVoteDialog.isAdded()){
                                mConfVoteDialog.setCurrentObject(1,imNewVote.vote_record);
                            }else {
                                mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                            }
                        }
                    setFloatButton();
                    mFloatButton.closed();
                    break;
            }
        }
        
    };

    /**
     * Requests page 0 of the conference's vote list and wraps its first item in a create notice
     * for the vote tool; nothing happens when the list is empty or the request fails.
     */
    public void doInit() {
        if(mConference == null){
            DebugUtils.loges(TAG, "doInit conference is null");
            return;
        }

        //enter conference request vote list
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
                .doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), 0,
                        new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    ConfVoteRecord record = (ConfVoteRecord) response
                                            .getResp();

                                    // Checked again because the callback runs later and reads the
                                    // conference id once more.
                                    if (mConference == null) {
                                        DebugUtils.loges(TAG,
                                                "doInit conference is null");
                                        return;
                                    }
                                    
                                    if(record != null && record.items != null && record.items.size() > 0){
                                        // This local shadows the field, so imNewVote itself is not
                                        // changed here.
                                        IMNewVote imNewVote = new IMNewVote();
                                        imNewVote.cid = Integer.parseInt(mConference.getConference_id());
                                        imNewVote.cmd = "CNF_VOTE_CREATE_NTF";
                                        imNewVote.vote_record = record.items.get(0);
                                        _SyncDocManager.instance.getConferenceLink().getVoteTool().setImNewVote4Init(imNewVote);
                                    }
                                }
                            }
                        }
                        );
    }
    
    @Override
    public void doQueryVoteDetial(int recordId,ConfHttpListener confhttpListener){
        if(mConference == null){
            DebugUtils.loges(TAG, "doQueryVoteDetial conference is null");
            return;
        }
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
        .doNetQueryVoteDetial(
                Integer.parseInt(mConference.getConference_id()), recordId,new ConfHttpListener() {
                    
                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        if(response.getCode() == ConfHttpResponse.RESULT.OK){
                            VoteRecord record = (VoteRecord) response.getResp();
                            if(record!= null &&(record.results != null && record.results.size() > 0) ){
                                // Local notice shadowing the field; it is passed to
                                // setImNewVote4Init rather than stored in imNewVote.
                                IMNewVote imNewVote = new IMNewVote();
                                imNewVote.cid = Integer.parseInt(mConference.getConference_id());
                                imNewVote.cmd = "CNF_VOTE_CREATE_NTF";
                                imNewVote.vote_record = record;
                                
                                _SyncDocManager.instance.getConferenceLink().getVoteTool().setImNewVote4Init(imNewVote);
                            } else {
                                DebugUtils.loges(TAG, "\u670d\u52a1\u7aef\u8fd4\u56de\u8be6\u60c5\u6709\u8bef");
                            }
                        }
                    }
                });
    }
    /**
     * get a vote list
     */
    @Override
    public void doGetVoteList(final int index,final VoteListPresenter.IGetDataCallback iGetDataCallback) {
        // Sends the page request for the given index; the response record is cast but not passed
        // on here.
        if(mConference == null){
            DebugUtils.loges(TAG, "doGetVoteList conference is null");
            return;
        }
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
                .doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), index,
                        new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    ConfVoteRecord record = (ConfVoteRecord) response
                                            .getResp();
                                }
                            }
                        });

    }

    @Override
    public void doVote(final Context ctx, final int recordId, final int itemIndex,
            final VoteListPresenter.IVoteCallback callback) {
        if(mConference == null){
            DebugUtils.loges(TAG, "doVote conference is null");
            return;
        }
        final IMNewVote mCurVote;
        // A recordId that differs from the held vote means the dialog shows another record, so a
        // copy of the dialog's model is wrapped in a new notice and changed instead of imNewVote.
        if(recordId != imNewVote.vote_record.record_id){
            mCurVote = new IMNewVote();
            mCurVote.cid = Integer.parseInt(mConference.getConference_id());
            mCurVote.cmd = "CNF_VOTE_CREATE_NTF";
            mCurVote.vote_record= mConfVoteDialog.copyCurrenModel();
        }else {
            mCurVote = imNewVote;
        }
        mCurVote.vote_record.doVote(itemIndex);
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
                .doNetVote(Integer.parseInt(mConference.getConference_id()), recordId, itemIndex,
                        new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    try {
                                        //get successful 
                                        String doVoteData = (String)response.getResp();
                                        JSONObject jsonObject = new JSONObject(doVoteData);
                                        // getString throws JSONException when "cur_time" is
                                        // missing; the exception is printed and neither the dialog
                                        // nor the button is updated.
                                        String doVoteResponse = jsonObject.getString("cur_time");
                                        mConfVoteDialog.setCurrentObject(1,mCurVote.vote_record);
                                        if(imNewVote == null){
                                            // The button state comes from the chosen index through
                                            // FloatButtonState, e.g. index 1 gives state 1 and
                                            // index 2 gives -1.
                                            mFloatButton.setRatio(String.valueOf(getPraiseNumber(mIMResult.results)), String.valueOf(getTreadSum(mIMResult.results)), FloatButtonState(itemIndex));
                                        } else if(mCurVote.vote_record.record_id == imNewVote.vote_record.record_id){
                                            mFloatButton.setRatio(String.valueOf(getPraiseNumber(imNewVote.vote_record.results)), String.valueOf(imNewVote.vote_record.getTreadSum()),FloatButtonState(itemIndex));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //undoVote;
                                    mCurVote.vote_record.undoVote();
                                    if(activity != null){
                                        Toast.makeText(activity, response.getErrMsg(), Toast.LENGTH_LONG).show();
                                    }
                                    if(mConfVoteDialog != null){
                                        mConfVoteDialog.dismiss();
                                    }
                                }
                            }
                        });
    }
    /**
     * create a new vote
     */
    @Override
    public void doNewVote(final String voteName, final ConfHttpListener listener) {
        // Sends a request to create a vote with the given name; the response is cast but not used
        // here.
        if(mConference == null){
            DebugUtils.loges(TAG, "doNewVote conference is null");
            return;
        }
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
                .doNetNewVote(Integer.parseInt(mConference.getConference_id()), voteName,
                        new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    VoteRecordRsp resp = (VoteRecordRsp) response
                                            .getResp();
                                }
                            }
                        });

    }

    @Override
    public void doEndVote(final Context ctx, final int recordId, final VoteListPresenter.IEndVoteCallback callback) {
        // Only a failure has an effect here, a logged and toasted message; the record is marked
        // ended when a CNF_VOTE_FINISH_NTF notice reaches the observer.
        if(mConference == null){
            DebugUtils.loges(TAG, "doEndVote conference is null");
            return;
        }
        _SyncDocManager.instance.getConferenceLink().getVoteTool()
                .doNetEndVote(Integer.parseInt(mConference.getConference_id()), recordId,
                        new ConfHttpListener() {
                            @Override
                            public void onResponse(ConfHttpResponse response) {

                                if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                                    DebugUtils.loges(TAG,response.getErrMsg());
                                    Toast.makeText(ctx, response.getErrMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

    }
    
    /**
     * Retries a dialog that failed to show earlier; showConfVoteDialog clears canShow again when
     * the retry succeeds.
     */
    public void onResume(){
        //show confVoteDialog
        if(canShow){
            if(imNewVote == null){
                canShow = false;
            } else {
                showConfVoteDialog(imNewVote);
            }
        }
        
    }

    /**
     * Only dismisses the dialog; all other state is left as it is.
     */
    public void onDestroy(){
        dissVoteDialog();
    }
    
    /**
     * Counts entries with vote_result 1; a null list gives 0.
     */
    public int getPraiseNumber(ArrayList<VoteResult> results){
        int result = 0;
        if(results != null){
            for(int i=0;i<results.size();i++){
                if(results.get(i).vote_result == 1){
                    result++;
                }
            }
        }
        return result;
    }
    
    public IMNewVote getLastVote(){
        return imNewVote;
    }
    
    /**
     * Counts entries with vote_result 2; a null list gives 0.
     */
    public int getTreadSum(ArrayList<VoteResult> results){
        int result = 0;
        if(results != null){
            for(int i=0;i<results.size();i++){
                if(results.get(i).vote_result == 2){
                    result++;
                }
            }
        }
        return result;
    }
    
    /**
     * True as soon as an entry's uid, turned into a string, equals the current uid with a non-zero
     * vote_result; a null vote gives false, and a non-null vote needs a non-null results list.
     * E.g. uid "42" with entry {uid 42, vote_result 0} returns false.
     */
    public boolean isVoted(IMNewVote vote){
        boolean isvote = false;
        if(vote != null){
            for(int i=0;i<vote.vote_record.results.size();i++){
                String currenUid =String.valueOf(vote.vote_record.results.get(i).uid);
                if(uid.equals(currenUid) && vote.vote_record.results.get(i).vote_result != 0){
                    isvote = true;
                    return isvote;
                }
            }
        }
        return isvote;
    }

}
