/*
 * Holds per-conference session state: the conference id, a session id from a random UUID generated
 * on construction, maps of invite timeout tasks and invite history keyed by string, and the latest
 * media recording states keyed by target user. The invite maps are wrapped with
 * Collections.synchronizedMap. The recording map is created lazily on the first addRecodeId call.
 */
package com.nd.android.conf.sdk.comm;

import com.nd.conference.bean.MediaRecordsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ConfLinkParameter {
 public Map<String, InviteTimerTask> getmInviteUsers() {
        return mInviteUsers;
    }

    public Map<String, Integer> getmInviteHistory() {
        return mInviteHistory;
    }
 int conference_id;
    String sessionId;
 boolean mRcvRsp ;
 Map<String, InviteTimerTask> mInviteUsers;//邀请超时检测
 Map<String, Integer> mInviteHistory;
 public ConfLinkParameter(int  conferenceId){
  mRcvRsp=false;
  // Synchronized wrappers serialize single calls only; iterating over these maps still needs a
  // lock on the map.
  mInviteUsers = Collections.synchronizedMap(new HashMap());
  mInviteHistory = Collections.synchronizedMap(new HashMap());
  this.conference_id=conferenceId;
  sessionId=UUID.randomUUID().toString();

 }
 HashMap<String, MediaRecordsState> mediaRecordsStates;


    /**
     * Entries are keyed by getTo_user(), so a later record for the same user replaces the earlier
     * one. An empty list still creates the map.
     */
    public void addRecodeId(ArrayList<MediaRecordsState> recodes){
        if(null==mediaRecordsStates){
            mediaRecordsStates=new HashMap();
        }
        for(int i =0;i<recodes.size();i++){
            mediaRecordsStates.put(recodes.get(i).getTo_user(),recodes.get(i));
        }
    }

    /**
     *获取当前会议ID
     * @return
     */
    public int getConference_id() {
        return conference_id;
    }

    /**
     *获取最新的录音录播状态
     * @return
     */
    public HashMap<String, MediaRecordsState> getMediaRecordsStates() {
        // Null until addRecodeId has been called at least once.
        return mediaRecordsStates;
    }

    /**
     * 获取录音录播的id
     * @param towho who
     * @return recode
     */
    public int getRecodeId( String towho){
        if(null!=mediaRecordsStates){
            if(mediaRecordsStates.containsKey(towho)){

                return mediaRecordsStates.get(towho).getRecord_id();
            }
        }
        // Returns 0 when no record has been added yet or the user has no entry.
        return 0;
    }

}
