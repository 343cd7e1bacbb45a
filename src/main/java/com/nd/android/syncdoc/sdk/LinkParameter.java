/*
 * Holds the state of one document-sync session: the local user's role and conversation, the
 * session, organizer, group and conference ids, the file being shown and its local path, the
 * current page, the last sync sequence number, and a per-user link status table. Setting new file
 * info resets the page, so no stale page carries over to another document. The status table drives
 * the membership and readiness checks, and isAllReady is true only when every tracked user is
 * CONNECTED. A join-ready listener is fired at most once by doJoinReadyListener. Callers that need
 * to walk the table while it may change use getAllUserStatus, which iterates a copy.
 */
package com.nd.android.syncdoc.sdk;

import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 连接参数封装
 */
public class LinkParameter {

    /**
     * Only CONNECTED counts toward isAllReady, and only DISCONNECT or having no entry at all keeps
     * a user out of isMeetingMember.
     */
    public enum UserLinkStatus{
        DISCONNECT,//断开
        ONLINE,//在线
        DONWLOADING,//同步中
        CONNECTED;//已连接

        UserLinkStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    private SyncDocLink.SyncDocRole role;
    private String conversationId;
    /**
     * -1 means no page is known yet; setFileInfo puts this value back for each new file.
     */
    private int currentPage = -1;
    /**
     * Stays -1 until a sequence number is stored through setLastSyncSequenceNo.
     */
    private long lastSyncSequenceNo = -1;
    private String sessionid;
    private String organizer;
    private String gid;
    // 业务平台会议id
    private String conf_Id;
    private String localFilePath;
    private String fileDentryId;//电子文档dentryid
    private String fileName;
    private String fileMd5;
    private OnJoinReadyListener joinReadyListener = null;
    /**
     * Keyed by user id; entries are only added or overwritten and never removed, so a user stays
     * tracked once seen.
     */
    private Map<String,UserLinkStatus> userLinkStatusMap = new HashMap<>();

    public LinkParameter(String conversationId, SyncDocLink.SyncDocRole role,
                         String sessionid, String organizer, String gid, String conf_Id){
        this.conversationId = conversationId;
        this.role = role;
        this.sessionid = sessionid;
        this.organizer = organizer;
        this.gid = gid;
        this.conf_Id = conf_Id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * A new document makes the old page position meaningless, so currentPage returns to -1;
     * localFilePath is left untouched and must be set separately.
     */
    public void setFileInfo(String DentryId,String md5,String filename) {
        this.fileDentryId = DentryId;
        this.fileMd5 = md5;
        this.fileName = filename;
        currentPage = -1 ;
    }
	public String getFileName() {
        return fileName;
    }
	public String getSessionid(){
        return sessionid;
    }
    public void setSessionid(String sid) {
        this.sessionid = sid;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getConf_Id() {
        return conf_Id;
    }

    public void setConf_Id(String conf_Id) {
        this.conf_Id = conf_Id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setRole(SyncDocLink.SyncDocRole role) {
        this.role = role;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileDentryId() {
        return fileDentryId;
    }
    
    public long getLastSyncSequenceNo() {
        return lastSyncSequenceNo;
    }
    
    public void setLastSyncSequenceNo(long lastSyncSequenceNo) {
        this.lastSyncSequenceNo = lastSyncSequenceNo;
    }
    
    public SyncDocLink.SyncDocRole getRole() {
        return role;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Resets every known user to ONLINE instead of removing them; putting a new value under an
     * existing key is not a structural change to a HashMap, so the entry-set iterator stays valid.
     */
    public void clearAllUserStatus() {
        Iterator iterator = userLinkStatusMap.entrySet().iterator();
        if(iterator != null){
            while (iterator.hasNext()){
                Map.Entry<String,UserLinkStatus> entry = (Map.Entry<String,UserLinkStatus>)iterator.next();
                userLinkStatusMap.put(entry.getKey(), UserLinkStatus.ONLINE);
            }
        }
    }
    
    /**
     * Any entry other than DISCONNECT makes the user a member: ONLINE, DONWLOADING or CONNECTED
     * give true, while an unknown id or DISCONNECT gives false.
     */
    public boolean isMeetingMember(String juid) {
       UserLinkStatus userStatus = userLinkStatusMap.get(juid);
       if(userStatus == null){
           return false;
       }
       else if(userStatus != UserLinkStatus.DISCONNECT){
           return  true;
       }
       return false;
    }
    /**
     * Stops at the first entry that is not CONNECTED, e.g. {a: CONNECTED, b: ONLINE} returns false
     * at b; an empty map returns true because no entry fails the test.
     */
    public boolean isAllReady(){
        Iterator iterator = userLinkStatusMap.entrySet().iterator();
        if(iterator != null){
            while (iterator.hasNext()){

                Map.Entry<String,UserLinkStatus>  entry = (Map.Entry<String,UserLinkStatus> )iterator.next();
                if(entry.getValue() != UserLinkStatus.CONNECTED){
                    return false;
                }
            }
            return true;
        }
        return false;

    }

    /**
     * The listener is cleared after it runs, so a second call does nothing until
     * setJoinReadyListener installs a new one.
     */
    public void doJoinReadyListener(LinkParameter lp){
        if(joinReadyListener != null){
            joinReadyListener.doAction(lp);
        }
        joinReadyListener = null;

    }

    public void setJoinReadyListener(OnJoinReadyListener listener){
        this.joinReadyListener = listener;
    }

    // 返回状态表副本的迭代器
    public Iterator getAllUserStatus() {
        // Later setUserStatus or clearAllUserStatus calls neither show up in the returned iterator
        // nor disturb it.
        Map<String,UserLinkStatus> temp = new HashMap<String,UserLinkStatus>(userLinkStatusMap);
        return temp.entrySet().iterator();

    }

    /**
     * Returns null for a user never seen, which callers must treat as not tracked.
     */
    public UserLinkStatus getUserStatus(String userId) {
        return userLinkStatusMap.get(userId);

    }

    public void setUserStatus(String userId,UserLinkStatus status) {
        userLinkStatusMap.put(userId, status);
    }

}
